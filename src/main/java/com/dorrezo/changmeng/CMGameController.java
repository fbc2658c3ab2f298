/*
 * Connects the game to the channel SDK reached through GPApiFactory.getGPApi(). initSDK must run
 * first: it stores the activity and listener that later calls use, and resets every flag. Only a
 * zero init error code sets isCMInit. login and logout check isCMInit and isCMLogin before doing
 * anything, and pay reads the user id that login stored. Init, login and pay report their SDK
 * results to the one listener as a CMConstant code plus a string map, and logout reports its own
 * result. The server and role setters only store and log values, and the remaining public methods
 * only log or are empty.
 */
package com.dorrezo.changmeng;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPUserObsv;

import java.util.HashMap;
import java.util.Map;

/**
 * 渠道CP变量及主Controller
 * 
 */
public class CMGameController {

	//初始化变量声明
	public static final String TAG = "CMLibPluginChangmeng";				//CMTAG
	/**
	 * Stays null until initSDK runs, and login and pay pass it to the SDK.
	 */
	private static Activity cmContext;										//Activity上下文
	private static String cmUserId;			                        //登录用户ID，支付需要
	private static String cmUserName;                                  //登陆用户名
	private static String cmSessionId;                                 //用户session值
	private static String cmServerId; 			                        //区服统计
	private static String cmServerName;				                //区服统计
	private static String cmRoleId;			                        //角色统计
	private static String cmRoleName;				                    //角色统计
	private static String cmRoleLevel;					 	            //角色统计
	/**
	 * Set true only by a successful login callback, and cleared by logout and initSDK.
	 */
	public static boolean isCMLogin = false;					            //判断登录
	private static boolean isCMPaying = false;					 		    //判断支付
	private static boolean isCMShowFloat = false;							//判断悬浮
	private static boolean isCMInit = false;                               	//判断初始化

	//自定义载体
	protected CMCallbackListener listener = null;               		//回调监听
	public static CMGameController instance;		  				//程序入口
	private Dialog startDialog = null;

	/**
	 * 初始化渠道Controller
	 */
	public static CMGameController getInstance() {

		// Creates the instance on the first call, and later calls return that same object along
		// with the listener stored on it.
		if (instance == null) {
			instance = new CMGameController();
		}
		return instance;
	}
	 
	/**
	 * 日志开关虚接口方法
	 */
	public void isDebug(boolean isDebug) {

		// Forwards the flag to CMTool.CmDebug and has no other effect.
		if (isDebug) {
			CMTool.CmDebug(true);
		} else {
			CMTool.CmDebug(false);
		}
	}

	/**
	 * 初始化SDK 
	 */
	public void initSDK(Activity myAcitivity, CMCallbackListener mylistener) {
		cmContext = myAcitivity;
		listener = mylistener;
		
		//初始化获取
		isCMShowFloat = false;
		isCMInit = false;
		isCMLogin = false;
		isCMPaying = false;
		CMTool.CmLog(TAG, "\n");
		CMTool.CmLog(TAG, "----------渠道初始化----------");
        
		//调用渠道初始化方法
		GPApiFactory.getGPApi().setLogOpen(false);
		// Init runs asynchronously, so login is refused until onInitFinish has set isCMInit.
		GPApiFactory.getGPApi().initSdk(cmContext, CMConstant.GAME_ID, CMConstant.GAME_KEY, new IGPSDKInitObsv() {
			@Override
			public void onInitFinish(GPSDKInitResult initResult) {
				// Any nonzero code reports INIT_SDK_FAIL_CM and leaves isCMInit false.
				if (initResult.mInitErrCode == 0) {
					isCMInit = true;
					listener.onResult(CMConstant.INIT_SDK_SUCCESS_CM,CMConstant.DEFAULT_CALLBACK_INFO);
				}else {
					listener.onResult(CMConstant.INIT_SDK_FAIL_CM,CMConstant.DEFAULT_CALLBACK_INFO);
				}
			}
		});
	}
	
