// Stand-in for the U8 SDK (a sign-in and billing service that no registry serves).
package com.u8.sdk.extra;

import android.content.Context;

public class Tools {
	/** The SIM type, as MyGame.getSimType gives it. */
	public static int GetOperators(Context context) {
		return MyGame.getSimType(context);
	}
}
