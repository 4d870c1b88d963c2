/*
 * Application subclass that forwards the attach, create and configuration-change events to the
 * U8SDK singleton, each after the UnicomApplicationWrapper super call has run.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.res.Configuration;

import com.u8.sdk.U8SDK;
import com.unicom.shield.UnicomApplicationWrapper;

public class UnicomApplication extends UnicomApplicationWrapper {
	
    @Override  
    protected void attachBaseContext(Context base) {  
        super.attachBaseContext(base);
        // Runs after super, so the base context is already attached when U8SDK receives it.
        U8SDK.getInstance().onAppAttachBaseContext(this, base);
    }  
    
	@Override
	public void onCreate() {
		super.onCreate();
		U8SDK.getInstance().onAppCreate(UnicomApplication.this);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		U8SDK.getInstance().onAppConfigurationChanged(this , newConfig);
	}
	


}
