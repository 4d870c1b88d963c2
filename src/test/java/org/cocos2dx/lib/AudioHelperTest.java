/*
 * Tests AudioHelper's sound and music calls on Robolectric's MediaPlayer shadow, reading private
 * fields by reflection to check the current player. Each test resets s_instance to null so the
 * AppActivity set up next builds a fresh helper, gives every file a 1000 ms duration, and releases
 * the helper afterwards. Playing after release must load again.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior.ASSERT;
import static org.robolectric.shadows.ShadowMediaPlayer.State.END;
import static org.robolectric.shadows.ShadowMediaPlayer.State.PAUSED;
import static org.robolectric.shadows.ShadowMediaPlayer.State.PREPARED;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STARTED;

import android.media.MediaPlayer;
import android.os.Looper;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AudioHelperTest {
	public static MediaPlayer player() {
		// Walks s_instance, then m_music, then m_mediaPlayer; renaming any of them breaks this at
		// run time, not at compile time.
		Object helper = ReflectionHelpers.getStaticField(AudioHelper.class, "s_instance");
		return ReflectionHelpers.getField(ReflectionHelpers.getField(helper, "m_music"), "m_mediaPlayer");
	}

	@Before
	public void startGame() {
		ReflectionHelpers.setStaticField(AudioHelper.class, "s_instance", null);
		Robolectric.buildActivity(AppActivity.class).setup();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@After
	public void release() {
		AudioHelper.release();
	}

	@Test
	public void soundsLoadThenPlayAlsoAfterRelease() {
		AudioHelper.loadSound("hit.wav", 1);
		AudioHelper.loadSoundListStr("coin.wav,hit.wav");
		// Loads finish only when the main looper runs, so this check is false until the looper
		// idles.
		assertFalse(AudioHelper.isAllSoundLoadFinish());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AudioHelper.isAllSoundLoadFinish());

		// A played sound gets a nonzero id for the pause, resume and stop calls; a file that was
		// never loaded gives 0.
		int id = AudioHelper.playSound("coin.wav", 0, 0, 50);
		assertNotEquals(0, id);
		AudioHelper.pauseSound(id);
		AudioHelper.resumeSound(id);
		AudioHelper.stopSound(id);
		AudioHelper.pauseAllSound();
		AudioHelper.resumeAllSound();
		assertEquals(0, AudioHelper.playSound("missing.wav", 0, 0, 100));

		AudioHelper.release();
		// After release nothing is pending, so loading counts as finished.
		assertTrue(AudioHelper.isAllSoundLoadFinish());
		AudioHelper.loadSound("hit.wav", 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotEquals(0, AudioHelper.playSound("hit.wav", 0, 0, 100));
	}

	@Test
	public void musicLoadsPlaysLoopingPausesResumesStopsAndPlaysAfterRelease() {
		AudioHelper.loadMusic("music.wav");
		assertEquals(PREPARED, shadowOf(player()).getState());
		AudioHelper.playMusic("coin.wav");
		assertEquals(STARTED, shadowOf(player()).getState());
		assertTrue(player().isLooping());
		AudioHelper.pauseMusic();
		assertEquals(PAUSED, shadowOf(player()).getState());
		AudioHelper.resumeMusic();
		assertEquals(STARTED, shadowOf(player()).getState());
		// The player is kept before stopMusic so that its END state is checked on that exact
		// object.
		MediaPlayer playing = player();
		AudioHelper.stopMusic();
		assertEquals(END, shadowOf(playing).getState());

		AudioHelper.release();
		AudioHelper.playMusic("music.wav");
		assertEquals(STARTED, shadowOf(player()).getState());
	}

	@Test
	public void musicKeepsItsPlayerForTheSameNameAndReleasesReplacedStoppedOrUnreadableOnes() {
		AudioHelper.loadMusic("music.wav");
		MediaPlayer preloaded = player();
		// ASSERT makes the shadow throw on any call that is invalid for the player's state, so the
		// same-name plays below must suit the paused player.
		shadowOf(preloaded).setInvalidStateBehavior(ASSERT);
		AudioHelper.pauseMusic();
		// A new String with the same text shows that the name is compared by value; the preloaded
		// player is reused and started.
		AudioHelper.playMusic(new String("music.wav"));
		AudioHelper.playMusic(new String("music.wav"));
		assertSame(preloaded, player());
		assertEquals(STARTED, shadowOf(preloaded).getState());

		AudioHelper.stopMusic();
		// Resuming after a stop leaves the ended player ended.
		AudioHelper.resumeMusic();
		assertEquals(END, shadowOf(preloaded).getState());
		AudioHelper.playMusic("music.wav");
		MediaPlayer replaced = player();
		assertEquals(STARTED, shadowOf(replaced).getState());
		// Loading another name ends the player it replaces.
		AudioHelper.loadMusic("coin.wav");
		assertEquals(END, shadowOf(replaced).getState());

		// When the file cannot be read, no player is kept.
		ShadowMediaPlayer.setMediaInfoProvider(source -> null);
		AudioHelper.loadMusic("music.wav");
		assertNull(player());
	}
}
