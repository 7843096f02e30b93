/*
 * Lists coupon changes, one row per entry, each showing its creation time and a signed coupon
 * amount.
 */
package com.work.zhuangfangke.adapter;

import android.content.Context;

import com.work.zhuangfangke.R;
import com.work.zhuangfangke.bean.CouponBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class SignInAdapter extends CommonAdapter<CouponBean> {
    public SignInAdapter(Context context, int layoutId, List<CouponBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CouponBean couponBean, int position) {
        holder.setText(R.id.tv_one, couponBean.create_time);
        // Only an action symbol equal to "+" gives a plus sign, and any other value, including
        // null, is shown as a deduction. For example, symbol "+" with vouchers 5 ends the label
        // with "+5".
        if ("+".equalsIgnoreCase(couponBean.action_symbol)) {
            holder.setText(R.id.tv_two, "优惠券   +" + couponBean.vouchers);
        } else {
            holder.setText(R.id.tv_two, "优惠券   -"+ couponBean.vouchers);

        }


    }
}
