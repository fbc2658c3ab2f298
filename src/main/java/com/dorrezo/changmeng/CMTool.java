/*
 * Static helpers the plug-in shares: one process-wide flag gating Log.d output, null-to-empty
 * string reading, and the current Unix time in whole seconds.
 */
package com.dorrezo.changmeng;

import android.util.Log;

/**
 * 工具类：日志开关、日志输出、参数安全获取、时间戳
 */
public class CMTool {

	private static boolean isCMDebug = false;							//日志开关

	/**
	 * 设置日志开关
	 */
	public static void CmDebug(boolean isDebug) {
		isCMDebug = isDebug;
	}

	/**
	 * 打印日志，仅在日志开关打开时输出
	 */
	public static void CmLog(String tag, String msg) {
		if (isCMDebug) {
			Log.d(tag, msg);
		}
	}

	/**
	 * 安全获取参数，null返回空字符串
	 */
	public static String safeObtain(String value) {
		return value == null ? "" : value;
	}

	/**
	 * 当前Unix时间戳（秒）
	 */
	public static long currentTimeStampSec() {
		// Integer division drops the milliseconds, so 12999 ms gives 12.
		return System.currentTimeMillis() / 1000;
	}
}
