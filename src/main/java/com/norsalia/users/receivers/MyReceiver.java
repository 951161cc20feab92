/*
 * Handles JPush broadcasts by action string. Registration and custom-message broadcasts are
 * ignored. For received and opened notifications, the JSON string in the "cn.jpush.android.EXTRA"
 * extra is parsed into a JpushValueBean with fastjson, and its type string, read as an int, picks
 * a switch case. A received notification acts only on the new-message-count type. An opened
 * notification starts the screen matching its type, passing the relation id, a flag or a URL as
 * extras. Types without a case fall out of the switch and do nothing.
 */
package com.norsalia.users.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.norsalia.users.activitys.BargainGroupOrderDetailAct;
import com.norsalia.users.activitys.CouponOrderDetailAct;
import com.norsalia.users.activitys.MessageDetailAct;
import com.norsalia.users.activitys.MyAppriseAct;
import com.norsalia.users.activitys.MyPublicAct;
import com.norsalia.users.activitys.PinTuanOrderDetailAct;
import com.norsalia.users.activitys.RunOrderInfoAct;
import com.norsalia.users.activitys.TOrderDetailAct;
import com.norsalia.users.activitys.WOrderDetailAct;
import com.norsalia.users.activitys.WebViewAct;
import com.norsalia.users.activitys.ZhyeAct;
import com.norsalia.users.activitys.taobao.MyFansAct;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.JpushValueBean;
import com.norsalia.users.event.NewSayMsgCountEvent;

