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
				m_name = fileName;
				m_mediaPlayer = new MediaPlayer();
				m_mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				m_mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				// The descriptor may be closed once setDataSource returns. prepare() then blocks
				// until playback can start.
				afd.close();
				m_mediaPlayer.prepare();	
			}else{
				AudioHelper.logDebug("music not found: " + fileName);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AudioHelper.logDebug("music not found: " + fileName);
		}
	}
	
	public void pause()
	{
		if (m_mediaPlayer != null){
			m_mediaPlayer.pause();
		}
	}
	
	public void play(String fileName)
	{
		try {
			if (m_name != fileName){
				if (m_mediaPlayer != null){
					// The old player is released before loading, so at most one MediaPlayer is
					// held.
					m_mediaPlayer.release();
					m_mediaPlayer = null;
					m_name = null;
				}
				load(fileName);
				if (m_mediaPlayer != null){
					m_mediaPlayer.start();
					// Background music loops until it is paused or stopped.
					m_mediaPlayer.setLooping(true);
				}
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
		}
	}
}
