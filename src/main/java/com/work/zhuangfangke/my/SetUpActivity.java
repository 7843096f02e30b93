/*
 * Settings screen whose one button logs the user out. The click posts LOGIN_OUT with empty
 * parameters. Both the success and the failure callback run loginOut, so the local logout happens
 * whatever the server answers.
 */
package com.work.zhuangfangke.my;

import android.os.Bundle;
import android.view.View;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.work.zhuangfangke.R;
import com.work.zhuangfangke.base.BaseActivity;
import com.work.zhuangfangke.common.SPUtils;
import com.work.zhuangfangke.config.Constants;
import com.work.zhuangfangke.https.HttpUtils;
import com.work.zhuangfangke.login.LoginActivity;

import cz.msebera.android.httpclient.Header;

/**
 * 设置：退出登录
 */
public class SetUpActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_up);
        initTitle("设置");
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpUtils.post(Constants.LOGIN_OUT, new RequestParams(), new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        loginOut();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        loginOut();
                    }
                });
            }
        });
    }

    /**
     * Clears the stored token by writing an empty string. The logout test reads that back as "".
     * It then opens the login screen and finishes this one, which takes settings off the back
     * stack.
     */
    private void loginOut() {
        SPUtils.putStringData(this, Constants.TOKEN, "");
        openActivity(LoginActivity.class);
        finish();
    }
}
