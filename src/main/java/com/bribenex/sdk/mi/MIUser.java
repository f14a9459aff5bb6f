/*
 * Implements IUser by delegating to the MISdk singleton. The constructor runs MISdk.initSDK with
 * the SDK's config. show, hide, createPlayer, upgrade and userCenter do nothing, and login(int)
 * ignores its flag.
 */
package com.bribenex.sdk.mi;

import android.app.Activity;
import android.util.Log;

import com.bribenex.sdk.IUser;
import com.bribenex.sdk.PlayerParams;
import com.bribenex.sdk.SDK;

public class MIUser implements IUser {

	private final Activity context;
	private static final String TAG = "XIAOMISDK";
	/**
	 * Construct this before calling login, because MISdk.login otherwise initializes without
	 * config and returns.
	 */
	public MIUser(Activity context) {
		this.context = context;
		MISdk.getInstance().initSDK(context, SDK.getInstance().getSDKParams());
	}

	@Override
	public void login() {
		Log.d(TAG, "调用MIUser.login开始");
		MISdk.getInstance().login(context);
		Log.d(TAG, "调用MIUser.login结束");
	}

	@Override
	public void logout() {
		MISdk.getInstance().logout();

	}

	@Override
	public void exit() {
		MISdk.getInstance().exit();
	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

	@Override
	public void createPlayer(PlayerParams data) {

	}

	@Override
	public void upgrade(PlayerParams data) {

	}

	@Override
	public void userCenter() {

	}

	@Override
	public void doSdkAntiAddictionQuery() {
		MISdk.getInstance().doSdkAntiAddictionQuery();
	}

	@Override
	public void upLoadRoleInfo(PlayerParams data) {
		MISdk.getInstance().upLoadRoleInfo(data);
	}

	@Override
	public void login(int flag) {
		login();
	}

}
