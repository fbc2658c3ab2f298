/*
 * Walks through the game's side once in order: init with a listener that prints each callback,
 * login, server and role reports, a payment, account switch, logout, forum, user center and exit.
 * ShadowLog streams the controller's debug log to standard output alongside the callbacks, so the
 * run reads as a trace.
 */
package com.dorrezo.changmeng;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

/**
 * The start: plays the game's part and calls each job of the plug-in once, printing every
 * callback and the plug-in's log. It asserts nothing. Run it with: mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	@Test
	public void play() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Robolectric keeps Log output in memory; pointing the stream at stdout makes it print.
		ShadowLog.stream = System.out;
		CMGameController controller = CMGameController.getInstance();
		// Must precede the calls whose log should appear; the flag stays on afterwards.
		controller.isDebug(true);

		controller.initSDK(activity, new CMCallbackListener() {
			@Override
			public void onResult(int code, Map<String, String> info) {
				System.out.println("callback " + code + " " + info);
			}
		});
		controller.login();

		Map<String, String> server = new HashMap<String, String>();
		server.put("serverId", "1");
		server.put("serverName", "一区");
		controller.setServer(server);

		Map<String, String> role = new HashMap<String, String>();
		role.put("roleId", "1001");
		role.put("roleName", "hero");
		role.put("roleLevel", "10");
		controller.setRole(role);

		Map<String, String> pay = new HashMap<String, String>();
		pay.put("orderAmount", "1");
		pay.put("price", "6");
		pay.put("productId", "gem60");
		pay.put("productSubject", "60 gems");
		pay.put("productBody", "60 gems");
		pay.put("productUnit", "gem");
		pay.put("gameName", "demo");
		pay.put("currencyName", "gem");
		pay.put("ratio", "10");
		pay.put("cpOrderId", "A100");
		pay.put("cpUserInfo", "extra");
		controller.pay(pay);

		// Switching ends the session and signs in again, so the logout that follows still has a
		// session to end.
		controller.switchAccount();
		controller.logout();
		controller.openForum();
		controller.enterUserCenter();
		controller.exitGame();
		System.out.println("SDKVersion " + controller.SDKVersion());
	}
}