public class MyReceiver extends BroadcastReceiver {
    /**
     * Tag for the two debug logs that record each incoming action and each unhandled one.
     */
    private static final String TAG = "MyReceiver";
    /**
     * The values must equal what the sender puts in the payload's "type" field, because matching
     * is by number: a payload type "19" parses to 19 and selects JPUSH_ORDER_RUN, so renumbering a
     * constant silently stops its notifications from routing.
     */
    private static final int JPUSH_OTHER = 0; // （默认）其他推送
    private static final int JPUSH_ORDER_WAIMAI = 1; // 外卖订单通知
    private static final int JPUSH_ORDER_TUANGOU = 2; // 团购订单通知
    private static final int JPUSH_APPRISE_WAIMAI = 3; // 外卖评论提醒
    private static final int JPUSH_APPRISE_TUANGOU = 4; // 团购评论提醒
    private static final int JPUSH_DISPATCH = 5; // 订单配送提醒
    private static final int JPUSH_TUANGOU_COUPON = 7; // 团购券通知
    private static final int JPUSH_ORDER_RUN = 19; // 跑腿订单
    private static final int PINTUAN_ORDER = 36; // 拼团订单
    private static final int KANJIA_ORDER = 38; // 砍价订单
    private static final int JPUSH_SAY_COUNT = 18; // 新消息数量推送
    private static final int JPUSH_ACTIVITY_NOTIFY = 14; // 活动通知
    private static final int JPUSH_OTHER_NOTIFY = 15; // 其他通知消息
    private static final int COUPON_FLAG = 30; // 优惠券的状态改变
    private static final int CITY_CIRCLE_ADUIT_STATE = 63; // 朋友圈审核状态通知
    private static final int MY_FANS_STATE = 64; // 我的粉丝通知
    private static final int MY_ZHYE = 66;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "onReceive - " + intent.getAction());

        // Registration and custom-message broadcasts are received but take no action here.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // 不处理
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            // 自定义消息不处理
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            // The extra holds the JSON payload, and fastjson maps its keys onto the bean's
            // properties, so {"type":"18","count":"3"} yields type "18" and count "3".
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            if(bundle.isEmpty()) {
                return;
            }
            // 判断接收到的通知是什么类型
            JpushValueBean jpushValue = JSON.parseObject(extra, JpushValueBean.class);
            // A null bean or an empty type skips the switch, so Integer.parseInt is reached only
            // with a non-empty type string.
            if(jpushValue != null && !TextUtils.isEmpty(jpushValue.getType())) {
                switch (Integer.parseInt(jpushValue.getType())) {
                    case JPUSH_SAY_COUNT:
                        try {
                            // The count arrives as a string. A value such as "abc" throws
                            // NumberFormatException, which is caught and printed so the broadcast
                            // finishes without crashing the app.
                            int sayCount = Integer.valueOf(jpushValue.getCount());
                            NewSayMsgCountEvent event = new NewSayMsgCountEvent(sayCount);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Bundle bundle1;
            // Same extraction and parsing as the received branch, but here the type decides which
            // screen to open.
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            if(bundle.isEmpty()) {
                return;
            }
            JpushValueBean jpushValue = JSON.parseObject(extra, JpushValueBean.class);
            if(jpushValue != null && !TextUtils.isEmpty(jpushValue.getType())) {
                // Each case builds its own intent in this shared variable, so no extras leak from
                // one case to another.
                Intent intent1;
                switch (Integer.parseInt(jpushValue.getType())) {
                    case JPUSH_ORDER_WAIMAI:
                        // The order detail screens get the payload's relId under the key
                        // "orderId"; a relId of "1024" arrives as orderId "1024".
                        bundle1 = new Bundle();
                        bundle1.putString("orderId", jpushValue.getRelId());
                        intent1 = new Intent(context, WOrderDetailAct.class);
                        intent1.putExtras(bundle1);
                        // A receiver's context is not an activity, and starting an activity from
                        // such a context without FLAG_ACTIVITY_NEW_TASK throws, so every case adds
                        // this flag.
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                        break;
                    case JPUSH_ORDER_TUANGOU:
                        bundle1 = new Bundle();
                        bundle1.putString("orderId", jpushValue.getRelId());
                        intent1 = new Intent(context, TOrderDetailAct.class);
                        intent1.putExtras(bundle1);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                        break;
                    case JPUSH_TUANGOU_COUPON:
                        bundle1 = new Bundle();
                        bundle1.putString("orderId", jpushValue.getRelId());
                        intent1 = new Intent(context, CouponOrderDetailAct.class);
                        intent1.putExtras(bundle1);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                        break;
                    case JPUSH_APPRISE_WAIMAI:
                        bundle1 = new Bundle();
                        // Both review types open the same screen, and only this flag value, 3 or
                        // 4, tells them apart.
                        bundle1.putInt("flag", JPUSH_APPRISE_WAIMAI);
                        intent1 = new Intent(context, MyAppriseAct.class);
                        intent1.putExtras(bundle1);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                        break;
                    case JPUSH_APPRISE_TUANGOU:
                        bundle1 = new Bundle();
                        bundle1.putInt("flag", JPUSH_APPRISE_TUANGOU);
                        intent1 = new Intent(context, MyAppriseAct.class);
                        intent1.putExtras(bundle1);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                        break;
                    case JPUSH_ACTIVITY_NOTIFY:
                        bundle1 = new Bundle();
                        // The title and URL come straight from the payload. The share picture is
                        // blank and sharing is turned off for activity notices.
                        bundle1.putString("title", jpushValue.getTitle());
                        bundle1.putString("sharePic", "");
                        bundle1.putString("url", jpushValue.getUrl());
                        bundle1.putBoolean("isShowShare", false);
                        intent1 = new Intent(context, WebViewAct.class);
                        intent1.putExtras(bundle1);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                        break;
                    case JPUSH_OTHER_NOTIFY:
                        bundle1 = new Bundle();
                        // The relId is stored with putSerializable under "msgId", unlike the order
                        // cases, which use putString or putExtra with a String.
                        bundle1.putSerializable("msgId", jpushValue.getRelId());
                        intent1 = new Intent(context, MessageDetailAct.class);
                        intent1.putExtras(bundle1);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                        break;
                    case CITY_CIRCLE_ADUIT_STATE:
                        bundle1 = new Bundle();
                        // The only extra is a fixed showPos of 1; nothing from the payload is
                        // passed.
                        bundle1.putInt("showPos", 1);
                        intent1 = new Intent(context, MyPublicAct.class);
                        intent1.putExtras(bundle1);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                        break;
                    case MY_FANS_STATE:
                        // The fans screen is opened without extras, so the payload's ids are not
                        // used.
                        intent1 = new Intent(context, MyFansAct.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                        break;
                    case JPUSH_ORDER_RUN:
                        intent1 = new Intent(context, RunOrderInfoAct.class);
                        // This key is spelled "orderid" in lower case, unlike the "orderId" used
                        // by the other order cases, so the target must read exactly this spelling.
                        intent1.putExtra("orderid", jpushValue.getRelId());
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                        break;
                    case PINTUAN_ORDER:
                        intent1 = new Intent(context, PinTuanOrderDetailAct.class);
                        intent1.putExtra("orderId", jpushValue.getRelId());
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                        break;
                    case KANJIA_ORDER:
                        intent1 = new Intent(context, BargainGroupOrderDetailAct.class);
                        intent1.putExtra("orderId", jpushValue.getRelId());
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                        break;
                    case MY_ZHYE:
                        // The screen opens only when ContactUtils.USERKEY is non-empty. Otherwise
                        // tapping this notification does nothing.
                        if(!TextUtils.isEmpty(ContactUtils.USERKEY)) {
                            intent1 = new Intent(context, ZhyeAct.class);
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent1);
                        }
                        break;
                }
            }
        } else {
            // Actions not matched above are only logged.
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }
}
