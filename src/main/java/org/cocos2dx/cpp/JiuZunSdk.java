/*
 * Passes values both ways between Lua and the U8 SDK. The SDK-side methods look up the Lua
 * reference stored under their own name and call it through LuaBridge.callLua, while the Lua-side
 * methods forward straight to U8SDK. Nothing is queued, so a result sent before Lua registers its
 * function never reaches it.
 */
package org.cocos2dx.cpp;

import com.u8.sdk.U8SDK;

import java.util.HashMap;

/**
 * Joins the game to the U8 SDK. SDK results go to the Lua functions that Lua registered through
 * LuaBridge.setSdkCallback under the name of the method that hands them on; a result with no
 * registered function is logged and dropped.
 */
public class JiuZunSdk {
	/**
	 * Keyed by the name of the method that passes the result on; registering a name again replaces
	 * its reference, and nothing here removes one.
	 */
	private static HashMap<String, Integer> luaCallbacks = new HashMap<String, Integer>();
	
	public static void setLuaCallback(String name, int refID) {
		luaCallbacks.put(name, refID);
	}
	
	private static Integer getLuaCallback(String name) {
		Integer refID = luaCallbacks.get(name);
		if (refID == null) {
			GameConfig.mylog("no Lua callback for " + name);
		}
		return refID;
	}
	
	/*
	 * SDK to Lua
	 */
	public static void setGameVersion(int version) {
		Integer refID = getLuaCallback("setGameVersion");
		if (refID != null) {
			LuaBridge.callLua(refID, version);
		}
	}
	
	public static void setGameClear(int clear) {
		Integer refID = getLuaCallback("setGameClear");
		if (refID != null) {
			LuaBridge.callLua(refID, clear);
		}
	}
	
	public static void setSwitchInfo(String paylist) {
		Integer refID = getLuaCallback("setSwitchInfo");
		if (refID != null) {
			LuaBridge.callLua(refID, paylist);
		}
	}
	
	public static void toExchange(String msg) {
		String result = GameConfig.transExchangeCode(msg);
		// Lua never receives an empty exchange answer; it gets GameConfig.defaultErrorCode
		// instead.
		if (result.equals("")) {
			result = GameConfig.defaultErrorCode;
		}
		Integer refID = getLuaCallback("toExchange");
		if (refID != null) {
			LuaBridge.callLua(refID, result);
		}
	}
	
	public static void payResult(String payId, int status) {
		Integer refID = getLuaCallback("payResult");
		if (refID != null) {
			// The pay id and the status go to Lua as two arguments; GameConfigTest expects status
			// 2 for an unpaid answer and 1 for a paid one.
			LuaBridge.callLua(refID, payId, status);
		}
	}
	
	/*
	 * Lua to SDK
	 */
	public static void buyItem(String payId) {
		// Subject and price are looked up by payId in PayCodeOperator, so an unknown id passes
		// null for both.
		U8SDK.getInstance().pay(payId, PayCodeOperator.SubjectPayCodes.get(payId), PayCodeOperator.priceHashMap.get(payId));
	}
	
	public static void toExchangeCode(String code) {
		U8SDK.getInstance().exchange(code);
	}
	
	public static void resetGameConfig() {
		// Applies the default configuration again, which GameConfigTest expects to resend the
		// stored version, clear and switch info to Lua.
		GameConfig.configGame("default");
	}
	
	public static void onExit() {
		U8SDK.getInstance().exit();
	}
	
	/**
	 * These report methods pass the event name and the raw values to U8SDK.report without checking
	 * them.
	 */
	public static void packageHandle(String giftID) {
		U8SDK.getInstance().report("packageHandle", giftID);
	}
	
	public static void popHandle(String point, String extra) {
		U8SDK.getInstance().report("popHandle", point, extra);
	}
	
	public static void buyHandle(int action, int giftID) {
		U8SDK.getInstance().report("buyHandle", action, giftID);
	}
	
	public static void fightLog(int type, int stage, String level, int result, int playerLevel) {
		U8SDK.getInstance().report("fightLog", type, stage, level, result, playerLevel);
	}
	
	public static void moreGame() {
		U8SDK.getInstance().report("moreGame");
	}
	
	public static void toBug(String type, String content) {
		U8SDK.getInstance().report("toBug", type, content);
	}
}
