/*
 * Connects the aggregation layer to the TYRSDK channel SDK. setSDKListener installs an
 * activity-lifecycle callback that forwards each Activity event to TYRSDK with the inherited
 * mActivity. initSDK gives TYRSDK a listener that turns its init, login, logout and account-switch
 * events into STSSAggSdk results, while payment outcomes are only shown on screen. The other
 * overrides turn aggregation calls and beans (STSSPayParams, STSSUserExtraData) into TYRSDK calls
 * and beans, so mActivity must be set and initSDK run before they are used.
 */
package com.valtevik.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;

import com.valtevik.sdk.bean.STSSPayParams;
import com.valtevik.sdk.bean.STSSUserExtraData;
import com.valtevik.sdk.interfaces.IActivityCallback;
import com.valtevik.sdk.utils.SDKTools;
import com.valtevik.sdk.utils.STSSAggLog;
import com.tygrm.sdk.TYRT;
import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRPayBean;
import com.tygrm.sdk.bean.TYRPayGameParams;
import com.tygrm.sdk.bean.TYRUploadInfo;
import com.tygrm.sdk.cb.ITYRBackCallBack;
import com.tygrm.sdk.cb.TYRSDKListener;
import com.tygrm.sdk.constan.UserUploadType;
import com.tygrm.sdk.core.TYRSDK;

import java.util.HashMap;

public class TianYuSDK extends STSSAggChannelSdk {

	private static final String TAG = "TianYu SDK";

	/**
	 * Lazily creates the channel object on the first call, keeps it in the inherited static field,
	 * and returns that same object on later calls.
	 */
	public static STSSAggChannelSdk getInstance() {
		if (instance == null) {
			instance = new TianYuSDK();
		}
		return instance;
	}

	@Override
	public void setSDKListener() {
		// Each forwarding method passes the inherited mActivity rather than an argument, so that
		// field must be set before events arrive; onCreate and onBackPressed forward nothing, and
		// the create event is sent from initSDK instead.
		ActivityCallBack.getInstance().setActivityCallback(new IActivityCallback() {
			@Override
			public void onCreate() {
			}

			@Override
			public void onStart() {
				STSSAggLog.wLog(TAG, "onStart");
				TYRSDK.getInstance().onStart(mActivity);
			}

			@Override
			public void onNewIntent(Intent intent) {
				STSSAggLog.wLog(TAG, "onNewIntent");
				TYRSDK.getInstance().onNewIntent(intent, mActivity);
			}

			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				TYRSDK.getInstance().onActivityResult(requestCode, resultCode, data, mActivity);
			}

			@Override
			public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
				STSSAggLog.wLog(TAG, "onRequestPermissionsResult");
				TYRSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, mActivity);
			}

			@Override
			public void onResume() {
				STSSAggLog.wLog(TAG, "onResume");
				TYRSDK.getInstance().onResume(mActivity);
			}

			@Override
			public void onPause() {
				STSSAggLog.wLog(TAG, "onPause");
				TYRSDK.getInstance().onPause(mActivity);
			}

			@Override
			public void onStop() {
				STSSAggLog.wLog(TAG, "onStop");
				TYRSDK.getInstance().onStop(mActivity);
			}

			@Override
			public void onDestroy() {
				STSSAggLog.wLog(TAG, "onDestroy");
				TYRSDK.getInstance().onDestroy(mActivity);
			}

			@Override
			public void onRestart() {
				STSSAggLog.wLog(TAG, "onRestart");
				TYRSDK.getInstance().onRestart(mActivity);
			}

			@Override
			public void onConfigurationChanged(Configuration newConfig) {
				STSSAggLog.wLog(TAG, "onConfigurationChanged");
				TYRSDK.getInstance().onConfigurationChanged(newConfig, mActivity);
			}

