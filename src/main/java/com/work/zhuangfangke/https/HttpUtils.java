/*
 * Sends every request through one shared AsyncHttpClient. post adds the saved token to the params
 * and delegates to postNoTToken, which applies a proxy read from system properties before posting.
 * postUpload forces a multipart body and then goes through post, so uploads carry the token too.
 * The caller's params object is changed in place.
 */
package com.work.zhuangfangke.https;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.work.zhuangfangke.CaiNiaoApplication;
import com.work.zhuangfangke.common.SPUtils;
import com.work.zhuangfangke.config.Constants;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * 网络请求。设置了 http.proxyHost / http.proxyPort 时经该代理发出
 */
public class HttpUtils {
    private static final AsyncHttpClient client = new AsyncHttpClient() {
        /**
         * 每个请求用自己的 HttpContext：共用的那个会把一个请求的连接交给同时进行的另一个请求（经代理时出错）
         */
        @Override
        protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                                            String contentType, ResponseHandlerInterface responseHandler, Context context) {
            // Wrapping the incoming context as a parent still lets the new context read its
            // attributes as defaults.
            return super.sendRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };

    /**
     * 带上保存的 token
     */
    public static void post(String url, RequestParams params, ResponseHandlerInterface handler) {
        // With no saved token, an empty string is sent under the token key; the key is not left
        // out.
        params.put(Constants.TOKEN, SPUtils.getStringData(CaiNiaoApplication.getAppContext(), Constants.TOKEN, ""));
        postNoTToken(url, params, handler);
    }

    public static void postNoTToken(String url, RequestParams params, ResponseHandlerInterface handler) {
        String proxyHost = System.getProperty("http.proxyHost");
        // Without http.proxyHost set, the client keeps whatever proxy it had before, so a proxy
        // set once stays on the shared client.
        if (!TextUtils.isEmpty(proxyHost)) {
            // The port defaults to 80 when only the host is set, e.g. host set and no port gives
            // port 80. A non-numeric port makes parseInt throw before anything is posted.
            client.setProxy(proxyHost, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
        }
        client.post(url, params, handler);
    }

    /**
     * 上传文件（multipart），带上保存的 token
     */
    public static void postUpload(String url, RequestParams params, ResponseHandlerInterface handler) {
        // Set before post so the token added there also goes into the multipart body.
        params.setForceMultipartEntityContentType(true);
        post(url, params, handler);
    }
}
