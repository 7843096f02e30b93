/*
 * Pages through a list of image paths. For each page it creates a zoomable PhotoView, has Glide
 * fill it, and removes the page when the pager releases it. The list is kept by reference, so its
 * size at each getCount call sets the page count.
 */
package com.work.zhuangfangke.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.photoview.PhotoView;
import com.work.zhuangfangke.R;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<String> imgList;
    private Context context;

    public ViewPagerAdapter(Context context, List<String> imgList) {
        this.context = context;
        this.imgList = imgList;
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so a
        // changed image list is reloaded instead of keeping stale views.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View contentView = getItemView(R.layout.view_pager_img);
        PhotoView imageView = contentView.findViewById(R.id.img_iv);
        Glide.with(context).load(imgList.get(position)).into(imageView);
        container.addView(contentView);
        return contentView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private View getItemView(int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The view is inflated without a parent so that instantiateItem can add it to the
        // container itself.
        return inflater.inflate(layoutId, null, false);
    }
}
