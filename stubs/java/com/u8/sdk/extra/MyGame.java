// Stand-in for the U8 SDK (a sign-in and billing service that no registry serves): the game's
// helpers. The SIM type is read from the operator code (1 China Mobile, 2 China Unicom, 3 China
// Telecom, 0 none or other); what the game hands in is logged.
package com.u8.sdk.extra;

import android.app.Activity;
import android.content.Context;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.Arrays;

public class MyGame {
	private static final String TAG = "U8SDK";
	private static final String[][] OPERATORS = {
		{"46000", "46002", "46004", "46007", "46008"},
		{"46001", "46006", "46009"},
		{"46003", "46005", "46011"}};

	public static int getSimType(Context context) {
		String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		for (int i = 0; i < OPERATORS.length; i++) {
			if (java.util.Arrays.asList(OPERATORS[i]).contains(operator)) {
				return i + 1;
			}
		}
		return 0;
	}

	/** True for a China Mobile SIM on a channel outside noMiguChannel. */
	public static boolean showMiguExit(Context context, Integer[] noMiguChannel) {
		return getSimType(context) == 1 && !Arrays.contain(noMiguChannel, U8SDK.getInstance().getCurrChannel());
	}

	public static void myToast(String msg) {
		Toast.makeText(U8SDK.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
	}

	public static void setLoginStatus(boolean logined) {
		Log.i(TAG, "setLoginStatus " + logined);
	}

	public static void setSdkId(String sdkId) {
		Log.i(TAG, "setSdkId " + sdkId);
	}

	public static void payresult(String payId, int status, String subject, String body, String price) {
		Log.i(TAG, "payresult " + payId + ", " + status + ", " + subject + ", " + body + ", " + price);
	}

	/** Finishes the game activity and ends the process. */
	public static void kill_game() {
		Context context = U8SDK.getInstance().getContext();
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
		Process.killProcess(Process.myPid());
	}
}
