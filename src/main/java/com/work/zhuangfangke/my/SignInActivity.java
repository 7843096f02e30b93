/*
 * Reuses the coupon-record screen as the daily sign-in page. It hides the tv_num view, shows the
 * submit button and, on click, posts SINGIN with empty parameters.
 */
package com.work.zhuangfangke.my;

import android.os.Bundle;
import android.view.View;

import com.loopj.android.http.RequestParams;
import com.work.zhuangfangke.R;
import com.work.zhuangfangke.config.Constants;
import com.work.zhuangfangke.https.HttpUtils;
import com.work.zhuangfangke.utils.BroadcastContants;
import com.work.zhuangfangke.utils.BroadcastManager;

/**
 * 签到：每天一次，领优惠券；下面是优惠券记录
 */
public class SignInActivity extends CouponActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("签到");
        findViewById(R.id.tv_num).setVisibility(View.GONE);
        View btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setVisibility(View.VISIBLE);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Runnable handed to resultHandler reloads the inherited records, then sends
                // sendUserMessage so any receiver added for that action through BroadcastManager
                // is notified.
                HttpUtils.post(Constants.SINGIN, new RequestParams(), resultHandler(new Runnable() {
                    @Override
                    public void run() {
                        loadRecords();
                        BroadcastManager.getInstance(SignInActivity.this).sendBroadcast(BroadcastContants.sendUserMessage);
                    }
                }));
            }
        });
    }
}
