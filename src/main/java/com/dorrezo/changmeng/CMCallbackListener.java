/*
 * Callback the game implements to receive each result code with its info map.
 */
package com.dorrezo.changmeng;

import java.util.Map;

/**
 * 回调监听，由游戏实现；code为CMConstant中的回调参数
 */
public interface CMCallbackListener {

	void onResult(int code, Map<String, String> info);
}
