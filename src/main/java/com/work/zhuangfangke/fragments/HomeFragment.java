/*
 * Builds the home tab: a vertical RecyclerView whose adapter is wrapped so that a banner carousel,
 * a scrolling notice bar and a thin divider sit above a list of titled sections. A pull-to-refresh
 * clears the sections and starts three independent requests: banner images, notice titles and the
 * house list. When the house-list request succeeds, it chains into the case-showcase request. That
 * second step notifies the adapter and ends the refresh, so the sections land in
 * house-then-showcase order. The shared state is the homeClassBeans list, which the section
 * adapter reads and the response handlers append to.
 */
package com.work.zhuangfangke.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sunfusheng.marqueeview.MarqueeView;
import com.work.zhuangfangke.R;
import com.work.zhuangfangke.adapter.HomeClassAdapter;
import com.work.zhuangfangke.base.BaseLazyFragment;
import com.work.zhuangfangke.bean.ArticleListBean;
import com.work.zhuangfangke.bean.BannerListBean;
import com.work.zhuangfangke.bean.HomeClassBean;
import com.work.zhuangfangke.bean.HomeListBean;
import com.work.zhuangfangke.bean.IndexHouseListBean;
import com.work.zhuangfangke.bean.Response;
import com.work.zhuangfangke.https.HttpUtils;
import com.work.zhuangfangke.https.onOKJsonHttpResponseHandler;
import com.work.zhuangfangke.utils.BannerImageLoader;
import com.work.zhuangfangke.widget.indicator.buildins.UIUtil;
import com.youth.banner.Banner;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：首页
 */

public class HomeFragment extends BaseLazyFragment {
    /**
     * Cached instance handed out by getInstance; onDestroy clears it only when the fragment being
     * destroyed is this same object, so a newer instance is never dropped.
     */
    public static HomeFragment fragment;
    private View view;
    private Banner banner;
    private MarqueeView notice_view;
    /**
     * Section list shared by reference with homeClassAdapter; handlers append to it and then
     * notify the wrapper rather than the inner adapter, so positions account for the three header
     * views.
     */
    List<HomeClassBean> homeClassBeans=new ArrayList<>();
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private HomeClassAdapter homeClassAdapter;
    /**
     * Last notice list received; each successful notice response replaces it as a whole.
     */
    private List<ArticleListBean.ArticleListChildBean> notices;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Lazily creates one shared instance; repeated calls return the same fragment until onDestroy
     * releases it.
     */
    public static HomeFragment getInstance() {
        if(fragment==null){
            fragment=new HomeFragment();
        }
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding has to come before init, which immediately uses refreshlayout and mRecyclerView.
        ButterKnife.bind(this, view);
        init();
        addListener();
        return view;
    }

    /**
     * Nothing is deferred here; the first load is started by autoRefresh at the end of init.
     */
    @Override
    protected void lazyload() {

    }

    private void init() {
        banner = new Banner(getActivity());
        // The banner is sized to work as a RecyclerView header: full width and 300dp tall,
        // converted to pixels for the device density.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, UIUtil.dip2px(getActivity(), 300));
        banner.setLayoutParams(layoutParams);
        // 设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        //设置内置主题
        banner.setBannerStyle(1);
        //设置轮播间隔时间
        banner.setDelayTime(3000);
        // Only pull-down refresh is used; the sections are not paged.
        refreshlayout.setEnableLoadMore(false);
        RecyclerView.LayoutParams layoutParamsLB = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, UIUtil.dip2px(getActivity(), 45));
        // Inflated without a parent, so its layout params are set by hand to a full-width row 45dp
        // tall.
        View laBaView = getLayoutInflater().inflate(R.layout.home_laba_view, null);
        notice_view = laBaView.findViewById(R.id.notice_view);
        laBaView.setLayoutParams(layoutParamsLB);