	/**
	 * 登录游戏
	 */
	public void login() {
		CMTool.CmLog(TAG, "\n");
		CMTool.CmLog(TAG, "----------渠道登录----------");
		
		//初始化失败或者已经登录，不再继续执行
		if(!isCMInit || isCMLogin) {
			// When login is skipped, only this log line is written and the listener gets no
			// callback.
			CMTool.CmLog(TAG,"初始化失败或者已经登录");
		}else {
			
			GPApiFactory.getGPApi().login(cmContext, new IGPUserObsv() {
				@Override
				public void onFinish(GPUserResult result) {
					if (result.mErrCode == 0) {
						isCMLogin = true;
						// These values are read from the SDK after success, and cmUserId is later
						// written into the pay reserved field.
						cmUserId = GPApiFactory.getGPApi().getLoginUin(); 
						cmUserName = GPApiFactory.getGPApi().getAccountName();
						cmSessionId = GPApiFactory.getGPApi().getLoginToken();

                        // Each success builds a new map that holds only the userId key.
                        Map<String, String> info = new HashMap<String, String>();
						info.put("userId", cmUserId);	//将用户userId带回登录信息中
                        listener.onResult(CMConstant.LOGIN_SUCCESS_CM,info);
					}else {
						listener.onResult(CMConstant.LOGIN_FAIL_CM, CMConstant.DEFAULT_CALLBACK_INFO);
					}
					
				}
			});
			
		}
	}
	
	/**
	 * 登出游戏 
	 * ***渠道，注销
	 */
	public void logout() {
		CMTool.CmLog(TAG, "\n");
		CMTool.CmLog(TAG, "----------渠道登出----------");
		
		if(!isCMInit || !isCMLogin) {
			// When not logged in, nothing reaches the SDK or the listener.
			CMTool.CmLog(TAG,"已经登出");
		}else {
			// The flag is cleared before the SDK logout call, and success is reported right away
			// without waiting for any SDK result.
			isCMLogin = false;
			GPApiFactory.getGPApi().logout();
			listener.onResult(CMConstant.LOGOUT_SUCCESS_CM,CMConstant.DEFAULT_CALLBACK_INFO);
		}
	}
	
	/**
	 * 切换账号
	 * ***渠道，切换账号
	 */
	public void switchAccount() {
		CMTool.CmLog(TAG, "\n");
		CMTool.CmLog(TAG, "----------渠道切换账号----------");
		// logout clears isCMLogin synchronously, so the gate in login passes right after it,
		// provided init succeeded.
		logout();
		login();
	}
	
