/*
 * Renders each social security package as a row of text: its category, its payment cycle and three
 * money amounts.
 */
package com.work.zhuangfangke.adapter;

import android.content.Context;

import com.work.zhuangfangke.R;
import com.work.zhuangfangke.bean.SocialSecurityPackageBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class SocialSecurityPackageAdapter extends CommonAdapter<SocialSecurityPackageBean> {
    public SocialSecurityPackageAdapter(Context context, int layoutId, List<SocialSecurityPackageBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SocialSecurityPackageBean socialSecurityPackageBean, int position) {
        holder.setText(R.id.projectCategory,socialSecurityPackageBean.getProjectCategory());
        holder.setText(R.id.paymentCycle,socialSecurityPackageBean.getPaymentCycle());
        // The three money fields get a yuan sign by plain string concatenation, so a fee of 300
        // shows as "￥300". No formatting or rounding is done here, so the getters' values appear
        // as they are.
        holder.setText(R.id.feesPayable,"￥"+socialSecurityPackageBean.getFeesPayable());
        holder.setText(R.id.serviceCharge,"￥"+socialSecurityPackageBean.getServiceCharge());
        holder.setText(R.id.totalCosts,"￥"+socialSecurityPackageBean.getTotalCosts());
    }
}
