/*
 * Calls LuaBridge methods the way Lua does, by name through ShadowLuaBridge.call, and checks the
 * returned values and the side effects: log lines from the DataEye and U8SDK stubs, toasts,
 * dialogs, the clipboard and the end of the game. Numbers go in as doubles and reach Java as ints,
 * so 12.0 is logged as 12.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.Logged.logged;
import static org.cocos2dx.cpp.ShadowLuaBridge.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LuaBridgeTest {
	private AppActivity activity;

	@Before
	public void startGame() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void unknownMethodIsReportedAsJavaError() {
		// An unknown name returns no values and is reported to DCAgent as a JavaError carrying the
		// NoSuchMethodException text.
		assertEquals(Arrays.asList(), call("noSuchMethod"));
		assertTrue(logged("DCAgent.reportError JavaError, java.lang.NoSuchMethodException: org.cocos2dx.cpp.LuaBridge.noSuchMethod"));
	}

	@Test
	public void metaFileContentReadsFirstMatchingApkEntry() throws Exception {
		// Writes a zip with two entries and points sourceDir at it, so getMetaFileContent reads it
		// as the installed APK.
		File apk = File.createTempFile("channel", ".apk");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		zip.putNextEntry(new ZipEntry("META-INF/channel_7"));
		zip.write("ab\ncd\n".getBytes());
		zip.putNextEntry(new ZipEntry("META-INF/channel_8"));
		zip.write("ef".getBytes());
		zip.close();
		activity.getApplicationInfo().sourceDir = apk.getPath();
		// The name is matched as a prefix and the first entry, channel_7, wins; its lines are
		// joined without newlines into abcd, and a name with no match gives the empty string.
		assertEquals(Arrays.asList("abcd"), call("getMetaFileContent", "META-INF/channel"));
		assertEquals(Arrays.asList(""), call("getMetaFileContent", "META-INF/none"));
	}

	@Test
	public void onlineParamsReturnTheirDefaults() {
		call("updateConfigParams");
		assertTrue(logged("DCConfigParams.update"));
		assertEquals(Arrays.asList("on"), call("getDCParameterString", "switch", "on"));
		// The number default 3.9 comes back as 3.0, so it is cut to a whole number on its way
		// through; the stub only returns defaults.
		assertEquals(Arrays.<Object>asList(3.0), call("getDCParameterNumber", "count", 3.9));
	}

	@Test
	public void analyticsReachDataEyeAndFightLog() {
		call("logRoleLevel", 12.0);
		// Each stage logs fightLog [type, stage, level, result, player level]. Start is type 1
		// with result 0, while finish, fail and quit are type 2 with results 1, 2 and 3; finish
		// also uploads at once.
		call("logFightStage", "start", "3", "2", 12.0);
		call("logFightStage", "finish", "3", "2", 12.0);
		call("logFightStage", "fail", "3", "2", 12.0, "dead");
		call("logFightStage", "quit", "3", "2", 12.0);
		// The logged item count is the difference, 4 - 1 = 3, logged as a gain when the count
		// rises and as a use when it falls.
		call("logUpdateItem", 5.0, "potion", 1.0, 4.0, "shop");
		call("logUpdateItem", 5.0, "potion", 4.0, 1.0, "use");
		// Money logs the change and the new total: 10 to 30 is a gain of 20 leaving 30, and 30 to
		// 10 a loss of 20 leaving 10.
		call("logUpdateMoney", "gold", 10.0, 30.0, "sell");
		call("logUpdateMoney", "gold", 30.0, 10.0, "buy");
		// Guide state 1 logs GuideStart and state 2 logs GuideEnd, with the guide id as the label.
		call("logGuide", 1.0, "g1");
		call("logGuide", 2.0, "g1");
		for (String log : new String[] {"DCAccount.setLevel 12", "fightLog [1, 3, 2, 0, 12]", "DCLevels.begin 3",
				"fightLog [2, 3, 2, 1, 12]", "DCLevels.complete 3", "DCAgent.uploadNow", "fightLog [2, 3, 2, 2, 12]",
				"DCLevels.fail 3, dead", "fightLog [2, 3, 2, 3, 12]", "DCItem.get 5, potion, 3, shop",
				"DCItem.consume 5, potion, 3, use", "DCCoin.gain sell, gold, 20, 30", "DCCoin.lost buy, gold, 20, 10",
				"DCEvent.onEvent GuideStart, g1", "DCEvent.onEvent GuideEnd, g1"}) {
			assertTrue(log, logged(log));
		}
	}

	@Test
	public void giftsReachTheSdk() {
		// The popHandle report carries only the point and the extra; close is action 1 and buy is
		// action 2.
		call("logShowGiftByPoint", "gift", "point9", "3", "extra");
		call("logOpenGift", "gift", "7");
		call("touchGiftDialog", "close", "gift", "7");
		call("touchGiftDialog", "buy", "gift", "8");
		for (String log : new String[] {"popHandle [point9, extra]", "packageHandle [7]", "buyHandle [1, 7]", "buyHandle [2, 8]"}) {
			assertTrue(log, logged(log));
		}
	}

	@Test
	public void clipboardTextOrEmpty() {
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("", "code123"));
		assertEquals(Arrays.asList("code123"), call("getClipboardText"));
		clipboard.clearPrimaryClip();
		assertEquals(Arrays.asList(""), call("getClipboardText"));
	}

	@Test
	public void errorsReachDataEyeAndInDebugTheScreen() {
		call("reportError", "lua", "boom");
		assertTrue(logged("DCAgent.reportError lua, boom"));
		assertNull(ShadowToast.getLatestToast());
		// IsDebug is static, so it is reset in finally; only while it is set does the error also
		// show as a toast.
		AppActivity.IsDebug = true;
		try {
			call("reportError", "lua", "boom");
		} finally {
			AppActivity.IsDebug = false;
		}
		assertEquals("boom", ShadowToast.getTextOfLatestToast());
		call("reportBug", "crash", "stack");
		assertTrue(logged("toBug [crash, stack]"));
	}

	@Test
	public void luaExitAndBackEndTheGame() {
		call("moreGame");
		assertTrue(logged("moreGame []"));
		call("exitGame");
		// Idling lets the work that exitGame posted run before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		startGame();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitDialogOkEndsTheGameAndCancelKeepsIt() {
		SdkHelper.showExitGameDialog();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The negative button only closes the dialog; the positive one below finishes the
		// activity.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		SdkHelper.showExitGameDialog();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
