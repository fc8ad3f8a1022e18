/*
 * Base user adapter that forwards login, logout, exit and submitExtraData to mChannelSdk, which a
 * subclass assigns after this constructor, as TianYuUser does; loginCustom, switchLogin and
 * postGiftCode do nothing. isSupportMethod checks names against the list built from
 * supportedMethods.
 */
package com.valtevik.sdk.adapter;

import android.app.Activity;

import com.valtevik.sdk.STSSAggChannelSdk;
import com.valtevik.sdk.bean.STSSUserExtraData;
import com.valtevik.sdk.interfaces.ISTSSAggUser;

import java.util.Arrays;
import java.util.List;

/**
 * 用户操作类适配器
 */
public abstract class STSSAggUserAdapter implements ISTSSAggUser {

	protected Activity mActivity;
	protected STSSAggChannelSdk mChannelSdk;
	protected List<String> mSupportedMethods;

	public STSSAggUserAdapter(Activity activity) {
		mActivity = activity;
		// supportedMethods runs inside this constructor, so an override runs before the subclass's
		// own fields are set; Arrays.asList gives a fixed-size list.
		mSupportedMethods = Arrays.asList(supportedMethods());
	}

	@Override
	public void login() {
		mChannelSdk.login();
	}

	@Override
	public void loginCustom(String type) {
		// 自定义登陆入口
	}

	@Override
	public void switchLogin() {
		// 切换登陆
	}

	@Override
	public void logout() {
		mChannelSdk.logout();
	}

	@Override
	public void exit() {
		mChannelSdk.exit();
	}

	@Override
	public void postGiftCode(String giftid) {
		// 礼包接口
	}

	@Override
	public boolean submitExtraData(STSSUserExtraData aggUserExtraData) {
		return mChannelSdk.submitExtraData(aggUserExtraData);
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		// An exact, case-sensitive match, so "login" is supported but "Login" is not.
		return mSupportedMethods.contains(methodName);
	}

	public String[] supportedMethods() {
		return new String[] {"login", "logout", "exit", "submitExtraData"};
	}
}
