/*
 * Pages through the URLs in the image_urls extra with a ViewPagerAdapter and opens on the page
 * given by image_index, which defaults to 0.
 */
package com.work.zhuangfangke.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.work.zhuangfangke.R;
import com.work.zhuangfangke.adapter.ViewPagerAdapter;
import com.work.zhuangfangke.base.BaseActivity;

import java.util.Arrays;

/**
 * 查看图片：image_urls 中的图片，从 image_index 开始
 */
public class ImagePagerActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager);
        initTitle("查看图片");
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new ViewPagerAdapter(this, Arrays.asList(getIntent().getStringArrayExtra("image_urls"))));
        // Applied after setAdapter, because the pager needs its pages before it can move to one.
        viewPager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
    }
}
