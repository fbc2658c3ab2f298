/*
 * Stand-in for the channel's SDK (sign-in and billing), which no registry serves.
 * Only the members that the plug-in calls; it talks to no server.
 */
package com.flamingo.sdk.access;

import android.content.Context;

public class GPApi {

	/** What initSdk and login answer; a test may set them to reach the failure branches. */
	public int initErrCode = 0;
	public int loginErrCode = 0;
	/** What buy answers: unpaid unless a test sets it to 0. */
	public int payErrCode = 1;
	/** The payment that buy was last given. */
	public GPSDKGamePayment lastPayment;

	private String uin;
	private String accountName;
	private String token;

	/** The stand-in writes no log of its own, so there is nothing to switch. */
	public void setLogOpen(boolean open) {
	}

	public void initSdk(Context context, String gameId, String gameKey, IGPSDKInitObsv obsv) {
		GPSDKInitResult result = new GPSDKInitResult();
		result.mInitErrCode = initErrCode;
		obsv.onInitFinish(result);
	}

	public void login(Context context, IGPUserObsv obsv) {
		GPUserResult result = new GPUserResult();
		result.mErrCode = loginErrCode;
		if (loginErrCode == 0) {
			uin = "10001";
			accountName = "standin";
			token = Long.toHexString(System.nanoTime());
		}
		obsv.onFinish(result);
	}

	public String getLoginUin() {
		return uin;
	}

	public String getAccountName() {
		return accountName;
	}

	public String getLoginToken() {
		return token;
	}

	public void logout() {
		uin = null;
		accountName = null;
		token = null;
	}

	public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) {
		lastPayment = payment;
		GPPayResult result = new GPPayResult();
		result.mErrCode = payErrCode;
		obsv.onPayFinish(result);
	}
}
