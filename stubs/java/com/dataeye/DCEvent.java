// Stand-in for DataEye analytics (no registry serves it): each call is logged with its values
// under the tag DataEye.
package com.dataeye;

import android.util.Log;

public class DCEvent {
	public static void onEvent(String eventId) {
		Log.i("DataEye", "DCEvent.onEvent " + eventId);
	}

	public static void onEvent(String eventId, String label) {
		Log.i("DataEye", "DCEvent.onEvent " + eventId + ", " + label);
	}
}
