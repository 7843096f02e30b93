/*
 * Shared base for the screens. It sets up the title bar, shows toasts and one loading dialog
 * created on first use, opens activities, asks for confirmation, and forwards onActivityResult to
 * a registered listener. Network callbacks go through the inner DataHandler, which unwraps a
 * Response and sends success to onData, code 105 to the login screen, and any other code to a
 * toast. resultHandler builds a DataHandler for calls that only need a success message and a
 * follow-up action.
 */
package com.work.zhuangfangke.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.work.zhuangfangke.R;
import com.work.zhuangfangke.bean.Response;
import com.work.zhuangfangke.https.onOKJsonHttpResponseHandler;
import com.work.zhuangfangke.login.LoginActivity;
import com.work.zhuangfangke.widget.CustomDialog;

import cz.msebera.android.httpclient.Header;

/**
 * 所有界面的基类：标题栏、提示、加载框、界面跳转和 onActivityResult 回调
 */
public class BaseActivity extends FragmentActivity {
    /**
     * Holds at most one listener; registering again replaces the previous one.
     */
    private onActivityResultLisntener onActivityResultLisntener;
    private ProgressDialog loadingDialog;

    public interface onActivityResultLisntener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public void setOnActivityResultLisntener(onActivityResultLisntener lisntener) {
        this.onActivityResultLisntener = lisntener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first, and in FragmentActivity that also routes results to fragments; then
        // the listener sees the same result.
        if (onActivityResultLisntener != null) {
            onActivityResultLisntener.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 标题栏：左边返回，中间标题
     */
    protected void initTitle(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        // tv_title and tv_left must exist in the layout set before this call, or the lookups fail.
        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 承载一个 Fragment，并把 Intent 参数交给它
     */
    protected void hostFragment(Bundle savedInstanceState, String title, Fragment fragment) {
        setContentView(R.layout.activity_container);
        initTitle(title);
        // When the activity is recreated, the FragmentManager restores the fragment that was
        // already added, so adding it again would stack a second copy; in that case the fragment
        // passed in is left unused.
        if (savedInstanceState == null) {
            // The arguments are the launching Intent's extras as a Bundle, or null if it had none.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
    }

    public void showToast(String msg) {
        // Null or empty messages are dropped, so callers can pass a server msg without checking
        // it.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingDialog() {
        // Created on first use and reused afterwards, so each activity has a single loading
        // dialog.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
        }
        // Skipped while the activity is finishing, and skipped when the dialog is already visible,
        // so repeated calls show it only once.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void closeLoadingDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle adds no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void setText(int id, CharSequence text) {
        ((TextView) findViewById(id)).setText(text);
    }

    /**
     * 确认后执行 onConfirm
     */
    protected void confirm(String msg, final Runnable onConfirm) {
        // onConfirm runs only from the 确认 button; 取消 has no action of its own.
        new CustomDialog.Builder(this)
                .setMessageTextSize(15.0f)
                .setMessage(msg)
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onConfirm.run();
                    }
                })
                .create().show();
    }

    /**
     * 成功时交给 onData；105 去登录；其余提示服务器的 msg
     */
    protected abstract class DataHandler<T> extends onOKJsonHttpResponseHandler<T> {

        protected DataHandler(TypeToken<Response<T>> typeToken) {
            super(typeToken);
        }

        @Override
        public void onSuccess(int statusCode, Response<T> response) {
            // isSuccess decides first. Otherwise code 105 opens LoginActivity without a toast, and
            // any other code shows msg, which showToast drops if it is empty.
            if (response.isSuccess()) {
                onData(response);
            } else if (response.getCode() == 105) {
                openActivity(LoginActivity.class);
            } else {
                showToast(response.getMsg());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // A failure reported by the base handler shows the fixed error_request string instead
            // of any server text.
            showToast(getString(R.string.error_request));
        }

        protected abstract void onData(Response<T> response);
    }

    /**
     * 只关心结果的请求：成功时提示 msg 并执行 onSuccess
     */
    protected DataHandler<Object> resultHandler(final Runnable onSuccess) {
        // The data is typed as Object because only the success flag and msg are used.
        return new DataHandler<Object>(new TypeToken<Response<Object>>() {
        }) {
            @Override
            protected void onData(Response<Object> response) {
                // The message is shown first and the action runs afterwards.
                showToast(response.getMsg());
                onSuccess.run();
            }
        };
    }
}
