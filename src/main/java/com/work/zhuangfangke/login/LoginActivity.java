/*
 * Shows an account and password form, prefilled with the last saved account. On submit it checks
 * that both fields are non-empty and posts them without a token. When the handler delivers data,
 * it stores the returned token and the account, sends a login broadcast, returns RESULT_OK to the
 * caller and closes.
 */
package com.work.zhuangfangke.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.work.zhuangfangke.R;
import com.work.zhuangfangke.base.BaseActivity;
import com.work.zhuangfangke.bean.Response;
import com.work.zhuangfangke.common.SPUtils;
import com.work.zhuangfangke.config.Constants;
import com.work.zhuangfangke.https.HttpUtils;
import com.work.zhuangfangke.utils.BroadcastContants;
import com.work.zhuangfangke.utils.BroadcastManager;
import com.work.zhuangfangke.utils.StringUtils;

import java.util.Map;

/**
 * 登录：保存 token 和账号，发出登录广播
 */
public class LoginActivity extends BaseActivity {
    private EditText etAccount;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initTitle("登录");
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        // Reads the same key that onData writes, so the form reopens with the previous login's
        // account.
        etAccount.setText(SPUtils.getStringData(this, Constants.ACCOUT, ""));
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // final because the anonymous handler reads account later, after the request returns.
        final String account = StringUtils.doViewToString(etAccount);
        String password = StringUtils.doViewToString(etPassword);
        // Account is checked before password, and only the first empty field is reported.
        if (TextUtils.isEmpty(account)) {
            showToast("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("account", account);
        params.put(Constants.PASSWORD, password);
        // postNoTToken is used because no token exists before login; post would attach an old or
        // empty one.
        HttpUtils.postNoTToken(Constants.LOGIN, params, new DataHandler<Map<String, String>>(new TypeToken<Response<Map<String, String>>>() {
        }) {
            @Override
            protected void onData(Response<Map<String, String>> response) {
                // The token is read from the data map under the same key that HttpUtils.post later
                // sends it with. A map without that entry gives null here.
                SPUtils.putStringData(LoginActivity.this, Constants.TOKEN, response.getData().get(Constants.TOKEN));
                SPUtils.putStringData(LoginActivity.this, Constants.ACCOUT, account);
                // The broadcast goes out after both values are saved, so receivers reading them
                // see the new login.
                BroadcastManager.getInstance(LoginActivity.this).sendBroadcast(BroadcastContants.isLogin);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
