/*
 * Routes U8 SDK callbacks into game state, the JiuZunSdk bridge and MyGame helpers through one
 * static listener. Integer result codes from onResult are handled on the main thread. Game
 * configuration arrives as JSON, is kept in the static default fields and is pushed to JiuZunSdk
 * as clear level, version and pay list. Payment results are looked up in the PayCodeOperator
 * tables and reported with status 1 for success or 2 for failure.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import com.u8.sdk.IU8SDKListener;
import com.u8.sdk.InitResult;
import com.u8.sdk.PayResult;
import com.u8.sdk.U8SDK;
import com.u8.sdk.extra.MyGame;
import com.u8.sdk.plugin.U8IAPManager;
import com.u8.sdk.verify.UToken;

import org.json.JSONException;
import org.json.JSONObject;

public class GameConfig 
{
	public static String app_name = "梦想三国"; // 游戏的中文名称
	public static Integer[] noMiguChannel = {0,102,148,144,147,145,149};
	public static String gameActivity = "org.cocos2dx.cpp.AppActivity";
	/**
	 * Fallback values for code 110; configGame overwrites all three once a server config parses
	 * fully, so a later default request replays the last server values.
	 */
	public static int defaultVersion = 0;
	public static int defaultClear = 1;
	public static String defaultPaylist = "{\"poplist\":{}}";
	/**
	 * Same shape as the output of transExchangeCode, with succ set to 2 and no goods.
	 */
	public static String defaultErrorCode = "{\"succ\":\"2\",\"goods\":{}}";
	public static boolean isGameInitOk = true;
	public static boolean isGetInfoOk = false;
	public static boolean isGetServerDataOk = false;
	
	public static IU8SDKListener u8Listener = new IU8SDKListener() {

		@Override
		public void onLoginResult(String s) {
			mylog("onLoginResult data = "+s);
		}

		@Override
		public void onSwitchAccount() {
			mylog("onSwitchAccount");
		}

		@Override
		public void onSwitchAccount(String s) {
			mylog("onSwitchAccount");
		}

		@Override
		public void onLogout() {
			mylog("onLogout 退出");
			// When MyGame.showMiguExit accepts the noMiguChannel list, the exit goes through the
			// IAP manager's exit_migu; otherwise MyGame.kill_game is called directly.
			if (MyGame.showMiguExit(U8SDK.getInstance().getContext(), noMiguChannel)) {
				U8IAPManager.getInstance().exit_migu();
			} else {
				MyGame.kill_game();
			}
		}

		@Override
		public void onAuthResult(UToken result) {
			mylog("onAuthResult");
		}

		@Override
		public void onInitResult(InitResult result) {
			mylog("onInitResult");
		}

		@Override
		public void onPayResult(PayResult result) {
			mylog("onPayResult result = "+result.toString());
			payResult(result);
		}

		@Override
		public void onResult(final int code, final String msg) {

			mylog("U8回调码:" + code + "   msg = " + msg);
			// code and msg are final so the posted Runnable can read them, and the switch runs on
			// the main thread instead of the SDK's calling thread.
			U8SDK.getInstance().runOnMainThread(new Runnable() {

				@Override
				public void run() {
					
					switch (code) {
					
					case 1: // SDK初始化成功
						mylog("SDK初始化成功");
						break;
						
					case 4://登录成功
						MyGame.myToast("登录成功");
						MyGame.setLoginStatus(true);
						break;
						
					case 5://登录失败
						MyGame.myToast("登录失败");
						MyGame.setLoginStatus(false);
						break;
					case 106:
						mylog("准备kill_game");
						MyGame.kill_game();
						break;
						
					case 107: // 兑换结果
						exchangeResult(msg);
						break;
					// Code 108 is accepted and ignored; without this case it would reach default
					// and be shown as a toast.
					case 108:
						break;
					case 109: // 游戏配置
						mylog("准备配置游戏");
						configGame(msg);
						break;
					case 110: // 默认游戏配置
						mylog("准备默认配置游戏");
						configGame("default");
						break;
					case 105: // 设置sdkid
						mylog("设置sdkid = "+msg);
						MyGame.setSdkId(msg);
						break;
					default:
						MyGame.myToast(msg);
						break;

					}
				}
			});
		}
	};	

	public static String miguActivity = "cn.cmgame.billing.api.GameOpenActivity";
	public static String egameActivity = "cn.egame.terminal.paysdk.EgameLaunchActivity";
	public static String unicomActivity = "com.unicom.dcLoader.welcomeview";
	public static String TAG = "u8sdk.GameConfig";
	
	public static void configGame(String msg)
	{
		mylog("configGame");
		if(msg.equals("default"))
		{
			configToGame(defaultVersion, defaultClear, defaultPaylist);
		}
		else
		{
			// A failure part-way through parsing keeps any value already read. For example,
			// {"version":3} alone sends version 3, clear 0 and an empty pay list, and leaves the
			// defaults unchanged.
			int version = 0;
			int clear = 0;
			String paylist = "";
			try {
				JSONObject mjson = new JSONObject(msg);
				version = mjson.getInt("version");
				clear = mjson.getInt("clear");
				paylist = mjson.getString("paylist");
				
				// The defaults and isGetServerDataOk are updated only after all three keys have
				// been read, because getInt and getString throw before this point.
				defaultVersion = version;
				defaultClear = clear;
				defaultPaylist = paylist;
				isGetServerDataOk = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Version 0 always sends an empty pay list, even though the supplied list was already
			// saved as defaultPaylist above.
			if(version==0)
				paylist = "";
			configToGame(version, clear, paylist);
		}
	}
	
	public static void configToGame(int version, int clear,String paylist)
	{
		mylog("configToGame");
		mylog("配置成功,版本是"+version+",清晰度是"+clear+",埋点是 "+paylist);
		JiuZunSdk.setGameClear(clear);
		JiuZunSdk.setGameVersion(version);
		JiuZunSdk.setSwitchInfo(paylist);
	}

	public static void exchangeResult(String msg) {
		JiuZunSdk.toExchange(msg);
	}
	
	/**
	 * Returns succ, or 2 when msg is not JSON or has no integer succ; {"succ":1} gives 1.
	 */
	public static int getExchangeResult(String msg)
	{
		mylog("getExchangeResult");
		int succ = 2;
		try {
			JSONObject mjson = new JSONObject(msg);
			succ = mjson.getInt("succ");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mylog("兑换状态 = "+succ);
		return succ;
	}
	
	public static void mylog(String tips)
	{
		Log.i(TAG, tips);
	}
	
	public static void payResult(PayResult result)
	{
		String payId = result.getProductID();
		
		String subject = PayCodeOperator.SubjectPayCodes.get(payId);
		String body = PayCodeOperator.BodyPayCodes.get(payId);
		String price = PayCodeOperator.priceHashMap.get(payId);
		if(result.getPayResult())
		{
			mylog("支付成功~");
			MyGame.payresult(payId, 1, subject, body, price);
			JiuZunSdk.payResult(payId, 1);
		}
		else
		{
			mylog("支付失败");
			MyGame.payresult(payId, 2, subject, body, price);
			JiuZunSdk.payResult(payId, 2);
		}
	}
	
	/**
	 * Rewrites the goods text of an exchange reply into a flat JSON object of string pairs.
	 * Returns "" if the input is not JSON or lacks an integer succ.
	 */
	public static String transExchangeCode(String input)
	{
		mylog("transExchangeCode");
		mylog("input = "+input);
		String paylist = "{}";
		String result = "";
		try {
			JSONObject mjson = new JSONObject(input);
			int succ = mjson.getInt("succ");
			mylog("succ = "+succ);

			if(succ==1)
			{
				paylist = mjson.getString("goods");
				mylog("paylist = "+paylist);

				// This is a text-only rewrite, so each item must hold one unquoted key and value
				// joined by a single comma. Tracing [{a,1},{b,2}]: it becomes {a,1},{b,2}, then
				// {a,1}#{b,2}, then a,1#b,2, then a:1#b:2, then a":"1"#"b":"2. Wrapping it and
				// restoring the commas gives "a":"1","b":"2".
				paylist = paylist.substring(1,paylist.length()-1);
				mylog("paylist = "+paylist);
				paylist = paylist.replace("},","}#");
				mylog("paylist = "+paylist);
				paylist = paylist.replace("{","");
				paylist = paylist.replace("}","");
				paylist = paylist.replace(",",":");
				mylog("paylist = "+paylist);
				paylist = paylist.replace(":","\":\"");
				paylist = paylist.replace("#","\"#\"");
				mylog("paylist = "+paylist);
				paylist = "\""+paylist+"\"";
				mylog("paylist = "+paylist);
				paylist = paylist.replace("#",",");
				mylog("paylist = "+paylist);
				paylist = "{"+paylist+"}";
				mylog("paylist = "+paylist);
			}
			else
			{
				paylist = "{}";
			}
			// succ is written back as a string, so the trace above yields
			// {"succ":"1","goods":{"a":"1","b":"2"}}, and any other succ gets empty goods.
			result = "{\"succ\":\""+succ+"\",\"goods\":"+paylist+"}";
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mylog("output = "+result);
		return result;
	}
}
