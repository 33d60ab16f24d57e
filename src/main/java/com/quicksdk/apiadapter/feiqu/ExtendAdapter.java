/*
 * Handles the framework's extended-function calls, and only real-name verification, type 105, does
 * anything. The adult flag and age stored through the setters become a JSON result for an optional
 * callback. They are then written onto the user info from UserAdapter and passed to a plugin
 * through Extend. If the setters have not been called before verification is requested, the
 * defaults of not adult and age -1 are reported.
 */
package com.quicksdk.apiadapter.feiqu;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.apiadapter.IExtendAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调用实名认证等平台所提供的功能扩展
 */
public class ExtendAdapter implements IExtendAdapter {
    /**
     * Copied from ActivityAdapter.TAG when the singleton is built, so it is empty if that happens
     * before onApplicationInit.
     */
    private final String TAG = ActivityAdapter.TAG;

    private boolean adultChannel = false;
    /**
     * Stays -1 until setAgeChannel is called.
     */
    private int ageChannel = -1;

    /**
     * 对应首页配置activity分类
     * 功能类型:实名认证   值:105
     */
    public static final int FUNCTION_TYPE_REAL_NAME_AUTH = 105;//实名认证


    public void setAdultChannel(boolean adultChannel) {
        this.adultChannel = adultChannel;
        Log.d(TAG, "adultChannel=======" + adultChannel);
    }

    public void setAgeChannel(int age) {
        this.ageChannel = age;
        Log.d(TAG, "ageChannel=======" + age);

    }

    @Override
    public String callFunction(Activity activity, int funcType) {
        Log.d(TAG, "callFunction&&&&&&&&&&&&&&&&you use funcType===" + funcType);
        // Any other function type is only logged, and the empty string is returned in every case.
        if (funcType == FUNCTION_TYPE_REAL_NAME_AUTH) {
            getVerifiedInfo(activity, null);
        }
        return "";
    }

    @Override
    public void callFunctionWithParams(Activity activity, int funcType, Object... objects) {
        Log.d(TAG, "callFunctionWithParams&&&&&&&&&&&&&&&&you use funcType===" + funcType);
        // The extra objects are never read, and verification runs without a callback, so its
        // result reaches only the user info and the plugin.
        if (funcType == FUNCTION_TYPE_REAL_NAME_AUTH) {
            getVerifiedInfo(activity, null);
        }
    }

    @Override
    public void callFunctionWithParamsCallBack(Activity activity, int funcType, BaseCallBack baseCallBack, Object... objects) {
        Log.d(TAG, "callFunctionWithParamsCallBack&&&&&&&&&&&&&&&&you use funcType===" + funcType);

        if (funcType == FUNCTION_TYPE_REAL_NAME_AUTH) {//实名认证
            getVerifiedInfo(activity, baseCallBack);
        }
    }


    /**
     * 打开首页传入的activity配置项中的 功能调用类型
     *
     * @param funcType int 平台定义多个功能类型, 通过该方法获取游戏配置对应功能类型的功能是否支持
     * @return boolean
     */
    @Override
    public boolean isFunctionSupported(int funcType) {
        Log.d(TAG, "isSupportedFunc&&&&&&&&&&&&&&&&funcType===" + funcType);

        // Only real-name verification is reported as supported; every other type yields false.
        return funcType == FUNCTION_TYPE_REAL_NAME_AUTH;
    }


    private static class AdapterHolder {
        private static ExtendAdapter adapter = new ExtendAdapter();
    }

    public static ExtendAdapter getInstance() {
        return AdapterHolder.adapter;
    }


    /**
     * With adultChannel true and ageChannel 20, the callback receives realName true and age 20,
     * and the user info gets realName "1" and age "20". With the defaults it gets "0" and "-1".
     */
    private void getVerifiedInfo(Activity activity, BaseCallBack baseCallBack) {
        JSONObject jsonObject = new JSONObject();

        // If a put throws, the exception is swallowed and the partly filled object is still
        // delivered below.
        try {
            jsonObject.put("uid", UserAdapter.getInstance().getUserInfo(activity).getUID());
            jsonObject.put("age", ageChannel);
            jsonObject.put("realName", adultChannel);
            jsonObject.put("resumeGame", true);
            jsonObject.put("other", "");
        } catch (JSONException ignored) {
        }

        // Without a callback the JSON goes nowhere, but the user info and plugin steps below still
        // run.
        if (baseCallBack != null) {
            Log.d(TAG, jsonObject.toString());
            baseCallBack.onSuccess(jsonObject);
        }



        UserAdapter.getInstance().getUserInfo(activity).setRealName(adultChannel?"1":"0");
        UserAdapter.getInstance().getUserInfo(activity).setAge(ageChannel + "");
        // 通知插件实名信息
        Extend.getInstance().callPlugin(activity,
                10086,
                UserAdapter.getInstance().getUserInfo(activity));
    }


}
