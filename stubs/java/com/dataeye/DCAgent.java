// Stand-in for DataEye analytics (no registry serves it): each call is logged with its values
// under the tag DataEye.
package com.dataeye;

import android.util.Log;

public class DCAgent {
	public static void reportError(String title, String error) {
		Log.i("DataEye", "DCAgent.reportError " + title + ", " + error);
	}

	public static void uploadNow() {
		Log.i("DataEye", "DCAgent.uploadNow");
	}
}
