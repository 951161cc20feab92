/*
 * Holds app-wide values read by other classes and turns protocol-relative links into https ones.
 */
package com.norsalia.users.base;

public class ContactUtils {
    //登录用户的userKey，未登录为空
    public static String USERKEY = "";
    //淘宝开放平台应用的client_id
    public static String CLIENT_ID = "";

    //优惠券链接常以"//"开头，补全协议后才能在WebView中打开
    public static String getWebViewWapUrl(String url) {
        return url.startsWith("//") ? "https:" + url : url;
    }
}
