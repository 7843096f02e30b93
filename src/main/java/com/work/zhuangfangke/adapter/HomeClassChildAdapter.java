/*
 * Fills one sale or rental post row with the title, publish date, HTML body, contact name and
 * phone number from a HomeListChildBean.
 */
package com.work.zhuangfangke.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.work.zhuangfangke.R;
import com.work.zhuangfangke.bean.HomeListBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 卖房租房适配器
 */

public class HomeClassChildAdapter extends CommonAdapter<HomeListBean.HomeListChildBean> {

    public HomeClassChildAdapter(Context context, int layoutId, List<HomeListBean.HomeListChildBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, HomeListBean.HomeListChildBean bean, int position) {
        holder.setText(R.id.titleView, bean.getTitle());
        holder.setText(R.id.dataView, bean.getPubtime());
        TextView contentView = holder.getView(R.id.content_tv);
        // The body is parsed with Html.fromHtml, so tags in the content are rendered as styled
        // text rather than shown literally.
        contentView.setText(Html.fromHtml(bean.getContent()));
		holder.setText(R.id.custmer_name_tv, bean.getLinkman());
        holder.setText(R.id.customer_phone_tv, bean.getPhone());
    }


}
