/*
 * Robolectric tests that drive the CMGameController singleton against the shared GPApi from
 * GPApiFactory and record every callback in order. Each test steers outcomes by setting the api's
 * error codes, then checks the callback codes and info maps, the debug log captured by ShadowLog,
 * and the GPSDKGamePayment that buy last received. Both objects outlive a single test, so setUp
 * resets the api's answers first.
 */
package com.dorrezo.changmeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.flamingo.sdk.access.GPApi;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPSDKGamePayment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CMGameControllerTest {

	/**
	 * Codes and infos grow in step, so the same index pairs a callback code with its info map.
	 */
	private final List<Integer> codes = new ArrayList<Integer>();
	private final List<Map<String, String>> infos = new ArrayList<Map<String, String>>();
	private final CMCallbackListener listener = new CMCallbackListener() {
		@Override
		public void onResult(int code, Map<String, String> info) {
			codes.add(code);
			infos.add(info);
		}
	};
	/**
	 * GPApiFactory hands out one static instance, so this is the same object the controller calls
	 * into.
	 */
	private final GPApi api = GPApiFactory.getGPApi();
	private final CMGameController controller = CMGameController.getInstance();
	private Activity activity;

	@Before
	public void setUp() {
		// Init and login succeed unless a test sets a nonzero code; buy answers unpaid until a
		// test sets payErrCode to 0.
		api.initErrCode = 0;
		api.loginErrCode = 0;
		api.payErrCode = 1;
		// Cleared so a test can tell whether buy was reached at all.
		api.lastPayment = null;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Only messages under the controller's tag count, so other log output cannot satisfy or break
	 * the checks.
	 */
	private List<String> logs() {
		List<String> msgs = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(CMGameController.TAG)) {
			msgs.add(item.msg);
		}
		return msgs;
	}

	private void initAndLogin() {
		controller.initSDK(activity, listener);
		controller.login();
		// Drops the init and login callbacks so a test's own calls start at index 0.
		codes.clear();
		infos.clear();
	}

	@Test
	public void logSwitchTurnsControllerLogOnAndOff() {
		controller.isDebug(true);
		// Clearing after the switch keeps earlier output out of the check.
		ShadowLog.clear();
		controller.openForum();
		assertTrue(logs().contains("----------论坛----------"));

		controller.isDebug(false);
		ShadowLog.clear();
		controller.openForum();
		// With the flag off, the same call must leave the log empty.
		assertTrue(logs().isEmpty());
	}

	@Test
	public void reportsLogTheirValuesAndHeadings() {
		controller.isDebug(true);
		ShadowLog.clear();
		Map<String, String> server = new HashMap<String, String>();
		server.put("serverId", "s1");
		server.put("serverName", "一区");
		controller.setServer(server);
		Map<String, String> role = new HashMap<String, String>();
		role.put("roleId", "r9");
		role.put("roleName", "hero");
		role.put("roleLevel", "12");
		controller.setRole(role);
		controller.enterUserCenter();
		controller.exitGame();
		assertEquals("1.0.0", controller.SDKVersion());
		controller.isDebug(false);

		List<String> logs = logs();
		assertTrue(logs.contains("区服统计参数：s1/一区"));
		assertTrue(logs.contains("角色统计参数：r9/hero/12"));
		assertTrue(logs.contains("----------个人中心----------"));
		assertTrue(logs.contains("----------退出SDK----------"));
	}

	@Test
	public void initLoginLogoutAndSwitch() {
		controller.initSDK(activity, listener);
		controller.login();
		// A second login while signed in is expected to add no callback, hence only two codes.
		controller.login();
		assertEquals(List.of(CMConstant.INIT_SDK_SUCCESS_CM, CMConstant.LOGIN_SUCCESS_CM), codes);
		assertEquals(api.getLoginUin(), infos.get(1).get("userId"));
		assertTrue(api.getLoginUin() != null);

		controller.logout();
		// A repeated logout adds nothing; switchAccount below answers with a logout followed by a
		// login.
		controller.logout();
		controller.login();
		controller.switchAccount();
		assertEquals(List.of(CMConstant.INIT_SDK_SUCCESS_CM, CMConstant.LOGIN_SUCCESS_CM,
				CMConstant.LOGOUT_SUCCESS_CM, CMConstant.LOGIN_SUCCESS_CM,
				CMConstant.LOGOUT_SUCCESS_CM, CMConstant.LOGIN_SUCCESS_CM), codes);
	}

	@Test
	public void failedInitBlocksLoginAndFailedLoginAnswersFail() {
		api.initErrCode = 1;
		controller.initSDK(activity, listener);
		// After a failed init, login is expected to send no callback.
		controller.login();
		assertEquals(List.of(CMConstant.INIT_SDK_FAIL_CM), codes);
		// assertSame checks identity: failures hand back the shared default map, not a fresh one.
		assertSame(CMConstant.DEFAULT_CALLBACK_INFO, infos.get(0));

		api.initErrCode = 0;
		api.loginErrCode = 1;
		controller.initSDK(activity, listener);
		controller.login();
		// Logout after a failed login is expected to add no callback.
		controller.logout();
		assertEquals(List.of(CMConstant.INIT_SDK_FAIL_CM, CMConstant.INIT_SDK_SUCCESS_CM,
				CMConstant.LOGIN_FAIL_CM), codes);
	}

	private Map<String, String> payParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderAmount", "3");
		params.put("price", "6.5");
		params.put("productId", "p42");
		params.put("productSubject", "60 gems");
		params.put("productBody", "gems");
		params.put("productUnit", "gem");
		params.put("gameName", "demo");
		params.put("currencyName", "gem");
		params.put("ratio", "10");
		params.put("cpOrderId", "A100");
		params.put("cpUserInfo", "extra");
		return params;
	}

	@Test
	public void payBuildsThePaymentAndAnswersUnpaidOrPaid() {
		initAndLogin();
		// Taking the time before and after pay brackets the seconds the controller stamps into the
		// payment.
		long before = CMTool.currentTimeStampSec();
		controller.pay(payParams());
		long after = CMTool.currentTimeStampSec();

		GPSDKGamePayment p = api.lastPayment;
		assertEquals("60 gems", p.mItemName);
		assertEquals("gems", p.mPaymentDes);
		// 6.5 is exact in binary floating point, so a zero tolerance holds.
		assertEquals(6.5f, p.mItemPrice, 0f);
		assertEquals("p42", p.mItemId);
		assertEquals(3, p.mItemCount);
		assertSame(activity, p.mCurrentActivity);
		// The pipe is escaped because split takes a regular expression; the serial is cpOrderId,
		// then seconds.
		String[] serial = p.mSerialNumber.split("\\|");
		assertEquals("A100", serial[0]);
		long sec = Long.parseLong(serial[1]);
		assertTrue(sec >= before && sec <= after);
		// Reserved carries cpOrderId, the signed-in uin, seconds and GAME_ID, in that order.
		String[] reserved = p.mReserved.split("\\|");
		assertEquals("A100", reserved[0]);
		assertEquals(api.getLoginUin(), reserved[1]);
		sec = Long.parseLong(reserved[2]);
		assertTrue(sec >= before && sec <= after);
		assertEquals(CMConstant.GAME_ID, reserved[3]);
		assertEquals(List.of(CMConstant.PAY_FAIL_CM), codes);
		assertSame(CMConstant.DEFAULT_CALLBACK_INFO, infos.get(0));

		api.payErrCode = 0;
		controller.pay(payParams());
		// With payErrCode 0 the callback reports success and echoes cpOrderId as orderId.
		assertEquals(CMConstant.PAY_SUCCESS_CM, (int) codes.get(1));
		assertEquals("A100", infos.get(1).get("orderId"));
	}

	@Test
	public void payReadsMissingKeysAsEmptyAndFailsWithoutAPrice() {
		initAndLogin();
		Map<String, String> params = payParams();
		params.remove("productSubject");
		params.remove("productBody");
		params.remove("cpOrderId");
		controller.pay(params);
		assertEquals("", api.lastPayment.mItemName);
		assertEquals("", api.lastPayment.mPaymentDes);
		// A missing cpOrderId becomes an empty first field, so the serial starts with the
		// separator.
		assertTrue(api.lastPayment.mSerialNumber.startsWith("|"));

		api.lastPayment = null;
		codes.clear();
		infos.clear();
		// Without a price, pay is expected to report failure before handing anything to buy.
		params.remove("price");
		controller.pay(params);
		assertNull(api.lastPayment);
		assertEquals(List.of(CMConstant.PAY_FAIL_CM), codes);
		assertSame(CMConstant.DEFAULT_CALLBACK_INFO, infos.get(0));
	}
}
