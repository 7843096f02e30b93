/*
 * Shows one category's articles as a paged grid with pull-to-refresh and load-more. Each request
 * posts the category's cat_id with page indexNum and eight items per page. The reply replaces the
 * list on a refresh or is appended on a load-more, and then the adapter redraws. indexNum and
 * articleListChildBeans are the shared paging state: a refresh resets the page to 1, a load-more
 * advances it only after a full page, and a failed load-more steps it back.
 */
package com.work.zhuangfangke.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.work.zhuangfangke.R;
import com.work.zhuangfangke.activity.ImagePagerActivity;
import com.work.zhuangfangke.activity.NewsActivity;
import com.work.zhuangfangke.adapter.QualificationChildAdapter;
import com.work.zhuangfangke.base.BaseLazyFragment;
import com.work.zhuangfangke.bean.ArticleListBean;
import com.work.zhuangfangke.bean.Response;
import com.work.zhuangfangke.bean.SubCatListBean;
import com.work.zhuangfangke.https.HttpUtils;
import com.work.zhuangfangke.https.onOKJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class QualificationChildFragment extends BaseLazyFragment {

    @BindView(R.id.gridView)
    GridView gridView;
    /**
     * Kept from ButterKnife.bind so onDestroyView can clear the bound views.
     */
    Unbinder unbinder;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;

    /**
     * The adapter is given this same list, so requests change it in place and then call
     * notifyDataSetChanged instead of handing over a new list.
     */
    private List<ArticleListBean.ArticleListChildBean> articleListChildBeans = new ArrayList<>();
    /**
     * The 1-based page last requested; with eight items per page, page n covers items 8(n-1) to
     * 8n-1.
     */
    private int indexNum = 1;
    private QualificationChildAdapter qualificationChildAdapter;
    private SubCatListBean.SubCatListChildBean subCatListChildBean;
    private boolean isQualification = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qualification_child, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        addListener();
        return view;
    }

    private void init() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments the category stays null, and every request stops with a toast
            // before any network call.
            subCatListChildBean = (SubCatListBean.SubCatListChildBean) arguments.getSerializable("datas");
            isQualification = arguments.getBoolean("isQualification", false);
        }
        qualificationChildAdapter = new QualificationChildAdapter(getActivity(), R.layout.qualification_child_item, articleListChildBeans);
        gridView.setAdapter(qualificationChildAdapter);
    }

    private void addListener() {
        refreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Another page is asked for only while every page so far came back full: 11 after
                // pages of 8 and 3 means the last page was partial.
                if (articleListChildBeans.size() >= indexNum * 8) {
                    indexNum++;
                    // 0 marks a load-more, so the reply is appended and finishLoadMore closes the
                    // spinner; 1 marks a refresh.
                    getArticleListRequest(0);
                } else {
                    showToast("没有更多数据了");
                    // No request is sent on this path, so the spinner has to be closed here.
                    refreshlayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Reset before requesting, so the refresh fetches page 1 and the onLoadMore check
                // counts pages from the start again.
                indexNum = 1;
                getArticleListRequest(1);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isQualification) {
                    // position indexes the same list the adapter shows, so it maps straight to the
                    // tapped article.
                    ArticleListBean.ArticleListChildBean articleListChildBean = articleListChildBeans.get(position);
                    NewsActivity.actionStart(getActivity(), articleListChildBean.getArticle_id(), "案例展示");
                } else {
                    imagesArray = new String[1];
                    if (!TextUtils.isEmpty(articleListChildBeans.get(position).getImg())) {
                        // An address starting with "http" is used as is. Anything else, e.g.
                        // "/upload/a.jpg", gets the fixed host put in front. An empty img opens
                        // nothing.
                        if (articleListChildBeans.get(position).getImg().length() > 4 && articleListChildBeans.get(position).getImg().substring(0, 4).equals("http")) {
                            imagesArray[0] = articleListChildBeans.get(position).getImg();
                        } else {
                            imagesArray[0] = "http://api.example" + articleListChildBeans.get(position).getImg();
                        }
                        toImageBrowser(1, imagesArray);
                    }
                }
            }
        });
    }

    /**
     * Rebuilt on every image tap, holding just the tapped address.
     */
    private String[] imagesArray;

    // 跳转图片查看
    public void toImageBrowser(int position, String[] urls) {
        // The viewer is given the address array under "image_urls" and the start position under
        // "image_index".
        Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     * autoRefresh makes the layout fire onRefresh above, so the first page loads through the same
     * path as a pull. The null check covers a call while no view is bound.
     */
    @Override
    protected void lazyload() {
        if (refreshlayout != null) {
            refreshlayout.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls gridView and refreshlayout; the callbacks below still null-check refreshlayout
        // because a reply can arrive after this.
        unbinder.unbind();
    }

    private void getArticleListRequest(final int status) {
        if (subCatListChildBean == null) {
            showToast("获取失败");
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("cat_id", subCatListChildBean.getCat_id());
        // indexNum is read when the request is built, so the caller must already have set it to
        // the wanted page.
        requestParams.put("p", indexNum);
        requestParams.put("per", 8);
        HttpUtils.postNoTToken("https://api.example/app.php?c=Article&a=getArticleList", requestParams, new onOKJsonHttpResponseHandler<ArticleListBean>(new TypeToken<Response<ArticleListBean>>() {
        }) {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
                showToast(responseString);
                if (refreshlayout != null) {
                    if (status == 1) {
                        refreshlayout.finishRefresh();
                    } else {
                        // Undoes the increment made in onLoadMore, so the next load-more retries
                        // the same page.
                        indexNum--;
                        refreshlayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Response<ArticleListBean> response) {
                if (response.isSuccess()) {
                    List<ArticleListBean.ArticleListChildBean> list = response.getData().getList();
                    if (status == 1) {
                        // Cleared only once a refresh succeeds, so a failed refresh leaves the old
                        // items on screen.
                        articleListChildBeans.clear();
                    }
                    articleListChildBeans.addAll(list);
                } else {
                    showToast(response.getMsg());
                }
                // Runs whether or not the server reported success, and the matching spinner is
                // closed either way.
                qualificationChildAdapter.notifyDataSetChanged();
                if (refreshlayout != null) {
                    if (status == 1) {
                        refreshlayout.finishRefresh();
                    } else {
                        refreshlayout.finishLoadMore();
                    }
                }
            }
        });
    }
}
