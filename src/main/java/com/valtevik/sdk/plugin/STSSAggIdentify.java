/*
 * Wraps one identity-check plugin behind a lazily created single instance. init() asks
 * PluginFactory for plugin type 7 and falls back to STSSAggDefaultIdentify, built from the SDK
 * context, when the factory returns null. The other methods forward to whichever plugin was
 * stored.
 */
package com.valtevik.sdk.plugin;

import com.valtevik.sdk.STSSAggSdk;
import com.valtevik.sdk.defaultSdk.STSSAggDefaultIdentify;
import com.valtevik.sdk.interfaces.ISTSSAggIdentify;
import com.valtevik.sdk.utils.PluginFactory;

/**
 * 实名认证SDK的接口
 */
public class STSSAggIdentify {

	private static STSSAggIdentify instance = null;
	private ISTSSAggIdentify identifyPlugin;

	private STSSAggIdentify() {
	}

	public static STSSAggIdentify getInstance() {
		if (instance == null) {
			instance = new STSSAggIdentify();
		}
		return instance;
	}

	/**
	 * 开启实名认证的接口
	 */
	public void identify() {
		if (identifyPlugin == null) {
			return;
		}
		identifyPlugin.identify();
	}

	/**
	 * <b>功能描述: </b>初始化实名认证SDK的插件类型与配置<br/>
	 */
	public void init() {
		identifyPlugin = (ISTSSAggIdentify) PluginFactory.getInstance().initPlugin(7);
		if(identifyPlugin == null){
			identifyPlugin = new STSSAggDefaultIdentify(STSSAggSdk.getInstance()
					.getContext());
		}
	}
	
	/**
	 * <b>功能描述: </b>判断是否已经实名注册<br/>
	 * 
	 */
	public boolean isIdentify() {
		// Unlike identify() and isSupport(), this has no null check, so init() must have run
		// first; isAdult() below has the same requirement.
		return identifyPlugin.isIdentify();
	}
	
	/**
	 * <b>功能描述: </b>判断是否为成人<br/>
	 * 
	 */
	public boolean isAdult() {
		return identifyPlugin.isAdult();
	}

	public boolean isSupport(String funcName) {
		if (identifyPlugin == null) {
			return false;
		} else {
			return identifyPlugin.isSupportMethod(funcName);
		}
	}
}
