/*
 * Pairs a USER with its row's login state, which stays 0 until setState is called; 1 means logged
 * in and 2 logged out.
 */
package com.prirevan.gooddrivernew.sqlite.user;

import com.prirevan.gooddriver.db.BaseTableModelAgent;
import com.prirevan.gooddrivernew.model.bean.USER;

class UserAgent extends BaseTableModelAgent<USER> {
    UserAgent(USER model) {
        super(model);
    }

    static final int LUM_STATE_LOGIN = 1;  // 已登录
    static final int LUM_STATE_LOGOUT = 2; // 已退出

    private int mState;

    int getState() {
        return mState;
    }

    void setState(int state) {
        mState = state;
    }

}
