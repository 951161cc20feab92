/*
 * Callbacks for one OkHttpUtils request: start before sending, then one of success, fail or
 * connectFail, then end.
 */
package com.norsalia.users.interfaces;

public interface OkHttpListener {
    void start();

    void logout();

    void success(String rv);

    void fail(String resultCode, String resultDesc);

    void connectFail(String msg);

    void end();
}
