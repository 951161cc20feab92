/*
 * Base for screens whose setup onCreate runs in a fixed order. It calls initParms with the intent
 * extras, inflates and sets the layout from getLayout, binds views with ButterKnife, then calls
 * initView with the root view and doBusiness last. Clicks on views that use the activity as
 * listener go to widgetClick. It also gives toasts, one reusable loading dialog and starters that
 * open an activity by class.
 */
package com.norsalia.users.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

public abstract class BaseActivity extends Activity implements View.OnClickListener {
    protected Context mContext;
    private ProgressDialog loading;

    public abstract void initParms(Bundle parms);

    public abstract int getLayout();

    public abstract void initView(View view);

    public abstract void doBusiness(Context mContext);

    public abstract void widgetClick(View v);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Bundle parms = getIntent().getExtras();
        // An empty Bundle stands in when there are no extras, so subclasses can read keys
        // directly; missing keys give null.
        initParms(parms != null ? parms : new Bundle());
        View view = View.inflate(this, getLayout(), null);
        setContentView(view);
        // Binding follows setContentView so ids resolve, and comes before initView so bound fields
        // are ready there.
        ButterKnife.bind(this);
        initView(view);
        doBusiness(this);
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    public void setTransBar(boolean trans) {
        // False adds nothing and does not clear a flag set earlier.
        if (trans) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void toast(int resId) {
        toast(getString(resId));
    }

    public void showLoading() {
        // Created on first use and reused, so repeated calls show the same dialog instead of
        // stacking new ones.
        if (loading == null) {
            loading = new ProgressDialog(this);
        }
        loading.show();
    }

    public void hideLoading() {
        // Calling this before any showLoading does nothing.
        if (loading != null) {
            loading.dismiss();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }
}
