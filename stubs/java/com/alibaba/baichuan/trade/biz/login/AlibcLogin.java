// Stand-in for Alibaba Baichuan's Taobao sign-in, which is not rebuilt here: showLogin signs in at once
// with a new session holding a topAccessToken, logout clears it.
package com.alibaba.baichuan.trade.biz.login;

import java.util.UUID;

public class AlibcLogin {
    private static final AlibcLogin INSTANCE = new AlibcLogin();
    private Session session;

    public static class Session {
        public String topAccessToken;
    }

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public Session getSession() {
        return session;
    }

    public void showLogin(AlibcLoginCallback callback) {
        session = new Session();
        session.topAccessToken = UUID.randomUUID().toString();
        callback.onSuccess(0, "", "");
    }

    public void logout(AlibcLoginCallback callback) {
        session = null;
        callback.onSuccess(0, "", "");
    }
}
