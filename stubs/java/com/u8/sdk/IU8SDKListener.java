// Stand-in for the U8 SDK (a sign-in and billing service that no registry serves): the listener
// that the SDK answers through.
package com.u8.sdk;

import com.u8.sdk.verify.UToken;

public interface IU8SDKListener {
	public void onLoginResult(String result);

	public void onSwitchAccount();

	public void onSwitchAccount(String result);

	public void onLogout();

	public void onAuthResult(UToken result);

	public void onInitResult(InitResult result);

	public void onPayResult(PayResult result);

	public void onResult(int code, String msg);
}
