/*
 * Lists a ranking fetched from the server in a ListView. onCreate gets the title, endpoint and
 * adapter from getBoardTitle, getUrl and createAdapter, then posts an empty request without a
 * token. onData appends the returned rows to the shared list field that the adapter displays.
 * Overriding those three methods changes the board without touching the loading flow.
 */
package com.work.zhuangfangke.activity;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.work.zhuangfangke.R;
import com.work.zhuangfangke.adapter.LeaderBoardAdapter;
import com.work.zhuangfangke.base.BaseActivity;
import com.work.zhuangfangke.bean.LeaderBoardBean;
import com.work.zhuangfangke.bean.Response;
import com.work.zhuangfangke.config.Constants;
import com.work.zhuangfangke.https.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐排行榜；装修排行与收益排行换用各自的标题、接口和适配器
 */
public class LeaderBoardActivity extends BaseActivity {
    /**
     * Protected, so an adapter built in an override of createAdapter can bind to the same list
     * that onData fills.
     */
    protected final List<LeaderBoardBean.LeaderBoardChirdBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        initTitle(getBoardTitle());
        // Created through the hook before the request starts, so onData can notify it; final lets
        // the anonymous handler reach it.
        final BaseAdapter adapter = createAdapter();
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);
        HttpUtils.postNoTToken(getUrl(), new RequestParams(), new DataHandler<LeaderBoardBean>(new TypeToken<Response<LeaderBoardBean>>() {
        }) {
            @Override
            protected void onData(Response<LeaderBoardBean> response) {
                list.addAll(response.getData().getList());
                adapter.notifyDataSetChanged();
            }
        });
    }

    protected String getBoardTitle() {
        return "推荐排行";
    }

    protected String getUrl() {
        return Constants.RECOMMENDED_LIST;
    }

    protected BaseAdapter createAdapter() {
        return new LeaderBoardAdapter(this, R.layout.item_leader_board, list);
    }
}
