/*
 * Checks each job of the feiqu adapter against what can be observed: the notifier calls recorded
 * in calls, and the log lines written under ZKChannelInterface.TAG or Extend.TAG. setUp rebuilds
 * shared state before each test. The adapters, QuickSDK and the channel's paid flag are singletons
 * or statics, and without the reset they would carry a login, a notifier or a payment from one
 * test into the next. Dialogs are answered with click, which drains the main looper so a
 * listener's reports land before the assertions read them.
 */
package com.quicksdk.apiadapter.feiqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.quicksdk.utility.AppConfig;
import com.zk.chameleon.channel.ZKChannelInterface;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** One test per job of ../shared/JOBS.md, each followed by the branches that job rests on. */
@RunWith(RobolectricTestRunner.class)
public class AdapterJobsTest {

    /**
     * Holds every notifier call in order, as Type.method followed by Arrays.toString of its
     * arguments with no space between; a two-argument call whose second text is empty therefore
     * reads like onFailed[msg, ].
     */
    private final List<String> calls = new ArrayList<>();
    private Application app;
    private IAdapterFactory factory;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // These are the same channel name, type and product code as in HostExample; getCallbackURL
        // below depends on type 12 and code demo.
        AppConfig.getInstance().setConfigValue("quicksdk_channel_name", "feiqu");
        AppConfig.getInstance().setChannelType(12);
        AppConfig.getInstance().setProductCode("demo");
        // The factory is created fresh per test, but the adapters it hands out are the shared
        // singletons, as the first test asserts.
        factory = (IAdapterFactory) Class.forName("com.quicksdk.apiadapter.feiqu.AdapterFactory")
                .getDeclaredConstructor().newInstance();
        factory.adtActivity().onApplicationInit(app);
        // Logging out the shared UserAdapter drops any user an earlier test left behind.
        UserAdapter.getInstance().logoutSuccessed();
        // The paid flag is static; resetting it keeps each pay test unpaid unless the test
        // switches the flag on.
        ZKChannelInterface.setPaidForTests(false);
        // Notifiers are replaced in each test so that reports go to this instance's calls list and
        // not to an earlier test's list.
        QuickSDK sdk = QuickSDK.getInstance();
        sdk.setInitNotifier(recorder(InitNotifier.class));
        sdk.setLoginNotifier(recorder(LoginNotifier.class));
        sdk.setLogoutNotifier(recorder(LogoutNotifier.class));
        sdk.setPayNotifier(recorder(PayNotifier.class));
        sdk.setExitNotifier(recorder(ExitNotifier.class));
        sdk.setSwitchAccountNotifier(recorder(SwitchAccountNotifier.class));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private <T> T recorder(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(type.getSimpleName() + "." + method.getName() + (args == null ? "" : Arrays.toString(args)));
            return null;
        }));
    }

    private static void click(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns only the message text of each line logged under tag, in the order it was logged.
     */
    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Runs one login through its dialog and returns what the adapter then holds: the new user, or
     * null when the account was refused.
     */
    private UserInfo login(String account) {
        factory.adtUser().login(activity);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(account);
        click(AlertDialog.BUTTON_POSITIVE);
        return factory.adtUser().getUserInfo(activity);
    }

    // 1. Start
    @Test
    public void androidMakesTheChannelApplicationAndTheFactoryHandsOutSharedAdapters() {
        // This holds only when the manifest names ChannelApplication as the application class.
        assertTrue(app instanceof ChannelApplication);
        assertSame(ActivityAdapter.getInstance(), factory.adtActivity());
        assertSame(SdkAdapter.getInstance(), factory.adtSdk());
        assertSame(UserAdapter.getInstance(), factory.adtUser());
        assertSame(PayAdapter.getInstance(), factory.adtPay());
        assertSame(ExtendAdapter.getInstance(), factory.adtExtend());
    }

    // 2. Application init and resource lookup
    @Test
    public void applicationInitSetsTheTagAndGetResIdFindsTheAppsResources() {
        assertEquals("channel.feiqu", ActivityAdapter.TAG);
        // Resource lookup resolves against the app's own resources: app_name gives a real id, and
        // an unknown name gives 0 instead of throwing.
        int id = ActivityAdapter.getResId("app_name", "string");
        assertEquals("feiqu", app.getString(id));
        assertEquals(0, ActivityAdapter.getResId("no_such_name", "string"));
    }

    // 3. Activity lifecycle forwarding
    @Test
    public void everyLifecycleEventReachesTheChannelForThatActivity() {
        ActivityAdapter adapter = ActivityAdapter.getInstance();
        adapter.onCreate(activity);
        adapter.onStart(activity);
        adapter.onResume(activity);
        // onNewIntent receives no activity, yet the expected log line names the same activity, so
        // the adapter forwards the event with the activity it was last given.
        adapter.onNewIntent(new Intent());
        adapter.onActivityResult(activity, 1, 2, null);
        adapter.onPause(activity);
        adapter.onStop(activity);
        adapter.onRestart(activity);
        adapter.onDestroy(activity);
        // The channel logs each event as its name, a space and the activity, in call order; the
        // list must match exactly, so no event may be dropped or doubled.
        List<String> expected = new ArrayList<>();
        for (String event : new String[]{"onCreate", "onStart", "onResume", "onNewIntent", "onActivityResult",
                "onPause", "onStop", "onRestart", "onDestroy"}) {
            expected.add(event + " " + activity);
        }
        assertEquals(expected, log(ZKChannelInterface.TAG));
    }

    // 4. SDK init behind the protocol consent
    @Test
    public void initRunsTheChannelInitOnlyAfterConsent() {
        factory.adtSdk().init(activity);
        // Nothing is reported while the consent dialog is open.
        assertTrue(calls.isEmpty());
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of("InitNotifier.onSuccess"), calls);
        assertTrue(log(ZKChannelInterface.TAG).contains("init"));
    }

    @Test
    public void refusedConsentExitsAndAThrowFailsTheInit() {
        factory.adtSdk().init(activity);
        // Refusing consent reports an exit success, not an init failure, and the channel init
        // never runs.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(List.of("ExitNotifier.onSuccess"), calls);
        assertFalse(log(ZKChannelInterface.TAG).contains("init"));

        calls.clear();
        // A null activity makes init fail, and the adapter reports InitNotifier.onFailed exactly
        // once.
        factory.adtSdk().init(null);
        assertEquals(1, calls.size());
        assertTrue(calls.get(0).startsWith("InitNotifier.onFailed"));
    }

    // 5. Exit through the channel's own dialog
    @Test
    public void exitReportsTheChannelDialogsAnswer() {
        assertTrue(factory.adtSdk().isShowExitDialog());
        assertEquals("1", factory.adtSdk().getSdkSubVersion());
        assertEquals("1.0.0", factory.adtSdk().getChannelSdkVersion());
        factory.adtSdk().exit(activity);
        // Both answers go through the channel's dialog: yes reports ExitNotifier.onSuccess, and no
        // reports onFailed with code 2.
        click(AlertDialog.BUTTON_POSITIVE);
        factory.adtSdk().exit(activity);
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(List.of("ExitNotifier.onSuccess", "ExitNotifier.onFailed[code 2\tmsg exit cancelled, ]"), calls);
    }

    // 6. Login
    @Test
    public void loginTurnsTheChannelAccountIntoACheckedUserInfo() {
        UserInfo user = login("p1");
        assertEquals("p1", user.getUID());
        assertFalse(user.getToken().isEmpty());
        assertEquals(List.of("LoginNotifier.onSuccess[" + user + "]"), calls);

        // A second login with the same account yields a new UserInfo object and a different token,
        // so a token is not reused across logins.
        UserInfo next = login("p1");
        assertNotEquals(user, next);
        assertNotEquals(user.getToken(), next.getToken());
    }

    @Test
    public void anEmptyAccountFailsTheLogin() {
        // An empty account yields no user and a LoginNotifier.onFailed with code 3; no success is
        // reported.
        assertNull(login(""));
        assertEquals(List.of("LoginNotifier.onFailed[code 3\tmsg empty account, ]"), calls);
    }

    // 7. Logout
    @Test
    public void logoutClearsTheUserAndNotifies() {
        login("p1");
        calls.clear();
        factory.adtUser().logout(activity);
        assertEquals(List.of("LogoutNotifier.onSuccess"), calls);
        // After logout getUserInfo returns null until the next login.
        assertNull(factory.adtUser().getUserInfo(activity));
    }

    // 8. Switch-account and cancel reports
    @Test
    public void switchAccountAndCancelReportsReachTheirNotifiers() {
        UserAdapter user = UserAdapter.getInstance();
        // Switching sets the held user directly from the uid, name and token, with no dialog;
        // getUserInfo then returns that user.
        user.switchAccountSuccessed(activity, "u2", "name", "token2");
        UserInfo switched = user.getUserInfo(activity);
        assertEquals("u2", switched.getUID());
        user.switchAccountFailed("no");
        user.switchAccountCanceled();
        user.loginCanceled();
        assertEquals(List.of("SwitchAccountNotifier.onSuccess[" + switched + "]", "SwitchAccountNotifier.onFailed[no, ]",
                "SwitchAccountNotifier.onCancel", "LoginNotifier.onCancel"), calls);

        // payCanceled reports the cpOrderID of the last pay, so a pay runs first; that pay's own
        // unpaid report is cleared before the cancel.
        factory.adtPay().pay(activity, "12001", "", order("cp-1", 1.0), new GameRoleInfo());
        calls.clear();
        PayAdapter.getInstance().payCanceled();
        assertEquals(List.of("PayNotifier.onCancel[cp-1]"), calls);
    }

    // 9. Role report
    @Test
    public void roleReportsFillEmptyFieldsAndCarryTheRightType() throws Exception {
        login("p1");
        GameRoleInfo role = new GameRoleInfo();
        role.setGameRoleID("r1");
        // The level is empty and the server id, vip and other fields are unset; the report must
        // show each of them as 0.
        role.setGameUserLevel("");
        factory.adtUser().setGameRoleInfo(activity, role, false);
        factory.adtUser().setGameRoleInfo(activity, role, true);
        factory.adtUser().setGameRoleInfo(activity, role, false);

        // Each report is logged as uploadInformation, the report type, a space and the JSON sent.
        List<String> reports = log(ZKChannelInterface.TAG).stream()
                .filter(line -> line.startsWith("uploadInformation")).collect(Collectors.toList());
        assertEquals(3, reports.size());
        // The first non-create report is ENTER_GAME_SERVER, the create gives ROLE_CREATE, and the
        // non-create report after it gives ROLE_LEVEL_UP.
        assertTrue(reports.get(0).startsWith("uploadInformation ENTER_GAME_SERVER {"));
        assertTrue(reports.get(1).startsWith("uploadInformation ROLE_CREATE {"));
        assertTrue(reports.get(2).startsWith("uploadInformation ROLE_LEVEL_UP {"));
        // The JSON starts at the first brace of the log line.
        JSONObject sent = new JSONObject(reports.get(0).substring(reports.get(0).indexOf('{')));
        assertEquals("r1", sent.getString("role_id"));
        assertEquals("0", sent.getString("role_level"));
        assertEquals("0", sent.getString("server_id"));
        assertEquals("0", sent.getString("vip"));
        // The adapter adds repo_time even though the role has no such field.
        assertTrue(sent.has("repo_time"));
        // The filling writes back into the caller's role object: friendlist becomes {} and
        // professionId becomes 0.
        assertEquals("{}", role.getFriendlist());
        assertEquals("0", role.getProfessionId());
    }

    // 10. Pay
    private static OrderInfo order(String cpOrderID, double amount) {
        OrderInfo order = new OrderInfo();
        order.setCpOrderID(cpOrderID);
        order.setGoodsName("Gem");
        order.setCount(1);
        order.setAmount(amount);
        // The extras come back as the third value of PayNotifier.onSuccess.
        order.setExtrasParams("extras");
        return order;
    }

    @Test
    public void payGoesToTheChannelInCentsAndIsUnpaidUnlessSet() {
        // Amount 0.29 is sent as 29; in double, 0.29 × 100 is 28.999999999999996, so the
        // conversion to cents does not simply truncate.
        factory.adtPay().pay(activity, "12001", "", order("cp-1", 0.29), new GameRoleInfo());
        assertTrue(log(ZKChannelInterface.TAG).contains("buy 12001 29"));
        // With the paid flag off, the channel answers unpaid and the adapter reports onFailed with
        // the cpOrderID and code 5.
        assertEquals(List.of("PayNotifier.onFailed[cp-1, code 5\tmsg unpaid, ]"), calls);

        calls.clear();
        ZKChannelInterface.setPaidForTests(true);
        factory.adtPay().pay(activity, "12002", "", order("cp-2", 6.0), new GameRoleInfo());
        // On success the host hears the order id, the cpOrderID and the order's extras, and
        // getOrderId keeps that order id.
        assertEquals(List.of("PayNotifier.onSuccess[12002, cp-2, extras]"), calls);
        assertEquals("12002", PayAdapter.getInstance().getOrderId());
    }

    @Test
    public void payRefusesAWrongOrderIdNoOrderAndNoRole() {
        // The order id 9912 is refused, and a null order is refused too; each reports onFailed,
        // with an empty cpOrderID when there is no order.
        factory.adtPay().pay(activity, "9912", "", order("cp-1", 1.0), new GameRoleInfo());
        factory.adtPay().pay(activity, "12001", "", null, new GameRoleInfo());
        assertEquals(List.of("PayNotifier.onFailed[cp-1, 订单生成失败, ]", "PayNotifier.onFailed[, 没有订单信息, ]"), calls);

        calls.clear();
        // A null role also fails the pay.
        factory.adtPay().pay(activity, "12001", "", order("cp-3", 1.0), null);
        assertEquals(1, calls.size());
        assertTrue(calls.get(0).startsWith("PayNotifier.onFailed[cp-3, "));
        // The log covers the whole test, so this shows that none of the three refused pays reached
        // the channel's buy.
        assertFalse(log(ZKChannelInterface.TAG).stream().anyMatch(line -> line.startsWith("buy")));
    }

    @Test
    public void anEmptyOrderIdFallsBackToTheCpOrderId() {
        // An empty order id falls back to the cpOrderID, 12777, which becomes both the stored
        // order id and the id sent to buy, with 100 cents for 1.0.
        factory.adtPay().pay(activity, "", "", order("12777", 1.0), new GameRoleInfo());
        assertEquals("12777", PayAdapter.getInstance().getOrderId());
        assertTrue(log(ZKChannelInterface.TAG).contains("buy 12777 100"));
    }

    // 11. Pay helpers
    @Test
    public void payHelpersGiveTheirDocumentedTextsAndNumbers() {
        PayAdapter pay = PayAdapter.getInstance();
        OrderInfo order = order("cp-1", 1.0);
        pay.pay(activity, "12001", "", order, new GameRoleInfo());
        assertEquals("Gem", pay.getGoodsDes());
        // getGoodsDes reads the order the pay was given, so changing the count afterwards changes
        // the text: count 1 gives the name alone, and count 3 gives 3Gem.
        order.setCount(3);
        assertEquals("3Gem", pay.getGoodsDes());
        // The callback address ends in the channel type and product code set in setUp.
        assertEquals("http://callback.sdk.quicksdk.net/callback/12/demo", pay.getCallbackURL());

        assertEquals(42, Utiles.stringToInt("42", 0));
        // Text that is not a whole number, a value past int range (3000000000) and null all give
        // the default, while stringToLong takes 3000000000 whole.
        assertEquals(7, Utiles.stringToInt("4x", 7));
        assertEquals(-1, Utiles.stringToInt("3000000000", -1));
        assertEquals(5, Utiles.stringToInt(null, 5));
        assertEquals(3000000000L, Utiles.stringToLong("3000000000", 0));
        assertEquals(5L, Utiles.stringToLong(null, 5));
    }

    // 12. Real-name verification
    @Test
    public void realNameVerificationReachesTheCallbackTheUserAndThePlugin() throws Exception {
        UserInfo user = login("p1");
        ExtendAdapter extend = (ExtendAdapter) factory.adtExtend();
        // 105 is the real-name function, and 104 is not supported.
        assertTrue(extend.isFunctionSupported(105));
        assertFalse(extend.isFunctionSupported(104));
        extend.setAdultChannel(true);
        extend.setAgeChannel(20);
        List<Object> results = new ArrayList<>();
        // The callback gets exactly the values the adapter passes, and the first of them is a
        // JSONObject.
        extend.callFunctionWithParamsCallBack(activity, 105, values -> results.addAll(Arrays.asList(values)));
        JSONObject verified = (JSONObject) results.get(0);
        assertEquals("p1", verified.getString("uid"));
        assertEquals(20, verified.getInt("age"));
        assertTrue(verified.getBoolean("realName"));
        assertTrue(verified.getBoolean("resumeGame"));
        assertEquals("", verified.getString("other"));
        // The verification also writes to the logged-in user: realName becomes 1 and age becomes
        // 20, both as text.
        assertEquals("1", user.getRealName());
        assertEquals("20", user.getAge());
        // The host's plugin hears code 10086 with the user as its first value.
        assertTrue(log("quicksdk.Extend").get(0).startsWith("callPlugin 10086 [" + user));

        extend.setAdultChannel(false);
        // With adult off, callFunction returns an empty string and the user's realName becomes 0.
        assertEquals("", extend.callFunction(activity, 105));
        assertEquals("0", user.getRealName());

        results.clear();
        // An unsupported function never reaches the callback.
        extend.callFunctionWithParamsCallBack(activity, 104, values -> results.add(values));
        assertTrue(results.isEmpty());
    }
}
