// Stand-in for DataEye analytics (no registry serves it): each call is logged with its values
// under the tag DataEye.
// There is no config server: update is only logged and the getters return the default.
package com.dataeye;

import android.util.Log;

public class DCConfigParams {
	public static void update() {
		Log.i("DataEye", "DCConfigParams.update");
	}

	public static String getParameterString(String key, String defaultValue) {
		Log.i("DataEye", "DCConfigParams.getParameterString " + key + ", " + defaultValue);
		return defaultValue;
	}

	public static int getParameterInt(String key, int defaultValue) {
		Log.i("DataEye", "DCConfigParams.getParameterInt " + key + ", " + defaultValue);
		return defaultValue;
	}
}
