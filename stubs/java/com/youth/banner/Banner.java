// Small stand-in for Banner, written from this app's calls: pages of images, each filled by the
// loader, advancing every delay.
package com.youth.banner;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class Banner extends ViewFlipper {
    private ImageLoader imageLoader;

    public Banner(Context context) {
        super(context);
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /** Only the plain style exists here: pages without a title or indicator. */
    public void setBannerStyle(int style) {
    }

    public void setDelayTime(int delay) {
        setFlipInterval(delay);
    }

    public void update(List<?> images) {
        stopFlipping();
        removeAllViews();
        for (Object image : images) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageLoader.displayImage(getContext(), image, imageView);
            addView(imageView);
        }
        if (images.size() > 1) {
            startFlipping();
        }
    }
}
