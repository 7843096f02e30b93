/*
 * Loads one buy request by the id extra and fills the detail layout with it. onCreate posts the id
 * without a token. After the server reports success, the DataHandler's onData writes the title,
 * publish time, HTML content and contact fields into their views.
 */
package com.work.zhuangfangke.activity;

import android.os.Bundle;
import android.text.Html;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.work.zhuangfangke.R;
import com.work.zhuangfangke.base.BaseActivity;
import com.work.zhuangfangke.bean.HomeListBean;
import com.work.zhuangfangke.bean.Response;
import com.work.zhuangfangke.config.Constants;
import com.work.zhuangfangke.https.HttpUtils;

/**
 * 求购详情
 */
public class BuyHouseRentActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_detail);
        initTitle("求购详情");
        RequestParams params = new RequestParams();
        // Id of the buy request, supplied by whoever started this activity.
        params.put("id", getIntent().getStringExtra("id"));
        HttpUtils.postNoTToken(Constants.HOME_BUY_BUYMSG_URL, params, new DataHandler<HomeListBean.HomeListChildBean>(
                new TypeToken<Response<HomeListBean.HomeListChildBean>>() {
                }) {
            @Override
            protected void onData(Response<HomeListBean.HomeListChildBean> response) {
                HomeListBean.HomeListChildBean bean = response.getData();
                // Runs only after DataHandler has checked isSuccess, so error responses never
                // reach these setters.
                setText(R.id.titleView, bean.getTitle());
                setText(R.id.dataView, bean.getPubtime());
                // The content arrives as HTML, so Html.fromHtml turns it into styled text before
                // it is shown.
                setText(R.id.content_tv, Html.fromHtml(bean.getContent()));
                setText(R.id.custmer_name_tv, "联系人：" + bean.getLinkman());
                setText(R.id.customer_phone_tv, "联系电话：" + bean.getPhone());
            }
        });
    }
}
