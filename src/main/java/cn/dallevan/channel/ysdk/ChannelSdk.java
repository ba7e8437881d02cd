/*
 * Connects the host game SDK's channel lifecycle (init, login, pay, logout, role reporting and
 * exit) to YSDK. channelInit reads manifest meta-data and asks the host for a permission through
 * reflection; each of the three outcomes then initialises YSDK and registers listeners that report
 * back through a LoginCallback. Login starts with autoLogin, and a failure reported to the
 * callback opens a QQ/WeChat selector dialog built from resources looked up by name. Payment
 * attaches the stored login record's credentials, then either buys an item directly or recharges
 * game coins; the recharge result goes to the server via event 20016 and the order is finished by
 * events 10005/10006. Static flags (isYSDKLogining, hasLogin, YSDKUserListener.isCallback)
 * suppress duplicate dialogs and stale callbacks, and setLogining mirrors the in-progress flag
 * into WXEntryActivity's isLogin field.
 */
package cn.dallevan.channel.ysdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.dallevan.base.ISdk;
import cn.dallevan.base.event.BaseReceiver;
import cn.dallevan.base.event.IEventPublisher;
import cn.dallevan.base.event.Subscribe;
import cn.dallevan.base.log.LogHelper;
import cn.dallevan.base.param.SDKParams;
import cn.dallevan.base.utils.GsonUtil;
import cn.dallevan.base.utils.UIHandler;
import cn.dallevan.channel.ysdk.bean.LoginData;
import cn.dallevan.channel.ysdk.bean.Product;
import cn.dallevan.channel.ysdk.bean.RoleData;
import cn.dallevan.channel.ysdk.callback.YSDKAntiAddictListener;
import cn.dallevan.channel.ysdk.callback.YSDKBuglyListener;
import cn.dallevan.channel.ysdk.callback.YSDKUserListener;
import cn.dallevan.channel.ysdk.impl.BaseChannelImpl;
import cn.dallevan.channel.ysdk.login.CheckLoginEx;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayItem;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelSdk extends BaseChannelImpl {

	public ChannelSdk(ISdk ds, IEventPublisher publisher) {
		super(ds, publisher);
		LogHelper.d("实例化：" + TAG);
	}

	protected static final String TAG = "YSDK#";

	private static final String PAY_MODE_BUY_DIRECTLY = "DIRECT"; // 直接购买
	private static final String PAY_MODE_GAME_COIN = "GAME_COIN"; // 游戏币

	/**
	 * Starts as game-coin mode, then is replaced in channelInit by the YSDK_PAY_MODE meta-data; a
	 * per-order "isDirectProduct" in the ex JSON takes precedence over it.
	 */
	private String payMode = PAY_MODE_GAME_COIN;
	private boolean debugMode = false; // 默认false
	/**
	 * Read from YSDK_SANDBOX_APPKEY when debugMode is true, otherwise from YSDK_APPKEY; it is
	 * passed only to buyGoods.
	 */
	private String midasAppKey = "";

	/** 登陆回调 */
	private LoginCallback mLoginCallback;
	private YSDKUserListener mYSDKUserListener;
	private YSDKBuglyListener mYSDKBuglyListener;
	private YSDKAntiAddictListener mYSDKAntiAddictListener;

	/**
	 * This class only ever sets it to true, after the init calls in doInitYsdk have returned
	 * without throwing.
	 */
	public static boolean isYSDKInit = false;
	/**
	 * Written only through setLogining, so the WXEntryActivity field stays in step; while true,
	 * channelLogin refuses a new attempt unless a YSDK callback has already arrived.
	 */
	private static boolean isYSDKLogining = false; // 标志位，用于标记是否正在登录
	private static boolean isLoginDialogShowing = false; // 登陆框是否正在显示，默认不显示(false)
	/**
	 * Set true by channelLogin and false by channelLogout; every LoginCallback method returns
	 * early while it is false, so callbacks that arrive after a logout are dropped.
	 */
	private static boolean hasLogin = false; // 标志位，用于在回调中判断用户是否已经手动注销账号
	/**
	 * Replaced on each QQ or WeChat button press, which first cancels the Timer it replaces; the
	 * scheduled task cancels whatever Timer the field holds when it runs.
	 */
	public static Timer timer = new Timer();

	/**
	 * Before handing off to the base pay flow, packs the stored login record into JSON under
	 * clientOrderEx. Platform 1 (QQ) supplies the pay token and platform 2 (WeChat) the access
	 * token. Any other value leaves token and accountType null, and org.json's put with a null
	 * value stores no key.
	 */
	@Override
	public void pay(Activity activity, SDKParams params) {
		JSONObject extParams = new JSONObject();
		UserLoginRet loginData = new UserLoginRet();

		int loginPlatform = YSDKApi.getLoginRecord(loginData);

		String accountType = null;
		String paytoken = null;

		if (loginPlatform == 1) { // QQ
			LogHelper.d(TAG, "QQ账号进行支付");
			paytoken = loginData.getPayToken();
			accountType = "qq";
		} else if (loginPlatform == 2) { // 微信
			LogHelper.d(TAG, "微信账号进行支付");
			paytoken = loginData.getAccessToken();
			accountType = "wechat";
		} else {
			LogHelper.d(TAG, "出问题了？");
		}

		try {
			extParams.put("token", paytoken);
			extParams.put("pf", loginData.pf);
			extParams.put("pfKey", loginData.pf_key);
			extParams.put("accountType", accountType);
			extParams.put("openId", loginData.open_id);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 日志中不输出 token 与 pfKey
		LogHelper.d(TAG, "pf=" + loginData.pf + ", accountType=" + accountType + ", openId=" + loginData.open_id);
		// Stored before super.pay so that the JSON is part of the params passed on.
		params.put("clientOrderEx", extParams.toString());

		super.pay(activity, params);
	}

	@Override
	protected void channelInit(final Activity activity, SDKParams params, String adTrackJson) {
		// Must run before any setLogining call, because setLoginState writes through the field
		// that is resolved here.
		initWXEntryLoginField(activity.getApplicationContext());

		payMode = getMetaString(activity, "YSDK_PAY_MODE", PAY_MODE_GAME_COIN);
		// Boolean.valueOf gives true only for "true" (case-insensitive), so any other value or a
		// null result means production mode; for example, "true" selects the sandbox key on the
		// next line.
		debugMode = Boolean.valueOf(getMetaString(activity, "YSDK_DEBUG", "false"));
		String appKeyName = debugMode ? "YSDK_SANDBOX_APPKEY" : "YSDK_APPKEY";
		midasAppKey = getMetaString(activity, appKeyName, "");

		// All three outcomes call doInitYsdk, so a denied permission or an absent host API delays
		// initialisation but does not prevent it.
		tryRequestPermission(new PermissionCheckResult() {
			@Override
			public void onAllPermissionGranted() {
				LogHelper.d(TAG + "channelInit onAllPermissionGranted, 开始doInitYsdk");
				doInitYsdk(activity);
			}

			@Override
			public void onPermissionDenied() {
				LogHelper.d(TAG + "channelInit onPermissionDenied, 开始doInitYsdk");
				doInitYsdk(activity);
			}

			@Override
			public void onException(Exception e) {
				LogHelper.d(TAG + "channelInit onException, 开始doInitYsdk：" + e.getMessage());
				doInitYsdk(activity);
			}

		}, "android.permission.READ_LOGS"); // 请求申敏感权限
	}

	/**
	 * 初始化YSDK
	 *
	 * @param activity
	 */
	private void doInitYsdk(final Activity activity) {
		// Steps run in order: init, main activity, permission switch, flag, callback and listener
		// setup, then success. A Throwable at any step reports channelInitFailed, and if it occurs
		// before the flag is set, isYSDKInit stays false.
		LogHelper.d(TAG, "开始初始化YSDK！");
		try {
			LogHelper.d("初始化YSDK");
			LogHelper.d("setMainActivity=" + activity.getClass().getName());
			YSDKApi.init(false);
			YSDKApi.setMainActivity(activity.getClass().getName());
			YSDKApi.setSensitivePermissionSwitchStatus(true);
			isYSDKInit = true;

			// A single callback is shared by the user and anti-addiction listeners, so logins and
			// logouts from either source go through the same hasLogin gate.
			mLoginCallback = new LoginCallback() {
				@Override
				public void ysdkLoginSuccess(Activity activity, LoginData loginData) {
					if (!hasLogin) { // 已注销，忽略回调
						return;
					}

					// The flag is cleared before reporting success, so the game's own login button
					// can open the dialog again.
					setLogining(false); // 当登录成功后，标志位设为false，用户点击游戏内自带的注册/登录按钮，可以再次显示登陆框

					notifyFTLoginSucc(activity, loginData);
				}

				@Override
				public void ysdkLoginFailed(String msg) {
					if (!hasLogin) { // 已注销，忽略回调
						return;
					}

					// An automatic or platform login failure is not reported upward here; it
					// becomes a dialog. Failure is reported only when the user closes that dialog.
					showLoginDialog(activity); // showLoginDialog()用UIHandler.post()的方式，放到UI线程执行
				}

				@Override
				public void ysdkLogout(Activity activity) {
					if (!hasLogin) { // 已注销，忽略回调
						return;
					}

					channelLogout(activity);
				}
			};
			mYSDKUserListener = new YSDKUserListener(activity, mLoginCallback);
			mYSDKBuglyListener = new YSDKBuglyListener();
			mYSDKAntiAddictListener = new YSDKAntiAddictListener(activity, mLoginCallback);

			YSDKApi.setUserListener(mYSDKUserListener); // 设置监听
			YSDKApi.setBuglyListener(mYSDKBuglyListener); // 设置监听
			YSDKApi.setAntiAddictListener(mYSDKAntiAddictListener); // 设置防沉迷监听

			channelInitSuccess();
		} catch (Throwable e) {
			channelInitFailed("初始化失败：" + e.getMessage());
			e.printStackTrace();
		}
	}

	// 获取当前登录信息判断登录了哪个平台
	public ePlatform getPlatform() {
		UserLoginRet ret = new UserLoginRet();
		YSDKApi.getLoginRecord(ret);
		if (ret.flag == 0) {
			return ePlatform.getEnum(ret.platform);
		} else {
			return ePlatform.None;
		}
	}

	@Override
	protected void channelLogin(final Activity activity) {
		// 防止用户重复点击登录/注册账号，导致弹出多个登陆框（如已弹出，则return）
		if (isYSDKLogining && !YSDKUserListener.isCallback) {
			Log.d(TAG, "channelLogin isYSDKLogining=true");
			return;
		}

		hasLogin = true;
		// Clears the dedupe record so that notifyFTLoginSucc reports the coming success even when
		// its data equals the previous login.
		mLastLoginData = null;
		doYsdkLogin(activity);
	}

	private void doYsdkLogin(final Activity activity) {
		// The activity is passed to onResume before the flags are set and autoLogin is called.
		// autoLogin returns nothing here, and its outcome arrives later through the listeners
		// registered in doInitYsdk.
		YSDKApi.onResume(activity);
		setLogining(true); // 登录时，标志位设为true（登陆框显示状态）
		YSDKUserListener.isCallback = false; // 登录时，标志位设为false
		YSDKApi.autoLogin();
	}

	/**
	 * 弹出登陆对话框（包含注销以后，需要再次弹出登陆对话框的情况）
	 */
	private void showLoginDialog(final Activity activity) {
		// The body runs on the UI thread, and isLoginDialogShowing is read and written only there
		// (in this runnable and in the dismiss listener), so two queued posts cannot both show a
		// dialog.
		UIHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isLoginDialogShowing) {
					Log.i(TAG, "login dialog is showing, return");
					return;
				}

				// 用资源配置id动态获取
				Resources resources = activity.getResources();
				// The layout, style and view IDs are resolved by name at runtime from the app's
				// package resources, not from compiled R constants.
				int dialog_view = resources.getIdentifier("ysdk_dialog", "layout", activity.getPackageName());
				int dialog_style = resources.getIdentifier("selectorDialog", "style", activity.getPackageName());
				int imageButton_close = resources.getIdentifier("imageButton_close", "id", activity.getPackageName());
				int imageButton_login_QQ = resources.getIdentifier("imageButton_login_QQ", "id", activity.getPackageName());
				int imageButton_login_WX = resources.getIdentifier("imageButton_login_WX", "id", activity.getPackageName());

				LayoutInflater inflater = LayoutInflater.from(activity);
				View layout = inflater.inflate(dialog_view, null);
				final Dialog selectorDialog = new Dialog(activity, dialog_style);
				selectorDialog.setContentView(layout);
				// Touching outside cancels the dialog, which fires onCancel and reports login
				// failure. The close button calls dismiss directly, which does not fire onCancel,
				// so each path reports failure once.
				selectorDialog.setCanceledOnTouchOutside(true);
				selectorDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						channelLoginFailed("user close dialog");
					}
				});

				ImageButton imgClose = layout.findViewById(imageButton_close);
				ImageButton imgBtnQQ = layout.findViewById(imageButton_login_QQ);
				ImageButton imgBtnWX = layout.findViewById(imageButton_login_WX);

				// 关闭登陆框
				imgClose.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						channelLoginFailed("user close dialog"); // 直接当登录失败处理
						selectorDialog.dismiss();
					}
				});

				// 点击QQ登录
				imgBtnQQ.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Resets the callback marker and sets the in-progress flag before login,
						// so the watchdog below and the guard in channelLogin both see this
						// attempt.
						YSDKUserListener.isCallback = false; // 登录时，标志位设为false
						setLogining(true); // 登录后，标志位设为true（登录框显示状态）
						YSDKApi.login(ePlatform.QQ);

						// 无论登录QQ还是微信，都根据标志位的值判断是否网络异常
						timer.cancel(); // 先停掉上一次登录的计时
						timer = new Timer();
						TimerTask task = new TimerTask() {
							@Override
							public void run() {
								if (!YSDKUserListener.isCallback) {
									UIHandler.post(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(activity.getApplicationContext(), "亲，网络异常，请重新登录", Toast.LENGTH_SHORT).show();
											LogHelper.i(TAG, "QQ登录30秒内未收到回调，回调之：" + "亲，网络异常，请重新登录");
										}
									});
								} else {
									LogHelper.i(TAG, "QQ登录30秒内收到回调，正常");
								}
								// Cancelling after the single task has run lets the Timer's thread
								// end.
								timer.cancel();
								setLogining(false); // 30秒后，标志位设置为false（登录框非显示状态）
							}
						};
						// 30 * 1000 = 30000 ms, which matches the "30秒" in the log messages.
						timer.schedule(task, 30 * 1000);

						selectorDialog.dismiss();

					}
				});

				// 点击微信登录
				imgBtnWX.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same sequence as the QQ button, using ePlatform.WX and its own log text.
						YSDKUserListener.isCallback = false; // 登录时，标志位设为false
						setLogining(true); // 登录后，标志位设为true（登录框显示状态）
						YSDKApi.login(ePlatform.WX);

						// 无论登录QQ还是微信，都根据标志位的值判断是否网络异常
						timer.cancel(); // 先停掉上一次登录的计时
						timer = new Timer();
						TimerTask task = new TimerTask() {
							@Override
							public void run() {
								if (!YSDKUserListener.isCallback) {
									UIHandler.post(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(activity.getApplicationContext(), "亲，网络异常，请重新登录", Toast.LENGTH_SHORT).show();
											LogHelper.i(TAG, "微信登录30秒内未收到回调，回调之：" + "亲，网络异常，请重新登录");
										}
									});
								} else {
									LogHelper.i(TAG, "微信登录30秒内收到回调，正常");
								}
								timer.cancel();
								setLogining(false); // 30秒后，标志位设置为false（登录框非显示状态）
							}
						};
						timer.schedule(task, 30 * 1000);

						selectorDialog.dismiss();
					}
				});

				// 登陆框关闭时，设置标志位为false
				selectorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						isLoginDialogShowing = false;
					}
				});

				// 登陆框弹出前，isLoginDialogShowing设置为true（登陆框已显示）
				isLoginDialogShowing = true;
				selectorDialog.show();
			}
		});
	}

	

	/**
	 * 充值流程开始
	 * 
	 * @param activity
	 * @param product
	 * @param params
	 */
	@Override
	protected void channelPay(final Activity activity, final Product product, final SDKParams params) {
		// Chooses between buying an item and recharging coins on the UI thread. The ex JSON's
		// isDirectProduct wins over payMode. An absent ex yields an empty string, which JSONObject
		// rejects, so that attempt ends in the catch below, which reports the pay as failed.
		UIHandler.post(new Runnable() {
			public void run() {
				LogHelper.d("商品" + params.toString());

				// A ret of 0 is not yet a completed payment: payRetSucc still examines payState. A
				// nonzero ret goes to payRetFail, which switches on flag.
				PayListener payListener = new PayListener() {
					@Override
					public void OnPayNotify(PayRet ret) {
						if (ret.ret == 0) { // 支付操作成功
							payRetSucc(ret, product, params);
						} else { // 在支付过程中出现错误
							payRetFail(activity, ret, product, params);
						}
					}
				};

				try {
					JSONObject jsonParam = new JSONObject(params.get("ex", ""));
					LogHelper.d(jsonParam.toString());
					// 直接购买
					boolean isDirectProduct = jsonParam.optBoolean("isDirectProduct", PAY_MODE_BUY_DIRECTLY.equals(payMode));
					if (isDirectProduct) {
						PayItem item = new PayItem();
						item.id = product.getProductID();
						item.name = product.getProductName();
						item.desc = product.getProductDescribe();
						// The price is the amount divided by 10 and truncated; for example, an
						// amount of 600 gives a price of 60.
						item.price = (int) (product.getAmount() / 10.0f);
						item.num = 1;

						// 购买道具
						YSDKApi.buyGoods(false, "1", item, midasAppKey, getAppIcon(activity), product.getOrderID(), "ysdkExt", payListener);
					} else {
						// getInt throws if rate is missing or not numeric, and the catch below
						// reports the pay as failed.
						int rate = jsonParam.getInt("rate");

						// 付费状态
						if (jsonParam.isNull("payStatus")) {
							LogHelper.d("不包含payStatus，进行充值");
						} else {
							// A payStatus of 1 finishes the order immediately without calling
							// YSDK; any other value, or an absent or null payStatus, continues to
							// recharge.
							if (jsonParam.getInt("payStatus") == 1) {
								LogHelper.d("pay success:余额充足，扣款成功");
								channelPaySuccess(params, product.getOrderID());
								return;
							}
						}

						// For example, an amount of 600 and a rate of 10 give 600 / 100.0 = 6.0,
						// then 6.0 × 10 = 60.0, truncated to "60".
						String saveValue = String.valueOf((int) (product.getAmount() / 100.0f * rate));
						LogHelper.d(TAG, "-------------------------------------------------");
						LogHelper.d(TAG, "saveValue:" + saveValue);

						// 充值游戏币
						YSDKApi.recharge("1", saveValue, false, null, "ysdkExt", payListener);
					}

				} catch (Exception e) {
					e.printStackTrace();
					channelPayFailed(params, product.getOrderID(), "支付异常");
				}

			}
		});
	}

	// 扣款成功接口调用
	private void payRetSucc(PayRet ret, Product product, SDKParams params) {
		/**
		 * 0,用户支付成功 1,用户取消支付
		 * 2,支付异常 -1,用户支付结果未知，建议查询余额
		 */
		switch (ret.payState) {
		case 1:
			LogHelper.d("用户取消支付:" + ret.toString());
			channelPayFailed(params, product.getOrderID(), "用户取消支付");
			break;

		case 2:
			LogHelper.d("支付异常:" + ret.toString());
			channelPayFailed(params, product.getOrderID(), "支付异常");
			break;

		case 0:
			LogHelper.d("用户支付成功，支付金额" + ret.realSaveNum + ";使用渠道：" + ret.payChannel + ";发货状态：" + ret.provideState + ";业务类型：" + ret.extendInfo + ";建议查询余额：" + ret.toString());
			
			// 默认按配置的支付模式判断是否直接购买
			boolean isDirectProduct = PAY_MODE_BUY_DIRECTLY.equals(payMode);
			
			// 若游戏内上报字段包含【直接购买】相关字段，则优先从中读取
			try {
				JSONObject ex = new JSONObject(params.get("ex", ""));
				isDirectProduct = ex.optBoolean("isDirectProduct", isDirectProduct);
			} catch (Exception e) {
				// 解析失败时沿用默认值
			}

			if (isDirectProduct) { // 直接购买的模式，订单结束
				channelPaySuccess(params, product.getOrderID());
			} else { // 游戏币模式，走服务端验证
				// Game-coin mode reads the login record again (platform 1 uses the pay token, 2
				// the access token) and publishes event 20016. The receiver below later finishes
				// the order using the dsOrderId placed here.
				UserLoginRet loginData = new UserLoginRet();
				int loginPlatform = YSDKApi.getLoginRecord(loginData);
				String accountType = null;
				String paytoken = null;

				if (loginPlatform == 1) { // QQ
					LogHelper.d(TAG, "QQ账号进行支付");
					paytoken = loginData.getPayToken();
					accountType = "qq";
				} else if (loginPlatform == 2) { // 微信
					LogHelper.d(TAG, "微信账号进行支付");
					paytoken = loginData.getAccessToken();
					accountType = "wechat";
				} else {
					LogHelper.d(TAG, "出问题了？");
				}

				// 走服务端验证数据，传出游戏订单号、pf、pfKey、token、openId及账号类型（QQ、微信）
				params.put("dsOrderId", product.getOrderID());
				params.put("ysdkPf", loginData.pf);
				params.put("ysdkPfKey", loginData.pf_key);
				params.put("ysdkToken", paytoken);
				params.put("ysdkOpenId", loginData.open_id);
				params.put("ysdkAccountType", accountType);
				publish(20016, params);
			}
			break;

		case -1:
			LogHelper.d("用户支付结果未知，建议查询余额:" + ret.toString());
			channelPayFailed(params, product.getOrderID(), "用户支付结果未知，建议查询余额");
			break;

		default:
			break;

		}
	}

	// 支付回调失败
	private void payRetFail(Activity activity, PayRet ret, Product product, SDKParams params) {
		// 4002 and 4001 report pay failures. 3100 means the login is missing or expired: outside a
		// login attempt it logs the user out, and during one it reports a login failure instead.
		// Any other flag reports a generic pay failure.
		switch (ret.flag) {
		case 4002:
			LogHelper.d("支付失败，参数错误:" + ret.toString());
			channelPayFailed(params, product.getOrderID(), "支付失败，参数错误");
			break;
		case 4001:
			LogHelper.d("用户取消支付:" + ret.toString());
			channelPayFailed(params, product.getOrderID(), "用户取消支付");
			break;
		case 3100:
			LogHelper.d(TAG, "您尚未登录或者之前的登录已过期，请重试");
			// 未在登录中则注销，否则按登录失败处理
			if (!isYSDKLogining) {
				channelLogout(activity);
			} else {
				channelLoginFailed("登录失败：" + "您尚未登录或者之前的登录已过期，请重试");
			}
			break;
		default:
			LogHelper.d("支付异常:" + ret.toString());
			channelPayFailed(params, product.getOrderID(), "支付异常");
			break;
		}
	}

	@Override
	protected void frameworkExitSuccess() {

	}

	/** 注销接口调用 */
	@Override
	protected void channelLogout(Activity activity) {
		// Both the dedupe record and hasLogin are cleared before YSDKApi.logout, so any
		// LoginCallback call triggered by the logout is ignored.
		mLastLoginData = null;
		hasLogin = false;
		YSDKApi.logout();
		channelLogoutSuccess(activity);
	}

	/** 角色数据回传接口调用 */
	@Override
	protected void channelSetRoleData(Activity activity, RoleData roleData) {
		// Only "enterGame" and "exitGame" have effects, starting and ending anti-addiction timing.
		// "createRole", "updates", unknown values and null do nothing, because equals is called on
		// the literals.
		String occasion = roleData.getOccasion();
		if ("createRole".equals(occasion)) { // 创角

		} else if ("enterGame".equals(occasion)) { // 登录游戏
			LogHelper.d(TAG, "channelSetRoleData enterGame setAntiAddictGameStart");
			YSDKApi.setAntiAddictGameStart();
		} else if ("updates".equals(occasion)) { // 升级

		} else if ("exitGame".equals(occasion)) { // 退出游戏
			LogHelper.d(TAG, "channelSetRoleData exitGame setAntiAddictGameEnd");
			YSDKApi.setAntiAddictGameEnd();
		}
	}

	@Override
	protected void channelExit(final Activity activity, SDKParams params) {
		// The exit handshake runs first; anti-addiction timing is ended afterwards.
		frameworkExit(activity, params);

		LogHelper.d(TAG, "channelExit setAntiAddictGameEnd");
		YSDKApi.setAntiAddictGameEnd();
	}

	/**
	 * Holds the last login data reported upward; channelLogin and channelLogout reset it to null.
	 */
	LoginData mLastLoginData = null;

	/**
	 * 通知FTSdk登陆成功了
	 */
	private void notifyFTLoginSucc(Activity activity, LoginData loginData) {
		// A callback whose data equals the previous report is dropped. Since equals(null) is false
		// by contract, the first success after a reset is always reported.
		if (loginData.equals(mLastLoginData)){
			Log.w(TAG, "notifyFTLoginSucc, 应用宝登录重复回调，忽略！");
			return;
		}
		mLastLoginData = loginData;

		// The platform credentials are passed upward as a CheckLoginEx JSON string under
		// objCheckLoginEx, with the activity stored as activityMain.
		CheckLoginEx ex = new CheckLoginEx();
		ex.accessToken = loginData.getAccessToken();
		ex.accountType = loginData.getAccountType();
		ex.openId = loginData.getOpenId();

		String objCheckLoginEx = GsonUtil.gson().toJson(ex, CheckLoginEx.class);
		SDKParams p = new SDKParams("activityMain", activity);
		p.put("objCheckLoginEx", objCheckLoginEx);
		channelLoginSuccess(p);

		Log.d(TAG, "notifyFTLoginSucc, 应用宝登录成功");
	}

	/**
	 * Static because setLoginState is static. It stays null when initWXEntryLoginField cannot
	 * resolve it, and in that case the write in setLoginState throws and is caught there.
	 */
	private static Field mIsLoginField;

	/**
	 * Static so that the dialog buttons, the watchdog thread and other classes can update both the
	 * local flag and the WXEntryActivity field together.
	 */
	public static void setLogining(boolean logining) {
		isYSDKLogining = logining;
		setLoginState(logining);
	}

	public static boolean isLogining() {
		return isYSDKLogining;
	}

	/**
	 * Local mirror of the host's callback shape. The reflective proxy forwards the first two
	 * methods, and onException is called only by tryRequestPermission itself.
	 */
	private interface PermissionCheckResult {
		/**
		 * 申请的权限全部赋予
		 */
		void onAllPermissionGranted();

		/**
		 * 某个系统权限申请时被拒绝
		 */
		void onPermissionDenied();

		/**
		 * 异常
		 */
		void onException(Exception e);
	}

	/**
	 * 请求申敏感权限
	 */
	private void tryRequestPermission(final PermissionCheckResult callback, final String... requestPermissions) {
		// 请求敏感权限
		try {
			// Calls the host's static FTGameSdk.requestPermissions(PermissionCheckResult,
			// String[]) through reflection. Any failure to find or invoke it is routed to
			// onException, so the caller still proceeds.
			Class<?> ftGameSdkClass = Class.forName("cn.dallevan.export.FTGameSdk");
			Class<?> permissionCheckResultClass = Class.forName("cn.dallevan.export.PermissionCheckResult");
			Method method = ftGameSdkClass.getMethod("requestPermissions", permissionCheckResultClass, String[].class);

			// 创建一个PermissionCheckResult的代理
			Object proxy = Proxy.newProxyInstance(permissionCheckResultClass.getClassLoader(), new Class<?>[] { permissionCheckResultClass }, new InvocationHandler() {
				@Override
				public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
					final String methodName = method.getName();
					if (("onAllPermissionGranted").equals(methodName)) { // 申请的权限全部赋予
						Log.d(TAG, "tryRequestPermission >> onAllPermissionGranted");
						if (callback != null) {
							callback.onAllPermissionGranted();
						}
					} else if (("onPermissionDenied").equals(methodName)) { // 某个系统权限申请时被拒绝
						Log.d(TAG, "tryRequestPermission >> onPermissionDenied");
						if (callback != null) {
							callback.onPermissionDenied();
						}
					}
					return null;
				}
			});
			// The target is static, so the receiver is null. The varargs array is passed as one
			// argument that matches the String[] parameter.
			method.invoke(null, proxy, requestPermissions);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "tryRequestPermission failed:" + e.getMessage());
			if (callback != null) {
				callback.onException(e);
			}
		}
	}

	private void initWXEntryLoginField(Context context) {
		try {
			// 通过反射获取WXEntryActivity中的isLogin字段，用于同步登录状态
			Class<?> clazz = Class.forName(context.getPackageName() + ".wxapi.WXEntryActivity");
			mIsLoginField = clazz.getField("isLogin");
			mIsLoginField.setAccessible(true);
		} catch (ClassNotFoundException e) {
			LogHelper.w(TAG, "setLoginState ClassNotFoundException:" + e.getMessage());
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			LogHelper.w(TAG, "setLoginState NoSuchFieldException:" + e.getMessage());
			e.printStackTrace();
		}
	}

	private static void setLoginState(boolean isLogin) {
		Log.d(TAG, "setLoginState:" + isLogin);
		try {
			// Writes the value, then reads it back only so that both can be compared in the log.
			mIsLoginField.set(null, isLogin);

			boolean realValue = (boolean) mIsLoginField.get(null);
			LogHelper.d(TAG, "setLoginState result:" + realValue + ", expectValue:" + isLogin);
		} catch (Exception e) {
			LogHelper.w(TAG, "setLoginState Exception:" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Cached by the first getMetaString call and reused for every later lookup.
	 */
	private ApplicationInfo appInfo = null;
	private byte[] iconBytes = null;

	private byte[] getAppIcon(Context activity) {
		// The PNG bytes are cached after the first successful build. A null icon returns null
		// without caching, so the next call tries again.
		if (null == iconBytes) {
			// 获取APP ICON数据
			try {
				// 这里以游戏ICON作为appIcon
				Drawable iconImg = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), 0).loadIcon(activity.getPackageManager());
				if (null == iconImg) {
					return null;
				}

				Bitmap bitmap;
				if (iconImg instanceof BitmapDrawable) {
					bitmap = ((BitmapDrawable) iconImg).getBitmap();
				} else { // 自适应或矢量图标，先画到位图上
					bitmap = Bitmap.createBitmap(Math.max(1, iconImg.getIntrinsicWidth()), Math.max(1, iconImg.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
					iconImg.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
					iconImg.draw(new Canvas(bitmap));
				}
				int viconHeight = bitmap.getHeight();
				int viconWidth = bitmap.getWidth();
				Log.i(TAG, "icon height is " + viconHeight + ", and width is " + viconWidth);

				// ICON大小控制在512X512以内
				int newHeight = Math.min(viconHeight, 512);
				int newWidth = Math.min(viconWidth, 512);
				float scaleWidth = ((float) newWidth) / viconWidth;
				float scaleHeight = ((float) newHeight) / viconHeight;

				Matrix matrix = new Matrix();
				matrix.postScale(scaleWidth, scaleHeight);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, viconWidth, viconHeight, matrix, true);

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
				iconBytes = baos.toByteArray();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return iconBytes;
	}

	/**
	 * A missing key returns def. Bundle.getString yields null for a value stored as another type,
	 * which also gives def. If the package info or its meta-data bundle is unavailable, the method
	 * returns null rather than def.
	 */
	private String getMetaString(Activity app, String resId, String def) {
		if (appInfo == null) {
			try {
				appInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		if (appInfo == null || appInfo.metaData == null) {
			return null;
		}
		String value = appInfo.metaData.getString(resId);
		if (value == null) {
			return def;
		}
		return value;
	}

	/**
	 * Implemented in doInitYsdk and passed to the user and anti-addiction listeners, which report
	 * login results and logouts through it.
	 */
	public interface LoginCallback {
		void ysdkLoginSuccess(Activity activity, LoginData loginData);

		void ysdkLoginFailed(String msg);

		void ysdkLogout(Activity activity);
	}

	/**
	 * Finishes game-coin orders after server verification. Each handler reads the dsOrderId that
	 * payRetSucc placed in params before publishing 20016, with "" if it is absent.
	 */
	private BaseReceiver mYSDKEventReceiver = new BaseReceiver() {

		@Subscribe(event = 10005)
		private void onYSDKSuccsess(Activity activity, SDKParams sdkParams) {
			LogHelper.i(TAG, "ysdk pay success:\n" + sdkParams.toString());

			// 收到 YSDK 支付成功回调 拿到游戏传来的临时订单Id
			String dsOrderId = sdkParams.get("dsOrderId", "");
			channelPaySuccess(sdkParams, dsOrderId);
		}

		@Subscribe(event = 10006)
		private void onYSDKFailed(SDKParams sdkParams) {
			LogHelper.i(TAG, "ysdk pay failed:\n" + sdkParams.toString());
			
			// 收到 YSDK 支付失败回调 拿到游戏传来的临时订单Id
			String dsOrderId = sdkParams.get("dsOrderId", "");
			// A failure event reports the order as failed with a fixed message, whatever detail
			// the params carry.
			channelPayFailed(sdkParams, dsOrderId, "YSDK扣款失败");
		}
	};
}
