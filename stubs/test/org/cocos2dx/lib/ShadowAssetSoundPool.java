// Stand-in for what Robolectric's SoundPool shadow lacks: load(AssetFileDescriptor, int), which
// AudioSound uses. It returns a new sample id and reports the load complete on the main looper.
package org.cocos2dx.lib;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSoundPool;

@Implements(SoundPool.class)
public class ShadowAssetSoundPool extends ShadowSoundPool {
	@RealObject
	private SoundPool pool;
	private SoundPool.OnLoadCompleteListener listener;
	private int lastSoundId = 0;

	@Override
	@Implementation
	protected void setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener listener) {
		super.setOnLoadCompleteListener(listener);
		this.listener = listener;
	}

	@Implementation
	protected int load(AssetFileDescriptor afd, int priority) {
		// Reads no audio and always reports status 0, where SoundPool decodes the file and reports
		// its own status.
		final int id = ++lastSoundId;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onLoadComplete(pool, id, 0);
			}
		});
		return id;
	}
}
