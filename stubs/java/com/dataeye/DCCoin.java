// Stand-in for DataEye analytics (no registry serves it): each call is logged with its values
// under the tag DataEye.
package com.dataeye;

import android.util.Log;

public class DCCoin {
	public static void gain(String reason, String coinType, long gain, long left) {
		Log.i("DataEye", "DCCoin.gain " + reason + ", " + coinType + ", " + gain + ", " + left);
	}

	public static void lost(String reason, String coinType, long lost, long left) {
		Log.i("DataEye", "DCCoin.lost " + reason + ", " + coinType + ", " + lost + ", " + left);
	}
}
