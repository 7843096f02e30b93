/*
 * Previews the picked images, lets the user delete them, and reports the remaining ones back. The
 * images from the IMG_LIST extra go into imgList, which the pager adapter shows. The delete button
 * removes the current page from that list. onBackPressed returns the list to the caller with
 * RESULT_CODE_VIEW_IMG.
 */
package com.work.zhuangfangke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.work.zhuangfangke.R;
import com.work.zhuangfangke.adapter.ViewPagerAdapter;
import com.work.zhuangfangke.base.BaseActivity;
import com.work.zhuangfangke.config.Constants;

import java.util.ArrayList;

/**
 * 预览已选图片，可删除；返回时交回剩下的图片
 */
public class PlusImageActivity extends BaseActivity {
    private ArrayList<String> imgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager);
        initTitle("预览");
        // Copied into a new list, so deletions never change the list held in the Intent.
        imgList = new ArrayList<>(getIntent().getStringArrayListExtra(Constants.IMG_LIST));
        final ViewPager viewPager = findViewById(R.id.viewpager);
        final ViewPagerAdapter adapter = new ViewPagerAdapter(this, imgList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(getIntent().getIntExtra(Constants.POSITION, 0));
        TextView tvRight = findViewById(R.id.tv_right);
        tvRight.setText("删除");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the index of the visible page; for example, deleting on page 1 of [a,
                // b, c] leaves [a, c].
                imgList.remove(viewPager.getCurrentItem());
                adapter.notifyDataSetChanged();
                // With nothing left to show the screen closes at once; going through onBackPressed
                // still returns the now empty list.
                if (imgList.isEmpty()) {
                    onBackPressed();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so every exit
        // through back returns the current list.
        setResult(Constants.RESULT_CODE_VIEW_IMG, new Intent().putStringArrayListExtra(Constants.IMG_LIST, imgList));
        super.onBackPressed();
    }
}
