/*
 * Shows one article. actionStart packs article_id and title into an Intent. onCreate uses the
 * title for the header, posts article_id to fetch the article, and renders the returned HTML
 * content into readContent.
 */
package com.work.zhuangfangke.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.work.zhuangfangke.R;
import com.work.zhuangfangke.base.BaseActivity;
import com.work.zhuangfangke.bean.Response;
import com.work.zhuangfangke.config.Constants;
import com.work.zhuangfangke.https.HttpUtils;

/**
 * 文章内容
 */
public class NewsActivity extends BaseActivity {

    /**
     * Starting the screen through here ensures both extras that onCreate reads are present.
     */
    public static void actionStart(Context context, String articleId, String title) {
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("article_id", articleId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        initTitle(getIntent().getStringExtra("title"));
        RequestParams params = new RequestParams();
        params.put("article_id", getIntent().getStringExtra("article_id"));
        HttpUtils.postNoTToken(Constants.HOME_ARTICLE_GETARTICLEMSG_URL, params, new DataHandler<ActicleBean>(new TypeToken<Response<ActicleBean>>() {
        }) {
            @Override
            protected void onData(Response<ActicleBean> response) {
                // The content is HTML, and Html.fromHtml turns its tags into styled text. The call
                // chain expects data and article_msg to be present whenever the response reports
                // success.
                setText(R.id.readContent, Html.fromHtml(response.getData().getArticle_msg().getContent()));
            }
        });
    }
}
