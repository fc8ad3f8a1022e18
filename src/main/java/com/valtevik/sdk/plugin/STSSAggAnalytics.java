/*
 * A singleton facade over the analytics plugin. init asks PluginFactory for plugin type 5.
 * register, login and buy pass through to that plugin, and isSupport answers false when there is
 * none. Calling init again replaces the plugin with a freshly built instance.
 */
package com.valtevik.sdk.plugin;

import com.valtevik.sdk.interfaces.ISTSSAggAnalytics;
import com.valtevik.sdk.utils.PluginFactory;

/**
 * 统计SDK的接口
 */
public class STSSAggAnalytics {

	private static STSSAggAnalytics instance = null;
	/**
	 * Null until init, and it stays null when no plugin is configured or the plugin can't be
	 * built; every method checks it first.
	 */
	private ISTSSAggAnalytics analyticsPlugin;

	private STSSAggAnalytics() {
	}

	public static STSSAggAnalytics getInstance() {
		if (instance == null) {
			instance = new STSSAggAnalytics();
		}
		return instance;
	}

	/**
	 * <b>功能描述: </b>初始化统计SDK的插件类型与配置<br/>
	 */
	public void init() {
		// Plugin type 5 selects the analytics plugin; with none configured every event is dropped.
		analyticsPlugin = (ISTSSAggAnalytics) PluginFactory.getInstance().initPlugin(5);
	}

	public boolean isSupport(String funcName) {
		if (analyticsPlugin == null) {
			return false;
		} else {
			return analyticsPlugin.isSupportMethod(funcName);
		}
	}

	public void register(String userID) {
		if (analyticsPlugin == null) {
			return;
		}
		analyticsPlugin.register(userID);
	}

	public void login(String userID) {
		if (analyticsPlugin == null) {
			return;
		}
		analyticsPlugin.login(userID);
	}

	public void buy(String productName, int buyNum, float price) {
		if (analyticsPlugin == null) {
			return;
		}
		analyticsPlugin.buy(productName, buyNum, price);
	}
}
