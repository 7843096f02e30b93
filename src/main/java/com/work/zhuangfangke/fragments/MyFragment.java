/*
 * Shows the profile tab: a header with avatar and username, plus a set of text entries that
 * onClick routes to other screens by view id. User data is loaded only through the pull-to-refresh
 * listener, which calls getUserMsg. lazyload, the login callback and the sendUserMessage broadcast
 * all reach that listener by calling autoRefresh. getUserMsg parses the response into userBean,
 * and onClick later reads userBean to pass the point and balance values on. A response code of 105
 * opens the login screen instead.
 */
package com.work.zhuangfangke.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.work.zhuangfangke.GlideApp;
import com.work.zhuangfangke.R;
import com.work.zhuangfangke.activity.BuyHouseListingsActivity;
import com.work.zhuangfangke.activity.LeaderBoardActivity;
import com.work.zhuangfangke.activity.NewsActivity;
import com.work.zhuangfangke.activity.SellersRentalInformationActivity;
import com.work.zhuangfangke.activity.ShareActivity;
import com.work.zhuangfangke.base.BaseLazyFragment;
import com.work.zhuangfangke.bean.UserInfoBean;
import com.work.zhuangfangke.common.CommonUtils;
import com.work.zhuangfangke.common.LogUtils;
import com.work.zhuangfangke.config.Constants;
import com.work.zhuangfangke.https.HttpUtils;
import com.work.zhuangfangke.login.LoginActivity;
import com.work.zhuangfangke.my.BankCardActivity;
import com.work.zhuangfangke.my.CouponActivity;
import com.work.zhuangfangke.my.FeedbackActivity;
import com.work.zhuangfangke.my.MyInformationActivity;
import com.work.zhuangfangke.my.ProfitActivity;
import com.work.zhuangfangke.my.SetUpActivity;
import com.work.zhuangfangke.my.SignInActivity;
import com.work.zhuangfangke.my.SortLeaderBoardActivity;
import com.work.zhuangfangke.my.WalletActicity;
import com.work.zhuangfangke.my.fragment.MyUploadActivity;
import com.work.zhuangfangke.utils.BroadcastContants;
import com.work.zhuangfangke.utils.BroadcastManager;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFragment extends BaseLazyFragment implements View.OnClickListener {
    /**
     * Log tag used by the request callbacks in getUserMsg.
     */
    public static final String TAG = "MyFragment";
    /**
     * Cached instance from getInstance; onDestroy clears it only when the fragment being destroyed
     * is this same object.
     */
    public static MyFragment fragment;
    private View view;
    @BindView(R.id.ll_head)
    LinearLayout ll_head;
    @BindView(R.id.tv_left)
    TextView tv_left;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.ll_my_info)
    LinearLayout ll_my_info;
    @BindView(R.id.civ_head)
    ImageView civ_head;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_one)
    TextView tv_one;
    @BindView(R.id.tv_two)
    TextView tv_two;
    @BindView(R.id.tv_three)
    TextView tv_three;
    @BindView(R.id.tv_four)
    TextView tv_four;
    @BindView(R.id.tv_five)
    TextView tv_five;
    @BindView(R.id.tv_six)
    TextView tv_six;
    @BindView(R.id.tv_seven)
    TextView tv_seven;
    @BindView(R.id.tv_eight)
    TextView tv_eight;
    @BindView(R.id.tv_nine)
    TextView tv_nine;
    @BindView(R.id.tv_ten)
    TextView tv_ten;
    @BindView(R.id.tv_eleven)
    TextView tv_eleven;
    @BindView(R.id.tv_twelve)
    TextView tv_twelve;
    @BindView(R.id.tv_sy)
    TextView tv_sy;
    @BindView(R.id.tv_zero)
    TextView tv_zero;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Last parsed user data; null until the first successful load, and left unchanged when a later
     * response has empty data.
     */
    private UserInfoBean userBean;
    String token;
    public static MyFragment getInstance() {
        if(fragment==null){
            fragment=new MyFragment();
        }
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my, container, false);
        ButterKnife.bind(this, view);
        init();
        addListener();
        return view;
    }


    private void init() {
        ll_head.setBackgroundColor(getResources().getColor(R.color.transparent));
        tv_left.setVisibility(View.INVISIBLE);
        tv_title.setVisibility(View.INVISIBLE);
        // setCompoundDrawables draws using the drawable's bounds, so they are set to its minimum
        // size first; otherwise the settings icon would not be drawn.
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_setup);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_right.setCompoundDrawables(null, null, drawable, null);
        tv_right.setVisibility(View.VISIBLE);
        // Only pull-down refresh is used; onLoadMore below is empty.
        refreshLayout.setEnableLoadMore(false);
    }

    private void addListener() {
        // Every clickable entry shares this fragment as its listener and is dispatched by view id
        // in onClick.
        ll_my_info.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_zero.setOnClickListener(this);
        tv_one.setOnClickListener(this);
        tv_two.setOnClickListener(this);
        tv_three.setOnClickListener(this);
        tv_four.setOnClickListener(this);
        tv_five.setOnClickListener(this);
        tv_six.setOnClickListener(this);
        tv_seven.setOnClickListener(this);
        tv_eight.setOnClickListener(this);
        tv_nine.setOnClickListener(this);
        tv_ten.setOnClickListener(this);
        tv_eleven.setOnClickListener(this);
        tv_twelve.setOnClickListener(this);
        tv_sy.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // This is the only path that loads user data; the other triggers call autoRefresh to
            // reach it.
            getUserMsg();
            }
        });

    }

    @Override
    protected void lazyload() {
        // refreshLayout stays null until onCreateView binds the views, so a lazyload call before
        // that does nothing.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                openActivity(SetUpActivity.class);
                break;
            case R.id.ll_my_info://个人信息
                // userBean may still be null before the first load; it is passed as it is.
                Bundle infoBundle = new Bundle();
                infoBundle.putSerializable("info", userBean);
                openActivity(MyInformationActivity.class, infoBundle);
                break;
            case R.id.tv_zero://排行榜
                openActivity(SortLeaderBoardActivity.class);
                break;
            case R.id.tv_one://签到
                openActivity(SignInActivity.class);
                break;
            case R.id.tv_two://排行榜
                openActivity(LeaderBoardActivity.class);
                break;
            case R.id.tv_three:
                Bundle pointBundle = new Bundle();
                // point is added only once user data has loaded; otherwise CouponActivity receives
                // an empty bundle.
                if (userBean != null && userBean.user_msg != null) {
                    pointBundle.putString("point", userBean.user_msg.point);
                }
                openActivity(CouponActivity.class, pointBundle);
                break;
            case R.id.tv_four://钱包
                Bundle balanceBundle = new Bundle();
                // Same rule as the coupon entry: balance is set only when user_msg is present.
                if (userBean != null && userBean.user_msg != null) {
                    balanceBundle.putString("balance", userBean.user_msg.balance);
                }
                openActivity(WalletActicity.class, balanceBundle);
                break;
            case R.id.tv_five:
                //银行卡
                openActivity(BankCardActivity.class);
                break;
            case R.id.tv_sy:
                openActivity(ProfitActivity.class);
                break;
            case R.id.tv_six://买房信息
                // tv_six and tv_seven open the same screen with no extras.
                openActivity(MyUploadActivity.class);
                break;
            case R.id.tv_seven://卖房信息
                openActivity(MyUploadActivity.class);
                break;
            case R.id.tv_eight://合作意向
                Bundle statusBundle = new Bundle();
                // Both listing screens opened by tv_eight and tv_nine receive status 1.
                statusBundle.putInt("status",1);
                openActivity(BuyHouseListingsActivity.class, statusBundle);
                break;
            case R.id.tv_nine://求购
                Bundle bundle = new Bundle();
                bundle.putInt("status",1);
                openActivity(SellersRentalInformationActivity.class,bundle);
                break;
            case R.id.tv_ten://分享
                openActivity(ShareActivity.class);
                break;
            case R.id.tv_eleven://帮助中心
                NewsActivity.actionStart(getActivity(),"10","帮助中心");
                break;
            case R.id.tv_twelve://意见反馈
                openActivity(FeedbackActivity.class);
                break;
            default:
                break;
        }
    }
    @Override
    protected void ReceiverIsLoginMessage() {
        // After a login event, the profile is reloaded through the refresh listener.
        super.ReceiverIsLoginMessage();
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void ReceiverBroadCastMessage(String BroadcastName, String content, Serializable mSerializable, Intent intent) {
        super.ReceiverBroadCastMessage(BroadcastName, content, mSerializable, intent);
 // Only the sendUserMessage broadcast triggers a reload here; other names are left to the base
 // class.
 if (BroadcastContants.sendUserMessage.equals(BroadcastName)) {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the sendUserMessage entry from BroadcastManager before the cached instance is
        // released.
        BroadcastManager.getInstance(getActivity()).destroy(BroadcastContants.sendUserMessage);
        if (fragment == this) {
            fragment = null;
        }
    }

    /**
     * 获取用户信息
     */

    private void getUserMsg() {
        // Without a network, the request is skipped and the refresh indicator is closed so it does
        // not keep spinning.
        if (!CommonUtils.isNetworkAvailable()) {
            showToast(getResources().getString(R.string.error_network));
            refreshLayout.finishRefresh();
            return;
        }
        RequestParams params=new RequestParams();
        // Uses a plain text handler and parses the JSON by hand, reading the code, msg and data
        // fields directly.
        HttpUtils.post("https://app.example/app.php?c=User&a=getUserMsg", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtils.e(TAG, "onFailure()--" + responseString);
                // Failure only logs the body; no toast is shown.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.e(TAG, "onSuccess()--" + responseString);
                // Returns before any view work when the fragment is detached; this path does not
                // call finishRefresh.
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject jsob = new JSONObject(responseString);
                    // optInt yields 0 when code is missing, which is then handled the same as
                    // success.
                    int code = jsob.optInt("code");
                    String msg = jsob.optString("msg");
                    String data = jsob.optString("data");
                    if (code == 0) {
                        // Empty data leaves userBean unchanged, so the previous values stay on
                        // screen.
                        if (!TextUtils.isEmpty(data)) {
                            Gson gson = new Gson();
                            userBean = gson.fromJson(data.trim(), UserInfoBean.class);
                        }
                        // Username and avatar are shown only when user_detail is present; the
                        // username also needs user_msg with a non-empty name.
                        if (userBean != null && userBean.user_detail != null) {
                            if (userBean.user_msg != null && !TextUtils.isEmpty(userBean.user_msg.username)) {
                                tv_username.setText(userBean.user_msg.username);
                            }
                            if (!TextUtils.isEmpty(userBean.user_detail.avatar)) {
                                // Avatars that start with http and are longer than 4 characters
                                // load as given; anything else is treated as a path on the server
                                // host. For example, /up/a.png, or the bare string http of length
                                // 4, takes the prefixed branch.
                                if (userBean.user_detail.avatar.length() > 4 && userBean.user_detail.avatar.substring(0, 4).equals("http")) {
                                    GlideApp.with(getActivity()).load(userBean.user_detail.avatar).placeholder(R.mipmap.user_pho).error(R.mipmap.user_pho).into(civ_head);
                                } else {
                                    GlideApp.with(getActivity()).load("http://app.example" + userBean.user_detail.avatar).placeholder(R.mipmap.user_pho).error(R.mipmap.user_pho).into(civ_head);
                                }
                            }
                        }

                    } else if (code == 105) {
                        // Code 105 opens the login screen for a result with SIGNINREQUESTCODE; the
                        // refresh is still finished below.
                        startActivityForResult(new Intent(getActivity(), LoginActivity.class), Constants.SIGNINREQUESTCODE);
                    } else {
                        showToast(msg);
                    }
                    // Reached for every code, so the indicator closes whether data was shown,
                    // login was opened or an error toast appeared.
                    refreshLayout.finishRefresh();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON ends the refresh without any message to the user.
                    refreshLayout.finishRefresh();
                }
            }
        });
    }
}
