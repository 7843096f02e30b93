/*
 * Builds a form for submitting a home-decoration request and posts it to a server, alongside an
 * article rendered as HTML. On view creation, the city and county spinners are filled from a
 * bundled JSON asset. When lazy loading fires, two requests start: one fills the house-style
 * spinner, the other loads article 24 into readContent. The submit button checks the fields in
 * order, then posts them with the stored token. Spinner listeners keep the chosen city, county and
 * house-style id in fields that the submit step reads.
 */
package com.work.zhuangfangke.fragments;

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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.style.citylist.widget.CleanableEditView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.work.zhuangfangke.GlideApp;
import com.work.zhuangfangke.R;
import com.work.zhuangfangke.activity.ActicleBean;
import com.work.zhuangfangke.base.BaseLazyFragment;
import com.work.zhuangfangke.bean.CityBean;
import com.work.zhuangfangke.bean.KeyValueBean;
import com.work.zhuangfangke.bean.Response;
import com.work.zhuangfangke.common.SPUtils;
import com.work.zhuangfangke.https.HttpUtils;
import com.work.zhuangfangke.https.onOKJsonHttpResponseHandler;
import com.work.zhuangfangke.login.LoginActivity;
import com.work.zhuangfangke.utils.DateUtils;
import com.work.zhuangfangke.utils.GetJsonDataUtil;
import com.work.zhuangfangke.utils.StringUtils;
import com.work.zhuangfangke.utils.UIUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DecorationListingsFragment extends BaseLazyFragment {


    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; after that the
     * bound view fields are null, which the async callbacks check for.
     */
    Unbinder unbinder;
    @BindView(R.id.readContent)
    TextView readContent;

    /**
     * Cities parsed from the asset; list index i matches position i in rentCitySt, so spinner
     * positions index straight into it.
     */
    private List<CityBean.CityChildBean> city;
    @BindView(R.id.rent_name_tv)
    CleanableEditView rentNameTv;
    @BindView(R.id.rent_phone_tv)
    CleanableEditView rentPhoneTv;
    @BindView(R.id.rent_ndoor_tv)
    CleanableEditView rentNdoorTv;
    @BindView(R.id.rent_city_st)
    NiceSpinner rentCitySt;
    @BindView(R.id.rent_country_st)
    NiceSpinner rentCountrySt;
    @BindView(R.id.rent_detailed_address_tv)
    CleanableEditView rentDetailedAddressTv;
    @BindView(R.id.rent_huxing_tv)
    NiceSpinner rentHuxingTv;
    /**
     * Single list reused as the county spinner's data; it is cleared and refilled rather than
     * replaced whenever the city changes.
     */
    private List<String> countryOne = new ArrayList<>();
    /**
     * These defaults are submitted unless a spinner pick replaces them; init does not re-derive
     * them from the parsed asset.
     */
    private String cityName = "南京";
    private String countryName = "玄武区";
    /**
     * Index into city of the last picked city; the county listener reads it to resolve county
     * positions, so it starts at 0 to match the first-city county list shown at startup.
     */
    private int cityPosition = 0;
    String token;
    /**
     * Id of the chosen house style; empty means none chosen, which blocks submission, and it is
     * reset to empty after a successful post.
     */
    private String account_type = "";
    /**
     * types and keyValueBeans are parallel: types.get(i) is keyValueBeans.get(i).description, so a
     * house-style spinner position indexes both.
     */
    private List<String> types = new ArrayList<>();
    private List<KeyValueBean> keyValueBeans = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_decoration_listings, container, false);
        // Binding must come before init, because init calls methods on the bound spinners.
        unbinder = ButterKnife.bind(this, view);
        init();
        addListener();
        return view;
    }

    /**
     * Parses the asset into city names and per-city area lists, attaches them to the spinners and
     * installs the three selection listeners.
     */
    private void init() {

        String json = new GetJsonDataUtil().getJson(getActivity(), "jiangsu.json");
        city = new Gson().fromJson(json, CityBean.class).getCity();
        final List<String> citys = new ArrayList<>();
        final List<List<String>> areas = new ArrayList<>();
        // If the asset yields no city list, both lists stay empty and an empty list is attached to
        // the city spinner.
        if (city != null) {
            for (CityBean.CityChildBean cityChildBean : city) {
                citys.add(cityChildBean.getCity());
                areas.add(cityChildBean.getArea());
            }
        }
        rentCitySt.attachDataSource(citys);
        rentCitySt.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityPosition = position;
                cityName = citys.get(position);
                if (city != null && city.size() > 0) {
                    countryOne.clear();
                    countryOne.addAll(city.get(position).getArea());
                    rentCountrySt.attachDataSource(countryOne);
                    // The county spinner now shows the new list from index 0, so countryName is
                    // reset to its first entry; this get(0) requires the city's area list to be
                    // non-empty.
                    countryName = city.get(position).getArea().get(0);
                }
            }
        });
        // Fill the county spinner from the first city so it has entries before any city is picked,
        // matching cityPosition 0.
        if (city != null && city.size() > 0) {
            countryOne.clear();
            countryOne.addAll(city.get(0).getArea());
            rentCountrySt.attachDataSource(countryOne);
        }
        rentCountrySt.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Resolves the position against the city stored in cityPosition, so a county pick
                // is always read from the list the city listener last attached.
                countryName = city.get(cityPosition).getArea().get(position);
            }
        });
        rentHuxingTv.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions line up with keyValueBeans because types was built from it in
                // the same order; the stored id, not the label, is what gets submitted.
                rentHuxingTv.setText(keyValueBeans.get(position).description);
                account_type = keyValueBeans.get(position).id;
            }
        });
    }

    @Override
    protected void lazyload() {
        getHouseStyleRequest(rentHuxingTv);
        requestArticleMsg("24");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    private void addListener() {

    }

    @OnClick(R.id.btnSubmit)
    public void onViewClicked() {
        decorateaddRequest();
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast; the token is checked
     * last, so a logged-out user sees field errors before being sent to LoginActivity.
     */
    private void decorateaddRequest() {
        token = SPUtils.getStringData(getActivity(), "token", "");
        if (TextUtils.isEmpty(StringUtils.doViewToString(rentNameTv))) {
            showToast("请填写户主姓名");
            return;
        }
        if (TextUtils.isEmpty(StringUtils.doViewToString(rentPhoneTv))) {
            showToast("请填写户主电话");
            return;
        }
        if (TextUtils.isEmpty(StringUtils.doViewToString(rentNdoorTv))) {
            showToast("请填写室内面积");
            return;
        }
        if (TextUtils.isEmpty(cityName)) {
            showToast("请填选择市");
            return;
        }
        if (TextUtils.isEmpty(countryName)) {
            showToast("请请选择县区");
            return;
        }
        if (TextUtils.isEmpty(StringUtils.doViewToString(rentDetailedAddressTv))) {
            showToast("请填写详细地址");
            return;
        }
        if (TextUtils.isEmpty(account_type)) {
            showToast("请选择房源类型");
            return;
        }
        if (TextUtils.isEmpty(token)) {
            openActivity(LoginActivity.class);
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("token", token);
        requestParams.put("house_name", StringUtils.doViewToString(rentNameTv));
        requestParams.put("phone", StringUtils.doViewToString(rentPhoneTv));
        requestParams.put("area", StringUtils.doViewToString(rentNdoorTv));
        requestParams.put("city", cityName);
        requestParams.put("county", countryName);
        requestParams.put("detail_address", StringUtils.doViewToString(rentDetailedAddressTv));
        requestParams.put("house_style", account_type);
        // Publish time is today's date, formatted by DateUtils when the request is built.
        requestParams.put("pubtime", DateUtils.format_yyyy_MM_dd(new Date()));
        HttpUtils.post("https://api.example/app.php?c=Decorate&a=decorateadd", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, final Header[] headers, final String responseString, final Throwable throwable) {
                showToast(responseString);
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeLoadingDialog();
            }

            @Override
            public void onSuccess(final int i, final Header[] headers, final String responseString) {
                // A code of 0 means success; any other code only shows the server's msg and leaves
                // the form as it was.
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    if (code == 0) {
                        showToast(msg);
                        // If the view was destroyed while the request ran, unbind has nulled the
                        // fields, so clearing them is skipped.
                        if (rentNameTv == null) {
                            return;
                        }
                        rentNameTv.setText("");
                        rentPhoneTv.setText("");
                        rentNdoorTv.setText("");
                        rentDetailedAddressTv.setText("");
                        // Text fields and the house-style choice are cleared, so a resubmit needs
                        // a new pick; city and county stay as they were.
                        rentHuxingTv.setText("");
                        account_type = "";
                    } else {
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getHouseStyleRequest(final View view) {
        RequestParams params = new RequestParams();
        HttpUtils.post("https://api.example/app.php?c=Decorate&a=getHousestyle", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeLoadingDialog();
            }

            @Override
            public void onSuccess(final int i, final Header[] headers, final byte[] bytes) {
                // Decodes the body with the platform default charset before JSON parsing.
                String json = new String(bytes);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    String data = jsonObject.optString("data");
                    // Parsing continues only for code 0 with a non-empty data field while the
                    // spinner is still bound; otherwise the spinner is left unchanged and no
                    // message is shown.
                    if (code == 0 && !TextUtils.isEmpty(data) && rentHuxingTv != null) {
                        JSONObject dataObject = new JSONObject(data);
                        String list = dataObject.optString("list");
                        if (!TextUtils.isEmpty(list)) {

                            JSONArray jsonArray = new JSONArray(list);
                            // Each array element is converted to a KeyValueBean with Gson and
                            // appended, so the list order is the server's order.
                            for (int ii = 0; ii < jsonArray.length(); ii++) {
                                String typeJson = jsonArray.optString(ii);
                                KeyValueBean keyValueBean = new Gson().fromJson(typeJson.trim(), KeyValueBean.class);
                                keyValueBeans.add(keyValueBean);
                            }
                            if (keyValueBeans != null && keyValueBeans.size() > 0) {
                                // types is rebuilt from the whole of keyValueBeans to keep the two
                                // lists index-aligned.
                                types.clear();
                                for (int ii = 0; ii < keyValueBeans.size(); ii++) {
                                    types.add(keyValueBeans.get(ii).description);
                                }
                            }
                        }
                        // Attaches whatever types holds, which is an empty list when data.list was
                        // empty.
                        rentHuxingTv.attachDataSource(types);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(final int i, final Header[] headers, final byte[] bytes, final Throwable throwable) {
                showToast("房源类型获取失败");
            }
        });
    }


    private void requestArticleMsg(String s) {
        RequestParams params = new RequestParams();
        params.put("article_id", s);
        // The handler turns the JSON reply into Response<ActicleBean> using the TypeToken, so
        // onSuccess receives a typed object rather than raw text.
        HttpUtils.postNoTToken("https://api.example/app.php?c=Article&a=getArticleMsg", params, new onOKJsonHttpResponseHandler<ActicleBean>(new TypeToken<Response<ActicleBean>>() {
        }) {
            @Override
            public void onFailure(final int statusCode, final Header[] headers, final String responseString, final Throwable throwable) {
                showToast(responseString);
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeLoadingDialog();
            }

            @Override
            public void onSuccess(final int statusCode, final Response<ActicleBean> response) {
                // On failure, the server's message is shown below; on success, the article content
                // is parsed as HTML only if both the article and readContent are still present.
                if (response.isSuccess()) {
                    ActicleBean.ArticleAsg articleAsg = response.getData().getArticle_msg();
                    if (articleAsg != null && readContent != null) {

                        // Html.fromHtml calls this getter for each image source while parsing and
                        // needs a Drawable back at once, so a placeholder is returned and filled
                        // in later.
                        Spanned spanned = Html.fromHtml(articleAsg.getContent(), new Html.ImageGetter() {
                            @Override
                            public Drawable getDrawable(final String s) {
                                // With no levels added yet, the placeholder draws nothing until
                                // the bitmap arrives.
                                final LevelListDrawable levelListDrawable = new LevelListDrawable();

                                // Glide loads the bitmap asynchronously; onResourceReady runs
                                // after fromHtml has returned and after the spanned text has been
                                // set.
                                GlideApp.with(getActivity()).asBitmap().load(s).error(R.mipmap.icon_default).into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull final Bitmap bitmap, @Nullable final Transition<? super Bitmap> transition) {
                                        if (bitmap != null && readContent != null) {
                                            BitmapDrawable drawable = new BitmapDrawable(bitmap);


                                            // Level 1 is mapped to the loaded bitmap and selected
                                            // below, which switches the placeholder from empty to
                                            // the image.
                                            levelListDrawable.addLevel(1, 1, drawable);
                                            // Images no wider than the screen keep their intrinsic
                                            // size.
                                            if (bitmap.getWidth() <= UIUtils.getScreenMeasuredWidth()) {
                                                levelListDrawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                                levelListDrawable.setLevel(1);
                                                readContent.invalidate();
                                                // Setting the same text again makes the TextView lay
                                                // the spans out again, so the new drawable bounds
                                                // take effect; invalidate alone would not resize the
                                                // line.
                                                readContent.setText(readContent.getText());
                                            } else {
                                                // scale wide images down to the screen width, keeping the aspect ratio
                                                int w = UIUtils.getScreenMeasuredWidth() - 50;
                                                // For example, with a measured screen width of 1080
                                                // and a 2000x1000 bitmap, w is 1030 and h is
                                                // 1000*1030/2000 = 515.
                                                int h = bitmap.getHeight() * w / bitmap.getWidth();
                                                levelListDrawable.setBounds(0, 0, w, h);
                                                levelListDrawable.setLevel(1);
                                                readContent.invalidate();
                                                readContent.setText(readContent.getText());
                                            }


                                        }
                                    }
                                });


                                // Returned before the load finishes; because the span keeps this
                                // same object, later changes to its level and bounds show in the
                                // text.
                                return levelListDrawable;
                            }
                        }, null);


                        // The text first appears with empty image placeholders, and each image
                        // callback refreshes it as its bitmap arrives.
                        readContent.setText(spanned);
                    }
                } else {
                    showToast(response.getMsg());
                }
            }
        });
    }
}
