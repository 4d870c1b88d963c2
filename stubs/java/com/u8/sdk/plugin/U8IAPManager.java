// Stand-in for the U8 SDK (a sign-in and billing service that no registry serves): the migu
// exit is logged and ends the game as MyGame.kill_game does.
package com.u8.sdk.plugin;

import android.util.Log;

import com.u8.sdk.extra.MyGame;

public class U8IAPManager {
	private static U8IAPManager instance = new U8IAPManager();

	public static U8IAPManager getInstance() {
		return instance;
	}

	public void exit_migu() {
		Log.i("U8SDK", "exit_migu");
		MyGame.kill_game();
	}
}
