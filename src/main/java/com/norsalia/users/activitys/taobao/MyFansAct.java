package com.norsalia.users.activitys.taobao;

import android.app.Activity;

//此页面不在本部分中
public class MyFansAct extends Activity {
}
