// Stand-in for Alibaba Baichuan's sign-in callback: Taobao sign-in is not rebuilt here.
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {
    void onSuccess(int result, String userId, String nick);

    void onFailure(int code, String msg);
}
