/*
 * Shows each entry of the home page's listing section as a row with its title and publish time,
 * both taken unchanged from the HomeListChildBean.
 */
package com.work.zhuangfangke.adapter;

import android.content.Context;

import com.work.zhuangfangke.R;
import com.work.zhuangfangke.bean.HomeListBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class BuyHouseInformationAdapter extends CommonAdapter<HomeListBean.HomeListChildBean> {

    public BuyHouseInformationAdapter(Context context, int layoutId, List<HomeListBean.HomeListChildBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * CommonAdapter calls this once per visible row, passing the bean at that position.
     */
    @Override
    protected void convert(ViewHolder holder, HomeListBean.HomeListChildBean bean, int position) {
        holder.setText(R.id.content_tv,bean.getTitle());
        holder.setText(R.id.time_tv,bean.getPubtime());
    }
}
