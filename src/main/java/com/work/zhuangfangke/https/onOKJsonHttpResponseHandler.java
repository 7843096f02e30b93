/*
 * Turns a text HTTP response into a Response<T>. The two-argument onSuccess receives the parsed
 * object, while text that Gson can't parse as that type goes to onFailure. By default onFailure
 * only logs the status and body, so subclasses override it to react to errors.
 */
package com.work.zhuangfangke.https;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.work.zhuangfangke.bean.Response;
import com.work.zhuangfangke.common.LogUtils;

import cz.msebera.android.httpclient.Header;

/**
 * 把返回的 json 解析为 Response&lt;T&gt;
 */
public abstract class onOKJsonHttpResponseHandler<T> extends TextHttpResponseHandler {
    /**
     * The TypeToken keeps the full generic type, for example Response<Map<String, String>>, which
     * a plain Class object would lose to erasure.
     */
    private final TypeToken<Response<T>> typeToken;

    public onOKJsonHttpResponseHandler(TypeToken<Response<T>> typeToken) {
        this.typeToken = typeToken;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Response<T> response;
        try {
            // A new Gson instance is built for each response.
            response = new Gson().fromJson(responseString, typeToken.getType());
        } catch (JsonParseException e) {
            onFailure(statusCode, headers, responseString, e);
            // Returning here keeps the subclass callback from running after a parse error.
            return;
        }
        onSuccess(statusCode, response);
    }

    public abstract void onSuccess(int statusCode, Response<T> response);

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Logged under a fixed tag of this class's name, not LogUtils' default tag.
        LogUtils.e("onOKJsonHttpResponseHandler", statusCode + " " + responseString);
    }
}
