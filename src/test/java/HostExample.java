/*
 * Drives the plug-in once, in the order a host uses: application init, notifier registration,
 * activity start, consent-gated init, login, two role reports, a real-name check, pay, logout,
 * exit and teardown. Each dialog the plug-in opens is answered through click, which also drains
 * the main looper so the dialog's listener runs before the next step. Notifiers are logging
 * proxies from printer, and Android log lines go to standard out. The console therefore shows both
 * what the host hears and what the channel receives. Adapters are reached only through the factory
 * loaded by name.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.apiadapter.feiqu.ChannelApplication;
import com.quicksdk.apiadapter.feiqu.ExtendAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.utility.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * The start: plays the host framework's part. Android (Robolectric) makes the app from the
 * manifest and the activity; this loads the plug-in's factory by name and runs each job once,
 * printing every outcome. Run with: mvn -B test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out; // shows what reaches the channel SDK
        Application app = RuntimeEnvironment.getApplication();
        // The cast throws ClassCastException unless the manifest names ChannelApplication, so a
        // wrong manifest stops the run here.
        System.out.println("application: " + ((ChannelApplication) app).getClass().getName());

        // The adapters read the channel name, type and product code; AdapterJobsTest shows the pay
        // callback address ending in 12/demo, built from the last two.
        AppConfig config = AppConfig.getInstance();
        config.setConfigValue("quicksdk_channel_name", "feiqu");
        config.setChannelType(12);
        config.setProductCode("demo");

        // The factory is loaded by name through its no-argument constructor, as a host would, so
        // this class needs no compile-time link to AdapterFactory; each adt method hands out a
        // shared singleton adapter.
        IAdapterFactory factory = (IAdapterFactory) Class.forName("com.quicksdk.apiadapter.feiqu.AdapterFactory")
                .getDeclaredConstructor().newInstance();
        // Application init runs before any other adapter call; it sets ActivityAdapter.TAG, which
        // AdapterJobsTest expects to be channel.feiqu.
        factory.adtActivity().onApplicationInit(app);
        QuickSDK sdk = QuickSDK.getInstance();
        // Notifiers are registered before init, since every outcome below is reported to whichever
        // notifier QuickSDK holds at that moment.
        sdk.setInitNotifier(printer(InitNotifier.class));
        sdk.setLoginNotifier(printer(LoginNotifier.class));
        sdk.setLogoutNotifier(printer(LogoutNotifier.class));
        sdk.setPayNotifier(printer(PayNotifier.class));
        sdk.setExitNotifier(printer(ExitNotifier.class));

        // setup() takes the activity through create, start and resume on Android's side; the next
        // three calls forward the same events to the channel.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        factory.adtActivity().onCreate(activity);
        factory.adtActivity().onStart(activity);
        factory.adtActivity().onResume(activity);

        // Init opens a consent dialog and reports nothing until it is answered; the positive
        // button runs the channel init and InitNotifier.onSuccess, while the negative one reports
        // ExitNotifier.onSuccess instead.
        factory.adtSdk().init(activity);
        click(AlertDialog.BUTTON_POSITIVE);

        // Login opens a dialog whose view is an EditText; the typed text becomes the user's UID,
        // and an empty text fails the login.
        factory.adtUser().login(activity);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("player1");
        click(AlertDialog.BUTTON_POSITIVE);
        // Prints the UserInfo with uid player1 and a token made for this login.
        System.out.println("getUserInfo: " + factory.adtUser().getUserInfo(activity));

        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("1");
        role.setServerName("S1");
        role.setGameRoleID("r1");
        role.setGameRoleName("hero");
        role.setGameUserLevel("1");
        // The same role object is reported twice: first as a new role, then with level 2 as an
        // update, which AdapterJobsTest shows arriving as ROLE_LEVEL_UP after a create.
        factory.adtUser().setGameRoleInfo(activity, role, true);
        role.setGameUserLevel("2");
        factory.adtUser().setGameRoleInfo(activity, role, false);

        // The cast is needed because setAdultChannel and setAgeChannel are not part of
        // IExtendAdapter.
        ExtendAdapter extend = (ExtendAdapter) factory.adtExtend();
        extend.setAdultChannel(true);
        extend.setAgeChannel(20);
        // With adult set and age 20, the callback gets one JSONObject that carries the uid, age 20
        // and realName true.
        extend.callFunctionWithParamsCallBack(activity, ExtendAdapter.FUNCTION_TYPE_REAL_NAME_AUTH,
                results -> System.out.println("real-name callback: " + Arrays.toString(results)));

        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp-1");
        order.setGoodsID("gem");
        order.setGoodsName("Gem");
        order.setCount(1);
        order.setAmount(6.0);
        // Amount 6.0 goes to the channel as 600 cents; with the channel's paid flag off, as
        // AdapterJobsTest sets it, the pay is reported as PayNotifier.onFailed with code 5.
        factory.adtPay().pay(activity, "12001", "", order, role);

        // Logout clears the user and reports LogoutNotifier.onSuccess; exit then opens the
        // channel's dialog, answered yes below for ExitNotifier.onSuccess.
        factory.adtUser().logout(activity);
        factory.adtSdk().exit(activity);
        click(AlertDialog.BUTTON_POSITIVE);
        // Teardown events are forwarded last, after exit, in the order Android sends them.
        factory.adtActivity().onPause(activity);
        factory.adtActivity().onStop(activity);
        factory.adtActivity().onDestroy(activity);
    }

    /** A notifier that prints each call with its values. */
    static <T> T printer(Class<T> type) {
        // The proxy implements only the given notifier interface and prints the type, method and
        // arguments of every call; args is null for a method without parameters, and then only the
        // name prints.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            System.out.println(type.getSimpleName() + "." + method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
            return null;
        }));
    }

    /** Clicks a button of the latest dialog and lets the main looper run its listener. */
    static void click(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which).performClick();
        // performClick hands the listener to the main looper; idling the looper runs that listener
        // now, so the next line sees its result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
