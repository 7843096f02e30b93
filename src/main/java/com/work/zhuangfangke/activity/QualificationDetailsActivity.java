/*
 * Shows a sale listing chosen by the id extra, with its text fields in content_tv and its photos
 * in a grid. The images list is shared by three parts: the album adapter displays it, the network
 * callback fills it, and the click listener sends the whole list to ImagePagerActivity with the
 * tapped position, so the pager opens on that photo.
 */
package com.work.zhuangfangke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.work.zhuangfangke.R;
import com.work.zhuangfangke.adapter.ImageAlbumAdapter;
import com.work.zhuangfangke.base.BaseActivity;
import com.work.zhuangfangke.bean.HomeListBean;
import com.work.zhuangfangke.bean.Response;
import com.work.zhuangfangke.config.Constants;
import com.work.zhuangfangke.https.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 出售详情与房源图片
 */
public class QualificationDetailsActivity extends BaseActivity {
    /**
     * Image URLs of the listing; the list stays empty until onData runs, so the grid has nothing
     * to tap before then.
     */
    private final List<String> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_detail);
        initTitle("房源详情");
        final ImageAlbumAdapter adapter = new ImageAlbumAdapter(this, R.layout.item_image, images);
        GridView gridView = findViewById(R.id.gridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(QualificationDetailsActivity.this, ImagePagerActivity.class);
                // Converted to a String array because ImagePagerActivity reads image_urls with
                // getStringArrayExtra. For example, tapping the third of five photos sends all
                // five URLs with image_index 2.
                intent.putExtra("image_urls", images.toArray(new String[0]));
                intent.putExtra("image_index", position);
                startActivity(intent);
            }
        });
        RequestParams params = new RequestParams();
        params.put("id", getIntent().getStringExtra("id"));
        HttpUtils.postNoTToken(Constants.HOME_BUY_SALEMSG_URL, params, new DataHandler<HomeListBean.HomeListChildBean>(
                new TypeToken<Response<HomeListBean.HomeListChildBean>>() {
                }) {
            @Override
            protected void onData(Response<HomeListBean.HomeListChildBean> response) {
                HomeListBean.HomeListChildBean bean = response.getData();
                setText(R.id.titleView, bean.getTitle());
                // Builds one multi-line block with each labelled field on its own line, in the
                // order type, area, address, phone, time.
                setText(R.id.content_tv, "房源类型：" + bean.getCat_name() + "\n室内面积：" + bean.getArea()
                        + "\n详细地址：" + bean.getDetail_address() + "\n联系方式：" + bean.getPhone()
                        + "\n出售时间：" + bean.getPubtime());
                // The URLs are appended and the adapter notified, so the grid redraws with the
                // photos.
                images.addAll(bean.getImgs());
                adapter.notifyDataSetChanged();
            }
        });
    }
}
