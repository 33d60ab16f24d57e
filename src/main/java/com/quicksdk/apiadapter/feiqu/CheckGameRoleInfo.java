/*
 * Hands a non-null role to Utiles.checkRoleInfo with "0" as the default, so a report shows 0 for a
 * blank level, server id or vip.
 */
package com.quicksdk.apiadapter.feiqu;

import com.quicksdk.entity.GameRoleInfo;

/**
 * Fills the empty fields of a role before it is read. A null role passes untouched, so that the
 * caller's own read of it fails where the caller expects.
 */
public class CheckGameRoleInfo {

    public static void setGameRoleInfo(GameRoleInfo roleInfo) {
        if (roleInfo != null) {
            Utiles.checkRoleInfo(roleInfo, "0");
        }
    }
}
