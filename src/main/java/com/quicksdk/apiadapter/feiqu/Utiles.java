/*
 * Numeric parsing with a fallback, plus a filler for blank GameRoleInfo fields. The parse helpers
 * return the caller's default on any exception, which covers null, malformed and out-of-range
 * strings. checkRoleInfo changes the given role info in place and returns that same object.
 */
package com.quicksdk.apiadapter.feiqu;

import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;

public class Utiles
{
    private final static String TAG = ActivityAdapter.TAG;

    /**
     * Example: stringToLong("42", 0) gives 42, while "4.2", "" or null all give 0, because
     * Long.valueOf throws NumberFormatException on them.
     */
    public static long stringToLong (String data, long defaultData) {
        try {
            return Long.valueOf(data);
        } catch (Exception e) {
            Log.d(TAG, "stringToLong: " + e.toString());
        }
        return defaultData;
    }

    /**
     * Example: stringToInt("3000000000", -1) gives -1, because the value exceeds int range and
     * Integer.valueOf throws.
     */
    public static int stringToInt(String data, int defaultData) {
        try {
            return Integer.valueOf(data);
        } catch (Exception e) {
            Log.d(TAG, "stringToLong: " + e.toString());
        }
        return defaultData;
    }

    /**
     * Each field that TextUtils.isEmpty finds null or "" is set to prefix, so each checked field
     * comes back non-empty as long as prefix is non-empty. roleInfo itself must not be null. For
     * example, with a null server ID and prefix "x", the server ID becomes "x". Fields that
     * already hold text are left untouched.
     */
    public static GameRoleInfo checkRoleInfo(GameRoleInfo roleInfo, String prefix) {
        Log.d(TAG, "checkRoleInfo: ");
        /*
          用于区分不同的游戏服务器
         */
        if (TextUtils.isEmpty(roleInfo.getServerID())) {
            Log.e(TAG, "checkRoleInfo: getServerID is " + roleInfo.getServerID());
            roleInfo.setServerID(prefix);
        }
        /*
          游戏上显示的服务器名称
         */
        if (TextUtils.isEmpty(roleInfo.getServerName())) {
            Log.e(TAG, "checkRoleInfo: getServerName is " + roleInfo.getServerName());
            roleInfo.setServerName(prefix);
        }
        /*
          游戏上显示的角色名称
         */
        if (TextUtils.isEmpty(roleInfo.getGameRoleName())) {
            Log.e(TAG, "checkRoleInfo: getGameRoleName is " + roleInfo.getGameRoleName());
            roleInfo.setGameRoleName(prefix);
        }
        /*
          角色ID
         */
        if (TextUtils.isEmpty(roleInfo.getGameRoleID())) {
            Log.e(TAG, "checkRoleInfo: getGameRoleID is " + roleInfo.getGameRoleID());
            roleInfo.setGameRoleID(prefix);
        }
        /*
          游戏币的个数
         */
        if (TextUtils.isEmpty(roleInfo.getGameBalance())) {
            Log.e(TAG, "checkRoleInfo: getGameBalance is " + roleInfo.getGameBalance());
            roleInfo.setGameBalance(prefix);
        }
        /*
          VIP 等级
         */
        if (TextUtils.isEmpty(roleInfo.getVipLevel())) {
            Log.e(TAG, "checkRoleInfo: getVipLevel is " + roleInfo.getVipLevel());
            roleInfo.setVipLevel(prefix);
        }
        /*
          角色等级
         */
        if (TextUtils.isEmpty(roleInfo.getGameRoleLevel())) {
            Log.e(TAG, "checkRoleInfo: getGameRoleLevel is " + roleInfo.getGameRoleLevel());
            roleInfo.setGameUserLevel(prefix);
        }
        /*
          公会（帮派）名称
         */
        if (TextUtils.isEmpty(roleInfo.getPartyName())) {
            Log.e(TAG, "checkRoleInfo: getPartyName is " + roleInfo.getPartyName());
            roleInfo.setPartyName(prefix);
        }
        /*
          角色创建时间
         */
        if (TextUtils.isEmpty(roleInfo.getRoleCreateTime())) {
            Log.e(TAG, "checkRoleInfo: getRoleCreateTime is " + roleInfo.getRoleCreateTime());
            roleInfo.setRoleCreateTime(prefix);
        }

        if (TextUtils.isEmpty(roleInfo.getPartyId())) {
            Log.e(TAG, "checkRoleInfo: getPartyId is " + roleInfo.getPartyId());
            roleInfo.setPartyId(prefix);
        }

        if (TextUtils.isEmpty(roleInfo.getGameRoleGender())) {
            Log.e(TAG, "checkRoleInfo: getGameRoleGender is " + roleInfo.getGameRoleGender());
            roleInfo.setGameRoleGender(prefix);
        }

        if (TextUtils.isEmpty(roleInfo.getGameRolePower())) {
            Log.e(TAG, "checkRoleInfo: getGameRolePower is " + roleInfo.getGameRolePower());
            roleInfo.setGameRolePower(prefix);
        }

        if (TextUtils.isEmpty(roleInfo.getPartyRoleId())) {
            Log.e(TAG, "checkRoleInfo: getPartyRoleId is " + roleInfo.getPartyRoleId());
            roleInfo.setPartyRoleId(prefix);
        }

        if (TextUtils.isEmpty(roleInfo.getPartyRoleName())) {
            Log.e(TAG, "checkRoleInfo: RoleCreateTime is " + roleInfo.getPartyRoleName());
            roleInfo.setPartyRoleName(prefix);
        }

        if (TextUtils.isEmpty(roleInfo.getProfession())) {
            Log.e(TAG, "checkRoleInfo: getProfession is " + roleInfo.getProfession());
            roleInfo.setProfession(prefix);
        }

        if (TextUtils.isEmpty(roleInfo.getProfessionId())) {
            Log.e(TAG, "checkRoleInfo: getProfessionId is " + roleInfo.getProfessionId());
            roleInfo.setProfessionId(prefix);
        }

        if (TextUtils.isEmpty(roleInfo.getFriendlist())) {
            Log.e(TAG, "checkRoleInfo: getFriendlist is " + roleInfo.getFriendlist());
            // The friend list alone gets "{}" instead of prefix, so an empty value becomes the
            // text of an empty JSON object.
            roleInfo.setFriendlist("{}");
        }

        // The same instance that was passed in is returned, now filled in place, so callers may
        // ignore the return value.
        return roleInfo;
    }
}
