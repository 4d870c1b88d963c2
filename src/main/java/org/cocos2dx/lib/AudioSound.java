/*
 * Wraps a SoundPool so effects under the assets' Sounds folder load once per file name and play by
 * name. load stores a SoundInfo with id -1 under both the name and the pool's sample id.
 * onLoadComplete writes the id in, which marks the sound ready, and play waits briefly for that
 * when needed.
 */
package org.cocos2dx.lib;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public class AudioSound implements SoundPool.OnLoadCompleteListener
{
	private SoundPool m_soundPool = null;
	private HashMap<String, SoundInfo> m_soundInfos = new HashMap<String, SoundInfo>();
	private SparseArray<SoundInfo> m_soundIdList = new SparseArray<SoundInfo>();
	/**
	 * True only while loadListStr runs, so isLoadFinish reports false during a batch.
	 */
	private boolean m_isThreadLoading = false;
	
	class SoundInfo
	{
		public int id;
		public int priority;
		public boolean isLock;
		
		public SoundInfo(int id, int priority){
			this.id = id;
			this.priority = priority;
			this.isLock = false;
		}
	}
	
	public AudioSound()
	{
		try {
			// A model whose name contains the listed string gets 5 streams and others get 30; if
			// creation throws, m_soundPool stays null, so load returns null, play returns 0 and
			// the pool calls are skipped.
			int soundCount = 30;
			if (Build.MODEL.contains("GT-I9100")) soundCount = 5;
			m_soundPool = new SoundPool(soundCount, AudioManager.STREAM_MUSIC, 0);
			m_soundPool.setOnLoadCompleteListener(this);
		} catch (Exception e) {
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			logDebug(sw.toString());
		}
	}
	
	/*
	 * public function
	 */
	public static void logDebug(String str)
	{
		Log.d(AudioHelper.LOG_TAG, str);
	}
	
	/**
	 * Files that failed to open are never recorded, so they don't keep this false.
	 */
	public boolean isLoadFinish()
	{
		if (!m_isThreadLoading){
			for (int i = 0; i < m_soundIdList.size(); i++){
				if (m_soundIdList.valueAt(i).id == -1){
					return false;
				}
			}
		}else{
			return false;
		}
		return true;
	}
	
	public SoundInfo load(String fileName, int priority)
	{
		SoundInfo info = null;
		if (m_soundPool == null) return info;
		// A name already seen returns its existing SoundInfo, whether or not it has finished
		// loading, and keeps its first priority.
		info = m_soundInfos.get(fileName);
		if (info == null){
			try {
				AssetFileDescriptor afd = Cocos2dxActivity.getContext().getAssets().openFd("Sounds/" + fileName);
				if (afd != null){
					info = new SoundInfo(-1, priority);
					m_soundInfos.put(fileName, info);
					int id = m_soundPool.load(afd, priority);
					m_soundIdList.put(id, info);
					// The pool keeps its own copy of the descriptor.
					afd.close();
				}else{
					logDebug("sound not found: " + fileName);
					info = null;
				}
			} catch (Exception e) {
				logDebug("error: " + e.getMessage());
				info = null;
			}
		}
		return info;
	}
	
	public void loadListStr(String listStr)
	{
		m_isThreadLoading = true;
		// Names are split on commas with no trimming, e.g. "a.ogg,b.ogg" loads two files at
		// priority 0.
		String[] arr = listStr.split(",");
		for (int i = 0; i < arr.length; i++){
			load(arr[i], 0);
		}
		m_isThreadLoading = false;
	}

	@Override
	public void onLoadComplete(SoundPool soundPool, int id, int status)
	{
		try {
			// The pool reports the sample id that load returned, so copying it marks the SoundInfo
			// ready and wakes a waiting play.
			SoundInfo info = m_soundIdList.get(id);
			if (info != null){
				info.id = id;
				if (info.isLock){
					info.isLock = false;
					synchronized (info) {
						info.notify();
					}
				}
			}
		} catch (Exception e) {
			logDebug("error: " + e.getMessage());
		}
	}
	
	public void pause(int id)
	{
		if (m_soundPool != null){
			m_soundPool.pause(id);
		}
	}
	
	public int play(String fileName, int priority, int loop, int volume)
	{
		int id = 0;
		if (m_soundPool != null){
			try {
				SoundInfo info = m_soundInfos.get(fileName);
				if (info == null){
					info = load(fileName, priority);
				}
				
				if (info != null){
					// Waits up to 200 ms for onLoadComplete's notify; if the sound is still not
					// ready, nothing plays and 0 is returned.
					if (info.id == -1){
						info.isLock = true;
						synchronized (info) {
							info.wait(200);
						}
					}
					
					if (info.id != -1){
						// Volume is a percentage, e.g. 50 gives 0.5 on both channels; a priority
						// of 0 uses the one given at load.
						float v = volume / 100.0f;
						int pr = priority;
						if (priority == 0) pr = info.priority;
						id = m_soundPool.play(info.id, v, v, pr, loop, 1.0f);
					}
				}
			} catch (Exception e) {
				logDebug("error: " + e.getMessage());
			}
		}
		return id;
	}

	/**
	 * Afterwards every method returns early on the null pool; AudioHelper replaces this object
	 * instead of reusing it.
	 */
	public void release()
	{
		if (m_soundPool != null){
			m_soundPool.release();
			m_soundPool = null;
		}

		if (m_soundInfos != null){
			m_soundInfos.clear();
			m_soundInfos = null;
		}
		
		if (m_soundIdList != null){
			m_soundIdList.clear();
			m_soundIdList = null;
		}
	}
	
	public void resume(int id)
	{
		if (m_soundPool != null){
			m_soundPool.resume(id);
		}
	}
	
	public void stop(int id)
	{
		if (m_soundPool != null){
			m_soundPool.stop(id);
		}
	}

	public void autoPause()
	{
		if (m_soundPool != null){
			m_soundPool.autoPause();
		}
	}

	public void autoResume()
	{
		if (m_soundPool != null){
			m_soundPool.autoResume();
		}
	}
}
