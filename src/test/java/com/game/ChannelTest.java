/*
 * Drives the channel layer through a launched game host and checks what it hands to the SDK core
 * and back to the engine. GameHost.sdk() lists recorded core calls as "name [args]" and
 * GameHost.messages() lists engine messages as "Key=value"; ShadowLog.clear() empties both, so
 * each clear starts a fresh window for the next assertions. Login, real-name, account, payment,
 * role-report and public SDK calls are covered, with listener callbacks fetched from private YWSDK
 * fields and invoked directly.
 */
package com.game;

import static com.game.GameHost.messages;
import static com.game.GameHost.sdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.lingwan.baselibrary.interfaces.LWCallBackListener;
import com.norteria.fx.core.YWSDK;
import com.norteria.fx.core.baselibrary.interfaces.CallBackListener;
import com.norteria.fx.core.bean.params.IngotsParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    @Test
    public void applicationStartsCrashReportingThenTheSdk() {
        // Application creation happens before the test body, so the order is read back from the
        // log: the core's attach entry, then any crash-report entry reduced to its tag, then the
        // core's create entry.
        List<String> start = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("FXSDKCore") || item.tag.equals("CrashReport")) {
                start.add(item.tag.equals("CrashReport") ? "CrashReport" : item.msg);
            }
        }
        assertEquals(Arrays.asList("initApplicationAttach [com.game.GameApplication]", "CrashReport",
                "initApplication [com.game.GameApplication]"), start);
    }

    @Test
    public void openLoginAfterBothInitsSignsInAndRunsTheRealNameFlowOnce() throws Exception {
        GameHost host = GameHost.launch();
        // Indexes 2 to 4 of the recorded calls: splash, init and the activity's onCreate come in
        // that order after launch.
        assertEquals(Arrays.asList("startSplashFragment [true]", "init [true, null]", "onCreate []"), sdk().subList(2, 5));
        host.send("OpenLogin", "");
        // Before a surface size has initialised the engine, OpenLogin starts no login.
        assertFalse(sdk().stream().anyMatch(call -> call.startsWith("login")));

        host.surface(1280, 720);
        ShadowLog.clear();
        host.send("OpenLogin", "");
        host.send("OpenLogin", "");
        // Each login after the engine init sends exactly these four messages in this order, so two
        // OpenLogin requests give eight.
        List<String> keys = messages().stream().map(m -> m.substring(0, m.indexOf('='))).toList();
        assertEquals(Arrays.asList("IsBindIDCard", "IsAdult", "LoginExtData", "LoginResponse",
                "IsBindIDCard", "IsAdult", "LoginExtData", "LoginResponse"), keys);
        assertTrue(messages().containsAll(Arrays.asList("IsBindIDCard=true", "IsAdult=true", "LoginResponse=true")));
        JSONObject first = new JSONObject(messages().get(2).substring("LoginExtData=".length()));
        JSONObject second = new JSONObject(messages().get(6).substring("LoginExtData=".length()));
        assertEquals("sgdts", first.getString("game"));
        assertEquals("Android", first.getString("platform"));
        // userId is empty at this point, and device_id is the raw Android id rather than the UUID
        // that EngineTest sees sent as DeviceID.
        assertEquals("", first.getString("userId"));
        assertEquals(GameHost.ANDROID_ID, first.getString("device_id"));
        assertEquals("com.game", first.getString("xx_game_id"));
        assertFalse(first.getString("token").isEmpty());
        // Each login gets a fresh token, so the two LoginExtData payloads differ.
        assertNotEquals(first.getString("token"), second.getString("token"));
        // The first call after the clear is login, with the address that TOKEN() returns.
        assertEquals("login [https://pub.sdk-host.example/oauth/token, null]", sdk().get(0));
    }

    @Test
    public void firstOpenLoginIsSkipped() {
        GameHost host = GameHost.launch();
        Channel channel = new Channel(host.activity, host.layout);
        // Neither the render-view init broadcast nor onCreate starts a login for a Channel built
        // by hand; only the explicit openLogin call does.
        host.activity.sendBroadcast(new Intent("com.game.jule.RenderView.init.success"));
        host.settle();
        channel.onCreate(null);
        host.settle();
        assertFalse(sdk().stream().anyMatch(call -> call.startsWith("login")));
        channel.openLogin();
        host.settle();
        assertTrue(sdk().stream().anyMatch(call -> call.startsWith("login")));
    }

    @Test
    public void accountFailuresAndIncompleteAccounts() throws Exception {
        GameHost host = GameHost.launch();
        // The private account listener is taken from the YWSDK singleton and called as the core
        // would call it.
        LWCallBackListener account = ReflectionHelpers.getField(YWSDK.getInstance(), "accountListener");
        ShadowLog.clear();
        // Code 104 sends LoginResponse=false, then a new login runs and ends with
        // LoginResponse=true.
        account.onFailure(104, "again");
        host.settle();
        assertEquals("LoginResponse=false", messages().get(0));
        assertEquals("LoginResponse=true", messages().get(messages().size() - 1));
        assertTrue(sdk().get(0).startsWith("login"));

        ShadowLog.clear();
        // Any other failure code only shows its message as a toast, and a success without
        // authorize_code sends nothing.
        account.onFailure(1, "网络错误");
        account.onSuccess("{\"is_bind_ID_card\":\"1\"}");
        host.settle();
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        assertTrue(messages().isEmpty());

        // A success with authorize_code sends the four login messages with that code as the
        // LoginExtData token; IsBindIDCard=true arrives though this JSON has no is_bind_ID_card
        // key.
        account.onSuccess("{\"is_adult\":\"1\",\"authorize_code\":\"c1\"}");
        host.settle();
        assertEquals("IsBindIDCard=true", messages().get(0));
        assertEquals("IsAdult=true", messages().get(1));
        assertEquals("c1", new JSONObject(messages().get(2).substring("LoginExtData=".length())).getString("token"));
        assertEquals("LoginResponse=true", messages().get(3));
    }

    @Test
    public void realNameResultsGiveBindAndAdult() throws Exception {
        GameHost host = GameHost.launch();
        host.surface(1280, 720);
        host.send("OpenLogin", "");
        LWCallBackListener realName = ReflectionHelpers.getField(YWSDK.getInstance(), "realNameListener");
        ShadowLog.clear();
        // Any success counts as bound: is_adult "0" gives IsAdult=false, a JSON without is_adult
        // sends no IsAdult, and a failure sends false for both.
        realName.onSuccess("{\"is_adult\":\"0\"}");
        realName.onSuccess("{}");
        realName.onFailure(1, "refused");
        host.settle();
        assertEquals(Arrays.asList("IsBindIDCard=true", "IsAdult=false", "IsBindIDCard=true",
                "IsBindIDCard=false", "IsAdult=false"), messages());
    }

    @Test
    public void switchAccountNeedsAUserAndLogoutTellsTheEngine() throws Exception {
        GameHost host = GameHost.launch();
        host.surface(1280, 720);
        ShadowLog.clear();
        // Without a signed-in user, SwitchAccount answers LoginResponse=false and a toast, and the
        // core is not asked to switch.
        host.send("SwitchAccount", "");
        assertEquals(Arrays.asList("LoginResponse=false"), messages());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(sdk().contains("switchAccount []"));

        // An SDKLoginSuccess event stores the user, passing access_token, uid and user_name to
        // initUserInfo in that order.
        host.send("SyncChannelInfo", "{\"eventName\":\"SDKLoginSuccess\",\"access_token\":\"t1\",\"uid\":\"u1\",\"user_name\":\"n1\"}");
        assertEquals("initUserInfo [t1, u1, n1]", sdk().get(sdk().size() - 1));
        ShadowLog.clear();
        host.send("SwitchAccount", "");
        // With a user, the float view is dismissed before the switch, and the engine sees
        // LoginResponse=false first and true last.
        assertEquals(Arrays.asList("dismissFloatView []", "switchAccount []"), sdk());
        assertEquals("LoginResponse=false", messages().get(0));
        assertEquals("LoginResponse=true", messages().get(messages().size() - 1));

        ShadowLog.clear();
        // Logout sends LoginResponse=false then Logout=true and forgets the user, so the next
        // SwitchAccount shows the toast again.
        YWSDK.getInstance().logout(host.activity);
        host.settle();
        assertEquals(Arrays.asList("LoginResponse=false", "Logout=true"), messages());
        int toasts = ShadowToast.shownToastCount();
        host.send("SwitchAccount", "");
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void openPayCopiesEveryFieldToTheCore() throws Exception {
        GameHost host = GameHost.launch();
        JSONObject order = new JSONObject().put("userID", "u1").put("serverID", "s1").put("serverName", "一服")
                .put("roleId", "r1").put("roleName", "名").put("level", "12").put("vipLevel", "3").put("orderID", "o1")
                .put("productId", "p6").put("productName", "60元宝").put("money", "6").put("productDesc", "元宝");
        host.send("OpenPay", order.toString());
        // The pay call uses the DEMO_NOTIFY address; productNumber, rate, notifyUrl and extension
        // are filled by the channel, and the order's userID is dropped.
        String pay = "pay [https://pub.sdk-host.example/pay/demoNotify, {productId=p6, productName=60元宝, productDesc=元宝,"
                + " productNumber=1, accessToken=null, money=6, rate=10, roleID=r1, roleName=名, roleLevel=12, roleVipLevel=3,"
                + " serverID=s1, serverName=一服, notifyUrl=http://pay.example:4969/shopping/Verify_NorteRia,"
                + " extension={\"game\":\"sgdts\",\"money\":\"6\"}, gorder=o1}]";
        assertEquals(pay, sdk().get(sdk().size() - 1));

        ShadowLog.clear();
        // A money value that is not a whole number and an order without productDesc are both
        // refused, so neither reaches pay.
        host.send("OpenPay", order.put("money", "6.0").toString());
        order.put("money", "6").remove("productDesc");
        host.send("OpenPay", order.toString());
        assertTrue(sdk().isEmpty());
    }

    @Test
    public void roleEventsSubmitReportsAndBackReportsTheLastRoleThenExits() throws Exception {
        GameHost host = GameHost.launch();
        // Back before any role event exits without a role report.
        host.activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals("exit []", sdk().get(sdk().size() - 1));
        assertFalse(sdk().stream().anyMatch(call -> call.startsWith("submitRoleInfo")));

        ShadowLog.clear();
        JSONObject role = new JSONObject().put("userId", "u1").put("roleId", "r1").put("roleName", "名")
                .put("roleLevel", "10").put("roleVipLevel", "2").put("serverId", "s1").put("serverName", "一服")
                .put("tongName", "帮").put("createTime", "1600000000").put("currentTime", "1700000000")
                .put("roleType", "1").put("gender", "0").put("roleTypeName", "战士").put("battlePower", "900")
                .put("friendsInfo", "").put("openServerTime", "1577880000").put("balance", "100");
        // CreateRole reports type 3, LevelUp type 5 and Login type 4, while Chat sends no report.
        for (String event : new String[] {"CreateRole", "LevelUp", "Login", "Chat"}) {
            host.send("SyncChannelInfo", role.put("eventName", event).toString());
        }
        // A second Login whose balance is "1.5" sends no report, and the back-key report that
        // follows still shows balance 100.0.
        host.send("SyncChannelInfo", role.put("eventName", "Login").put("balance", "1.5").toString());
        host.activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);

        // Seconds become milliseconds: createTime 1600000000 gives roleCreateTime 1600000000000,
        // and currentTime gives roleUpLevelTime except for CreateRole, where it is 0;
        // openServerTime becomes a day string.
        String report = "submitRoleInfo [{reportType=%d, roleId=r1, roleName=名, roleLevel=10, roleCreateTime=1600000000000,"
                + " roleVipLevel=2, roleUpLevelTime=%d, roleUnionName=帮, roleBalance=100.0, power=null, login_time=null,"
                + " serverId=s1, serverName=一服, extraInfo=null, serverCreatedTime=2020-01-01}]";
        // Back after a role reports type 6 for the last role, then calls exit and finishes the
        // activity.
        assertEquals(Arrays.asList(String.format(report, 3, 0), String.format(report, 5, 1700000000000L),
                String.format(report, 4, 1700000000000L), String.format(report, 6, 1700000000000L), "exit []"), sdk());
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void publicCallsReachTheCoreAndItsAnswersComeBack() {
        GameHost host = GameHost.launch();
        YWSDK sdk = YWSDK.getInstance();
        List<Object> answers = new ArrayList<>();
        CallBackListener<Object> listener = new CallBackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                answers.add(data);
            }

            @Override
            public void onFailure(int code, String message) {
                answers.add(code + " " + message);
            }
        };
        // The three init overloads give two "init" answers between them.
        sdk.init(null, true, listener);
        sdk.init(host.activity, listener);
        sdk.init(host.activity, false, null, listener);
        // extendFunction fails with its own code and "unsupported function",
        // showTrigAntiIndulgence answers an adult result, and isVip answers false.
        sdk.extendFunction(host.activity, 7, "f", listener);
        sdk.showTrigAntiIndulgence(host.activity, 2, listener);
        sdk.isVip("u1", new CallBackListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                answers.add(data);
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
        assertEquals(Arrays.asList("init", "init", "7 unsupported function", "{\"is_adult\":\"1\"}", Boolean.FALSE), answers);

        ShadowLog.clear();
        IngotsParams ingots = new IngotsParams();
        ingots.setRole_id("r1");
        ingots.setType(2);
        ingots.setTrade_count(50);
        ingots.setTrade_time(1700000000L);
        sdk.ingotConsumption(ingots);
        sdk.showFloatView(host.activity);
        sdk.switchRoles(host.activity);
        sdk.onBackGameEntranceBefore();
        sdk.showVipWindow(host.activity);
        // Fields never set on IngotsParams reach the core as null or 0.
        assertEquals(Arrays.asList("ingotConsumption [{role_id=r1, role_name=null, server_id=null, server_name=null, type=2,"
                + " trade_count=50, remain_count=0, item_name=null, item_count=0, trade_desc=null, trade_time=1700000000}]",
                "showFloatView []", "switchRoles []", "onBackGameEntranceBefore []", "showVipWindow []"), sdk());
        // TOKEN() and DEMO_NOTIFY() return the addresses used by the login and pay calls above.
        assertEquals("https://pub.sdk-host.example/oauth/token", sdk.TOKEN());
        assertEquals("https://pub.sdk-host.example/pay/demoNotify", sdk.DEMO_NOTIFY());
    }
}
