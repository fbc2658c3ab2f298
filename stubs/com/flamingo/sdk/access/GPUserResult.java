/*
 * Stand-in for the channel's SDK (sign-in and billing), which no registry serves.
 * Only the members that the plug-in calls; it talks to no server.
 */
package com.flamingo.sdk.access;

public class GPUserResult {

	public int mErrCode;
}
