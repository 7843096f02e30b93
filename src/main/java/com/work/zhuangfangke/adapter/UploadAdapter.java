/*
 * Shows order rows with a status label whose text and colour depend on the order's status code,
 * plus time, house name, phone, area and a combined address. Status 6 is the only code that shows
 * the extra image view, while codes 1 to 5 make it invisible but keep its space.
 */
package com.work.zhuangfangke.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.work.zhuangfangke.R;
import com.work.zhuangfangke.bean.OrderGuestBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class UploadAdapter extends CommonAdapter<OrderGuestBean.OrderBean> {

    public UploadAdapter(Context context, int layoutId, List<OrderGuestBean.OrderBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, OrderGuestBean.OrderBean child, int position) {
        // The status TextView is fetched once so that each case can set its colour alongside its
        // text.
        TextView view = holder.getView(R.id.tv_stu);
        // Each case sets text, colour and image visibility together because recycled rows carry
        // the previous row's values. A code outside 1 to 6 changes none of the three and leaves
        // them as the recycled view had them.
        switch (child.getStatus()) {
            case 1:
                holder.setText(R.id.tv_stu, "未量房");
                // Colours are fully opaque argb values, and status 6 uses a grey with 153 in each
                // channel.
                view.setTextColor(Color.argb(255, 255, 51, 51));
                holder.getView(R.id.yshixiao_img).setVisibility(View.INVISIBLE);
                break;
            case 2:
                holder.setText(R.id.tv_stu, "已量房");
                view.setTextColor(Color.argb(255, 0, 153, 255));
                holder.getView(R.id.yshixiao_img).setVisibility(View.INVISIBLE);
                break;
            case 3:
                holder.setText(R.id.tv_stu, "一次约谈");
                view.setTextColor(Color.argb(255, 255, 102, 51));
                holder.getView(R.id.yshixiao_img).setVisibility(View.INVISIBLE);
                break;
            case 4:
                holder.setText(R.id.tv_stu, "二次约谈");
                view.setTextColor(Color.argb(255, 255, 153, 0));
                holder.getView(R.id.yshixiao_img).setVisibility(View.INVISIBLE);
                break;
            case 5:
                holder.setText(R.id.tv_stu, "已完成");
                view.setTextColor(Color.argb(255, 51, 204, 51));
                holder.getView(R.id.yshixiao_img).setVisibility(View.INVISIBLE);
                break;
            case 6:
                holder.setText(R.id.tv_stu, "已失效");
                view.setTextColor(Color.argb(255, 153, 153, 153));
                holder.getView(R.id.yshixiao_img).setVisibility(View.VISIBLE);
                break;
        }

        holder.setText(R.id.tv_time, child.getPubtime());
        holder.setText(R.id.tv_name, child.getHouse_name());
        holder.setText(R.id.tv_num, child.getPhone());
        holder.setText(R.id.tv_area, child.getArea());
        // City, county and detail address are joined with no separator, so "A", "B" and "C"
        // display as "ABC".
        holder.setText(R.id.tv_address, child.getCity() + child.getCounty() + child.getDetail_address());
    }

}
