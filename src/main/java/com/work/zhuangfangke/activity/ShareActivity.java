/*
 * When btnSubmit is tapped, sends the share_text string as plain text through ACTION_SEND, wrapped
 * in a chooser titled 分享到.
 */
package com.work.zhuangfangke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.work.zhuangfangke.R;
import com.work.zhuangfangke.base.BaseActivity;

/**
 * 分享：用系统的分享选择器发送分享文字
 */
public class ShareActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        initTitle("分享");
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text));
                // The chooser makes the system list the apps that can receive the text instead of
                // using a default one.
                startActivity(Intent.createChooser(send, "分享到"));
            }
        });
    }
}
