/*
 * Shows an album of images where each list entry is a string handed straight to Glide as the image
 * source. Entries must therefore be complete addresses or paths that Glide can resolve, with no
 * placeholder or error image.
 */
package com.work.zhuangfangke.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.work.zhuangfangke.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 相册显示 适配器
 */

public class ImageAlbumAdapter extends CommonAdapter<String> {

    public ImageAlbumAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        ImageView imageView = holder.getView(R.id.image_show);
        Glide.with(mContext)
                .load(s)
                .into(imageView);
    }
}
