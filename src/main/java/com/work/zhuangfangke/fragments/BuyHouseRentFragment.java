/*
 * Lets the user post a request to buy or rent, and shows an article under the form. When the
 * lazy-loading base calls lazyload, the fragment fetches article "24" without a token and renders
 * its HTML into readContent, with inline images filled in later by Glide. Tapping submit checks
 * four fields in order, then posts them with the stored token and today's date; result code 0
 * clears the form and 105 opens the login screen. Both requests show the loading dialog on start
 * and close it on finish. The token is read once per onCreateView, so a value stored later is not
 * seen until the view is created again.
 */
package com.work.zhuangfangke.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.style.citylist.widget.CleanableEditView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.work.zhuangfangke.GlideApp;
import com.work.zhuangfangke.R;
import com.work.zhuangfangke.activity.ActicleBean;
import com.work.zhuangfangke.base.BaseLazyFragment;
import com.work.zhuangfangke.bean.Response;
import com.work.zhuangfangke.common.SPUtils;
import com.work.zhuangfangke.https.HttpUtils;
import com.work.zhuangfangke.https.onOKJsonHttpResponseHandler;
import com.work.zhuangfangke.login.LoginActivity;
import com.work.zhuangfangke.utils.DateUtils;
import com.work.zhuangfangke.utils.StringUtils;
import com.work.zhuangfangke.utils.UIUtils;

import cz.msebera.android.httpclient.Header;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 求购/求租
 */
