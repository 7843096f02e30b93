/*
 * Lets fragments load data only once the user can see them, and react to the login and user-info
 * broadcasts. Loading is triggered from two places: ViewPager calls setUserVisibleHint, which
 * calls lazyload each time the page becomes visible, and onResume covers fragments shown directly,
 * guarded by shown. The receiver is registered in onCreate and removed in onDestroy. The toast,
 * dialog and navigation helpers delegate to the host BaseActivity.
 */
package com.work.zhuangfangke.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.work.zhuangfangke.utils.BroadcastContants;
import com.work.zhuangfangke.utils.BroadcastManager;

import java.io.Serializable;

/**
 * Fragment 基类：显示给用户时才加载数据，并接收登录与用户信息广播
 */
public abstract class BaseLazyFragment extends Fragment {
    /**
     * True once lazyload has run with a view present; onResume checks it so returning to the
     * screen does not load again.
     */
    private boolean shown;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // isLogin goes to ReceiverIsLoginMessage; the other registered action,
            // sendUserMessage, goes to ReceiverBroadCastMessage with its content and serializable
            // extras.
            if (BroadcastContants.isLogin.equals(intent.getAction())) {
                ReceiverIsLoginMessage();
            } else {
                ReceiverBroadCastMessage(intent.getAction(), intent.getStringExtra(BroadcastManager.CONTENT),
                        intent.getSerializableExtra(BroadcastManager.SERIALIZABLE), intent);
            }
        }
    };

    /**
     * 显示给用户时调用；在 ViewPager 中可能早于 onCreateView
     */
    protected abstract void lazyload();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the receiver listens for the
        // fragment's whole life.
        BroadcastManager.getInstance(getActivity()).addAction(receiver, BroadcastContants.isLogin, BroadcastContants.sendUserMessage);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // If the hint arrives before the view exists, shown stays false, so onResume loads
            // again once the view is ready.
            shown = getView() != null;
            lazyload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers fragments outside a ViewPager, whose hint is true by default, and the case where
        // the hint arrived before the view existed. isHidden excludes fragments hidden by a
        // transaction, such as MainActivity's inactive tabs.
        if (!shown && getUserVisibleHint() && !isHidden()) {
            shown = true;
            lazyload();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastManager.getInstance(getActivity()).unregister(receiver);
    }

    /**
     * Empty hooks that a subclass overrides only when it needs them.
     */
    protected void ReceiverIsLoginMessage() {
    }

    protected void ReceiverBroadCastMessage(String BroadcastName, String content, Serializable mSerializable, Intent intent) {
    }

    private BaseActivity host() {
        return (BaseActivity) getActivity();
    }

    protected void showToast(String msg) {
        // getActivity returns null once the fragment is detached, for example when a response
        // arrives after the user has left, so the call is skipped.
        if (host() != null) {
            host().showToast(msg);
        }
    }

    protected void showLoadingDialog() {
        if (host() != null) {
            host().showLoadingDialog();
        }
    }

    protected void closeLoadingDialog() {
        if (host() != null) {
            host().closeLoadingDialog();
        }
    }

    protected void openActivity(Class<?> cls) {
        // No null check here, so call this only while the fragment is attached.
        host().openActivity(cls);
    }

    protected void openActivity(Class<?> cls, Bundle bundle) {
        host().openActivity(cls, bundle);
    }
}
