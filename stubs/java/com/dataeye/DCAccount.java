// Stand-in for DataEye analytics (no registry serves it): each call is logged with its values
// under the tag DataEye.
package com.dataeye;

import android.util.Log;

public class DCAccount {
	public static void setLevel(int level) {
		Log.i("DataEye", "DCAccount.setLevel " + level);
	}
}
