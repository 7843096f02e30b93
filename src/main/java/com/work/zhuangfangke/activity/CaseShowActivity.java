/*
 * Shows the sub-categories of parent category 2 in a grid and opens CaseListShowActivity for the
 * one tapped. The cases list is shared by three parts: the adapter displays it, onData appends the
 * fetched sublist to it and notifies the adapter, and the click listener reads it by position to
 * pass on cat_id.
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
import com.work.zhuangfangke.adapter.SellHouseRentChildAdapter;
import com.work.zhuangfangke.base.BaseActivity;
import com.work.zhuangfangke.bean.HomeListBean;
import com.work.zhuangfangke.bean.Response;
import com.work.zhuangfangke.config.Constants;
import com.work.zhuangfangke.https.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 案例分类
 */
public class CaseShowActivity extends BaseActivity {
    /**
     * Owned by this activity and passed by reference to the adapter, so rows added here appear
     * once notifyDataSetChanged is called.
     */
    private final List<HomeListBean.HomeListChildBean> cases = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        initTitle("案例展示");
        final SellHouseRentChildAdapter adapter = new SellHouseRentChildAdapter(2, this, R.layout.qualification_child_item, cases);
        GridView gridView = findViewById(R.id.gridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CaseShowActivity.this, CaseListShowActivity.class);
                // position indexes cases directly, because the grid shows exactly this list with
                // no extra cells.
                intent.putExtra("cat_id", cases.get(position).getCat_id());
                startActivity(intent);
            }
        });
        RequestParams params = new RequestParams();
        params.put("pid", 2);
        HttpUtils.postNoTToken(Constants.HOME_ARTICLE_GETSUBCATLIST_URL, params, new DataHandler<HomeListBean>(new TypeToken<Response<HomeListBean>>() {
        }) {
            @Override
            protected void onData(Response<HomeListBean> response) {
                // Appends to the list, which is empty because it is filled once per onCreate;
                // notifyDataSetChanged then redraws the grid with the new rows.
                cases.addAll(response.getData().getSublist());
                adapter.notifyDataSetChanged();
            }
        });
    }
}
