/*
 * Binds child entries of a home list into rows that show a title and a remotely loaded image, and
 * the constructor's status picks which title and image fields are used. Each image URL is a fixed
 * host prefix followed by a path taken from the child, and a default icon shows while loading and
 * on failure.
 */
package com.work.zhuangfangke.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.work.zhuangfangke.GlideApp;
import com.work.zhuangfangke.R;
import com.work.zhuangfangke.bean.HomeListBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class SellHouseRentChildAdapter extends CommonAdapter<HomeListBean.HomeListChildBean> {

    /**
     * Chooses the binding mode and is set once in the constructor: 1 uses category name and cover,
     * 2 uses category name and img, and 3 uses title and cover with no load animation.
     */
    private int status = 0;

    public SellHouseRentChildAdapter(int status, Context context, int layoutId, List<HomeListBean.HomeListChildBean> datas) {
        super(context, layoutId, datas);
        this.status = status;
    }

    @Override
    protected void convert(ViewHolder holder, HomeListBean.HomeListChildBean child, int position) {
        ImageView imageView = holder.getView(R.id.imageView);
        // Any other status binds nothing, so the row keeps whatever its inflated or recycled views
        // already show.
        if (status == 1) {
            holder.setText(R.id.text_title, child.getCat_name());
            GlideApp.with(mContext).load("http://images.example" + child.getCover())
                    .placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default)
                    .into(imageView);
        }else if (status == 2) {
            holder.setText(R.id.text_title, child.getCat_name());
            GlideApp.with(mContext).load("http://images.example" + child.getImg())
                    .placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default)
                    .into(imageView);
        }else if (status == 3){
            holder.setText(R.id.text_title, child.getTitle());
            // Mode 3 turns off Glide's animation, so the loaded image replaces the placeholder
            // with no transition.
            GlideApp.with(mContext).load("http://images.example" + child.getCover())
                    .dontAnimate().placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default)
                    .into(imageView);
        }
    }
}
