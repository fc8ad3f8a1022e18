/*
 * Routes payment requests to a plugin chosen in init(): plugin type 2 from PluginFactory, or
 * STSSAggDefaultPay when the factory returns nothing. orderAndPay() validates the parameters.
 * Then, on the main thread, it either pays directly or first creates an order through
 * STSSAggOrderTask using the order URL and the plugin's order extension. pay() reports the
 * purchase to analytics when that is supported, then hands the parameters to the plugin.
 */
package com.valtevik.sdk.plugin;

import com.valtevik.sdk.STSSAggSdk;
import com.valtevik.sdk.bean.STSSPayParams;
import com.valtevik.sdk.constant.STSSConstants;
import com.valtevik.sdk.defaultSdk.STSSAggDefaultPay;
import com.valtevik.sdk.interfaces.ISTSSAggPay;
import com.valtevik.sdk.task.STSSAggOrderTask;
import com.valtevik.sdk.utils.PluginFactory;
import com.valtevik.sdk.utils.STSSAggCheckUtils;

import java.net.URLEncoder;

/**
 * 支付SDK的接口
 */
public class STSSAggPay {

	private static STSSAggPay instance = null;
	private ISTSSAggPay payPlugin;

	public STSSPayParams mPayParams = null;
	
	private STSSAggPay() {
	}

	public static STSSAggPay getInstance() {
		if (instance == null) {
			instance = new STSSAggPay();
		}
		return instance;
	}

	public String getOrderExtension() {
		if (payPlugin == null) {
			return null;
		} else {
			return payPlugin.getOrderExtension();
		}
	}

	/**
	 * <b>功能描述: </b>初始化支付SDK的插件类型与配置<br/>
	 */
	public void init() {
		payPlugin = (ISTSSAggPay) PluginFactory.getInstance().initPlugin(2);
		if(payPlugin == null){
			payPlugin = new STSSAggDefaultPay();
		}
	}

	public boolean isSupport(String funcName) {
		if (payPlugin == null) {
			return false;
		} else {
			return payPlugin.isSupportMethod(funcName);
		}
	}
	
	public void orderAndPay(final STSSPayParams data) {
		if(data.checkPayParams() == false){
			return;
		}
		STSSAggSdk.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				STSSAggCheckUtils.getInstance().setApiList("orderAndPay");

                // The current channel is parsed as an int inside the posted Runnable, so a
                // non-numeric value throws there rather than in the caller. Channel 1 skips server
                // ordering and calls pay() directly.
                if(Integer.parseInt(STSSConstants.sdkParams.getCurrChannel()) == 1){
                    STSSAggPay.getInstance().pay(data);
                }else{
                    String orderUrl = STSSAggSdk.getInstance().getURL("qnAgg_url_order");
                    // The extension comes from the plugin and is null when no plugin is set; a
                    // null value is passed to the order task unencoded.
                    String payChannel = getOrderExtension();
                    if(payChannel != null){
                        try {
                            // If encoding fails, the stack trace is printed and the raw extension
                            // is still passed on.
                            payChannel = URLEncoder.encode(payChannel, "UTF-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
					new STSSAggOrderTask(orderUrl, payChannel).execute(data);
                }
			}
		});
	}

	public void pay(final STSSPayParams data) {
		if (payPlugin == null) {
			return;
		}
		// 放在Activity线程下面调用
		STSSAggSdk.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {

				// Analytics records the product, count and price before the plugin is asked to
				// pay, and only when analytics declares "buy" support.
				if (STSSAggAnalytics.getInstance().isSupport("buy")) {
					float price = Float.valueOf(data.getPrice());
					int buyNum = Integer.valueOf(data.getBuyNum());
					STSSAggAnalytics.getInstance().buy(data.getProductName(), buyNum, price);
				}

				payPlugin.pay(data);
			}
		});
	}

}
