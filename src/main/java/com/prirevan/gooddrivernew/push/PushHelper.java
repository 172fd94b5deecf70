/*
 * Keeps the push account bound to the current user. startWork binds an account named from a fixed
 * prefix plus the user id, and stopWork unbinds it. The last bound id is held in one lazily
 * created shared instance and suppresses repeated calls.
 */
package com.prirevan.gooddrivernew.push;

import com.prirevan.gooddriver.push.AliPush;

/**
 * 用户信息统一标志推送服务
 *
 */
public class PushHelper {

    private static PushHelper sInstance = null;

    /**
     * This is -1 until the first bind and 0 after an unbind; only positive values count as bound.
     */
    private int U_ID = -1;
    private static final String ACCOUNT_PHONE = "DC_";

    public static PushHelper getInstance() {
        if (sInstance == null) {
            synchronized (PushHelper.class) {
                if (sInstance == null) {
                    sInstance = new PushHelper();
                }
            }
        }
        return sInstance;
    }

    public void startWork(int userId) {
        if (userId <= 0) {
            return;
        }

        // Rebinding the same user is skipped, while a different id binds straight away without
        // unbinding first; user 42 binds account DC_42.
        if (userId == getLastUserId()) {
            return;
        }
        setLastUserId(userId);

        AliPush.bindAccount(getAccount() + userId);
    }

    /**
     * 停止推送服务
     */
    public void stopWork() {
        if (!isWorking()) {
            return;
        }

        setLastUserId(0);

        AliPush.unBindAccount();
    }

    private boolean isWorking() {
        return getLastUserId() > 0;
    }

    private int getLastUserId() {
        return U_ID;
    }

    private void setLastUserId(int userId) {
        U_ID = userId;
    }

    private String getAccount() {
        return ACCOUNT_PHONE;
    }
}
