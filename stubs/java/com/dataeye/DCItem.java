// Stand-in for DataEye analytics (no registry serves it): each call is logged with its values
// under the tag DataEye.
package com.dataeye;

import android.util.Log;

public class DCItem {
	public static void get(String itemId, String itemType, int count, String reason) {
		Log.i("DataEye", "DCItem.get " + itemId + ", " + itemType + ", " + count + ", " + reason);
	}

	public static void consume(String itemId, String itemType, int count, String reason) {
		Log.i("DataEye", "DCItem.consume " + itemId + ", " + itemType + ", " + count + ", " + reason);
	}
}
