/*
 * Sends the text typed in one field as feedback together with the saved token, and refuses empty
 * input. The field is cleared once resultHandler runs its callback.
 */
package com.work.zhuangfangke.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.work.zhuangfangke.R;
import com.work.zhuangfangke.base.BaseActivity;
import com.work.zhuangfangke.config.Constants;
import com.work.zhuangfangke.https.HttpUtils;
import com.work.zhuangfangke.utils.StringUtils;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initTitle("意见反馈");
        // final so both the click listener and the completion callback can reach it.
        final EditText etContent = findViewById(R.id.et_content);
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on each click, so the text sent is whatever the field holds at that moment.
                String content = StringUtils.doViewToString(etContent);
                if (TextUtils.isEmpty(content)) {
                    showToast("请填写反馈内容");
                    return;
                }
                RequestParams params = new RequestParams();
                // Sent under the key content; the token is added by HttpUtils.post.
                params.put("content", content);
                HttpUtils.post(Constants.ONLINE, params, resultHandler(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing happens in the callback and not right after posting, so the
                        // text stays in place while the request is in flight.
                        etContent.setText("");
                    }
                }));
            }
        });
    }
}
