/*
 * Wraps MiCommplatform for login, payment, exit and an age query, and reports every outcome
 * through the SDK singleton's callbacks. One shared MISdk instance holds the config read in
 * initSDK, the Activity, the account from the last login and an SDKState that gates the other
 * calls. initSDK must run before login. login starts the platform login, and onLoginResult then
 * has XiaoMiUserInfoTask check the session. The state reaches StateLogined only when that check
 * returns errcode "200". pay and doSdkAntiAddictionQuery compare state ordinals and refuse to run
 * before the state they need.
 */
package com.bribenex.sdk.mi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bribenex.sdk.ActivityCallbackAdapter;
import com.bribenex.sdk.LoginResult;
import com.bribenex.sdk.PayParams;
import com.bribenex.sdk.PlayerParams;
import com.bribenex.sdk.SDK;
import com.bribenex.sdk.SDKConfigData;
import com.bribenex.sdk.mi.utils.XiaoMiUserInfo;
import com.bribenex.sdk.mi.utils.XiaoMiUserInfoListener;
import com.bribenex.sdk.mi.utils.XiaoMiUserInfoTask;
import com.bribenex.sdk.utils.SDKTools;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.TreeMap;

public class MISdk {

	/**
	 * The constants are ordered so that ordinal comparisons work: isInited accepts StateInited and
	 * every later state, and isLogin accepts only StateLogined, so reordering the constants
	 * changes both checks.
	 */
	enum SDKState {
		StateDefault, StateIniting, StateInited, StateLogin, StateLogined
	}

	private Activity context = null;

	private long appID;
	private String appKey;
	private String appSecret;
	private String gameID;
	private String gameKey;
	private SDKState state = SDKState.StateDefault;

	private static MISdk instance = null;

	private static final String TAG = "XIAOMISDK";
	/**
	 * Holds the age from the last successful session check and is static, so it outlives the
	 * instance; it stays "0" until a check succeeds and is set to "0" when the adult field is
	 * "409".
	 */
	public static String age = "0";
	private MiAccountInfo accountInfo;

	/**
	 * Lazily creates the shared instance on first call, so MIUser, MIPay and the callbacks all
	 * read and change the same state.
	 */
	public static MISdk getInstance() {
		if (instance == null) {
			instance = new MISdk();
		}
		return instance;
	}

	/**
	 * appSecret is kept only to sign the session check in onLoginResult, and gameID is only logged
	 * during init.
	 */
	private void parseSDKParams(SDKConfigData params) {
		appID = params.getLong("appID");
		appKey = params.getString("appKey");
		appSecret = params.getString("appSecret");
		gameID = SDK.getInstance().getGameID();
		gameKey = SDK.getInstance().getGameKey();
	}

	/**
	 * This must run before login, exit or the session check, because it stores the Activity those
	 * use; otherwise the context field is still null.
	 */
	public void initSDK(Activity context, SDKConfigData params) {
		this.context = context;
		parseSDKParams(params);
		initSDK(context);
	}

