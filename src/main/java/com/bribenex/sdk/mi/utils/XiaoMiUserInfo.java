/*
 * An immutable holder of the four answer fields, kept as strings. XiaoMiUserInfoTask fills them
 * with optString, so a key missing from the answer reads as "" rather than null. toString joins
 * all four for logging.
 */
package com.bribenex.sdk.mi.utils;

/**
 * The verification server's answer on a login session.
 */
public class XiaoMiUserInfo {

	private final String errcode;
	private final String errMsg;
	private final String adult;
	private final String age;

	public XiaoMiUserInfo(String errcode, String errMsg, String adult, String age) {
		this.errcode = errcode;
		this.errMsg = errMsg;
		this.adult = adult;
		this.age = age;
	}

	public String getErrcode() {
		return errcode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public String getAdult() {
		return adult;
	}

	public String getAge() {
		return age;
	}

	@Override
	public String toString() {
		return "XiaoMiUserInfo{errcode=" + errcode + ", errMsg=" + errMsg + ", adult=" + adult + ", age=" + age + "}";
	}
}
