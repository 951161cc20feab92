// Replacement for the mall API (readTbk, writeTbk and collect on the read/write hosts) and for Taobao's
// getdesc description server, which can't be had here. One NanoHTTPD program on 127.0.0.1 (HTTP on 80,
// HTTPS on 443 with the key store the build makes); the hosts file stubs/hosts points the app's hosts at
// it. It serves the goods of stubs/goods.json and keeps collects and authorisations per user while it runs,
// taking authorisation codes over HTTPS only.
package com.norsalia.users.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import fi.iki.elonen.NanoHTTPD;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;

public class MallServer extends NanoHTTPD {
    private static JSONArray goods;
    private static final Set<String> AUTHORISED = ConcurrentHashMap.newKeySet();
    private static final Set<String> COLLECTS = ConcurrentHashMap.newKeySet();
    private static MallServer http;
    private static MallServer https;

    private MallServer(int port) {
        super("127.0.0.1", port);
    }

    public static synchronized void startAll() throws Exception {
        if (http != null) {
            return;
        }
        goods = JSON.parseArray(new String(Files.readAllBytes(Paths.get("stubs/goods.json")), "UTF-8"));
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        http = new MallServer(80);
        https = new MallServer(443);
        https.makeSecure(makeSSLSocketFactory(keyStore, keys), null);
        http.start(SOCKET_READ_TIMEOUT, true);
        https.start(SOCKET_READ_TIMEOUT, true);
    }

    public static synchronized void stopAll() {
        http.stop();
        https.stop();
        http = null;
    }

    @Override
    public Response serve(IHTTPSession session) {
        Map<String, String> params;
        try {
            session.parseBody(new HashMap<String, String>());
            params = session.getParms();
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.getMessage());
        }
        String body = session.getUri().contains("getdesc")
                ? desc(JSON.parseObject(params.get("data")).getString("id")) : answer(params, this == https).toJSONString();
        return newFixedLengthResponse(Response.Status.OK, "application/json", body);
    }

    //Taobao's jsonp answer: the description's pictures as pcDescContent
    private static String desc(String id) {
        JSONObject item = find(id);
        JSONObject answer = new JSONObject();
        JSONObject data = new JSONObject();
        answer.put("api", "mtop.taobao.detail.getdesc");
        answer.put("data", data);
        if (item == null) {
            answer.put("ret", new String[]{"FAIL_BIZ_ITEM_NOT_FOUND::宝贝不存在"});
        } else {
            StringBuilder html = new StringBuilder();
            for (Object img : item.getJSONArray("desc")) {
                html.append("<img src=\"").append(img).append("\">");
            }
            data.put("pcDescContent", html.toString());
            answer.put("ret", new String[]{"SUCCESS::调用成功"});
        }
        return "mtopjsonp1(" + answer.toJSONString() + ")";
    }

    private static JSONObject answer(Map<String, String> params, boolean secure) {
        String call = params.get("module") + "." + params.get("method");
        String user = params.get("userKey");
        if (call.equals("writeTbk.keepOnRecord")) {
            if (!secure) {
                return fail("授权码须经HTTPS提交");
            }
            if (isEmpty(params.get("code")) || isEmpty(user)) {
                return fail("授权码或用户为空");
            }
            AUTHORISED.add(user);
            return ok(null);
        }
        String id = params.containsKey("goodsId") ? params.get("goodsId") : params.get("num_iid");
        if (isEmpty(id)) {
            return fail("缺少参数num_iid");
        }
        JSONObject item = find(id);
        if (item == null) {
            return fail("商品" + id + "不存在");
        }
        JSONObject result = new JSONObject();
        switch (call) {
            case "readTbk.queryTBKGoodDetails":
                result.putAll(item);
                result.put("isCollect", COLLECTS.contains(user + "/" + id) ? "1" : "0");
                result.put("returnPrice", returnPrice(item));
                return ok(result);
            case "readTbk.queryGuessLike":
                JSONArray list = new JSONArray();
                for (Object other : goods) {
                    if (other != item) {
                        JSONObject like = new JSONObject((JSONObject) other);
                        like.put("tao_id", like.get("num_iid"));
                        list.add(like);
                    }
                }
                result.put("count", list.size());
                result.put("list", list);
                return ok(result);
            case "readTbk.queryTbkReturnPrice":
                result.put("returnPrice", returnPrice(item));
                return ok(result);
            case "readTbk.queryHighCommissionChain":
                if (isEmpty(user) || !AUTHORISED.contains(user)) {
                    return fail("请先授权");
                }
                result.put("url", item.getString("coupon_url"));
                return ok(result);
            case "collect.addShopCollect":
            case "collect.delShopCollect":
                if (isEmpty(user)) {
                    return fail("请先登录");
                }
                boolean changed = call.contains("add") ? COLLECTS.add(user + "/" + id) : COLLECTS.remove(user + "/" + id);
                return changed ? ok(null) : fail(call.contains("add") ? "已收藏" : "未收藏");
            default:
                return fail("未知方法" + call);
        }
    }

    //(price - coupon) * rate
    private static String returnPrice(JSONObject item) {
        double price = item.getDoubleValue("zk_final_price") - item.getDoubleValue("coupon");
        return String.format("%.2f", price * item.getDoubleValue("rate"));
    }

    private static JSONObject find(String id) {
        for (Object item : goods) {
            if (((JSONObject) item).getString("num_iid").equals(id)) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static JSONObject ok(JSONObject result) {
        JSONObject answer = new JSONObject();
        answer.put("resultcode", "0");
        answer.put("resultdesc", "成功");
        answer.put("result", result);
        return answer;
    }

    private static JSONObject fail(String desc) {
        JSONObject answer = ok(null);
        answer.put("resultcode", "1");
        answer.put("resultdesc", desc);
        return answer;
    }
}
