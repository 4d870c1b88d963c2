// Stand-in for the U8 SDK (a sign-in and billing service that no registry serves). It keeps the
// application and the game activity, and answers through the listener: init with the default
// config (no config server is reachable), every payment unpaid, every exchange code failed, exit
// with onLogout. The channel is the system property u8.channel, 0 by default. What the game
// reports is logged.
package com.u8.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class U8SDK {
	private static final String TAG = "U8SDK";
	private static U8SDK instance = new U8SDK();
	private Application application;
	private Activity activity;
	private IU8SDKListener listener;

	public static U8SDK getInstance() {
		return instance;
	}

	public void onAppAttachBaseContext(Application application, Context base) {
		this.application = application;
	}

	public void onAppCreate(Application application) {
		this.application = application;
		Log.i(TAG, "onAppCreate " + application.getClass().getName());
	}

	public void onAppConfigurationChanged(Application application, Configuration newConfig) {
		Log.i(TAG, "onAppConfigurationChanged " + newConfig);
	}

	public void setSDKListener(IU8SDKListener listener) {
		this.listener = listener;
	}

	public void init(Activity activity) {
		this.activity = activity;
		listener.onResult(1, "init");
		listener.onResult(110, "no config server");
	}

	/** The game activity once init has run, the application before. */
	public Context getContext() {
		return activity != null ? activity : application;
	}

	public int getCurrChannel() {
		return Integer.getInteger("u8.channel", 0);
	}

	public void runOnMainThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public void pay(String productID, String subject, String price) {
		report("pay", productID, subject, price);
		listener.onPayResult(new PayResult(productID, false));
	}

	public void exchange(String code) {
		report("exchange", code);
		listener.onResult(107, "{\"succ\":2}");
	}

	public void exit() {
		listener.onLogout();
	}

	public void report(String event, Object... values) {
		Log.i(TAG, event + " " + java.util.Arrays.toString(values));
	}
}