        // Plain coloured View that forms a 5dp gap between the notice bar and the sections.
        View fenGeView = new View(getActivity());
        fenGeView.setBackgroundResource(R.color.col_divider);
        RecyclerView.LayoutParams layoutParamsFG = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, UIUtil.dip2px(getActivity(), 5));
        fenGeView.setLayoutParams(layoutParamsFG);

        homeClassAdapter=new HomeClassAdapter(getActivity(), R.layout.today_highlights_item,homeClassBeans);
        // Anonymous subclass whose instance initializer sets vertical orientation.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()){{
            setOrientation(LinearLayoutManager.VERTICAL);
        }});
        // Headers are added in the order banner, notice bar, divider, so the first section item
        // sits at wrapper position 3.
        headerAndFooterWrapper=new HeaderAndFooterWrapper<>(homeClassAdapter);
        headerAndFooterWrapper.addHeaderView(banner);
        headerAndFooterWrapper.addHeaderView(laBaView);
        headerAndFooterWrapper.addHeaderView(fenGeView);
        mRecyclerView.setAdapter(headerAndFooterWrapper);
        // Starts a refresh; the listener that actually loads data is registered in addListener,
        // which onCreateView calls right after init.
        refreshlayout.autoRefresh();
    }

    private void addListener() {
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Clearing and notifying first empties the screen, so sections from the
                    // previous load are not shown next to the new ones.
                    homeClassBeans.clear();
                    headerAndFooterWrapper.notifyDataSetChanged();
                    // The three requests run concurrently; only the house-list chain closes the
                    // refresh indicator, while the banner and notice responses update their
                    // headers whenever they arrive.
                    getIndexHouseList();
                    getBannerList();
                    getNoticeListRequest(0);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fragment == this) {
            fragment = null;
        }
    }


    ///买房会议
    public void buyListRequest() {
        // Asks for 4 entries; on success the list is appended as a 房源信息 section and the showcase
        // request is chained, whose notify and finishRefresh also cover this section.
        RequestParams params=new RequestParams();
        params.put("per",4);
        HttpUtils.postNoTToken("https://app.example/app.php?c=Buy&a=buyList", params, new onOKJsonHttpResponseHandler<HomeListBean>(new TypeToken<Response<HomeListBean>>() {}) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(throwable.getMessage());
            }
            @Override
            public void onSuccess(int statusCode, Response<HomeListBean> bean) {
                if (bean.isSuccess()) {
                    HomeClassBean homeClassBean=new HomeClassBean();
                    homeClassBean.setTitle("房源信息");
                    HomeListBean data = bean.getData();
                    homeClassBean.setList(data.getList());
                    homeClassBeans.add(homeClassBean);
                    getArticleListRequest();
                } else {
                    showToast(bean.getMsg());
                }
            }
        });
    }
    ////卖房会议
    public void saleListRequest(){
        // Same request shape as buyListRequest with 4 entries; the section is appended without a
        // notify or a chained request, so it shows up at the next notifyDataSetChanged on the
        // wrapper.
        RequestParams params=new RequestParams();
        params.put("per",4);
        HttpUtils.postNoTToken("https://app.example/app.php?c=Sale&a=saleList", params, new onOKJsonHttpResponseHandler<HomeListBean>(new TypeToken<Response<HomeListBean>>() {}) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(throwable.getMessage());
            }
            @Override
            public void onSuccess(int statusCode, Response<HomeListBean> bean) {
                if (bean.isSuccess()) {
                    HomeClassBean homeClassBean=new HomeClassBean();
                    homeClassBean.setTitle("卖房（承租）信息");
                    HomeListBean data = bean.getData();
                    homeClassBean.setList(data.getList());
                    homeClassBeans.add(homeClassBean);
                } else {
                    showToast(bean.getMsg());
                }
            }
        });
    }
    ///案例展示列表请求
    public void getArticleListRequest(){
        // Requests 4 entries under pid 2; the section items come from getSublist rather than
        // getList.
        RequestParams params=new RequestParams();
        params.put("per",4);
        params.put("pid",2);
        HttpUtils.postNoTToken("https://app.example/app.php?c=Article&a=getSubCatList", params, new onOKJsonHttpResponseHandler<HomeListBean>(new TypeToken<Response<HomeListBean>>() {}) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(throwable.getMessage());
                // Every branch ends the refresh, because this request is the last step of the
                // chain; the null check guards against refreshlayout being null when the callback
                // runs.
                if(refreshlayout!=null){refreshlayout.finishRefresh();}
            }
            @Override
            public void onSuccess(int statusCode, Response<HomeListBean> bean) {
                if (bean.isSuccess()) {
                    HomeClassBean homeClassBean=new HomeClassBean();
                    homeClassBean.setTitle("案例展示");
                    HomeListBean sublist = bean.getData();
                    homeClassBean.setList(sublist.getSublist());
                    homeClassBeans.add(homeClassBean);
                    // One notify covers the whole chain: it shows both the house section added
                    // before this request and the showcase section just added.
                    headerAndFooterWrapper.notifyDataSetChanged();
                    if(refreshlayout!=null){refreshlayout.finishRefresh();}
                } else {
                    showToast(bean.getMsg());
                    if(refreshlayout!=null){refreshlayout.finishRefresh();}
                }
            }
        });
    }

    ///轮播图
    private void getBannerList() {
        RequestParams params=new RequestParams();
        params.put("cat_id",1);//轮播
        HttpUtils.postNoTToken("https://app.example/app.php?c=Banner&a=getBannerList", params, new onOKJsonHttpResponseHandler<BannerListBean>(new TypeToken<Response<BannerListBean>>() {}) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(throwable.getMessage());
            }
            @Override
            public void onSuccess(int statusCode, Response<BannerListBean> bean) {
                // Skips the update when the fragment is no longer attached.
                if (!isAdded()) {
                    return;
                }
                if (bean.isSuccess()) {
                    BannerListBean data = bean.getData();
                    List<BannerListBean.BannerListChildBean> list = data.getList();
                    List<String> strings=new ArrayList<>();
                        for (BannerListBean.BannerListChildBean s:list) {
                            // Image paths in the response are relative, so each one is prefixed
                            // with the server host; for example, a path /img/a.jpg becomes the
                            // host followed by /img/a.jpg.
                            strings.add("http://app.example"+s.img);
                        }
                        banner.update(strings);
                } else {
                    showToast(bean.getMsg());
                }
            }
        });
    }
    /**
     * 新房源++二手房资讯++租房信息
     *
     */
    public void getIndexHouseList() {
        RequestParams params=new RequestParams();
        // Sent with an empty parameter set.
        HttpUtils.post("https://app.example/app.php?c=Article&a=getIndexHouseList", params, new onOKJsonHttpResponseHandler<IndexHouseListBean>(new TypeToken<Response<IndexHouseListBean>>() {}) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(throwable.getMessage());
                if(refreshlayout!=null){refreshlayout.finishRefresh();}
            }
            @Override
            public void onSuccess(int statusCode, Response<IndexHouseListBean> bean) {
                if (bean.isSuccess()) {
                    List<IndexHouseListBean> data = bean.getData().getList();
                    HomeClassBean homeClassBean=new HomeClassBean();
                    List<HomeListBean.HomeListChildBean> homeListChildBeans = new ArrayList<>();
                    // Each house entry is copied field by field (title, pubtime, user id, id,
                    // type) into a HomeListChildBean, so the section adapter sees the same item
                    // type as in the other sections.
                    for (IndexHouseListBean s:data) {
                        HomeListBean.HomeListChildBean homeListChildBean = new HomeListBean.HomeListChildBean();
                        homeListChildBean.setTitle(s.getTitle());
                        homeListChildBean.setPubtime(s.getPubtime());
                        homeListChildBean.setUser_id(s.getUser_id());
                        homeListChildBean.setId(s.getId());
                        homeListChildBean.setType(s.getType());
                        homeListChildBeans.add(homeListChildBean);
                    }
                    homeClassBean.setTitle("房源信息");
                    homeClassBean.setList(homeListChildBeans);
                    homeClassBeans.add(homeClassBean);
                    // The showcase request starts only after this section is appended, which fixes
                    // the section order and leaves finishing the refresh to that request.
                    getArticleListRequest();
                } else {
                    showToast(bean.getMsg());
                    // A failed house list ends the refresh here, because the chain stops and
                    // getArticleListRequest will not run.
                    if(refreshlayout!=null){refreshlayout.finishRefresh();}
                }
            }
        });
    }

    private void getNoticeListRequest(int per) {
        final RequestParams params = new RequestParams();
        // cat_id 5 selects the announcements; their titles feed the marquee in response order.
        params.put("cat_id", 5);//公告
        HttpUtils.postNoTToken("https://app.example/app.php?c=Article&a=getArticleList", params, new onOKJsonHttpResponseHandler<ArticleListBean>(new TypeToken<Response<ArticleListBean>>() {
        }) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(throwable.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, Response<ArticleListBean> bean) {
                if (bean.isSuccess()) {
                    ArticleListBean data = bean.getData();
                    notices = data.getList();
                    List<String> strings = new ArrayList<>();
                    for (ArticleListBean.ArticleListChildBean s : notices) {
                        strings.add(s.getTitle());
                    }
                    // Restarts the marquee with the new titles.
                    notice_view.startWithList(strings);
                } else {
                    showToast(bean.getMsg());
                }
            }
        });
    }
}
