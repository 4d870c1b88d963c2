// Stand-in for the cocos2d-x engine's activity (the engine, its renderer and its Lua side are not
// rebuilt here): it keeps the running activity for getContext().
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	private static Cocos2dxActivity sContext = null;

	public static interface HandlerListener {
		public void onCall();
	}

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps only this activity; cocos2d-x also starts its engine here.
		sContext = this;
	}
}