public class BuyHouseRentFragment extends BaseLazyFragment {
    /**
     * Holds the bindings from ButterKnife.bind; after onDestroyView calls unbind, every bound view
     * field below is null.
     */
    Unbinder unbinder;
    /**
     * Loaded in init and sent unchanged with each submit; it is an empty string when nothing is
     * stored under "token".
     */
    String token;
    @BindView(R.id.list_title_tv)
    CleanableEditView listTitleTv;
    @BindView(R.id.list_phone_tv)
    CleanableEditView listPhoneTv;
    @BindView(R.id.list_content_tv)
    CleanableEditView listContentTv;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.readContent)
    TextView readContent;
    @BindView(R.id.list_phone_present_tv)
    CleanableEditView listPhonePresentTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy_house_rent, container, false);
        // Binding fills the annotated fields and wires the submit click; the returned Unbinder is
        // kept so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        init();
        addListener();
        return view;
    }

    private void addListener() {

    }

    private void init() {
        // Read only here, once per created view.
        token = SPUtils.getStringData(getActivity(), "token", "");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once this runs the view fields are null, which is why the network callbacks below check
        // listTitleTv and readContent before touching them.
        unbinder.unbind();
    }

    @Override
    protected void lazyload() {
        // Called through the lazy-loading hook of the base class rather than in onCreateView, and
        // fills readContent with the article's HTML.
        requestArticleMsg("24");
    }

    @OnClick(R.id.btnSubmit)
    public void onViewClicked() {
        // Reached through the debouncing click listener set up by the view binding.
        buyaddRequest();
    }

    //发布求购/求租
    private void buyaddRequest() {
        // Checks run in the order title, phone, contact person, details; only the first empty
        // field is reported, and nothing is sent until all four have text.
        if (TextUtils.isEmpty(StringUtils.doViewToString(listTitleTv))) {
            showToast("请填写标题");
        }else if (TextUtils.isEmpty(StringUtils.doViewToString(listPhoneTv))) {
            showToast("请填写联系方式");
        }else if (TextUtils.isEmpty(StringUtils.doViewToString(listPhonePresentTv))) {
            showToast("请填写联系人");
        }else if (TextUtils.isEmpty(StringUtils.doViewToString(listContentTv))) {
            showToast("请填写需求明细");
        }else {
            RequestParams params=new RequestParams();
            params.put("token",token);
            params.put("title",StringUtils.doViewToString(listTitleTv));
            params.put("phone",StringUtils.doViewToString(listPhoneTv));
            params.put("linkman",StringUtils.doViewToString(listPhonePresentTv));
            params.put("content",StringUtils.doViewToString(listContentTv));
            // The publish time is the device's current date in year-month-day form, with no time
            // of day.
            params.put("pubtime", DateUtils.format_yyyy_MM_dd(new Date()));
            HttpUtils.post("https://api.example/app.php?c=Buy&a=buyadd", params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    showToast(responseString);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    // Paired with closeLoadingDialog in onFinish, so the dialog is closed after
                    // success and failure alike.
                    showLoadingDialog();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    closeLoadingDialog();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // optInt returns 0 when the "code" key is absent, so such a reply takes
                        // the same branch as code 0.
                        int code = jsonObject.optInt("code");
                        String msg = jsonObject.optString("msg");
                        // Code 0 shows the message and clears the form; 105 opens LoginActivity
                        // without a toast; any other code shows the server message.
                        if (0 == code) {
                            showToast(msg);
                            // The request can finish after the view was destroyed; listTitleTv
                            // stands in for all four fields because unbind sets them to null
                            // together.
                            if (listTitleTv == null) {
                                return;
                            }
                            listTitleTv.setText("");
                            listPhoneTv.setText("");
                            listPhonePresentTv.setText("");
                            listContentTv.setText("");
                        } else if (105 == code) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            showToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Reached when the reply body is not a JSON object.
                        showToast("发布失败");
                    }
                }
            });
        }
    }

    private void requestArticleMsg(String article_id) {
        RequestParams params = new RequestParams();
        params.put("article_id", article_id);
        // The handler parses the reply into Response<ActicleBean> through the TypeToken, so
        // onSuccess receives a typed object instead of raw text.
        HttpUtils.postNoTToken("https://api.example/app.php?c=Article&a=getArticleMsg", params, new onOKJsonHttpResponseHandler<ActicleBean>(new TypeToken<Response<ActicleBean>>() {
        }) {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                showToast(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Response<ActicleBean> response) {
                // The article is rendered only when isSuccess holds; otherwise the server's
                // message is shown.
                if (response.isSuccess()) {
                    ActicleBean.ArticleAsg articleAsg = response.getData().getArticle_msg();
                    // readContent is null if the view was destroyed before the reply arrived.
                    if (articleAsg != null && readContent != null) {
                        // fromHtml calls the ImageGetter once for each image while building the
                        // Spanned, so each image starts as an empty placeholder whose content and
                        // size are set when its download completes.
                        final Spanned spanned = Html.fromHtml(articleAsg.getContent(), new Html.ImageGetter() {
                            @Override
                            public Drawable getDrawable(String url) {
                                // 先返回空的LevelListDrawable，图片加载完成后再设置尺寸并刷新
                                final LevelListDrawable listDrawable = new LevelListDrawable();
                                // The load is asynchronous, so getDrawable returns before the
                                // bitmap exists.
                                GlideApp.with(getActivity())
                                        .asBitmap()
                                        .load(url)
                                        .error(R.mipmap.icon_default)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(@NonNull Bitmap resource,
                                                                        @Nullable Transition<? super Bitmap> transition) {
                                                if (resource != null && readContent != null) {
                                                    BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                                                    // The bitmap is added as level 1 so that setLevel(1)
                                                    // below switches the placeholder from nothing to the
                                                    // image.
                                                    listDrawable.addLevel(1, 1, bitmapDrawable);
                                                    //图片宽度不超过屏幕宽度
                                                    if (resource.getWidth() <= UIUtils.getScreenMeasuredWidth()) {
                                                        listDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(),
                                                                bitmapDrawable.getIntrinsicHeight());
                                                        listDrawable.setLevel(1);
                                                        readContent.invalidate();
                                                        // Setting the same text again makes the TextView lay
                                                        // out its spans again so the new bounds take effect;
                                                        // invalidate alone only redraws.
                                                        readContent.setText(readContent.getText());
                                                    } else {
                                                        int width = UIUtils.getScreenMeasuredWidth() - 50;
                                                        // Multiplying before dividing keeps integer
                                                        // precision; for example a 1080 screen and a
                                                        // 2000x1000 image give width 1030 and height
                                                        // 1030*1000/2000 = 515.
                                                        int height = width * resource.getHeight() / resource.getWidth();
                                                        listDrawable.setBounds(0, 0, width, height);
                                                        listDrawable.setLevel(1);
                                                        readContent.invalidate();
                                                        readContent.setText(readContent.getText());
                                                    }

                                                }


                                            }
                                        });
                                // Returned at once so fromHtml can finish; Glide later updates
                                // this same object in place.
                                return listDrawable;
                            }
                        }, null);


                        // This text is what each completed image callback sets again, so every
                        // later image causes another layout.
                        readContent.setText(spanned);
                    }
                } else {
                    showToast(response.getMsg());
                }
            }

        });
    }
}
