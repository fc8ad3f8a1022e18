package com.valtevik.sdk.plugin;

import com.valtevik.sdk.interfaces.ISTSSAggDownload;
import com.valtevik.sdk.utils.PluginFactory;

/**
 * 下载SDK的接口
 */
public class STSSAggDownload {

	/**
	 * Lazily created singleton with no locking, so getInstance is expected to be called from one
	 * thread.
	 */
	private static STSSAggDownload instance = null;
	private ISTSSAggDownload downloadPlugin;

	private STSSAggDownload() {
	}

	public static STSSAggDownload getInstance() {
		if (instance == null) {
			instance = new STSSAggDownload();
		}
		return instance;
	}



	/**
	 * 不同渠道下载平台sdk包的接口
	 * @param apkUrl APK文件的地址
	 * @param isForceUpdate 如果是强制更新则为 true, 反之 false
	 * @param isSilentDownload 如果是静默下载则为 true, 反之 false
	 */
	public void download(String apkUrl, boolean isForceUpdate,boolean isSilentDownload){
		// Until init() finds a download plugin this field stays null, and downloads are silently
		// dropped.
		if (downloadPlugin == null) {
			return;
		}
		downloadPlugin.download(apkUrl, isForceUpdate,isSilentDownload);
	}


	/**
	 * <b>功能描述: </b>初始化下载平台sdk的插件类型与配置<br/>
	 */
	public void init() {
		// Plugin type 6 selects the download plugin; unlike identify or pay, no default is
		// substituted when none is configured.
		downloadPlugin = (ISTSSAggDownload) PluginFactory.getInstance().initPlugin(6);
	}


}
