/*
 * Exposes account operations (login, logout, exit, gift codes and role data) over a user plugin
 * picked in init(). Most entry points first record their name with STSSAggCheckUtils, then post
 * the plugin call to the main thread. exit() and logout() fall back to local behaviour when the
 * plugin does not declare support for them. exit() can be stopped by the API-check dialog when
 * required calls were not recorded.
 */
package com.valtevik.sdk.plugin;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.valtevik.sdk.STSSAggSdk;
import com.valtevik.sdk.bean.STSSUserExtraData;
import com.valtevik.sdk.defaultSdk.STSSAggDefaultUser;
import com.valtevik.sdk.interfaces.ISTSSAggUser;
import com.valtevik.sdk.request.STSSSubmitData;
import com.valtevik.sdk.utils.PluginFactory;
import com.valtevik.sdk.utils.SDKTools;
import com.valtevik.sdk.utils.STSSAggAlertDialog;
import com.valtevik.sdk.utils.STSSAggCheckUtils;
import com.valtevik.sdk.utils.STSSAggLog;

/**
 * 账号SDK的接口
 */
public class STSSAggUser{

	private static STSSAggUser instance = null;
	private ISTSSAggUser userPlugin;

	private STSSAggUser() {
	}

	public static STSSAggUser getInstance() {
		if (instance == null) {
			instance = new STSSAggUser();
		}
		return instance;
	}

	private void showExitDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(
				STSSAggSdk.getInstance().getContext());
		builder.setTitle("提示");
		builder.setMessage("是否退出游戏？");
		builder.setCancelable(true);
		// The positive button is labelled cancel and does nothing. The neutral button confirms,
		// reporting result code 33 and then calling onExitResult().
		builder.setPositiveButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.setNeutralButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						STSSAggSdk.getInstance().onResult(33, "exit success!");
						STSSAggSdk.getInstance().onExitResult();
					}
				});
		builder.show();
	}

	public void exit() {
		STSSAggCheckUtils.getInstance().setApiList("exit");

		// Because "exit" is recorded first, exit itself counts as called. When the check dialog is
		// enabled and the recorded list fails the check, an error dialog is shown and exit stops
		// before reaching the plugin.
		if(STSSAggCheckUtils.showApiCheckDialog()){
			if(STSSAggCheckUtils.getInstance().checkApiList() == false){
				STSSAggAlertDialog.apiError("API错误提示", "存在部分重要接口没调用，用“接口检查”为关键字查看打印日志！");
				return;
			}
		}

		if (userPlugin == null) {
			return;
		}
		// 放在Activity线程下面调用
		STSSAggSdk.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if(isSupport("exit")){
					userPlugin.exit();
				}else{
					showExitDialog();
				}
			}
		});
	}

	/**
	 * <b>功能描述: </b>初始化账号SDK的插件类型与配置<br/>
	 */
	public void init() {
		userPlugin = (ISTSSAggUser) PluginFactory.getInstance().initPlugin(1);
		// If the stss_plugin_config.xml asset exists and the factory returned null, no default
		// plugin is created. userPlugin then stays null and most calls here become no-ops.
		boolean autoConfig = SDKTools.getAssetConfigs(
				STSSAggSdk.getInstance().getContext(), "stss_plugin_config.xml") != null;
		if(userPlugin == null && !autoConfig){
			userPlugin = new STSSAggDefaultUser(STSSAggSdk.getInstance().getContext());
		}
	}

	public boolean isSupport(String funcName) {
		if (userPlugin == null) {
			return false;
		} else {
			return userPlugin.isSupportMethod(funcName);
		}
	}
	
	public void login() {
		STSSAggCheckUtils.getInstance().setApiList("login");
		
		// 放在Activity线程下面调用
		if (userPlugin == null || STSSAggSdk.getInstance().isUpdate) {
			return;
		}
		STSSAggSdk.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				userPlugin.login();
			}
		});
	}
	
	/**
	 * Unlike login(), this overload neither records the call nor checks isUpdate.
	 */
	public void login(final String customServerId) {
		if (userPlugin == null) {
			return;
		}
		// 放在Activity线程下面调用
		STSSAggSdk.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				userPlugin.loginCustom(customServerId);
			}
		});
	}

	public void logout() {
		STSSAggCheckUtils.getInstance().setApiList("logout");

		if (userPlugin == null) {
			return;
		}
		// 放在Activity线程下面调用
		STSSAggSdk.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if(isSupport("logout")){
					userPlugin.logout();
				}else{
					// Without plugin logout support, result code 8 and onLogout() are reported
					// locally as a successful logout.
					STSSAggSdk.getInstance().onResult(8,
							"logout success!");
					STSSAggSdk.getInstance().onLogout();
				}
			}
		});
	}
	
	public void postGiftCode(String cdkey) {
		if (userPlugin == null) {
			return;
		}
		// Runs on the caller's thread; it is not posted to the main thread.
		userPlugin.postGiftCode(cdkey);
	}

	/**
	 * STSS推广渠道用数据上传方法
	 *
	 * 开发者需要在：创建角色、角色升级、登录游戏时各调用一次该函数。
	 *
	 * 如果没有接入STSS推广渠道，开发者也可调用本函数，记录打点日志。
	 */
	public void submitExtraData(final STSSUserExtraData extraData) {
		// Invalid role info returns before anything is recorded or uploaded. Valid data always
		// goes through STSSSubmitData, even when there is no plugin or the plugin lacks
		// submitExtraData support.
		if(extraData.checkRoleInfo() == false){
			return;
		}

		STSSAggCheckUtils.getInstance().setApiList("submitExtraData");
		STSSSubmitData.submitData(extraData);

		if (userPlugin == null) {
			return;
		}

		if(!isSupport("submitExtraData")){
			return;
		}

		// 放在Activity线程下面调用
		STSSAggSdk.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// A false result from the plugin is logged and shown as an error dialog; nothing
				// is retried.
				if (!userPlugin.submitExtraData(extraData)) {
					String strMsg = "角色数据上传有误";
					String strMsgD = "请检查接入sdk的角色数据上传接口是否正确！";
					STSSAggLog.eLog(strMsg, strMsgD);
					STSSAggAlertDialog.apiError(strMsg, strMsgD);
				}
			}
		});
	}
}
