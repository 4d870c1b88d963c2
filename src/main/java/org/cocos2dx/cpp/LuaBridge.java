/*
 * Holds the static handlers that native Lua glue invokes by name through NativeCall, each taking
 * one argInfo handle. Arguments are read with the native getArg* accessors starting at index 1,
 * and return values are appended to the same handle with addResult*. Most handlers forward to the
 * SdkHelper from AppActivity.getSdk() and do nothing when it is null, while the analytics calls go
 * straight to DCConfigParams, DCAccount and DCAgent. The callLua overloads run the other way,
 * invoking a Lua function by its ref id through a native entry matched to the argument types.
 */
package org.cocos2dx.cpp;

import com.dataeye.DCAccount;
import com.dataeye.DCAgent;
import com.dataeye.DCConfigParams;

import org.cocos2dx.lib.Cocos2dxActivity;

public class LuaBridge {
	private static native int getArgCount(long argInfo);
	private static native int getArgType(long argInfo, int index);
	private static native boolean getArgBool(long argInfo, int index);
	private static native double getArgNumber(long argInfo, int index);
	private static native String getArgString(long argInfo, int index);
	
	/**
	 * Results are appended to the same argInfo the arguments were read from.
	 */
	private static native void addResultBool(long argInfo, boolean value);
	private static native void addResultNumber(long argInfo, double value);
	private static native void addResultString(long argInfo, String value);

	// java通过NativeCall类调用的
	private static void getMetaFileContent(long argInfo) {
		String result = SdkHelper.getMetaFileContent(AppActivity.s_instance, getArgString(argInfo, 1));
		addResultString(argInfo, result);
	}

	private static void updateConfigParams(long argInfo) {
		// Only triggers a refresh and adds no result; read values afterwards with
		// getDCParameterString or getDCParameterNumber.
		DCConfigParams.update();
	}

	private static void getDCParameterString(long argInfo) {
		final String key = getArgString(argInfo, 1);
		final String defValue = getArgString(argInfo, 2);
		final String result = DCConfigParams.getParameterString(key, defValue);
		addResultString(argInfo, result);
		
		if (AppActivity.IsDebug) {
			AppActivity.logDebug("getDCParameterString:" + key + ", default:" + defValue + ", result:" + result);
		}
	}

	private static void getDCParameterNumber(long argInfo) {
		final String key = getArgString(argInfo, 1);
		// Lua numbers arrive as double and are truncated to int here, so a default of 2.9 becomes
		// 2 before the lookup. The int result is widened back to a double when it is added.
		final int defValue = (int) getArgNumber(argInfo, 2);
		final int result = DCConfigParams.getParameterInt(key, defValue);
		addResultNumber(argInfo, result);
		
		if (AppActivity.IsDebug) {
			AppActivity.logDebug("getDCParameterNumber:" + key + ", default:" + defValue + ", result:" + result);
		}
	}

	private static void logRoleLevel(long argInfo) {
		// The same truncation applies here: a level of 12.7 is recorded as 12.
		final int level = (int) getArgNumber(argInfo, 1);
		DCAccount.setLevel(level);
		
		if (AppActivity.IsDebug) {
			AppActivity.logDebug("logRoleLevel:" + level);
		}
	}
	
	private static void logFightStage(long argInfo) {
		SdkHelper sdk = AppActivity.getSdk();
		if (sdk != null) {
			String stage = getArgString(argInfo, 1);
			String level = getArgString(argInfo, 2);
			String missionID = getArgString(argInfo, 3);
			int missionType = (int) getArgNumber(argInfo, 4);
			// Only "start", "finish", "fail" and "quit" reach the SDK, and any other stage is
			// ignored. Argument 5, the failure reason, is read only for "fail".
			if (stage.equals("start")) {
				sdk.startStage(level, missionID, missionType);
			} else if (stage.equals("finish")) {
				sdk.finishStage(level, missionID, missionType);
			} else if (stage.equals("fail")) {
				String reason = getArgString(argInfo, 5);
				sdk.failStage(level, missionID, missionType, reason);
			} else if (stage.equals("quit")) {
				sdk.quitStage(level, missionID, missionType);
			}
		}
	}
	
	private static void logUpdateItem(long argInfo) {
		SdkHelper sdk = AppActivity.getSdk();
		if (sdk != null) {
			int itemID = (int) getArgNumber(argInfo, 1);
			String itemName = getArgString(argInfo, 2);
			// before and count are truncated to int like every numeric argument in this class.
			int before = (int) getArgNumber(argInfo, 3);
			int count = (int) getArgNumber(argInfo, 4);
			String reason = getArgString(argInfo, 5);
			sdk.logUpdateItem(itemID, itemName, before, count, reason);
		}
	}
	
	private static void logUpdateMoney(long argInfo) {
		SdkHelper sdk = AppActivity.getSdk();
		if (sdk != null) {
			String moneyType = getArgString(argInfo, 1);
			int before = (int) getArgNumber(argInfo, 2);
			int count = (int) getArgNumber(argInfo, 3);
			String reason = getArgString(argInfo, 4);
			sdk.logUpdateMoney(moneyType, before, count, reason);
		}
	}

	private static void logGuide(long argInfo) {
		SdkHelper sdk = AppActivity.getSdk();
		if (sdk != null) {
			int type = (int) getArgNumber(argInfo, 1);
			String guideId = getArgString(argInfo, 2);
			// Type 1 starts the guide step and type 2 ends it; other values are ignored.
			if (type == 1) {
				sdk.guideStart(guideId);
			} else if (type == 2) {
				sdk.guideEnd(guideId);
			}
		}
	}
	
