/*
 * XiaoMiUserInfoTask calls this on the main thread once a session check ends.
 */
package com.bribenex.sdk.mi.utils;

public interface XiaoMiUserInfoListener {
	/**
	 * null when the server could not be asked or its answer could not be read.
	 */
	void onGetUserInfo(XiaoMiUserInfo xiaoMiUserInfo);
}
