/*
 * Bridges the game layout and the YWSDK channel SDK. It forwards activity lifecycle events to the
 * SDK. It turns SDK login, logout, real-name and adult results into string messages sent through
 * gameLayout.gameMessage, and turns JSON strings from the game into SDK pay and role-report calls.
 * SDK setup runs in onCreate, and login starts only through openLogin once the SDK init callback
 * has set initSDK and a broadcast from the game view has set initGame. gameRoleParams is shared
 * between syncChannelInfo and exit, so exit reports the last role that was synced, and most SDK
 * calls are posted to the UI thread.
 */
package com.game;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.core.GameLayout;
import com.core.WebViewActivity;
import com.lingwan.baselibrary.interfaces.LWCallBackListener;
import com.norteria.fx.core.YWSDK;
import com.norteria.fx.core.baselibrary.bean.YWFXConstants;
import com.norteria.fx.core.baselibrary.interfaces.CallBackListener;
import com.norteria.fx.core.baselibrary.interfaces.LogoutCallback;
import com.norteria.fx.core.bean.params.GameRoleParams;
import com.norteria.fx.core.bean.params.PayParams;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Channel {

	private static final String TAG = "GamePlatform";
	private static final String KEY_USER_ID = "userId";
	private static final String KEY_TOKEN = "token";
	private static final String KEY_PLATFORM = "platform";
	private static final String KEY_GAME = "game";
	private static final String PLATFORM = "Android";
	private static final String GAME = "sgdts";


	private MainActivity mainActivity = null;
	private GameLayout gameLayout = null;
	private static final String ACTION_ChannelName = "ChannelName";
	private static final String ACTION_GMMODE = "GMMode";
	private static final String ACTION_LoginResponse = "LoginResponse";
	private static final String ACTION_LoginVerify = "LoginVerify";
	private static final String ACTION_LoginExtData = "LoginExtData";
	private static final String ACTION_PayExtData = "PayExtData";
	private static final String ACTION_Logout = "Logout";
	private static final String ACTION_IsBindIDCard = "IsBindIDCard";
	private static final String ACTION_IsAdult = "IsAdult";
	private static final String TRUE = "true";
	private static final String FALSE = "false";
	private static final String CHANNEL_NAME = "NorteRia";
	/**
	 * Set by the SDK init success callback; together with initGame it gates openLogin.
	 */
	private boolean initSDK = false;
	/**
	 * Set when the game view's init broadcast reaches GameSuccessReceiver.
	 */
	private boolean initGame = false;
	/**
	 * Created on the first role event and reused afterwards, so a field set by one report, such as
	 * the level-up time, stays in later reports, including the one sent from exit.
	 */
	private GameRoleParams gameRoleParams = null;
	private GameSuccessReceiver gameSuccessReceiver = null;
	/**
	 * Makes the first openLogin call return without doing anything; only later calls can start the
	 * SDK login.
	 */
	private boolean first = true;

	public Channel(MainActivity context, GameLayout gameLayout) {
		mainActivity = context;
		this.gameLayout = gameLayout;
		gameSuccessReceiver = new GameSuccessReceiver();
		// Registered here and unregistered in onDestroy; a second onDestroy call would make
		// unregisterReceiver throw IllegalArgumentException.
		mainActivity.registerReceiver(gameSuccessReceiver, new IntentFilter("com.game.jule.RenderView.init.success"));
	}

	public void onCreate(Bundle savedInstanceState) {

		// All SDK setup runs in one UI-thread runnable; an exception in any step is only printed,
		// and the steps after it, such as init, never run.
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					YWSDK.getInstance().startSplashFragment(mainActivity,true);
					// The account and logout callbacks are set before init, whose success path may
					// already lead to a login.
					YWSDK.getInstance().setAccountCallBackLister(mainActivity,
							new CallBackListener() {
						@Override
						public void onSuccess(Object object) {
							Log.d(TAG,object.toString());
							try{
								JSONObject jsonObject = new JSONObject(
										object.toString());
								// optString gives an empty string for a missing key, which is not
								// "0", so a missing flag is reported to the game as already bound.
								String is_bind_id = jsonObject
										.optString("is_bind_ID_card");// 是否绑定身份证
								// getString throws when is_adult is missing; the catch below
								// swallows it, and then neither the real-name check nor any login
								// message is sent.
								String is_adult = jsonObject
										.getString("is_adult");// 是否成年
								doCheckRealName(is_bind_id, is_adult);

								String authorizeCode = jsonObject
										.optString("authorize_code");

								String xx_game_id=jsonObject.optString("xx_game_id");

								String channel=jsonObject.optString("channel");

								String ext_info=jsonObject.optString("ext_info");

								String xx_game_secret=jsonObject.optString("xx_game_secret");

								String device_id=jsonObject.optString("device_id");

								// The game receives the SDK fields plus fixed game and platform
								// tags, an empty userId and the authorize code as token, e.g.
								// {"game":"sgdts","platform":"Android","userId":"","token":<authorize_code>,...}.
								JSONObject extJson = new JSONObject();
								extJson.put("xx_game_id",xx_game_id);
								extJson.put("channel",channel);
								extJson.put("ext_info",ext_info);
								extJson.put("xx_game_secret",xx_game_secret);
								extJson.put("device_id",device_id);

								extJson.put(KEY_GAME,GAME);
								extJson.put(KEY_PLATFORM,PLATFORM);
								extJson.put(KEY_USER_ID,"");
								extJson.put(KEY_TOKEN,authorizeCode);
								// The ext data goes out before LoginResponse true, so the game
								// holds the token by the time it sees the successful response.
								gameLayout.gameMessage(ACTION_LoginExtData,extJson.toString());
								gameLayout.gameMessage(ACTION_LoginResponse, TRUE);
							}catch (Exception e){
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(int i, String s) {
							// code 为 104 时重新拉起登录
							if (i == CallBackListener.SWITCH_ACCOUNT) {
								// The game is told the login failed before the SDK login screen is
								// raised again.
								gameLayout.gameMessage(ACTION_LoginResponse, FALSE);
								YWSDK.getInstance().login(mainActivity, null);
							} else {
								// Other failure codes only show the SDK's message; the game gets
								// no LoginResponse for them.
								Toast.makeText(mainActivity,s, Toast.LENGTH_SHORT).show();
							}
						}
					});
					YWSDK.getInstance().setLogoutCallback(new LogoutCallback() {

						@Override
						public void logout() {
							// 退出登录
							gameLayout.gameMessage(ACTION_LoginResponse, FALSE);
							gameLayout.gameMessage(ACTION_Logout, TRUE);
						}
					});

					// Success calls openLogin. Because first starts true, this call only uses up
					// the first-call skip unless openLogin was already called once before.
					YWSDK.getInstance().init(mainActivity,true,new CallBackListener() {
						@Override
						public void onSuccess(Object object) {
							initSDK = true;
							openLogin();
						}

						@Override
						public void onFailure(int i, String s) {
							// On failure initSDK stays false, so no later openLogin call can start
							// a login.
							Log.d("wzc","code = " + i + "msg = " + s);
						}
					});
					// Forwarded last, after the init request has been issued.
					YWSDK.getInstance().onCreate(mainActivity,savedInstanceState);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * 前置判断-实名认证
	 *
	 * is_bind_id 为 "0" 时主动拉起实名认证流程，否则通知游戏已绑定身份证
	 *
	 * @param is_bind_id
	 * @param is_adult
	 */

	private void doCheckRealName(String is_bind_id, String is_adult) {
		// "0" starts the SDK real-name flow, and IsBindIDCard and IsAdult are then sent only when
		// that flow reports back; a bound account sends both at once.
		if (is_bind_id.equals("0")) {
			doCheckRealName();
		} else {
			gameLayout.gameMessage(ACTION_IsBindIDCard,TRUE);
			doCheckAdult(is_adult);
		}
	}

	/**
	 * 主动调用实名认证流程
	 */

	private void doCheckRealName() {
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The listener is registered on the UI thread. On success the game gets
				// IsBindIDCard true and then IsAdult; on failure both are sent as false.
				YWSDK.getInstance().setRealNameCallbackListener(mainActivity, new LWCallBackListener() {
					@Override
					public void onSuccess(Object o) {
						try {
							gameLayout.gameMessage(ACTION_IsBindIDCard,TRUE);
							// If the result lacks is_adult, IsBindIDCard true has already been
							// sent, but IsAdult never is.
							JSONObject jsonObject = new JSONObject(o.toString());
							String is_adult = jsonObject.getString("is_adult");// 是否成年
							doCheckAdult(is_adult);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int i, String s) {
						gameLayout.gameMessage(ACTION_IsBindIDCard,FALSE);
						gameLayout.gameMessage(ACTION_IsAdult,FALSE);
					}
				});
			}
		});
	}

	/**
	 * 将是否成年通知游戏，"0" 为未成年
	 *
	 * @param is_adult
	 */

	private void doCheckAdult(String is_adult) {
		// Any value other than "0", including null or an empty string, counts as adult; writing
		// "0".equals avoids dereferencing a null.
		if ("0".equals(is_adult)) {
			gameLayout.gameMessage(ACTION_IsAdult, FALSE);
		} else {
			gameLayout.gameMessage(ACTION_IsAdult, TRUE);

		}
	}

	/**
	 * synchronized keeps the check and clear of first atomic across threads. Example: the init
	 * success callback calls it first and returns; a later call with initSDK and initGame both
	 * true posts the SDK login.
	 */
	public synchronized void openLogin() {
		if (first) {
			first = false;
			return;
		}
		// If either flag is still false, the call does nothing and nothing here retries it.
		if (initSDK && initGame) {
			mainActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					YWSDK.getInstance().login(mainActivity,null);

				}
			});
		}

	}

	public void openPay(final String fields) {
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, fields);
				try {
					// Every key below must be present; a missing one throws JSONException, which
					// is printed, and no payment starts.
					JSONObject js = new JSONObject(fields);
					String userID = js.getString("userID");// 用户ID
					String serverID = js.getString("serverID"); // 服务器ID
					String serverName = js.getString("serverName"); // 服务器名称
					String roleId = js.getString("roleId");// 角色ID
					String roleName = js.getString("roleName"); // 角色名称
					String level = js.getString("level"); // 玩家等级
					String vipLevel = js.getString("vipLevel"); // 玩家vip
					String orderID = js.getString("orderID"); // 订单号
					String productId = js.getString("productId");// 订单产品号
					String productName = js.getString("productName");// 订单名称
					String money = js.getString("money");// 订单金额
					String productDesc = js.getString("productDesc");// 订单描述

					JSONObject jsExtend = new JSONObject();
					// The extension passed to the SDK carries only the game tag and the amount
					// string, e.g. {"game":"sgdts","money":"6"}.
					jsExtend.put("game", GAME);
					jsExtend.put("money",money);

					PayParams payParams = new PayParams();
					payParams.setGorder(orderID);//相应游戏订单号
					payParams.setServerID(serverID);
					payParams.setServerName(serverName);
					payParams.setRoleID(roleId);
					payParams.setRoleLevel(level);
					payParams.setRoleVipLevel(vipLevel);
					payParams.setRoleName(roleName);
					// money must be a whole-number string such as "6"; parseInt rejects "6.0" with
					// NumberFormatException.
					payParams.setMoney(Integer.parseInt(money));
					payParams.setRate(10);//汇率
					payParams.setProductDesc(productDesc);
					payParams.setProductId(productId);
					payParams.setProductName(productName);
					// Each order is sent as a single unit of the product.
					payParams.setProductNumber("1");
					payParams.setExtension(jsExtend.toString());
					payParams.setNotifyUrl("http://pay.example:4969/shopping/Verify_NorteRia");

					YWSDK.getInstance().pay(mainActivity, payParams, new CallBackListener() {
						@Override
						public void onSuccess(Object object) {

						}

						@Override
						public void onFailure(int i, String s) {

						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	public void syncChannelInfo(final String fields) {
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, fields);

				try {
					JSONObject jsonObject = new JSONObject(fields);
					String eventName = jsonObject.getString("eventName");
					// SDKLoginSuccess only passes the token, uid and user name to the SDK and
					// returns before any role field is read, so its JSON needs just those three
					// keys.
					if ("SDKLoginSuccess".equals(eventName)){
						String accessToken = jsonObject.getString("access_token"); //渠道登录的token
						String uid = jsonObject.getString("uid");//用户标志
						String userName = jsonObject.getString("user_name");//用户名

						YWSDK.getInstance().initUserInfo(mainActivity,accessToken,uid,userName);
						return;
					}
					// For every other event all of these keys are required before the event name
					// is checked, so an unknown event with incomplete JSON also ends in a printed
					// exception.
					String userId = jsonObject.getString("userId");// 用户ID
					String roleId = jsonObject.getString("roleId");// 角色ID
					String roleName = jsonObject.getString("roleName"); // 角色名称
					String roleLevel = jsonObject.getString("roleLevel"); // 玩家等级
					String roleVipLevel = jsonObject.getString("roleVipLevel"); // 玩家vip

					String serverId = jsonObject.getString("serverId"); // 服务器ID
					String serverName = jsonObject.getString("serverName"); // 服务器名称
					String tongName = jsonObject.getString("tongName"); // 帮会名称
					String createTime = jsonObject.getString("createTime");// 角色创建时间Unix
					String currentTime = jsonObject.getString("currentTime");

					String roleType = jsonObject.getString("roleType"); // 角色类型
					String gender = jsonObject.getString("gender");// 角色性别
					String roleTypeName = jsonObject.getString("roleTypeName");// 角色类型名称
					String battlePower = jsonObject.getString("battlePower");// 战力
					String friendsInfo = jsonObject.getString("friendsInfo");// 好友
					String openServerTime = jsonObject.getString("openServerTime");// 服务器开服时间
					String balance = jsonObject.getString("balance");// 余额

					if (gameRoleParams == null) {
						gameRoleParams = new GameRoleParams();
					}

					// Event names map to report types as follows: CreateRole gives 3, Login gives
					// 4 and LevelUp gives 5. Any other name returns without submitting, though
					// gameRoleParams may already have been created.
					int type;

					if ("CreateRole".equals(eventName)) {
						type = YWFXConstants.LogType.ROLE_CREATE_SUCCESS;
					} else if ("LevelUp".equals(eventName)) {
						type = YWFXConstants.LogType.ROLE_UPGRADE;
						// Seconds become milliseconds by appending three zeros: currentTime
						// "1234567890" gives 1234567890000.
						gameRoleParams.setRoleUpLevelTime(Long.parseLong(currentTime + "000"));
					} else if ("Login".equals(eventName)) {
						type = YWFXConstants.LogType.ENTER_GAME;
					} else {
						return;
					}

					gameRoleParams.setReportType(type);
					gameRoleParams.setRoleId(roleId);
					gameRoleParams.setRoleName(roleName);
					gameRoleParams.setRoleLevel(roleLevel);
					gameRoleParams.setRoleUnionName(tongName);
					gameRoleParams.setServerId(serverId);
					gameRoleParams.setServerName(serverName);

					// SimpleDateFormat uses the device's default time zone, so openServerTime
					// "1234567890" is formatted from 1234567890000 ms into a yyyy-MM-dd date local
					// to the device.
					SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
					gameRoleParams.setServeCreatedAt(sf.format(new Date(Long
							.parseLong(openServerTime + "000"))));
					gameRoleParams
							.setRoleCreateTime(Long.parseLong(createTime + "000"));
					gameRoleParams.setRoleVipLevel(roleVipLevel);

					// balance must be an integer string; a parse failure lands in the general
					// catch below, and nothing is submitted.
					gameRoleParams.setRoleBalance(Integer.parseInt(balance));

					YWSDK.getInstance().submitRoleInfo(mainActivity,
							gameRoleParams);

				} catch (Exception e) {
					e.printStackTrace();
				}


			}
		});
	}

	/**
	 * Sends the same two messages as the SDK logout callback, without calling the SDK.
	 */
	protected void logout() {
		gameLayout.gameMessage(ACTION_LoginResponse, FALSE);
		gameLayout.gameMessage(ACTION_Logout, TRUE);
	}

	protected void exit() {
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A report of type 6 is sent only if a role was synced earlier, and it reuses that
				// role's last fields; the SDK exit follows either way.
				if (gameRoleParams != null) {
					gameRoleParams.setReportType(YWFXConstants.LogType.EXIT_GAME);
					YWSDK.getInstance().submitRoleInfo(mainActivity,
							gameRoleParams);
				}
				YWSDK.getInstance().exit(mainActivity);
			}
		});

	}

	protected void switchAccount() {
		// The game is told it is logged out at once on the calling thread, before the SDK switch
		// runs on the UI thread.
		gameLayout.gameMessage(ACTION_LoginResponse, FALSE);

		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				YWSDK.getInstance().switchAccount(mainActivity);
			}
		});
	}

	public void openCustomerSystem() {
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

			}
		});
	}

	public void syncSDKExtData(String data) {
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public void openURL(final String url) {
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// A null url is ignored. Otherwise the trimmed string is opened with
					// ACTION_VIEW, and a failure such as no matching activity is only printed.
					if (url != null) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url.trim()));
						mainActivity.startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	public void openWebView(final String content) {
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Intent intent = new Intent();
					intent.setClass(mainActivity, WebViewActivity.class);
					// The content string is handed to WebViewActivity under the extra key "data".
					intent.putExtra("data", content);
					mainActivity.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * This and the methods below only forward to the SDK with the activity, so the SDK sees a
	 * lifecycle event only if the activity calls the matching method from its own callback.
	 */
	public void onStart() {
		YWSDK.getInstance().onStart(mainActivity);
	}

	public void onRestart() {
		YWSDK.getInstance().onRestart(mainActivity);
	}

	public void onResume() {
		YWSDK.getInstance().onResume(mainActivity);
	}

	public void onPause() {
		YWSDK.getInstance().onPause(mainActivity);
	}

	public void onStop() {
		YWSDK.getInstance().onStop(mainActivity);
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		YWSDK.getInstance().onWindowFocusChanged(mainActivity,hasFocus);
	}

	/**
	 * The receiver is removed before the SDK teardown; this may run only once per constructed
	 * Channel.
	 */
	public void onDestroy() {
		mainActivity.unregisterReceiver(gameSuccessReceiver);
		YWSDK.getInstance().onDestroy(mainActivity);
	}

	public void onNewIntent(Intent intent) {
		YWSDK.getInstance().onNewIntent(mainActivity,intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		YWSDK.getInstance().onActivityResult(mainActivity,requestCode,resultCode,data);
	}

	public void onSaveInstanceState(Bundle outState) {
		YWSDK.getInstance().onSaveInstanceState(mainActivity,outState);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		YWSDK.getInstance().onConfigurationChanged(mainActivity,newConfig);
	}

	public void onBackPressed() {
		YWSDK.getInstance().onBackPressed(mainActivity);
	}

	public void onRequestPermissionsResult(int requestCode, String permissions[],
										   int[] grantResults){
		// Only apps targeting API 23 or later react, and only the first entry of grantResults is
		// checked. A denial opens a permission screen chosen by device brand, with the app details
		// page as the fallback.
		if (mainActivity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
			if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				String brand = Build.BRAND;
				// The brand is lower-cased before comparing, so any letter case of the brand
				// string matches.
				if (TextUtils.equals(brand.toLowerCase(), "redmi") || TextUtils.equals(brand.toLowerCase(), "xiaomi")) {
					gotoMiuiPermission();
				} else if (TextUtils.equals(brand.toLowerCase(), "meizu")) {
					gotoMeizuPermission();
				} else if (TextUtils.equals(brand.toLowerCase(), "huawei") ||
						TextUtils.equals(brand.toLowerCase(), "honor")) {
					gotoHuaweiPermission();
				} else {
					mainActivity.startActivity(getAppDetailSettingIntent());
				}
			}
		}
	}

	/**
	 * Tries two vendor permission editor activities in turn and then the app details page; each
	 * startActivity throws if its target is missing, which moves on to the next option.
	 */
	private void gotoMiuiPermission() {
		try {
			Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
			localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
			localIntent.putExtra("extra_pkgname", mainActivity.getPackageName());
			mainActivity.startActivity(localIntent);
		} catch (Exception e) {
			try {
				Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
				localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
				localIntent.putExtra("extra_pkgname", mainActivity.getPackageName());
				mainActivity.startActivity(localIntent);
			} catch (Exception e1) { // 否则跳转到应用详情
				mainActivity.startActivity(getAppDetailSettingIntent());
			}
		}
	}

	private void gotoMeizuPermission() {
		try {
			// If the vendor security screen for this package cannot be started, the app details
			// page is opened instead.
			Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.putExtra("packageName", mainActivity.getPackageName());
			mainActivity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			mainActivity.startActivity(getAppDetailSettingIntent());
		}
	}

	private void gotoHuaweiPermission() {
		try {
			Intent intent = new Intent();
			// FLAG_ACTIVITY_NEW_TASK starts the permission screen as a separate task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");//华为权限管理
			intent.setComponent(comp);
			mainActivity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			mainActivity.startActivity(getAppDetailSettingIntent());
		}

	}

	private Intent getAppDetailSettingIntent() {
		Intent localIntent = new Intent();
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The two branches cover every API level. Level 9 and up uses the application details
		// settings action with a package URI built from this app's package name; older levels open
		// the settings app's details activity by class name.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			localIntent.setData(Uri.fromParts("package", mainActivity.getPackageName(), null));
		} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
			localIntent.setAction(Intent.ACTION_VIEW);
			localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			localIntent.putExtra("com.android.settings.ApplicationPkgName", mainActivity.getPackageName());
		}
		return localIntent;
	}

	/**
	 * Handles the game view's init success broadcast. It sends the game its verify flag, channel
	 * name and GM mode, then sets initGame, but does not itself call openLogin.
	 */
	private class GameSuccessReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			gameLayout.gameMessage(ACTION_LoginVerify, TRUE);
			gameLayout.gameMessage(ACTION_ChannelName, CHANNEL_NAME);
			gameLayout.gameMessage(ACTION_GMMODE, FALSE);

			initGame = true;
		}
	}
}