	private static void logShowGiftByPoint(long argInfo) {
		SdkHelper sdk = AppActivity.getSdk();
		if (sdk != null) {
			String id = getArgString(argInfo, 1);
			String kind = getArgString(argInfo, 2);
			String type = getArgString(argInfo, 3);
			String name = getArgString(argInfo, 4);
			sdk.logShowGiftByPoint(id, kind, type, name);
		}
	}

	private static void logOpenGift(long argInfo) {
		SdkHelper sdk = AppActivity.getSdk();
		if (sdk != null) {
			String id = getArgString(argInfo, 1);
			String kind = getArgString(argInfo, 2);
			sdk.logOpenGift(id, kind);
		}
	}

	private static void moreGame(long argInfo) {
		SdkHelper sdk = AppActivity.getSdk();
		if (sdk != null) {
			sdk.moreGame();
		}
	}
	
	private static void resetGameConfig(long argInfo) {
		SdkHelper sdk = AppActivity.getSdk();
		if (sdk != null) {
			sdk.resetGameConfig();
		}
	}
	
	private static void recharge(final long argInfo)
	{
		String msg = getArgString(argInfo, 1);
		
		AppActivity.logDebug(msg);
		// The message is split on newlines on the calling thread, so "a\nb\nc" reaches
		// SdkHelper.recharge as {"a","b","c"}.
		final String[] strList = msg.split("\n");
		
		// The recharge runs from the handler's onCall, not directly in this call. The SDK is
		// fetched inside onCall, so the null check reflects the state at that moment.
		AppActivity.sendHandleListener(new Cocos2dxActivity.HandlerListener() {
			@Override
			public void onCall() {
				SdkHelper sdk = AppActivity.getSdk();
				if (sdk != null) {
					sdk.recharge(strList);
				}
			}
		});
		
		if (AppActivity.IsDebug) {
			// Newlines become commas so the whole request fits on one log line.
			AppActivity.logDebug("recharge:" + msg.replace('\n', ','));
		}
	}
	
	private static void getClipboardText(long argInfo) {
		final String data = AppActivity.getClipboardText();
		addResultString(argInfo, data);
	}
	
	private static void touchGiftDialog(long argInfo) {
		SdkHelper sdk = AppActivity.getSdk();
		if (sdk != null) {
			String action = getArgString(argInfo, 1);
			String giftType = getArgString(argInfo, 2);
			String giftID = getArgString(argInfo, 3);
			sdk.touchGiftDialog(action, giftType, giftID);
		}
	}

	private static void reportError(long argInfo)
	{
		String title = getArgString(argInfo, 1);
		String msg = getArgString(argInfo, 2);
		// The error always goes to DCAgent; when IsDebug is set, the message is also passed to
		// AppActivity.sendErrorMsg.
		DCAgent.reportError(title, msg);
		
		if (AppActivity.IsDebug) {
			AppActivity.sendErrorMsg(msg);
		}
	}
	
	private static void reportBug(long argInfo) {
		SdkHelper sdk = AppActivity.getSdk();
		if (sdk != null) {
			String title = getArgString(argInfo, 1);
			String msg = getArgString(argInfo, 2);
			sdk.reportBug(title, msg);
		}
	}

	private static void toExchangeCode(long argInfo)
	{
		SdkHelper sdk = AppActivity.getSdk();
		if (sdk != null) {
			String msg = getArgString(argInfo, 1);
			sdk.toExchangeCode(msg);
		}
	}
	
	// Registers the Lua function (its ref id) that JiuZunSdk hands the named result to.
	private static void setSdkCallback(long argInfo) {
		JiuZunSdk.setLuaCallback(getArgString(argInfo, 1), (int) getArgNumber(argInfo, 2));
	}
	
	private static void exitGame(long argInfo) {
		// The activity current at request time is captured here, and onExitGame runs on it later
		// from the handler's onCall.
		final AppActivity activity = AppActivity.s_instance;
		AppActivity.sendHandleListener(new Cocos2dxActivity.HandlerListener() {
			@Override
			public void onCall() {
				activity.onExitGame();
			}
		});
	}

	public static void callLua(final int refID) {
		nativeCallLua(refID);
	}
	public static native void nativeCallLua(final int refID);

	public static void callLua(final int refID, final int param1) {
		nativeCallLuaI(refID, param1);
	}
	public static native void nativeCallLuaI(final int refID, final int param1);

	public static void callLua(final int refID, final String param1) {
		nativeCallLuaS(refID, param1);
	}
	public static native void nativeCallLuaS(final int refID, final String param1);
	
	public static void callLua(final int refID, final String param1, final int param2) {
		nativeCallLuaSI(refID, param1, param2);
	}
	public static native void nativeCallLuaSI(final int refID, final String param1, final int param2);
	
	public static void callLua(final int refID, final String param1, final double param2) {
		nativeCallLuaSF(refID, param1, param2);
	}
	public static native void nativeCallLuaSF(final int refID, final String param1, final double param2);
	
	public static void callLua(final int refID, final String param1, final boolean param2) {
		nativeCallLuaSB(refID, param1, param2);
	}
	public static native void nativeCallLuaSB(final int refID, final String param1, final boolean param2);
	
	public static void callLua(final int refID, final String param1, final String param2, final String param3) {
		nativeCallLuaSSS(refID, param1, param2, param3);
	}
	public static native void nativeCallLuaSSS(final int refID, final String param1, final String param2, final String param3);
}
