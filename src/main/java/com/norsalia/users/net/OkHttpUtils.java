/*
 * Sends form POST requests through one shared OkHttpClient and reports results on the main thread.
 * Each body carries module, method and the current USERKEY, followed by every param as a string.
 * listener.start runs on the caller's thread before the request is queued. The outcome and end are
 * posted to the main looper, where the body is read as ResultBean and a result code of "0" counts
 * as success.
 */
package com.norsalia.users.net;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.ResultBean;
import com.norsalia.users.interfaces.OkHttpListener;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static OkHttpUtils instance;
    /**
     * One client serves every request, so connections and threads are shared.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so listener callbacks may touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so two threads cannot each create an instance; it is built on the first call.
     */
    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    /**
     * Same path as doPostWithObject with values already strings.
     */
    public void doPost(String url, String module, String method, Map<String, String> params, OkHttpListener listener) {
        doPostWithObject(url, module, method, params, listener);
    }

    //以表单提交module、method、userKey及参数，在主线程回调结果
    public void doPostWithObject(String url, String module, String method, Map<String, ?> params, final OkHttpListener listener) {
        FormBody.Builder body = new FormBody.Builder()
                .add("module", module)
                .add("method", method)
                .add("userKey", ContactUtils.USERKEY);
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // Values become text through String.valueOf, e.g. Integer 3 gives "3" and null gives
            // "null".
            body.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // Runs synchronously on the calling thread before the request is queued.
        listener.start();
        client.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.connectFail(e.getMessage());
                        listener.end();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's worker thread because string() blocks; only the
                // finished text is passed to the main thread.
                final String rv = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // success gets the raw text, so callers parse it again into their own
                        // bean, e.g. TaoBaoResultBean.
                        ResultBean bean = JSON.parseObject(rv, ResultBean.class);
                        // Written this way round, a missing result code counts as failure instead
                        // of throwing.
                        if ("0".equals(bean.getResultcode())) {
                            listener.success(rv);
                        } else {
                            listener.fail(bean.getResultcode(), bean.getResultdesc());
                        }
                        // end follows both success and fail, as in onFailure, so each start gets
                        // one end.
                        listener.end();
                    }
                });
            }
        });
    }
}
