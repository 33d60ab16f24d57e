/*
 * Bridges the framework's user calls (login, logout, role reporting) to the channel SDK's static
 * ZKChannelInterface calls, and turns the channel's callbacks into calls on the framework's
 * notifiers. A successful login builds a UserInfo from the channel's user_id and session_id and
 * submits it through Connect, which passes the result to the login notifier. Logout callbacks
 * clear that UserInfo. The enterGame flag is set on each login and cleared by the first non-create
 * role report after it, which decides whether that report is sent as entering the game server. One
 * shared instance is reached through getInstance and is created by the holder class on first use.
 */
package com.quicksdk.apiadapter.feiqu;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;
import com.zk.chameleon.channel.InfomationType;
import com.zk.chameleon.channel.ZKChannelAccountActionListener;
import com.zk.chameleon.channel.ZKChannelInterface;
import com.zk.chameleon.channel.ZKChannelUnionCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAdapter implements IUserAdapter {

	/**
	 * Stays null until a login or switch-account success, and is reset to null on logout success;
	 * getUserInfo returns it as is.
	 */
	private UserInfo userInfo = null;
	private String TAG = ActivityAdapter.TAG;
	/**
	 * True from each login call until the next setGameRoleInfo call without isCreate; a
	 * role-create report leaves it set.
	 */
	private boolean enterGame = false;

	@Override
	public void login(final Activity activity) {
		Log.d(TAG, "login");
		try {
			// Set before the channel call, so it stays true whether or not the login succeeds,
			// until setGameRoleInfo clears it.
			enterGame = true;
			ZKChannelInterface.login(activity, new ZKChannelUnionCallBack<JSONObject>() {
				@Override
				public void onSuccess(JSONObject jsonObject) {
					Log.d(TAG, "onSuccess: " + jsonObject.toString());
					// optString gives "" when a key is absent, so a reply missing user_id still
					// reaches loginSuccessed with an empty UID; the session id becomes the token
					// and the user name is left empty.
					String uid = jsonObject.optString("user_id");
					String session_id = jsonObject.optString("session_id");
					loginSuccessed(activity, uid, "", session_id);
				}
				@Override
				public void onFailure(int code, String msg) {
					loginFailed("code " + code + "\tmsg " + msg);
				}
			}, new ZKChannelAccountActionListener() {
				// Logouts started from the channel side take the same path as a successful logout:
				// userInfo is cleared and the logout notifier is told.
				@Override
				public void onAccountLogout() {
					Log.d(TAG, "onAccountLogout: ");
					logoutSuccessed();
				}
			});
		} catch (Exception ex) {
			// Exceptions thrown synchronously by the channel call are reported to the collector
			// and become a login failure carrying the exception message.
			ExCollector.reportError(ex, ExNode.LOGIN);
			loginFailed(ex);
		}
	}

	@Override
	public void logout(Activity activity) {
		Log.d(TAG, "logout");
		try {
			// Success is not reported here; it arrives through the onAccountLogout listener
			// registered at login, so this method only reaches the logout notifier when the call
			// throws.
			ZKChannelInterface.logout(activity);
		} catch (Exception ex) {
			ExCollector.reportError(ex, ExNode.LOGOUT);
			logoutFailed(ex);
		}
	}

	@Override
	public void setGameRoleInfo(Activity activity, GameRoleInfo infor, boolean isCreate) {
		Log.d(TAG, "setGameRoleInfo");
		CheckGameRoleInfo.setGameRoleInfo(infor);
		// Example: isCreate true gives ROLE_CREATE and keeps enterGame; the first call after login
		// with isCreate false gives ENTER_GAME_SERVER and clears the flag; every later call gives
		// ROLE_LEVEL_UP.
		InfomationType type = InfomationType.ROLE_LEVEL_UP;
		if(isCreate){
			type = InfomationType.ROLE_CREATE;
		}else if(enterGame){
			// 登录后的首次上报视为进入游戏服务器
			enterGame = false;
			type = InfomationType.ENTER_GAME_SERVER;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("server_id", infor.getServerID());					//- 区服ID
			jsonObject.put("role_level", infor.getGameRoleLevel());				//- 角色等级
			jsonObject.put("role_name", infor.getGameRoleName());					//- 角色名称
			jsonObject.put("role_id", infor.getGameRoleID());					//- 角色ID
			jsonObject.put("server_name", infor.getServerName());				//- 游戏服务器名称
			jsonObject.put("create_time", infor.getRoleCreateTime());			//- 角色创建时间
			jsonObject.put("vip_lv", infor.getVipLevel());							//- vip 等级
			jsonObject.put("balance", infor.getGameBalance());					//- 游戏虚拟货币的余额
			jsonObject.put("guild_name", infor.getPartyName());					//- 所属游戏公会名称
			// The party name and the VIP level are each sent under two keys with the same value.
			jsonObject.put("union", infor.getPartyName());					//- 所属游戏公会名称
			jsonObject.put("vip", infor.getVipLevel());					//- vip 等级

			Log.d(TAG, "setGameRoleInfo: " + jsonObject.toString());
			// Unix seconds, added after the log line so they do not appear in it; for example,
			// 1,700,000,000,123 ms becomes 1,700,000,000.
			jsonObject.put("repo_time", (int)(System.currentTimeMillis()/1000));
			ZKChannelInterface.uploadInformation(activity, type, jsonObject);
		} catch (JSONException e) {
			// A JSONException skips the upload, so no report of any type is sent, while enterGame
			// has already been cleared above.
			e.printStackTrace();
			Log.e(TAG, "setGameRoleInfo: failed " + e.toString());
		}
	}

	@Override
	public UserInfo getUserInfo(Activity activity) {
		return userInfo;
	}

	/**
	 * The stored user is replaced before Connect is called; the login notifier's outcome comes
	 * from Connect, not from this method.
	 */
	public void loginSuccessed(Activity activity, String uid, String userName,
			String token) {
		Log.d(TAG, "login successed");

		this.userInfo = new UserInfo();
		this.userInfo.setUID(uid);
		this.userInfo.setUserName(userName);
		this.userInfo.setToken(token);

		// 提交用户信息使登录生效，结果回调给登录监听器
		Connect.getInstance().login(activity, this.userInfo,
				QuickSDK.getInstance().getLoginNotifier());
	}

	/**
	 * Both loginFailed overloads only log when no login notifier is registered; this form forwards
	 * getMessage, which can be null, while the String form turns null into "".
	 */
	public void loginFailed(Throwable ex) {
		Log.e(TAG, "login failed");
		SdkAdapter.printThrowableInfo(ex);
		if (QuickSDK.getInstance().getLoginNotifier() != null)
			QuickSDK.getInstance().getLoginNotifier()
					.onFailed(ex.getMessage(), "");
	}

	public void loginFailed(String content) {
		Log.e(TAG, "login failed content：" + content);
		if (QuickSDK.getInstance().getLoginNotifier() != null)
			QuickSDK.getInstance().getLoginNotifier()
					.onFailed(content == null ? "" : content, "");
	}

	public void loginCanceled() {
		Log.d(TAG, "login canceled");
		if (QuickSDK.getInstance().getLoginNotifier() != null)
			QuickSDK.getInstance().getLoginNotifier().onCancel();
	}

	/**
	 * Mirrors loginSuccessed, except that Connect reports to the switch-account notifier.
	 */
	public void switchAccountSuccessed(Activity activity, String uid,
			String userName, String token) {
		Log.d(TAG, "switchAccount successed");

		this.userInfo = new UserInfo();
		this.userInfo.setUID(uid);
		this.userInfo.setUserName(userName);
		this.userInfo.setToken(token);

		// 提交用户信息使登录生效，结果回调给切换帐号监听器
		Connect.getInstance().login(activity, this.userInfo,
				QuickSDK.getInstance().getSwitchAccountNotifier());
	}

	public void switchAccountFailed(String content) {
		Log.e(TAG, "switchAccount failed content：" + content);
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null)
			QuickSDK.getInstance().getSwitchAccountNotifier()
					.onFailed(content == null ? "" : content, "");
	}

	public void switchAccountCanceled() {
		Log.d(TAG, "switchAccount canceled");
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null)
			QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
	}

	/**
	 * The stored user is cleared first, so getUserInfo returns null even when no logout notifier
	 * is set.
	 */
	public void logoutSuccessed() {
		Log.d(TAG, "logout successed");
		this.userInfo = null;
		if (QuickSDK.getInstance().getLogoutNotifier() != null)
			QuickSDK.getInstance().getLogoutNotifier().onSuccess();
	}

	public void logoutFailed(Throwable ex) {
		Log.e(TAG, "logout failed");
		SdkAdapter.printThrowableInfo(ex);
		if (QuickSDK.getInstance().getLogoutNotifier() != null)
			QuickSDK.getInstance().getLogoutNotifier()
					.onFailed(ex.getMessage(), "");
	}

	public void logoutFailed(String content) {
		Log.e(TAG, "logout failed content：" + content);
		if (QuickSDK.getInstance().getLogoutNotifier() != null)
			QuickSDK.getInstance().getLogoutNotifier()
					.onFailed(content == null ? "" : content, "");
	}

	/**
	 * The holder class is initialized on first access, so the instance is created once, lazily,
	 * with class-loading thread safety.
	 */
	public static UserAdapter getInstance() {
		return AdapterHolder.adapter;
	}

	private static class AdapterHolder {
		private static UserAdapter adapter = new UserAdapter();
	}

}
