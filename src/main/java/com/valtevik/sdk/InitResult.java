package com.valtevik.sdk;

/**
 * Outcome of SDK initialization: a flag and an optional extension string for the app.
 */
public class InitResult {
	private String extension;
	private boolean isSDKExit;

	/**
	 * With this constructor isSDKExit is false and extension is null.
	 */
	public InitResult() {
	}

	/**
	 * @param isExit   // return  true  is  SDK  has  exit, false    return  false
	 */
	public InitResult(boolean isExit){
		// Extension stays null here; callers must expect getExtension to return null.
		isSDKExit = isExit;
	}

	/**
	 * @param isExit   // return  true  is  SDK  has  exit, false    return  false
	 * @param extInfo   extension info for App
	 */
	public InitResult(boolean isExit, String extInfo){
		isSDKExit = isExit;
		extension = extInfo;
	}
	/**
	 * @return   extension info for App
	 */
	public String getExtension(){
		return extension;
	}
	/**
	 * @return   true  is  SDK  has  exit, false    return  false
	 */
	public boolean isSDKExit(){
		return isSDKExit;
	}
	/**
	 * @param info    extension info for App
	 */
	public void setExtension(String info){
		extension = info;
	}
	/**
	 *
	 * @param isExit   // return  true  is  SDK  has  exit, false    return  false
	 */
	public void setSDKExit(boolean isExit){
		isSDKExit = isExit;
	}
}
