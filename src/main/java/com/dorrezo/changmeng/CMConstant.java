/*
 * Holds the constants shared by the channel layer: the int result codes that the controller passes
 * to its listener, the game id and key handed to the channel SDK at init, and one shared map used
 * as the payload for callbacks that carry no data.
 */
package com.dorrezo.changmeng;

import java.util.HashMap;
import java.util.Map;

/**
 * 常量
 */
public class CMConstant {

	/* 回调参数设置 */
	public static final int INIT_SDK_SUCCESS_CM = 0;    //初始化成功回调
	/**
	 * Each result code has its own value from 0 to 8, so a listener can tell outcomes apart by
	 * code alone.
	 */
	public static final int INIT_SDK_FAIL_CM = 1;    //初始化失败回调
	public static final int LOGIN_SUCCESS_CM = 2;    //登录成功回调
	public static final int LOGIN_FAIL_CM = 3;    //登录失败回调
	public static final int LOGOUT_SUCCESS_CM = 4;    //登出成功回调
	public static final int LOGOUT_FAIL_CM = 5;    //登出失败回调
	public static final int PAY_SUCCESS_CM = 6;    //支付成功回调
	public static final int PAY_FAIL_CM = 7;    //支付失败回调
	public static final int EXIT_GAME = 8;   //退出游戏
	public static final String APP_SECRET = "YOUR_APP_SECRET";
	public static final String CMTAG    = "CMANYSDK";
	public static final int    TIME_OUT_SEC = 10000;     	
	public static final String GAME_ID = "YOUR_GAME_ID";                    //游戏ID
	public static final String GAME_KEY = "YOUR_GAME_KEY";         //游戏key
	public static final String LOGIN_VERIFY = "";//这里将token验证的地址
	
	public static final String PAY_CALLBACK = "http://api.example/payResult";          //支付结果回调
	
	/**
	 * The controller passes this one map instance to every failure and logout callback, so a
	 * listener that writes into it changes what later callbacks receive.
	 */
	public static final Map<String, String> DEFAULT_CALLBACK_INFO = new HashMap<String, String>(); 
}
