/*
 * Binds one saved bank card per row: a name from Constants.getCardId, a fixed savings-card label,
 * a bank logo loaded by Glide and a masked card number. The logo path from the bean is appended to
 * a fixed media host. The default icon shows while the logo loads and when loading fails.
 */
package com.work.zhuangfangke.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.work.zhuangfangke.GlideApp;
import com.work.zhuangfangke.R;
import com.work.zhuangfangke.base.BalanceRecordListBean;
import com.work.zhuangfangke.config.Constants;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class BankCardAdapter extends CommonAdapter<BalanceRecordListBean.BalanceRecordListChildBean> {


    public BankCardAdapter(Context context, int layoutId, List<BalanceRecordListBean.BalanceRecordListChildBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, BalanceRecordListBean.BalanceRecordListChildBean childBean, int position) {
        holder.setText(R.id.tv_one, Constants.getCardId(childBean.getCard_id()));
        holder.setText(R.id.tv_two, "储蓄卡");
        ImageView view = holder.getView(R.id.civ_card);
        // Glide ties this load to mContext and to the ImageView. Any earlier request on a recycled
        // view is replaced, so the previous card's logo is not kept.
        GlideApp.with(mContext)
                .load("http://media.example"+childBean.getLogo())
                .placeholder(R.mipmap.icon_default)
                .error(R.mipmap.icon_default)
                .into(view);
        // Only the last four characters are shown, for example "6222001234" becomes "**** ****
        // **** 1234". An empty number leaves the field empty.
        if (!TextUtils.isEmpty(childBean.getCard_num())){
            String num = childBean.getCard_num();
            holder.setText(R.id.tv_num, "**** **** **** " + num.subSequence(num.length() - 4, num.length()));
        } else {
            holder.setText(R.id.tv_num, "");
        }
    }


}
