/*
 * Builds the shared request parameters and the request signature for the SDK's HTTP calls. It
 * keeps every value in static fields so they are gathered once per process. initParams fills the
 * game, channel, version and device-info fields from SDKParams. LoadDeviceId separately fills the
 * IMEI, Android ID and OAID fields, so until it has run those three go out as empty strings.
 * getCommonParams and getRequestSign both treat an empty gameId as not yet initialised and call
 * initParams with the global SDKParams first, then add login fields from the current token when
 * one exists.
 */
package com.valtevik.sdk.utils.http;

import android.content.Context;
import android.text.TextUtils;

import com.valtevik.sdk.SDKParams;
import com.valtevik.sdk.STSSAggSdk;
import com.valtevik.sdk.constant.STSSConstants;
import com.valtevik.sdk.utils.SDKTools;
import com.valtevik.sdk.utils.STSSAggJsonUtils;
import com.valtevik.sdk.utils.STSSAggLog;
import com.valtevik.sdk.utils.oaid.DeviceIdentifier;
import com.valtevik.sdk.verify.STSSUToken;

import java.util.HashMap;
import java.util.Map;

public class HttpParamsUtils {

	/**
	 * Set after the first LoadDeviceId run, so later calls read no identifiers again, even if the
	 * OAID lookup threw.
	 */
	private static boolean isGetImei = false;

	private static String gameId = "";
	private static String channelId = "";
	private static String clientId = "";
	private static String adId = "";
	private static String imei = "";
	private static String androidId = "";
	private static String sdkVersionCode = "";
	private static String sdkVersionName = "";
	private static String versionCode = "";//游戏版本号
	private static String packetVersion = "";
	private static String subId = "";//推广渠道号
	private static String device = "";
	private static String oaid = "";
	private static String os = "";//操作系统 1、安卓

	public static void LoadDeviceId() {
		STSSAggLog.dLog("LoadDeviceId", "LoadDeviceId");
		if (!isGetImei) {
			imei = SDKTools.getIMEI(STSSAggSdk.getInstance().getContext());
			androidId = SDKTools.getAndroidId(STSSAggSdk.getInstance().getContext());
			// An OAID lookup failure is caught and printed so the IMEI and Android ID already read
			// are kept and the flag below is still set.
			try {
				oaid = DeviceIdentifier.getOAID(STSSAggSdk.getInstance().getContext());
			} catch (Exception e) {
				e.printStackTrace();
			}
			isGetImei = true;
		}
	}

	/**
	 * HTTP 请求参数
	 * game_id:游戏号
	 * channel_id:渠道号
	 * ad_id:分包参数 AD渠道号
	 * client_id:分包参数 逻辑渠道号
	 * imei:手机imei号
	 * android_id 手机Android ID号
	 * sdkVersionCode:SDK版本号
	 * versionCode:游戏版本号
	 * packetVersion:SDK打包版本号
	 * channel_uid:渠道ID（如果已登录）
	 * subId:代理商渠道号
	 */

	public static HashMap<String, String> getCommonParams() {

		// An empty gameId is the marker that initParams has not run yet; the values come from the
		// SDK's current context and the global STSSConstants.sdkParams.
		if (TextUtils.isEmpty(gameId)) {
			initParams(STSSAggSdk.getInstance().getContext(), STSSConstants.sdkParams);
		}
		HashMap<String, String> params = new HashMap<>();
		params.put("game_id", gameId);
		params.put("channel_id", channelId);
		params.put("client_id", clientId);
		params.put("ad_id", adId);
		params.put("imei", imei);
		params.put("android_id", androidId);
		params.put("sdkVersionCode", sdkVersionCode);
		params.put("sdkVersionName", sdkVersionName);
		params.put("versionCode", versionCode);
		params.put("packetVersion", packetVersion);
		params.put("subId", subId);
		params.put("device", device);
		params.put("os", os);
		params.put("oaid", oaid);

		// Login fields are added only when a token object exists and its token string is non-null;
		// otherwise the map carries just the fourteen base keys.
		STSSUToken uToken = STSSAggSdk.getInstance().getUToken();

		if (uToken != null) {
			if (uToken.getToken() != null) {
				params.put("game_uid", uToken.getGame_uid());
				params.put("channel_uid", uToken.getChannel_uid());
				params.put("token", uToken.getToken());
			}
		}
		return params;
	}


	/**
	 * 获取生成参数
	 * 生成规则：
	 * 1.game_id+channel_id+imei+channel_uid
	 * 2.访问参数 all_params，按照key进行排序
	 */
	public static String getRequestSign(Map<String, String> all_params) {
		//如果没有生成基本参数，则初始化
		if (TextUtils.isEmpty(gameId)) {
			initParams(STSSAggSdk.getInstance().getContext(), STSSConstants.sdkParams);
		}

		// Only game_id, channel_id, imei and channel_uid are mixed into the signature; the other
		// common parameters count only if the caller passes them in all_params.
		Map<String, String> sign_paramsMap = new HashMap<>();
		sign_paramsMap.put("game_id", gameId);
		sign_paramsMap.put("channel_id", channelId);
		sign_paramsMap.put("imei", imei);

		STSSUToken uToken = STSSAggSdk.getInstance().getUToken();
		if (uToken != null) {
			if (uToken.getToken() != null) {
				sign_paramsMap.put("channel_uid", uToken.getChannel_uid());
			}
		}

		// Caller entries go in last, so a caller key such as "imei" replaces the base value of
		// that key before sorting; all_params must not be null here.
		sign_paramsMap.putAll(all_params);

		// 按照key排序
		sign_paramsMap = STSSAggJsonUtils.sortMap(sign_paramsMap);
		// 拼接成字符串，生成签名
		return STSSAggJsonUtils.reqDataMD5(sign_paramsMap);
	}


	/**
	 * Overwrites every non-identifier field on each call, turning numeric results into strings
	 * with + "", and always sets os to "1".
	 */
	public static void initParams(Context context, SDKParams sdkParams) {
		gameId = sdkParams.getGame_id() + "";
		channelId = sdkParams.getCurrChannel();
		clientId = sdkParams.getLogicChannel(context) + "";
		adId = sdkParams.getADChannel(context) + "";
		sdkVersionCode = sdkParams.getSDKVersionCode();
		sdkVersionName = sdkParams.getSDKVersionName();
		versionCode = SDKTools.getGameVersionCode(context) + "";
		packetVersion = sdkParams.getPacketVersion();
		subId = STSSAggSdk.getInstance().getSubId() + "";
		device = SDKTools.getDeviceInfo();
		os = "1";
	}

}
