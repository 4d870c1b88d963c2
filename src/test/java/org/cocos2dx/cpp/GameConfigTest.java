/*
 * Drives GameConfig.u8Listener by hand with result codes and checks what reaches Lua, the log, the
 * toast and the process. Each test builds a fresh AppActivity, whose start already runs U8SDK init
 * and the default config, and then clears luaCalls so that only the test's own Lua calls are
 * compared.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.Logged.logged;
import static org.cocos2dx.cpp.ShadowLuaBridge.call;
import static org.cocos2dx.cpp.ShadowLuaBridge.luaCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.telephony.TelephonyManager;

import com.u8.sdk.PayResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameConfigTest {
	private AppActivity activity;

	@Before
	public void startGame() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		luaCalls.clear();
	}

	/**
	 * Idling the main looper after each result lets anything the result posted finish before the
	 * next step or assertion.
	 */
	private static void result(int code, String msg) {
		GameConfig.u8Listener.onResult(code, msg);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void serverConfigReachesLuaAndIsReplayed() {
		call("setSdkCallback", "setGameVersion", 1.0);
		call("setSdkCallback", "setGameClear", 2.0);
		call("setSdkCallback", "setSwitchInfo", 3.0);
		result(109, "{\"version\":4,\"clear\":1,\"paylist\":{\"poplist\":{}}}");
		result(109, "{\"clear\":1}");
		result(110, "");
		call("resetGameConfig");
		// Each entry is the Lua reference followed by the values: 1 is setGameVersion, 2
		// setGameClear and 3 setSwitchInfo, so a config goes out as clear, version, switch info.
		// The full config gives 1, 4 and the paylist; the one without a version gives 0, 0 and an
		// empty string; code 110 and resetGameConfig both resend the full one.
		assertEquals(Arrays.asList("2 1", "1 4", "3 {\"poplist\":{}}", "2 0", "1 0", "3 ",
				"2 1", "1 4", "3 {\"poplist\":{}}", "2 1", "1 4", "3 {\"poplist\":{}}"), luaCalls);
	}

	@Test
	public void rechargeIsAnsweredUnpaidAndOnlyATestsOwnAnswerIsPaid() {
		call("setSdkCallback", "payResult", 4.0);
		call("recharge", "2\nGems");
		assertTrue(logged("payresult 2, 2, Gems, 50 gems, 6"));
		// The stub's pay always answers unpaid, so a paid answer only comes from this direct call.
		GameConfig.u8Listener.onPayResult(new PayResult("2", true));
		assertTrue(logged("payresult 2, 1, Gems, 50 gems, 6"));
		assertEquals(Arrays.asList("4 2 2", "4 2 1"), luaCalls);
	}

	@Test
	public void exchangeResultsReachLua() {
		call("setSdkCallback", "toExchange", 5.0);
		call("toExchangeCode", "CODE1");
		shadowOf(Looper.getMainLooper()).idle();
		// The goods text becomes an object mapping each name to a count string, with succ also as
		// a string; the unreadable message gives the same failure as the stub's exchange answer.
		result(107, "{\"succ\":1,\"goods\":\"[{gold,100},{gem,5}]\"}");
		result(107, "unreadable");
		String failed = "5 {\"succ\":\"2\",\"goods\":{}}";
		assertEquals(Arrays.asList(failed, "5 {\"succ\":\"1\",\"goods\":{\"gold\":\"100\",\"gem\":\"5\"}}", failed), luaCalls);
	}

	@Test
	public void accountResultsToastKeepStatusAndKill() {
		// Code 106 comes last because it finishes the activity and kills the process.
		result(4, "");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(logged("setLoginStatus true"));
		result(5, "");
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertTrue(logged("setLoginStatus false"));
		result(105, "42");
		assertTrue(logged("setSdkId 42"));
		result(200, "hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		result(106, "");
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void logoutUsesMiguExitOnlyForChinaMobileOutsideNoMiguChannels() {
		GameConfig.u8Listener.onLogout();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertFalse(logged("exit_migu"));
		// Channel 5 with operator 46000 takes the migu exit; the property is cleared in finally so
		// that other tests keep channel 0.
		System.setProperty("u8.channel", "5");
		try {
			shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
			GameConfig.u8Listener.onLogout();
		} finally {
			System.clearProperty("u8.channel");
		}
		assertTrue(logged("exit_migu"));
	}
}
