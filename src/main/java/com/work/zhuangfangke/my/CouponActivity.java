/*
 * Shows a coupon count passed in by the caller and a list of coupon records fetched when the
 * screen opens. The records list is shared with the adapter and refilled in place, after which the
 * adapter is told to redraw.
 */
package com.work.zhuangfangke.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.work.zhuangfangke.R;
import com.work.zhuangfangke.adapter.SignInAdapter;
import com.work.zhuangfangke.base.BaseActivity;
import com.work.zhuangfangke.bean.CouponBean;
import com.work.zhuangfangke.bean.Response;
import com.work.zhuangfangke.config.Constants;
import com.work.zhuangfangke.https.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券：张数和记录
 */
public class CouponActivity extends BaseActivity {
    private final List<CouponBean> records = new ArrayList<>();
    private SignInAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        initTitle("优惠券");
        // The count comes from the point extra; a missing or empty value displays as 0, e.g. no
        // extra gives "优惠券：0".
        String point = getIntent().getStringExtra("point");
        setText(R.id.tv_num, "优惠券：" + (TextUtils.isEmpty(point) ? "0" : point));
        // SignInAdapter is reused for these records with the item_record layout.
        adapter = new SignInAdapter(this, R.layout.item_record, records);
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);
        loadRecords();
    }

    protected void loadRecords() {
        // Sent with the saved token and no other parameters.
        HttpUtils.post(Constants.GET_VOICHERS_RECORD, new RequestParams(), new DataHandler<CouponBean>(new TypeToken<Response<CouponBean>>() {
        }) {
            @Override
            protected void onData(Response<CouponBean> response) {
                // Clearing first keeps a repeat call from duplicating records.
                records.clear();
                // Records are read from the payload's list field, because CouponBean serves as
                // both the wrapper and each record.
                records.addAll(response.getData().list);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
