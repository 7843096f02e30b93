/*
 * Feeds the banner library's image loader through Glide. path goes straight to load, and
 * icon_default shows both while loading and when loading fails.
 */
package com.work.zhuangfangke.utils;

import android.content.Context;
import android.widget.ImageView;

import com.work.zhuangfangke.GlideApp;
import com.work.zhuangfangke.R;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图片加载
 */
public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideApp.with(context).load(path).placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default).into(imageView);
    }
}
