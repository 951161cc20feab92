package com.norsalia.users.activitys;

import android.app.Activity;

//此页面不在本部分中
public class ContactServiceAct extends Activity {
}
