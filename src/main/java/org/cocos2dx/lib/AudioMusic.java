package org.cocos2dx.lib;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class AudioMusic 
{
	private MediaPlayer m_mediaPlayer;
	private String m_name;
	
	public AudioMusic()
	{
		m_mediaPlayer = null;
		m_name = null;
	}
	
	public void load(String fileName)
	{
		try {
			// Music files are read from the Sounds/ asset folder. Failures are only logged, never
			// thrown.
			AssetFileDescriptor afd = Cocos2dxActivity.getContext().getAssets().openFd("Sounds/" + fileName);
			if (afd != null){
				// Only one player is held, so the one loaded before is released first.
				release();
				m_name = fileName;
				m_mediaPlayer = new MediaPlayer();
				m_mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				try {
					m_mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				} finally {
					// The descriptor may be closed once setDataSource returns or throws. prepare()
					// then blocks until playback can start.
					afd.close();
				}
				m_mediaPlayer.prepare();	
			}else{
				AudioHelper.logDebug("music not found: " + fileName);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AudioHelper.logDebug("music not found: " + fileName);
			// A player that failed to load is released, so nothing starts it later.
			release();
		}
	}
	
	public void pause()
	{
		// Only a playing player can pause, so a preloaded one is left as it is.
		if (m_mediaPlayer != null && m_mediaPlayer.isPlaying()){
			m_mediaPlayer.pause();
		}
	}
	
	public void play(String fileName)
	{
		try {
			// The same name starts the loaded player where it is, without reloading it.
			if (!fileName.equals(m_name)){
				// load releases the old player, so at most one MediaPlayer is held.
				load(fileName);
			}
			if (m_mediaPlayer != null){
				m_mediaPlayer.start();
				// Background music loops until it is paused or stopped.
				m_mediaPlayer.setLooping(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AudioHelper.logDebug("play fail: " + fileName);
		}
	}
	
	public void release()
	{
		if (m_mediaPlayer != null) {
			m_mediaPlayer.release();
			m_mediaPlayer = null;
			m_name = null;
		}
	}
	
	public void resume()
	{
		if (m_mediaPlayer != null){
			m_mediaPlayer.start();
		}
	}
	
	public void stop()
	{
		if (m_mediaPlayer != null){
			m_mediaPlayer.stop();
			// A stopped player can't start again: it is released, so resume does nothing and the
			// next play loads the track anew.
			release();
		}
	}
}
