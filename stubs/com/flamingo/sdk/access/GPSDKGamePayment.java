/*
 * Stand-in for the channel's SDK (sign-in and billing), which no registry serves.
 * Only the members that the plug-in calls; it talks to no server.
 */
package com.flamingo.sdk.access;

import android.app.Activity;

public class GPSDKGamePayment {

	public String mItemName;
	public String mPaymentDes;
	public float mItemPrice;
	public String mItemId;
	public int mItemCount;
	public String mSerialNumber;
	public Activity mCurrentActivity;
	public String mReserved;
}
