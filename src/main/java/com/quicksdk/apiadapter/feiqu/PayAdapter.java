/*
 * Carries a game payment order to ZKChannelInterface.buy and reports the outcome back through
 * QuickSDK's pay notifier. pay stores the order and its id in fields that getOrderId, paySuccessed
 * and both payFailed overloads read later, so those helpers reflect the most recent pay call. An
 * order is sent only when its id starts with the configured channel type. Otherwise, or when any
 * step throws, failure is reported at once. The channel call runs on the UI thread, and its
 * callback maps success to paySuccessed and failure to payFailed with the code and message.
 */
package com.quicksdk.apiadapter.feiqu;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;
import com.zk.chameleon.channel.ZKChannelInterface;
import com.zk.chameleon.channel.ZKChannelUnionCallBack;

public class PayAdapter implements IPayAdapter {

    /**
     * Copied from ActivityAdapter.TAG when the singleton is built.
     */
    private String TAG = ActivityAdapter.TAG;

    /**
     * Order from the latest pay call, shared by every notifier method below; it is null after a
     * pay call that had no order.
     */
    private OrderInfo orderInfo;
    private String orderID;


    @Override
    public void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {

    }

    @Override
    public void pay(final Activity activity, final String orderID, String channelOrderID, final OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Log.d(TAG, "pay");
        // The kept order (this.orderInfo) is cleared on this path, so that no earlier order's id is
        // reported, and the String overload, which accepts a null order, is used.
        if (orderInfo == null) {
            Log.e(TAG, "pay orderInfo is null error, return");
            this.orderInfo = null;
            payFailed("没有订单信息");
            return;
        }

        this.orderID = orderID;
        this.orderInfo = orderInfo;

        try {
            CheckGameRoleInfo.setGameRoleInfo(roleInfo);

            final int channelCode = AppConfig.getInstance().getChannelType();
            // The id checked is pay's orderID, or the CP order id when orderID is empty. With
            // channel type 123, an id "123…" is sent, while "9…" fails with 订单生成失败.
            if (!TextUtils.isEmpty(getOrderId()) && getOrderId().startsWith(channelCode + "")) {

                // Every value is read into a final local here, on the calling thread, because the
                // Runnable below runs later on the UI thread and can capture only effectively
                // final locals.
                final String outTradeNo = getOrderId();
                // The amount is scaled by 100 and rounded, not truncated: 12.34 * 100 evaluates to
                // 1233.9999999999998, which rounds to 1234, where a cast would give 1233.
                final int totalCharge = (int) Math.round(orderInfo.getAmount() * 100);
                final String productId = orderInfo.getGoodsID();
                final String productName = orderInfo.getGoodsName();
                final int productAmount = orderInfo.getCount();
                final String productDesc = orderInfo.getGoodsDesc();
                final String roleId = roleInfo.getGameRoleID();
                final String roleName = roleInfo.getGameRoleName();
                final String roleLevel = roleInfo.getGameRoleLevel();
                final int balance = Utiles.stringToInt(roleInfo.getGameBalance(), 0);
                final String vipLevel = roleInfo.getVipLevel();
                final String guildName = roleInfo.getPartyName();
                final String serverId = roleInfo.getServerID();
                final String serverName = roleInfo.getServerName();

                // buy is invoked on the UI thread, so pay returns before the channel answers.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        ZKChannelInterface.buy(activity, outTradeNo, totalCharge, productId, productName, productAmount, productDesc, roleId,
                                roleName, roleLevel, balance, vipLevel, guildName, serverId, serverName, productName,
                                new ZKChannelUnionCallBack<Integer>() {
                                    @Override
                                    public void onSuccess(Integer code) {
                                        paySuccessed();
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String message) {

                                        payFailed("code " + errorCode + "\t" + "msg " + message);
                                    }
                                });
                    }
                });
            } else {

                payFailed("订单生成失败");
            }
        } catch (Exception ex) {
            // The exception is reported under ExNode.PAY. orderInfo was already stored above, so
            // the Throwable overload of payFailed has an order to read.
            ExCollector.reportError(ex, ExNode.PAY);
            payFailed(ex);
        }
    }

    @Override
    public String getPayParams() {
        return null;
    }


    public String getGoodsDes() {
        // Prefixes the count unless it is 1: count 3 with goods "Gem" gives "3Gem", and count 1
        // gives "Gem". Needs a non-null orderInfo.
        return (orderInfo.getCount() == 1 ? "" : orderInfo.getCount()) + orderInfo.getGoodsName();
    }

    public String getOrderId() {
        // Prefers the id given to pay and falls back to the CP order id when that id is null or
        // empty; the fallback needs a non-null orderInfo.
        return TextUtils.isEmpty(orderID) ? orderInfo.getCpOrderID() : orderID;
    }

    public String getCallbackURL() {
        // Joins the fixed callback base with the channel type and the product code, separated by a
        // slash.
        StringBuilder sb = new StringBuilder();
        sb.append("http://callback.sdk.quicksdk.net/callback/")
                .append(AppConfig.getInstance().getChannelType()).append("/")
                .append(AppConfig.getInstance().getProductCode());
        return sb.toString();
    }


    //1.与渠道对接,充值成功回调onSuccess
    public void paySuccessed() {
        Log.d(TAG, "pay success");

        // Sends the id given to pay together with the CP order id and the extras; nothing is sent
        // while no pay notifier is registered.
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance()
                    .getPayNotifier()
                    .onSuccess(orderID, orderInfo.getCpOrderID(),
                            orderInfo.getExtrasParams());
        }
    }

    //2.与渠道对接,充值失败回调onFailed
    public void payFailed(Throwable error) {
        Log.e(TAG, "pay failed");
        // The Throwable's message becomes the failure text. This overload reads orderInfo without
        // a null check, so it depends on pay having stored an order.
        SdkAdapter.printThrowableInfo(error);

        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier()
                    .onFailed(orderInfo.getCpOrderID(), error.getMessage(), "");
        }
    }

    //3.CP服/CP主动失败回调
    public void payFailed(String error) {
        Log.e(TAG, "pay failed: " + error);

        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier()
                    .onFailed(orderInfo == null ? "" : orderInfo.getCpOrderID(), error == null ? "" : error, "");
        }
    }

    //4.与渠道对接,充值取消回调onCancle
    public void payCanceled() {
        Log.d(TAG, "pay canceled");

        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier()
                    .onCancel((orderInfo == null ? "" : orderInfo.getCpOrderID()));
        }
    }


    private static class AdapterHolder {
        private static PayAdapter adapter = new PayAdapter();
    }

    public static PayAdapter getInstance() {
        return AdapterHolder.adapter;
    }
}
