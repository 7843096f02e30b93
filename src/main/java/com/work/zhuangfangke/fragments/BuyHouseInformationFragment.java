/*
 * Shows a paged list of want-to-buy entries in a pull-to-refresh ListView, ten per page, from one
 * of two endpoints chosen by the status argument. A refresh resets the page counter and replaces
 * the list; a load-more raises the counter and appends. Both paths go through buyListRequest,
 * which shares indexNum and homeListChildBeans with the listeners. Tapping an entry opens
 * BuyHouseRentActivity with its id, and a long press asks for confirmation, posts a delete, then
 * reloads from page one. The first load starts when the lazy base class calls lazyload.
 */
package com.work.zhuangfangke.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.work.zhuangfangke.CaiNiaoApplication;
import com.work.zhuangfangke.R;
import com.work.zhuangfangke.activity.BuyHouseRentActivity;
import com.work.zhuangfangke.adapter.HomeClassChildAdapter;
import com.work.zhuangfangke.base.BaseLazyFragment;
import com.work.zhuangfangke.bean.HomeListBean;
import com.work.zhuangfangke.bean.Response;
import com.work.zhuangfangke.common.LogUtils;
import com.work.zhuangfangke.common.SPUtils;
import com.work.zhuangfangke.config.Constants;
import com.work.zhuangfangke.https.HttpUtils;
import com.work.zhuangfangke.https.onOKJsonHttpResponseHandler;
import com.work.zhuangfangke.login.LoginActivity;
import com.work.zhuangfangke.widget.CustomDialog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyHouseInformationFragment extends BaseLazyFragment {


    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;

    private HomeClassChildAdapter adapter;
    /**
     * Backing list shared with the adapter, which only learns of changes through
     * notifyDataSetChanged, so this object is cleared and refilled, never replaced.
     */
    private List<HomeListBean.HomeListChildBean> homeListChildBeans = new ArrayList<>();
    /**
     * One-based page number sent as p: onRefresh resets it to 1, onLoadMore raises it before
     * requesting, and a failed load-more lowers it again.
     */
    private int indexNum = 1;
    /**
     * 1 selects the token-protected all-listings endpoint and any other value the public list;
     * init reads it from the arguments, defaulting to 0.
     */
    private int status = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_buy_house_information, container, false);
        // Binding has to come before init and addListener, which both use listView and
        // refreshLayout.
        unbinder = ButterKnife.bind(this, view);
        init();
        addListener();
        return view;
    }

    /**
     * 初始化View
     */
    private void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            status = bundle.getInt("status", 0);
        }
        adapter = new HomeClassChildAdapter(getActivity(),
                R.layout.today_highlights_child_item, homeListChildBeans);
        listView.setAdapter(adapter);
    }

    /**
     * 添加监听
     */
    private void addListener() {
        //刷新
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(final @NonNull RefreshLayout refreshLayout) {
                // A full last page means more may exist: with indexNum 2 and 20 items it asks for
                // page 3, but 17 items means the last page was short and loading stops. The factor
                // 10 must match the per parameter.
                if (homeListChildBeans.size() >= indexNum * 10) {
                    indexNum = indexNum + 1;
                    buyListRequest(0);
                } else {
                    showToast("没有更多数据了");
                    refreshLayout.finishLoadMore();
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                indexNum = 1;
                buyListRequest(1);
            }
        });

        //ListView长按删除
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is captured now, so confirming deletes this entry even if the list
                // changes while the dialog is open.
                backTipsDialog("您确定要删除吗？", homeListChildBeans.get(position).getId());
                // Returning true consumes the long press, so the item click listener does not also
                // open the detail screen.
                return true;
            }
        });
        //跳转
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HomeListBean.HomeListChildBean homeListChildBean = homeListChildBeans.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("id", homeListChildBean.getId());
                openActivity(BuyHouseRentActivity.class, bundle);
            }
        });
    }

    @Override
    protected void lazyload() {
        // autoRefresh fires onRefresh, so the first load takes the same page-one path as a manual
        // pull.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views to null, which is why the request callbacks check refreshLayout
        // before using it.
        unbinder.unbind();
    }

    /**
     * Holds the confirmation dialog while it is open; each button dismisses it and resets this
     * field to null.
     */
    private CustomDialog mDialog;

    private void backTipsDialog(String msg, final String id) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessageTextSize(15.0f);
        builder.setMessage(msg);
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                            mDialog = null;
                        }
                    }
                });
        builder.setPositiveButton("确认",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                            mDialog = null;
                        }
                        buyDelMyrelease(id);
                    }
                });
        // If a dialog is still showing, the new builder is dropped and the existing dialog, still
        // holding the id it was built for, is shown again.
        if (mDialog == null || !mDialog.isShowing()) {
            mDialog = builder.create();
        }
        mDialog.show();
    }

    /**
     * 请求求购列表
     *
     * @param num 1 为刷新，其他为加载更多
     */
    public void buyListRequest(final int num) {
        String url;
        RequestParams params = new RequestParams();
        // p carries the page from indexNum and per is fixed at 10, the same page size onLoadMore
        // checks against.
        params.put("p", indexNum);
        params.put("per", 10);
        if (status == 1) {
            url = Constants.HOME_BANKCARD_GETALLBUYLIST_URL;
            String token = SPUtils.getStringData(CaiNiaoApplication.getAppContext(), Constants.TOKEN, "");
            // With no stored token, no request is sent, and both indicators are stopped so the
            // refresh spinner does not keep running.
            if (TextUtils.isEmpty(token)) {
                openActivity(LoginActivity.class);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                return;
            }
            params.put("token", token);
        } else {
            url = Constants.HOME_BUY_BUYLIST_URL;
        }
        HttpUtils.postNoTToken(url, params, new onOKJsonHttpResponseHandler<HomeListBean>(
                new TypeToken<Response<HomeListBean>>() {
                }) {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                showToast(responseString);
                // The reply can arrive after onDestroyView has set the bound views to null.
                if (refreshLayout == null) {
                    return;
                }
                if (num == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    // Undoes the increment made in onLoadMore, so the next attempt asks for the
                    // same page again.
                    indexNum = indexNum - 1;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(int statusCode, Response<HomeListBean> response) {
                if (response.isSuccess()) {
                    HomeListBean dataList = response.getData();
                    List<HomeListBean.HomeListChildBean> list = dataList.getList();
                    // A refresh clears before adding, so page one replaces the old content; a
                    // load-more appends.
                    if (num == 1) {
                        homeListChildBeans.clear();
                    }
                    homeListChildBeans.addAll(list);
                } else {
                    showToast(response.getMsg());
                }
                // Runs after both success and a server-reported failure, so the list redraws in
                // either case.
                adapter.notifyDataSetChanged();
                if (refreshLayout == null) {
                    return;
                }
                if (num == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 删除我的发布
     */
    private void buyDelMyrelease(String id) {
        String token = SPUtils.getStringData(CaiNiaoApplication.getAppContext(), Constants.TOKEN, "");
        if (TextUtils.isEmpty(token)) {
            openActivity(LoginActivity.class);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("token", token);
        HttpUtils.postNoTToken(Constants.BUY_DELMY_RELEASE, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                LogUtils.e("TAG", "onFailure()--" + s);
                showToast(s);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeLoadingDialog();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtils.e("TAG", "onSuccess()--" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    // code 0 means the delete succeeded; msg is shown in both branches.
                    if (code == 0) {
                        showToast(msg);
                        adapter.notifyDataSetChanged();
                        if (refreshLayout != null) {
                            // Reloading from page one drops the deleted entry, since the local
                            // list is never edited directly.
                            refreshLayout.autoRefresh();
                        }
                    } else {
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    // A body that is not JSON only prints a stack trace and shows no message,
                    // though onFinish still closes the loading dialog.
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }
        });
    }
}
