/*
 * Edits the user's name and avatar. The current name and avatar come from a UserInfoBean passed as
 * the info extra. Saving the name posts it. Tapping the avatar opens a picker whose result arrives
 * in onActivityResult, where the compressed image is uploaded as multipart. Both paths end in
 * userChanged, which broadcasts that user data changed.
 */
package com.work.zhuangfangke.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.loopj.android.http.RequestParams;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.work.zhuangfangke.GlideApp;
import com.work.zhuangfangke.R;
import com.work.zhuangfangke.base.BaseActivity;
import com.work.zhuangfangke.bean.UserInfoBean;
import com.work.zhuangfangke.config.Constants;
import com.work.zhuangfangke.config.PictureSelectorConfig;
import com.work.zhuangfangke.https.HttpUtils;
import com.work.zhuangfangke.utils.BroadcastContants;
import com.work.zhuangfangke.utils.BroadcastManager;
import com.work.zhuangfangke.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * 个人信息：修改用户名和头像
 */
public class MyInformationActivity extends BaseActivity {
    private ImageView civHead;
    private EditText etName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_information);
        initTitle("个人信息");
        civHead = findViewById(R.id.civ_head);
        etName = findViewById(R.id.et_name);
        UserInfoBean info = (UserInfoBean) getIntent().getSerializableExtra("info");
        // The extra and each of its parts may be absent; the field then stays empty.
        if (info != null && info.user_msg != null) {
            etName.setText(info.user_msg.username);
        }
        // Without an avatar, whatever image the layout sets stays in civHead.
        if (info != null && info.user_detail != null && !TextUtils.isEmpty(info.user_detail.avatar)) {
            String avatar = info.user_detail.avatar;
            // A value starting with http is used as a full URL, and anything else is joined to
            // APP_IP; e.g. "/a.png" becomes APP_IP followed by "/a.png".
            GlideApp.with(this).load(avatar.startsWith("http") ? avatar : Constants.APP_IP + avatar)
                    .placeholder(R.mipmap.user_pho).error(R.mipmap.user_pho).into(civHead);
        }
        civHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onActivityResult handles only results with PictureConfig.CHOOSE_REQUEST and
                // RESULT_OK.
                PictureSelectorConfig.initSingleConfig(MyInformationActivity.this);
            }
        });
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = StringUtils.doViewToString(etName);
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入用户名");
                    return;
                }
                RequestParams params = new RequestParams();
                params.put("username", name);
                // On completion, resultHandler runs userChanged, which sends the user-changed
                // broadcast.
                HttpUtils.post(Constants.EDIT_USER_MSG, params, resultHandler(userChanged));
            }
        });
    }

    /**
     * Shared by both save paths, so the name and avatar updates send the same broadcast.
     */
    private final Runnable userChanged = new Runnable() {
        @Override
        public void run() {
            BroadcastManager.getInstance(MyInformationActivity.this).sendBroadcast(BroadcastContants.sendUserMessage);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes and cancelled picks.
        if (requestCode != PictureConfig.CHOOSE_REQUEST || resultCode != RESULT_OK) {
            return;
        }
        List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
        // Only the first pick is used, and only if it was compressed, because the upload reads its
        // compressed path.
        if (medias.isEmpty() || !medias.get(0).isCompressed()) {
            return;
        }
        // final so the completion callback can show the same file.
        final File avatar = new File(medias.get(0).getCompressPath());
        RequestParams params = new RequestParams();
        try {
            // RequestParams.put with a File throws FileNotFoundException when the file does not
            // exist; then the error message is shown and nothing is sent.
            params.put("avatar", avatar);
        } catch (FileNotFoundException e) {
            showToast(getString(R.string.error_request));
            return;
        }
        // postUpload forces a multipart body and adds the saved token.
        HttpUtils.postUpload(Constants.EDIT_USER_AVATAR, params, resultHandler(new Runnable() {
            @Override
            public void run() {
                // The new avatar is shown from the local file, so it is not downloaded again.
                GlideApp.with(MyInformationActivity.this).load(avatar).into(civHead);
                userChanged.run();
            }
        }));
    }
}
