/*
 * Runs the game's Cocos2d-x activity and ties it to the SDK helper, AudioHelper and U8SDK.
 * onCreate keeps the instance in s_instance and builds s_sdk before U8SDK starts, and pause and
 * resume are passed on to both helpers. The static helpers read s_instance or s_sdk, so they need
 * onCreate to have run first.
 */
package org.cocos2dx.cpp;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.u8.sdk.U8SDK;
import com.u8.sdk.extra.MyGame;

import org.cocos2dx.lib.AudioHelper;
import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
	static final String TAG = "u8sdk.AppActivity";
	
	public static AppActivity s_instance = null;
	public static boolean IsDebug = false;
	private static SdkHelper s_sdk = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		s_instance = this;
		IsDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		
		s_sdk = new WuYaoGamer();
		s_sdk.init(this);
		AudioHelper.getInstance();
		
		// Registered before init because init can answer through the listener straight away.
		U8SDK.getInstance().setSDKListener(GameConfig.u8Listener);
		U8SDK.getInstance().init(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AudioHelper.onEnterBackground();
		s_sdk.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AudioHelper.onEnterForeground();
		s_sdk.onResume();
	}
	
	@Override
	protected void onDestroy() {
		AudioHelper.release();
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// Back goes to the SDK helper's exitGame, which decides how the game ends.
		getSdk().exitGame();
	}
	
	public static SdkHelper getSdk() {
		return s_sdk;
	}
	
	public static void logDebug(String str) {
		Log.d(TAG, str);
	}
	
	/**
	 * Runs the listener's onCall on the UI thread.
	 */
	public static void sendHandleListener(final Cocos2dxActivity.HandlerListener listener) {
		// Called from another thread, onCall is queued and runs later; on the UI thread
		// runOnUiThread runs it at once.
		s_instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				listener.onCall();
			}
		});
	}
	
	/**
	 * Returns "" when the clipboard holds no text.
	 */
	public static String getClipboardText() {
		ClipboardManager cm = (ClipboardManager) s_instance.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = cm.getPrimaryClip();
		// Only the first item is read; no clip, an empty clip or an item without text all give
		// null, which then becomes the empty string.
		CharSequence text = (clip == null || clip.getItemCount() == 0) ? null : clip.getItemAt(0).getText();
		return text == null ? "" : text.toString();
	}
	
	public static void sendErrorMsg(final String msg) {
		s_instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(s_instance, msg, Toast.LENGTH_LONG).show();
			}
		});
	}
	
	/**
	 * s_sdk is destroyed before MyGame.kill_game is called, so its cleanup runs first.
	 */
	public void onExitGame() {
		s_sdk.destroy();
		MyGame.kill_game();
	}
}