	/**
	 * Moves the state through StateIniting to StateInited synchronously, registers lifecycle
	 * callbacks, starts statistics and then records the user's agreement; no platform init result
	 * is awaited.
	 */
	private void initSDK(final Activity context) {
		Log.d(TAG, "小米渠道初始化开始,appID=" + appID + ",appKey=" + appKey);
		state = SDKState.StateIniting;

		SDK.getInstance().onResult(1,
				"gameID=" + gameID + ",appID=" + appID + ",appKey=" + appKey
						+ ",小米渠道初始化");
		SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onDestroy() {
				Log.i(TAG, "onDestroy()");
				super.onDestroy();
			}
		});
		// 统计SDK初始化
		SDK.getInstance().datasInit();
		state = SDKState.StateInited;
		Log.d(TAG, "小米渠道初始化结束");

		// 调用SDK的协议接口
		MiCommplatform.getInstance().onUserAgreed(context);
	}

	public void login(final Activity context) {

		Log.d(TAG, "小米渠道请求登录");
		SDK.getInstance().onResult(1, "小米渠道请求登录");

		// 如果SDK还没有初始化，先进行SDK初始化
		if (state.ordinal() < SDKState.StateInited.ordinal()) {
			initSDK(context);
			return;
		}

		if (!SDKTools.isNetworkAvailable(context)) {
			SDK.getInstance().onResult(0, "The network now is unavailable");
			return;
		}

		// StateLogin sits below StateLogined, so pay stays blocked until the session check
		// succeeds.
		state = SDKState.StateLogin;
		// 统计SDK调用登录操作
		SDK.getInstance().datasLogin();

		Log.d(TAG, "小米渠道正在登录");
		MiCommplatform.getInstance().miLogin(context,
				new OnLoginProcessListener() {
					@Override
					public void finishLoginProcess(int code,
							MiAccountInfo accountInfo) {
						
						// This is posted to the main thread and runs for every code, including
						// cancel and failure.
						SDK.getInstance().runOnMainThread(new Runnable() {
							@Override
							public void run() {
								SDK.getInstance().sendLoginResultLog();
							}
						});
						
						Log.i(TAG, "小米渠道登录返回值code=" + code);
						// Code 0 keeps the account and verifies it, while -12 (cancel) and unknown
						// codes report a null login. -18006, a repeated request while one is
						// running, reports nothing.
						switch (code) {
						case 0:
							Log.d(TAG, "登录成功");
							MISdk.this.accountInfo = accountInfo;
							onLoginResult();
							break;
						case -12:
							Log.d(TAG, "登录取消");
							SDK.getInstance().onLoginResult(null);
							break;
						case -18006:
							Log.d(TAG, "小米渠道正在执行，不要重复操作");
							break;
						default:
							Log.d(TAG, "登录失败");
							SDK.getInstance().onLoginResult(null);
							break;
						}
					}
				});
	}

	private void onLoginResult() {

		// The request is built from appID and the session ID and uid saved in login, and the check
		// is signed with appSecret; the TreeMap keeps the keys in sorted order: appId, session,
		// uid.
		TreeMap<String, String> params = new TreeMap<String, String>();

		params.put("appId", appID + "");
		params.put("session", accountInfo.getSessionId());
		params.put("uid", accountInfo.getUid());
		XiaoMiUserInfoTask.newInstance().doRequest(context, params, appSecret,
				new XiaoMiUserInfoListener() {

					@Override
					public void onGetUserInfo(XiaoMiUserInfo xiaoMiUserInfo) {
						// A null result, or any errcode other than "200", is sent as a null login
						// result and leaves the state at StateLogin.
						if (xiaoMiUserInfo != null) {
							Log.i(TAG, xiaoMiUserInfo.toString());
							String errcode = xiaoMiUserInfo.getErrcode();
							if ("200".equals(errcode)) {
								String adult = xiaoMiUserInfo.getAdult();
								if ("409".equals(adult)) {
									age = "0";
								} else {
									age = xiaoMiUserInfo.getAge();
								}
								SDK.getInstance().onResult(1, "小米渠道登录成功");
								SDK.getInstance().datasLoginSuccess();
								// The sid joins the channel name and uid with an underscore, so
								// channel "mi" and uid "123" give "mi_123"; the session ID also
								// serves as the access token.
								LoginResult loginResult = new LoginResult();
								loginResult.setChannel(SDK.getInstance().getCurrChannel());
								loginResult.setSid(SDK.getInstance().getChannelName()+"_"+accountInfo.getUid());
								loginResult.setUid(accountInfo.getUid());
								loginResult.setAccessToken(accountInfo.getSessionId());
								loginResult.setExpansion(accountInfo.getNikename());
								// The state is set before the callback so that a pay started from
								// the game's login handler already passes isLogin.
								state = SDKState.StateLogined;
								SDK.getInstance().onLoginResult(loginResult);
							} else {
								Log.i(TAG,
										"xiaomi 验证session失败: errcode"
												+ xiaoMiUserInfo.getErrcode()
												+ ", errMsf"
												+ xiaoMiUserInfo.getErrMsg());
								SDK.getInstance().onLoginResult(null);
							}
						} else {
							SDK.getInstance().onLoginResult(null);
						}
					}
				});

	}

	// 防沉迷查询
	public void doSdkAntiAddictionQuery() {
		Log.i(TAG, "doSdkAntiAddictionQuery start");
		// 检测是否初始化
		if (!isInited()) {
			SDK.getInstance().onResult(2, "The sdk is not inited.");
			return;
		}

		if (!isLogin()) {
			SDK.getInstance().onResult(5, "The sdk is not login.");
			return;
		}

		Log.i(TAG, "doSdkAntiAddictionQuery age=" + age);
		// Sends the stored age with a trailing comma, so age "16" goes out as "16,".
		SDK.getInstance().antiAddictionCallBack(1, age + ",");
	}

	/**
	 * Reports success at once without calling MiCommplatform or changing the state, so isLogin
	 * still returns true afterward.
	 */
	public void logout() {
		Log.i(TAG, "退出登陆");
		SDK.getInstance().onLogoutCallBack(1, "注销成功");
	}

	public void exit() {
		Log.i(TAG, "exit start");
		// Uses the Activity stored by initSDK; only code 10001 tells the game to exit, and any
		// other code is only logged.
		MiCommplatform.getInstance().miAppExit(context, new OnExitListner() {

			@Override
			public void onExit(int code) {
				Log.i(TAG, "code:" + code);
				if (code == 10001) {
					Log.i(TAG, "退出成功");
					SDK.getInstance().onExitGameCallBack(1, "退出成功");
				}
			}
		});
	}

	public void pay(Activity context, PayParams data) {
		Log.i(TAG, "pay start");

		// The checks run in the order init, login, network, and each failure reports through
		// onResult and skips the platform call.
		if (!isInited()) {
			SDK.getInstance().onResult(2, "The sdk is not inited.");
			return;
		}

		if (!isLogin()) {
			SDK.getInstance().onResult(5, "The sdk is not login.");
			return;
		}

		if (!SDKTools.isNetworkAvailable(context)) {
			SDK.getInstance().onResult(0, "The network now is unavailable");
			return;
		}

		// 调用统计SDK支付操作
		SDK.getInstance().datasPay();
		Log.i(TAG, "Price=" + data.getPrice() + "\nServerId= "
				+ data.getServerId() + "\nOrderId=" + data.getOrderId()
				+ "\nProductId=" + data.getProductId() + "\nProductName="
				+ data.getProductName() + "\nExchangeRate="
				+ data.getExchangeRate() + "\nVipLevel=" + data.getVipLevel()
				+ "\nRoleLevel=" + data.getRoleLevel() + "\nRoleName="
				+ data.getRoleName() + "\nRoleId=" + data.getRoleId()
				+ "\nServerName=" + data.getServerName() + "\nExtension="
				+ data.getExtension() + "\n");
		// The game's extension string passes through as CP user info and the price as the amount,
		// and the extra-info Bundle is sent empty.
		MiBuyInfo miBuyInfo = new MiBuyInfo();
		// 设置透传信息
		miBuyInfo.setCpUserInfo(data.getExtension());
		// 设置订单号
		miBuyInfo.setCpOrderId(data.getOrderId());
		miBuyInfo.setAmount(data.getPrice());
		Bundle mBundle = new Bundle();
		miBuyInfo.setExtraInfo(mBundle);

		MiCommplatform.getInstance().miUniPay(context, miBuyInfo,
				new OnPayProcessListener() {
					@Override
					public void finishPayProcess(int code) {
						// Only code 0 counts as success. -18003, -12, -18004 and unknown codes
						// report -1 with a failure or cancel message, while -102 and -18006 are
						// only logged, so the game gets no pay callback for them.
						switch (code) {
						case 0:
							Log.i(TAG, "支付成功");
							SDK.getInstance().datasPaySuccess();
							SDK.getInstance().payCallBack(1, "支付成功", "");
							break;
						case -18003:
							// 支付失败
							Log.i(TAG, "支付失败");
							SDK.getInstance().payCallBack(-1, "购买失败", "");
							break;
						case -12:
						case -18004:
							// 取消支付
							Log.i(TAG, "取消支付");
							SDK.getInstance().payCallBack(-1, "取消购买", "");
							break;
						case -102:
							// 用户未登录
							Log.i(TAG, "您还没有登录，请先登录");
							break;
						case -18006:
							// 支付正在执行
							Log.i(TAG, "正在执行，不要重复操作");
							break;
						default:
							SDK.getInstance().payCallBack(-1, "购买失败", "");
							Log.i(TAG, "支付失败");
							break;
						}
					}
				});
	}

	// 上传角色
	public void upLoadRoleInfo(PlayerParams data) {
		// The role data is ignored; the call only logs.
		Log.i(TAG, "上传角色");

	}

	/**
	 * Returns true from StateInited onward, including StateLogin and StateLogined.
	 */
	private boolean isInited() {
		return state.ordinal() >= SDKState.StateInited.ordinal();
	}

	private boolean isLogin() {

		return state.ordinal() >= SDKState.StateLogined.ordinal();
	}

	private void showVerify() {

	}

}