			@Override
			public void onBackPressed() {

			}
		});
	}

	/**
	 * 初始化
	 *
	 * @param activity Activity
	 * @param params   SDKParams
	 */
	@Override
	public void initSDK(Activity activity, SDKParams params) {
		STSSAggLog.dLog(TAG, "initSDK();");

		// 初始化SDK
		TYRSDK.getInstance().TYRInit(mActivity, new TYRSDKListener() {
			@Override
			public void onInitChange(int code, String msg) {
				// Code 1 reports a success result and then an InitResult to STSSAggSdk; code 0
				// reports only a failure result; any other code is ignored.
				switch (code) {
					case 1: // init success
						STSSAggSdk.getInstance().onResult(1, "TianYu SDK init success");
						InitResult result = new InitResult(false);
						STSSAggSdk.getInstance().onInitResult(result);
						break;
					case 0: // init failure
						STSSAggSdk.getInstance().onResult(2, "TianYu SDK init failure");
						break;
				}
			}

			@Override
			public void onLoginChange(int code, TYRLoginBean loginResult) {
				// Only codes 2 and 3 are handled: 2 runs loginVerify, and 3 reports a failure
				// whose text ends with the bean's message; other codes never reach the game.
				switch (code) {
					case 3:
						STSSAggSdk.getInstance().onResult(5, "TianYu SDK login fail:" + loginResult.getMsg());
						// login fail;
						break;
					case 2:
						loginVerify(loginResult); // login success
						break;
				}
			}

			@Override
			public void onPayResult(int code, TYRPayBean payBean) {
				// Payment outcomes are only shown to the player through TYRT.show and are not
				// reported to STSSAggSdk; codes other than 4, 5, 6 and 7 show nothing.
				switch (code) {
					case 5: // pay failure
						String msg = payBean.getMsg();
						TYRT.show(mActivity, "支付失败" + msg);
						break;
					case 6: // pay cancelled
						TYRT.show(mActivity, "支付取消");
						break;
					case 4: // pay success
						String payID = "";
						if (payBean != null) {
							// The success text appends the pay id, a run of spaces and the amount,
							// so id P1 with money 6 shows P1, the spaces, then 6; a null bean
							// leaves only the base text.
							payID = payBean.getPayID() + "          " + payBean.getMoney();
						}
						TYRT.show(mActivity, "支付成功" + payID);
						break;
					case 7: // unknown error
						TYRT.show(mActivity, "未知错误");
						break;
				}
			}

			@Override // logout success
			public void onLogout() {
				STSSAggSdk.getInstance().onResult(8, "TianYu SDK logout success");
				STSSAggSdk.getInstance().onLogout();
			}

			@Override // users switch login
			public void onSwitchAccount(TYRLoginBean loginResult) {
				// An account switch reaches the game as a logout followed, when a new account
				// comes with it, by the same loginVerify path as a normal login, in that order.
				STSSAggSdk.getInstance().onResult(8, "TianYu SDK logout success");
				STSSAggSdk.getInstance().onLogout();
				if (loginResult != null) {
					loginVerify(loginResult);
				}
			}
		});

		// 创建
		STSSAggLog.wLog(TAG, "onCreate");
		// Create and start are forwarded right after TYRInit, in that order; the lifecycle
		// callback also forwards onStart, so TYRSDK can receive start more than once.
		TYRSDK.getInstance().onCreate(mActivity);
		TYRSDK.getInstance().onStart(mActivity);
	}

	/**
	 * Used by both the login and account-switch paths: it reports success first, then gives
	 * STSSAggSdk a map in which uid and release_user_id both hold the bean's sID and release_token
	 * holds its token; uid and token are final so the double-brace HashMap subclass can capture
	 * them.
	 */
	private static void loginVerify(TYRLoginBean loginResult) {
		STSSAggSdk.getInstance().onResult(4, "TianYu SDK login success");
		final String uid = loginResult.getsID();
		final String token = loginResult.getToken();

		HashMap<String, String> map = new HashMap<String, String>() {{
			put("uid", uid);
			put("release_user_id", uid);
			put("release_token", token);
		}};
		STSSAggSdk.getInstance().onLoginResult(map);
	}

	@Override
	public void login() {
		STSSAggLog.wLog(TAG, "login start");
		// With no network the request stops here with result 0 and TYRSDK.login is not called;
		// otherwise the outcome arrives later through onLoginChange.
		if (!SDKTools.isNetworkAvailable(mActivity)) {
			Log.e(TAG, "请检查当前的网络是否正常");
			STSSAggSdk.getInstance().onResult(0, "The network now is unavailable");
			return;
		}
		TYRSDK.getInstance().login();
	}

	@Override
	public void logout() {
		// Only asks TYRSDK to log out; the game is told when TYRSDK calls the onLogout listener
		// set in initSDK.
		TYRSDK.getInstance().setGameLogOut(null);
	}

	@Override
	public void exit() {
		// Exit is driven by a synthesised back-key press; TYRSDK answers with one of two
		// callbacks, and each reports the exit result before finishAffinity closes this activity
		// and those below it in its task.
		KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		TYRSDK.getInstance().onKeyDown(mActivity, keyEvent.getKeyCode(), keyEvent, new ITYRBackCallBack() {
			@Override
			public void onChannelExcit() {
				STSSAggSdk.getInstance().onResult(33, "TianYu SDK exit success");
				STSSAggSdk.getInstance().onExitResult();
				mActivity.finishAffinity();
			}

			@Override// tips from game
			public void onGameExcit() {
				// Exit is reported only on the positive button; the negative button just dismisses
				// the dialog, so no exit result is sent.
				new AlertDialog.Builder(mActivity).setTitle("确定要退出吗")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								STSSAggSdk.getInstance().onResult(33, "TianYu SDK exit success");
								STSSAggSdk.getInstance().onExitResult();

								dialog.dismiss();
								mActivity.finishAffinity();
							}

						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}

				}).show();
			}
		});
	}

	@Override
	public void pay(STSSPayParams params) {
		STSSAggLog.wLog("pay start", "原始参数：" + params.toString());

		TYRPayGameParams tyrPayGameParams = new TYRPayGameParams();
		tyrPayGameParams.setRoleid(params.getRoleId()); // 角色id
		tyrPayGameParams.setCporder_sn(params.getOrderID()); // 游戏订单号
		// The price string is parsed as a double, for example "6.00" becomes 6.0; a non-numeric
		// price throws NumberFormatException and a null one NullPointerException, both before
		// TYRSDK.pay runs.
		double amount = Double.parseDouble(params.getPrice());
		tyrPayGameParams.setAmount(amount); // 支付的总金额
		tyrPayGameParams.setProduct_name(params.getProductName()); // 商品名字
		tyrPayGameParams.setBuyNum(params.getBuyNum()); // 购买数量
		tyrPayGameParams.setCoinNum(params.getCoinNum()); // 元宝或者游戏币数量
		tyrPayGameParams.setProduct_id(params.getProductId()); // 订购的商品id
		tyrPayGameParams.setProduct_des(params.getProductDesc()); // 订购的商品描述

		tyrPayGameParams.setRoleLevel(params.getRoleLevel()); // 角色等级
		tyrPayGameParams.setRolename(params.getRoleName()); // 角色名称
		tyrPayGameParams.setServerId(params.getServerId()); // 服务器id
		tyrPayGameParams.setServerName(params.getServerName()); // 服务器名称
		tyrPayGameParams.setVip(params.getVip()); // 角色vip信息

		// The game order id is sent twice, as cporder_sn and as the attach value.
		tyrPayGameParams.setAttach(params.getOrderID());

		TYRSDK.getInstance().pay(tyrPayGameParams);
	}

	@Override
	public boolean submitExtraData(STSSUserExtraData aggUserExtraData) {
		STSSAggLog.wLog("submitExtraData()", aggUserExtraData.toString());

		TYRUploadInfo uploadInfo = new TYRUploadInfo();
		uploadInfo.setRoleid(aggUserExtraData.getRoleID()); // 角色ID
		uploadInfo.setRolename(aggUserExtraData.getRoleName()); // 角色名字
		uploadInfo.setRolelevel(aggUserExtraData.getRoleLevel()); // 角色等级
		uploadInfo.setZoneid(aggUserExtraData.getServerID()); // 区id
		uploadInfo.setZonename(aggUserExtraData.getServerName());// 区名字
		uploadInfo.setBalance(aggUserExtraData.getBalance()); // 角色游戏币数量
		uploadInfo.setVip(aggUserExtraData.getVipLv()); // 角色vip信息
		uploadInfo.setPartyname(aggUserExtraData.getPartyName()); // 所在帮派
		uploadInfo.setAttach("原始数据"); // 透传信息

		String dataType = aggUserExtraData.getDataType();
		// Types 1, 2 and 3 map to create-role, join-server and upgrade; any other type leaves the
		// upload type unset but the info is still reported, and a null type throws
		// NullPointerException from the string switch.
		switch (dataType) {
			case "1":  // 创建角色
				uploadInfo.setType(UserUploadType.CREATE_ROLE);
				break;
			case "3":
				uploadInfo.setType(UserUploadType.UPGRADE); // 升级
				break;
			case "2":
				uploadInfo.setType(UserUploadType.JOIN_SERVER); // 进入服
				break;
		}

		TYRSDK.getInstance().reportedRoleInfo(uploadInfo);
		// Returns true whatever the data type, because nothing from reportedRoleInfo is checked.
		return true;
	}
}
