/*
 * Fills one row of a balance-history list from a BalanceRecordChildBean: the action label, a
 * signed amount in yuan, the formatted payment time and the balance after the entry. The base
 * CommonAdapter calls convert for each visible position. The autofill override reports no options.
 */
package com.work.zhuangfangke.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.work.zhuangfangke.R;
import com.work.zhuangfangke.base.BalanceRecordListBean;
import com.work.zhuangfangke.utils.DateUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class BalanceRecordAdapter extends CommonAdapter<BalanceRecordListBean.BalanceRecordChildBean> {


    public BalanceRecordAdapter(Context context, int layoutId, List<BalanceRecordListBean.BalanceRecordChildBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, BalanceRecordListBean.BalanceRecordChildBean listChildBean, int position) {
        holder.setText(R.id.tv_one, listChildBean.action_zh);
        String symbol = "";
        // Only "recharge" and "draw" get a sign, so "draw" with money "50" shows "-50元". Any other
        // action shows the bare amount with no sign.
        switch (listChildBean.action) {
            case "recharge":
                symbol = "+";
                break;
            case "draw":
                symbol = "-";
                break;
        }
        holder.setText(R.id.tv_two, symbol + listChildBean.money + "元");
        holder.setText(R.id.tv_three, DateUtils.format_yyyy_MMstr(listChildBean.pay_time));
        holder.setText(R.id.tv_four, "余额：" + listChildBean.all_money);
    }

    @Nullable
    @Override
    public CharSequence[] getAutofillOptions() {
        return new CharSequence[0];
    }
}