	/**
	 * 渠道支付(调出对应的渠道支付界面)
	 * Map<String, String> params：
	 * 1、商品数量：orderAmount；
	 * 2、价格：price；
	 * 3、商品id：productId；
	 * 4、商品主题：productSubject；
	 * 5、商品描述：productBody；
	 * 6、商品单位：productUnit；
	 * 7、游戏名称：gameName；
	 * 8、游戏内货币单位：currencyName；
	 * 9、游戏内货币与人民币比率：ratio；
	 * 10、游戏订单号：cpOrderId；
	 * 11、获取游戏透传字段：cpUserInfo；
	 */
	public void pay(Map<String, String> params) {
		CMTool.CmLog(TAG, "\n");
		CMTool.CmLog(TAG, "----------渠道支付----------");
		
		//获取传递的支付参数
		final String cpOrderId = CMTool.safeObtain(params.get("cpOrderId"));     //游戏订单号
		final String cpUserInfo = CMTool.safeObtain(params.get("cpUserInfo"));             //游戏内自定义回传字段
		String orderAmount = CMTool.safeObtain(params.get("orderAmount"));       //商品数量
		String price = CMTool.safeObtain(params.get("price"));                   //游戏单价
		String productId = CMTool.safeObtain(params.get("productId"));           //商品的id
		String productSubject = CMTool.safeObtain(params.get("productSubject"));         //商品说明
		String productBody = CMTool.safeObtain(params.get("productBody"));              //商品描述
		String productUnit = CMTool.safeObtain(params.get("productUnit"));              //商品单位
		String gameName = CMTool.safeObtain(params.get("gameName"));             //游戏名称
		String currencyName = CMTool.safeObtain(params.get("currencyName"));            //游戏货币简称
		String ratio = CMTool.safeObtain(params.get("ratio"));                  //游戏币与人民币比率
		
		//打印传递支付参数，供检验使用
		CMTool.CmLog(TAG, "支付参数：" + cpOrderId + "/" + cpUserInfo + 
				"/" + orderAmount + "/" + price + "/" + productId + "/" +
				productSubject + "/" + productBody + "/" + productUnit + "/" +
				gameName + "/" + currencyName + "/" + ratio);
		
		//设置支付参数
		final GPSDKGamePayment payInfo = new GPSDKGamePayment();
		payInfo.mItemName = productSubject; 
        payInfo.mPaymentDes = productBody;
        // A price that is not a float, or an orderAmount that is not an integer such as "2.0",
        // fails the pay here, before buy.
        try {
        	// For price "6" and orderAmount "2", this gives 6.0f and 2.
        	payInfo.mItemPrice = Float.valueOf(price);
        	payInfo.mItemId = productId;
        	payInfo.mItemCount = Integer.valueOf(orderAmount);
        } catch (NumberFormatException e) {
        	listener.onResult(CMConstant.PAY_FAIL_CM,CMConstant.DEFAULT_CALLBACK_INFO);
        	return;
        }
        // For cpOrderId "A100", this is "A100|" followed by the value of
        // CMTool.currentTimeStampSec().
        payInfo.mSerialNumber = cpOrderId + "|" + CMTool.currentTimeStampSec();
        payInfo.mCurrentActivity = cmContext;
        // The timestamp is read again here, so it can differ from the one in mSerialNumber, and a
        // null cmUserId is concatenated as the text "null".
        payInfo.mReserved = cpOrderId + "|" + cmUserId + "|" + CMTool.currentTimeStampSec() + "|" + CMConstant.GAME_ID;
        
        // buy reports asynchronously; cpOrderId is final so that the callback can send it back.
        GPApiFactory.getGPApi().buy(payInfo, new IGPPayObsv() {
			@Override
			public void onPayFinish(GPPayResult result) {
            	if (result.mErrCode == 0){
            		Map<String, String> info = new HashMap<String, String>();
            		info.put("orderId", cpOrderId); //将订单号带回支付结果中
            		listener.onResult(CMConstant.PAY_SUCCESS_CM,info);
            	}else {
            		// A failure sends the shared default map, so the listener does not receive the
            		// SDK error code.
            		listener.onResult(CMConstant.PAY_FAIL_CM,CMConstant.DEFAULT_CALLBACK_INFO);
            	}
			}
        });
        
	}
	//服务器统计
	public void setServer(Map<String, String> params) {
		CMTool.CmLog(TAG, "\n");
		CMTool.CmLog(TAG, "----------区服统计----------");

		//获取传递数据
		cmServerId = params.get("serverId");
		cmServerName = params.get("serverName");

		CMTool.CmLog(TAG, "区服统计参数：" + cmServerId + "/" + cmServerName);
		
	}
	
	//设置角色
	public void setRole(Map<String, String> params) {
		CMTool.CmLog(TAG, "\n");
		CMTool.CmLog(TAG, "----------角色统计----------");

		//获取传递数据
		// Missing keys leave the role fields null, and they are only logged.
		cmRoleId = params.get("roleId");
		cmRoleName = params.get("roleName");
		cmRoleLevel = params.get("roleLevel");

		CMTool.CmLog(TAG, "角色统计参数：" + cmRoleId + "/" + cmRoleName + "/" + cmRoleLevel);
	}
	
	//开启论坛
	public void openForum() {
		// Only logs; no forum is opened here.
		CMTool.CmLog(TAG, "\n");
		CMTool.CmLog(TAG, "----------论坛----------");
	}

	//用户个人中心
	public void enterUserCenter() {
		// Only logs; no user center is opened here.
		CMTool.CmLog(TAG, "\n");
		CMTool.CmLog(TAG, "----------个人中心----------");
	}

	//退出SDK
	public void exitGame() {
		// Only logs; no EXIT_GAME callback is sent from here.
		CMTool.CmLog(TAG, "\n");
		CMTool.CmLog(TAG, "----------退出SDK----------");
	}
	//SDK版本接口
	public String SDKVersion() {
		CMTool.CmLog(TAG, "\n");
		CMTool.CmLog(TAG, "----------SDKVersion----------");
		// Returns a fixed string instead of querying the SDK.
		return "1.0.0";
	}
	/**
	 * These lifecycle hooks are empty, so calling them in any order has no effect.
	 */
	public void onStart() {}

	public void onRestart() { }

	public void onPause() {}

	public void onResume() {}

	public void onStop() {}

	public void onDestory() {}

	public void finish() { }

	public void onAttachedToWindow() {}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
