/*
 * Fills one public fundraising product row from a PublicRaisedProductsBean: a local drawable, the
 * title, the funding amount, the financing method and the time.
 */
package com.work.zhuangfangke.adapter;

import android.content.Context;

import com.work.zhuangfangke.R;
import com.work.zhuangfangke.bean.PublicRaisedProductsBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 *公开募集产品适配器
 */

public class PublicRaisedProductsAdapter extends CommonAdapter<PublicRaisedProductsBean> {


    public PublicRaisedProductsAdapter(Context context, int layoutId, List<PublicRaisedProductsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, PublicRaisedProductsBean publicRaisedBeen, int position) {

        // getImage supplies a drawable resource id rather than an address, so the image comes from
        // the app's own resources with no network load.
        holder.setImageResource(R.id.image,publicRaisedBeen.getImage());
        holder.setText(R.id.title,publicRaisedBeen.getTitle());
        holder.setText(R.id.financing_funds,publicRaisedBeen.getFinancingFunds());
        holder.setText(R.id.Project_financing_method,publicRaisedBeen.getProjectFinancingethod());
        holder.setText(R.id.time,publicRaisedBeen.getTime());

    }
}
