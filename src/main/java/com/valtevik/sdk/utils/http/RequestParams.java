/*
 * Holds the form fields and target address of one request, which RequestTask reads in the
 * background.
 */
package com.valtevik.sdk.utils.http;

import java.util.Map;

public class RequestParams {
	/**
	 * 请求参数
	 */
	public Map<String, String> params;
	/**
	 * 请求地址
	 */
	public String reqAddress;


	public RequestParams(Map<String, String> params, String reqURL) {
		this.params = params;
		this.reqAddress = reqURL;
	}

}
