/*
 * Lists the user's own decoration postings and deletes one after a long press and a confirmation.
 * One Runnable, loadOrders, fetches the list and refills the shared orders list in place. It runs
 * once in onCreate and is passed to resultHandler for each delete, so the list is fetched again
 * after a removal.
 */
package com.work.zhuangfangke.my.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.work.zhuangfangke.R;
import com.work.zhuangfangke.adapter.UploadAdapter;
import com.work.zhuangfangke.base.BaseActivity;
import com.work.zhuangfangke.bean.OrderGuestBean;
import com.work.zhuangfangke.bean.Response;
import com.work.zhuangfangke.config.Constants;
import com.work.zhuangfangke.https.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的装修登记；长按删除
 */
public class MyUploadActivity extends BaseActivity {
    private final List<OrderGuestBean.OrderBean> orders = new ArrayList<>();
    private UploadAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        initTitle("我的发布");
        ListView listView = findViewById(R.id.listView);
        adapter = new UploadAdapter(this, R.layout.item_upload, orders);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is read at the moment of the long press and captured in params. The
                // confirm callback therefore deletes that posting even if the list reloads while
                // the dialog is open.
                final RequestParams params = new RequestParams();
                params.put("id", orders.get(position).getId());
                confirm("您确定要删除吗？", new Runnable() {
                    @Override
                    public void run() {
                        HttpUtils.post(Constants.DECORATE_DELMY_RELEASE, params, resultHandler(loadOrders));
                    }
                });
                // Returning true consumes the long press, so no item click fires as well.
                return true;
            }
        });
        loadOrders.run();
    }

    /**
     * A field initializer, so it is set before onCreate runs. Both onCreate and the delete
     * callback can use it.
     */
    private final Runnable loadOrders = new Runnable() {
        @Override
        public void run() {
            RequestParams params = new RequestParams();
            // Asks for page 1 with per 100 and never for a later page, so the screen shows at most
            // what that one page returns.
            params.put("p", 1);
            params.put("per", 100);
            HttpUtils.post(Constants.GETDECORATE, params, new DataHandler<OrderGuestBean>(new TypeToken<Response<OrderGuestBean>>() {
            }) {
                @Override
                protected void onData(Response<OrderGuestBean> response) {
                    orders.clear();
                    orders.addAll(response.getData().getList());
                    adapter.notifyDataSetChanged();
                }
            });
        }
    };
}
