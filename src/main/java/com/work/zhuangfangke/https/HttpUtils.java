package com.work.zhuangfangke.https;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.work.zhuangfangke.CaiNiaoApplication;
import com.work.zhuangfangke.common.SPUtils;
import com.work.zhuangfangke.config.Constants;

/**
 * 网络请求。设置了 http.proxyHost / http.proxyPort 时经该代理发出
 */
public class HttpUtils {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    /**
     * 带上保存的 token
     */
    public static void post(String url, RequestParams params, ResponseHandlerInterface handler) {
        params.put(Constants.TOKEN, SPUtils.getStringData(CaiNiaoApplication.getAppContext(), Constants.TOKEN, ""));
        postNoTToken(url, params, handler);
    }

    public static void postNoTToken(String url, RequestParams params, ResponseHandlerInterface handler) {
        String proxyHost = System.getProperty("http.proxyHost");
        if (!TextUtils.isEmpty(proxyHost)) {
            client.setProxy(proxyHost, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
        }
        client.post(url, params, handler);
    }

    /**
     * 上传文件（multipart），带上保存的 token
     */
    public static void postUpload(String url, RequestParams params, ResponseHandlerInterface handler) {
        params.setForceMultipartEntityContentType(true);
        post(url, params, handler);
    }
}
