/*
 * Picks which launch activity to open for the current channel, then closes itself. onCreate posts
 * message 0 from a short-lived thread to a Handler built on the main thread, so the choice and the
 * startActivity call run on the UI thread after onCreate returns.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.u8.sdk.U8SDK;
import com.u8.sdk.extra.MyGame;
import com.u8.sdk.extra.Tools;
import com.u8.sdk.utils.Arrays;

public class StartActivity extends Activity {

	private String TAG = "u8sdk -> StartActivity";
	private Activity mActivity;
	private String packageName;

	public void mylog(String log) {
		Log.i(TAG, log);
	}

	/**
	 * Created in a field initializer while the activity is constructed on the main thread, so it
	 * is bound to the main looper.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mylog("packageName = " + packageName);
				int channel = U8SDK.getInstance().getCurrChannel();
				Boolean showMiguSplash = true;
				int simType = Tools.GetOperators(mActivity);
				// Channels listed in GameConfig.noMiguChannel never take the first branch below.
				if (Arrays.contain(GameConfig.noMiguChannel, channel)) {
					showMiguSplash = false;
				}
				
				mylog("channel = " + channel);
				mylog("simType = " + simType);
				mylog("showMiguSplash = " + showMiguSplash);

				// Branch order matters because this test runs first: when it passes, channels 144,
				// 146 and 147 also go to miguActivity. For example, channel 144 with getSimType 1
				// that is not in noMiguChannel opens miguActivity, not egameActivity. simType from
				// GetOperators is only logged. Every branch starts its target by class name within
				// this package and then finishes this activity.
				if (showMiguSplash && MyGame.getSimType(mActivity) == 1 && channel!=0 ) {
					mylog("migu open splash");

					Intent intent1 = new Intent();
					intent1.setClassName(packageName, GameConfig.miguActivity);
					startActivity(intent1);
					finish();
				} else if(channel==144){
					mylog("dianxin open splash");
					Intent intent1 = new Intent();
					intent1.setClassName(packageName, GameConfig.egameActivity);
					startActivity(intent1);
					finish();
				} else if(channel==146){
					mylog("migu open splash");
					Intent intent1 = new Intent();
					intent1.setClassName(packageName, GameConfig.miguActivity);
					startActivity(intent1);
					finish();		
				} else if(channel==147){
					mylog("unicom open splash");
					Intent intent1 = new Intent();
					intent1.setClassName(packageName, GameConfig.unicomActivity);
					startActivity(intent1);
					finish();		
				}else {
					mylog("game open splash  ");
					Intent intent1 = new Intent();
					intent1.setClassName(packageName, GameConfig.gameActivity);
					startActivity(intent1);
					finish();
				}

				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("u8sdk", "start activity");
		super.onCreate(savedInstanceState);
		mActivity = this;
		packageName = this.getPackageName();

		new Thread() {
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

}
