/*
 * Gives the program one shared entry point for short sound effects and a single background music
 * track, passing each static call to a lazily built AudioSound or AudioMusic. getInstance must run
 * before the other static methods, except onEnterBackground and onEnterForeground, because the
 * rest read s_instance without checking it. Load and play calls rebuild a released player on
 * demand. Pause, resume and stop calls do nothing when no player exists.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class AudioHelper
{
	static final String LOG_TAG = "Cocos2dx";
	
	private static AudioHelper s_instance = null;
	
	private AudioSound m_sound = null;
	private AudioMusic m_music = null;
	
	private AudioHelper(){}
	
	private void init()
	{
		initSound();
		initMusic();
	}
	
	/**
	 * Creates the instance and both players on the first call; later calls return the same object.
	 */
	public static AudioHelper getInstance()
	{
		if (s_instance == null){
			s_instance = new AudioHelper();
			s_instance.init();
		}
		return s_instance;
	}
	
	/*
	 * sound function
	 */
	private void initSound()
	{
		if (m_sound == null){
			m_sound = new AudioSound();
		}
	}
	
	/**
	 * Reports true when no sound player exists, since nothing can then be pending.
	 */
	public static boolean isAllSoundLoadFinish()
	{
		if (s_instance.m_sound != null){
			return s_instance.m_sound.isLoadFinish();
		}
		return true;
	}
	
	public static void loadSound(String fileName, int priority)
	{
		s_instance.initSound();
		s_instance.m_sound.load(fileName, priority);
	}
	
	public static void loadSoundListStr(String listStr)
	{
		s_instance.initSound();
		s_instance.m_sound.loadListStr(listStr);
	}
	
	public static void pauseSound(int id)
	{
		if (s_instance.m_sound != null){
			s_instance.m_sound.pause(id);
		}
	}
	
	/**
	 * Returns the stream id from AudioSound.play, which is 0 when nothing started; pauseSound,
	 * resumeSound and stopSound take that id.
	 */
	public static int playSound(String fileName, int priority, int loop, int volume)
	{
		s_instance.initSound();
		return s_instance.m_sound.play(fileName, priority, loop, volume);
	}
	
	public static void resumeSound(int id)
	{
		if (s_instance.m_sound != null){
			s_instance.m_sound.resume(id);
		}
	}
	
	public static void stopSound(int id)
	{
		if (s_instance.m_sound != null){
			s_instance.m_sound.stop(id);
		}
	}

	public static void pauseAllSound()
	{
		if (s_instance.m_sound != null){
			s_instance.m_sound.autoPause();
		}
	}

	public static void resumeAllSound()
	{
		if (s_instance.m_sound != null){
			s_instance.m_sound.autoResume();
		}
	}

	/*
	 * music function
	 */
	private void initMusic()
	{
		if (m_music == null){
			m_music = new AudioMusic();
		}
	}
	
	public static void loadMusic(String fileName)
	{
		s_instance.initMusic();
		s_instance.m_music.load(fileName);
	}
	
	public static void playMusic(String fileName)
	{
		s_instance.initMusic();
		s_instance.m_music.play(fileName);
	}
	
	public static void pauseMusic()
	{
		if (s_instance.m_music != null){
			s_instance.m_music.pause();
		}
	}
	
	public static void stopMusic()
	{
		if (s_instance.m_music != null){
			s_instance.m_music.stop();
		}
	}
	
	public static void resumeMusic()
	{
		if (s_instance.m_music != null){
			s_instance.m_music.resume();
		}
	}
	
	/*
	 *  other function 
	 */
	public static void release()
	{
		// Dropping the sound player means isAllSoundLoadFinish reports true until something is
		// loaded again.
		if (s_instance.m_sound != null){
			s_instance.m_sound.release();
			// As with m_music below, the next load or play builds a fresh AudioSound.
			s_instance.m_sound = null;
		}
		
		if (s_instance.m_music != null){
			s_instance.m_music.release();
			s_instance.m_music = null;
		}
	}
	
	/**
	 * Unlike the other static methods, this pair checks s_instance, so they may run before
	 * getInstance.
	 */
	public static void onEnterBackground()
	{
		if (s_instance != null){
			if (s_instance.m_sound != null){
				s_instance.m_sound.autoPause();	
			}
			
			if (s_instance.m_music != null){
				s_instance.m_music.pause();	
			}
		}
	}
	
	public static void onEnterForeground()
	{
		if (s_instance != null){
			if (s_instance.m_sound != null){
				s_instance.m_sound.autoResume();	
			}
			
			if (s_instance.m_music != null){
				s_instance.m_music.resume();	
			}
		}
	}
	
	static void logDebug(String str)
	{
		Log.d(AudioHelper.LOG_TAG, str);
	}
}
