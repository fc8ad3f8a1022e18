/*
 * Forwards share requests to the plugin PluginFactory returns for type 4 in init(). There is no
 * default plugin here, so when the factory returns null, share() does nothing and isSupport()
 * answers false.
 */
package com.valtevik.sdk.plugin;

import com.valtevik.sdk.STSSAggSdk;
import com.valtevik.sdk.bean.STSSShareParams;
import com.valtevik.sdk.interfaces.ISTSSAggShare;
import com.valtevik.sdk.utils.PluginFactory;

/**
 * 分享SDK的接口
 */
public class STSSAggShare {

	private static STSSAggShare instance = null;
	private ISTSSAggShare sharePlugin;

	private STSSAggShare() {
	}

	public static STSSAggShare getInstance() {
		if (instance == null) {
			instance = new STSSAggShare();
		}
		return instance;
	}

	/**
	 * <b>功能描述: </b>初始化分享SDK的插件类型与配置<br/>
	 */
	public void init() {
		sharePlugin = (ISTSSAggShare) PluginFactory.getInstance().initPlugin(4);
	}

	public boolean isSupport(String funcName) {
		if (sharePlugin == null) {
			return false;
		} else {
			return sharePlugin.isSupportMethod(funcName);
		}
	}

	public void share(final STSSShareParams params) {
		if (sharePlugin == null) {
			return;
		}
		// The plugin call is posted to the SDK's main thread, so share() returns before sharing
		// begins.
		STSSAggSdk.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				sharePlugin.share(params);
			}
		});
	}

}
