/*
 * Checks which screen StartActivity opens for each U8 channel and SIM operator, and that the game
 * started from it brings up its SDK helper, default config and sound. The channel is the system
 * property that the U8SDK stub reads, so it is cleared after each test.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.Logged.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.cocos2dx.lib.AudioHelper;
import org.cocos2dx.lib.AudioHelperTest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
	@After
	public void clearChannel() {
		System.clearProperty("u8.channel");
	}

	/** Starts the launcher on a channel with a SIM and returns the class it opens. */
	static String start(int channel, String simOperator) throws InterruptedException {
		System.setProperty("u8.channel", "" + channel);
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent intent = null;
		// The next activity can start after work off the main thread, so this polls up to 500
		// times at 10 ms, about five seconds. If none starts, intent stays null and the last line
		// throws.
		for (int i = 0; i < 500 && intent == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			intent = shadowOf(activity).getNextStartedActivity();
		}
		assertTrue(activity.isFinishing());
		return intent.getComponent().getClassName();
	}

	@Test
	public void launcherOpensSplashByChannelAndSim() throws Exception {
		// Channel 144 opens the egame splash, 146 the migu one and 147 the unicom one; channel 5
		// with operator 46000 opens migu, and 102 goes straight to the game.
		assertEquals(GameConfig.egameActivity, start(144, "46000"));
		assertEquals(GameConfig.miguActivity, start(146, ""));
		assertEquals(GameConfig.unicomActivity, start(147, ""));
		assertEquals(GameConfig.miguActivity, start(5, "46000"));
		assertEquals(GameConfig.gameActivity, start(102, "46000"));
	}

	@Test
	public void appStartsTheGameWithItsSdkAndSound() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof UnicomApplication);
		assertTrue(logged("onAppCreate org.cocos2dx.cpp.UnicomApplication"));
		// On channel 0 with no SIM, the class the launcher opens becomes the intent for the game
		// activity.
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), start(0, ""));
		ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AppActivity.getSdk() instanceof WuYaoGamer);
		assertTrue(logged("准备默认配置游戏"));

		// Each file gets a 1000 ms duration with no preparation delay so that the player can be
		// prepared; pausing the activity must pause the music.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		AudioHelper.playMusic("music.wav");
		MediaPlayer player = AudioHelperTest.player();
		game.pause();
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
	}
}
