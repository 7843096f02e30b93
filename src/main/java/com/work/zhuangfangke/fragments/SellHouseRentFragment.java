/*
 * Collects a house-for-sale listing (title, contact, indoor area, a house type from a
 * server-supplied list, address, sale time and optional pictures) and posts it as a multipart
 * upload. The first time the fragment becomes visible, lazyload fetches the house type options and
 * an article whose HTML is rendered into readContent. Pictures come back through the host
 * BaseActivity's result listener and are added to mPicList. The grid adapter shares that same
 * list, and the preview screen can return an edited copy that replaces it. Views are bound in
 * onCreateView and released in onDestroyView, so several network callbacks check a view field for
 * null before touching the form.
 */
package com.work.zhuangfangke.fragments;

import android.Manifest;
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
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.work.zhuangfangke.GlideApp;
import com.work.zhuangfangke.R;
import com.work.zhuangfangke.activity.ActicleBean;
import com.work.zhuangfangke.activity.PlusImageActivity;
import com.work.zhuangfangke.adapter.GridViewAdapter;
import com.work.zhuangfangke.base.BaseActivity;
import com.work.zhuangfangke.base.BaseLazyFragment;
import com.work.zhuangfangke.bean.KeyValueBean;
import com.work.zhuangfangke.bean.Response;
import com.work.zhuangfangke.common.LogUtils;
import com.work.zhuangfangke.common.SPUtils;
import com.work.zhuangfangke.config.Constants;
import com.work.zhuangfangke.config.PictureSelectorConfig;
import com.work.zhuangfangke.https.HttpUtils;
import com.work.zhuangfangke.https.onOKJsonHttpResponseHandler;
import com.work.zhuangfangke.utils.PickerSelectUtils;
import com.work.zhuangfangke.utils.StringUtils;
import com.work.zhuangfangke.utils.UIUtils;
import com.work.zhuangfangke.widget.NoScrollGridView;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.app.Activity.RESULT_OK;

public class SellHouseRentFragment extends BaseLazyFragment {

    @BindView(R.id.title_tv)
    CleanableEditView titleTv;
    @BindView(R.id.contact_way_et)
    CleanableEditView contactWayEt;
    @BindView(R.id.listing_type_et)
    NiceSpinner listingTypeEt;
    @BindView(R.id.indoor_area_et)
    CleanableEditView indoorAreaEt;
    @BindView(R.id.detailed_address_et)
    CleanableEditView detailedAddressEt;
    @BindView(R.id.sale_time_et)
    TextView saleTimeEt;
    @BindView(R.id.gridView)
    NoScrollGridView gridView;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    /**
     * Holds the binding made in onCreateView; onDestroyView calls unbind on it, which nulls every
     * bound view field.
     */
    Unbinder unbinder;
    private GridViewAdapter mGridViewAddImgAdapter; //展示上传的图片的适配器
    /**
     * The adapter is built on this same list object, so any change here must be followed by
     * notifyDataSetChanged for the grid to show it.
     */
    private ArrayList<String> mPicList = new ArrayList<>();//用于保存图片的地址
    @BindView(R.id.readContent)
    TextView readContent;
    private BaseActivity activity;
    /**
     * Read once in init under the key "token" with an empty default, then sent with every submit.
     */
    String token;
    /**
     * Filled by getHouseStyleRequest. Spinner positions index this list directly, because types is
     * built from it in the same order.
     */
    private List<KeyValueBean> keyValueBeans = new ArrayList<>();
    private List<String> types = new ArrayList<>();
    /**
     * Description of the chosen house type, sent as house_style. Empty means nothing has been
     * chosen yet, which blocks submit; it is reset to empty after a successful post.
     */
    private String account_type="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sell_house_rent, container, false);
        // Binding must come before init, because init immediately uses gridView and listingTypeEt.
        unbinder = ButterKnife.bind(this, view);
        init();
        addListener();
        return view;
    }

    private void init() {
        token= SPUtils.getStringData(getActivity(),"token","");
        mGridViewAddImgAdapter = new GridViewAdapter(getActivity(),mPicList);
        gridView.setAdapter(mGridViewAddImgAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last child cell opens the picker unless mPicList has reached the limit; in
                // that case, and for every other cell, the tapped position is previewed.
                if(position==parent.getChildCount()-1){
                    if(mPicList.size()==Constants.MAX_SELECT_PIC_NUM){ //图片已满，只能预览
                        viewPlusImg(position);
                    }else{
                        Acp.getInstance(getActivity()).request(new AcpOptions.Builder().setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).build(),
                                new AcpListener() {
                                    @Override
                                    public void onGranted() {
                                        // The picker is limited to the remaining free slots. For
                                        // example, with a limit of 9 and 3 pictures already
                                        // chosen, it may return up to 6.
                                        selectPic(Constants.MAX_SELECT_PIC_NUM-mPicList.size());
                                    }
                                    @Override
                                    public void onDenied(List<String> permissions) {
                                        showToast("读取内存卡权限被拒绝");
                                    }
                                });
                    }
                }else{
                    viewPlusImg(position);
                }
            }
        });
        listingTypeEt.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 房源类型
                listingTypeEt.setText(keyValueBeans.get(position).description);
                // The description is both the spinner's visible text and the value later posted as
                // house_style.
                account_type =  keyValueBeans.get(position).description;
            }
        });
    }
    private void addListener() {
        // The cast requires the host activity to be a BaseActivity, or a ClassCastException is
        // thrown here.
        activity = (BaseActivity) getActivity();
        activity.setOnActivityResultLisntener(new BaseActivity.onActivityResultLisntener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Picker results are only taken when the user confirmed. A cancelled pick leaves
                // mPicList unchanged.
                if(resultCode == RESULT_OK){
                    switch (requestCode){
                        case PictureConfig.CHOOSE_REQUEST:
                            refreshAdapter(PictureSelector.obtainMultipleResult(data));
                            break;
                    }
                }
                // The preview screen returns the full list, so it replaces mPicList outright;
                // pictures deleted in preview disappear from the grid.
                if(requestCode ==Constants.REQUEST_CODE_MAIN && resultCode == Constants.RESULT_CODE_VIEW_IMG){
                    ArrayList<String> mImg = data.getStringArrayListExtra(Constants.IMG_LIST);
                    mPicList.clear();
                    mPicList.addAll(mImg);
                    mGridViewAddImgAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void lazyload() {
        // Both requests start together, and each shows and closes the loading dialog on its own.
        getHouseStyleRequest(listingTypeEt);
        requestArticleMsg("24");//文章id
    }

    /**
     * 预览图片
     */
    private void viewPlusImg(int position) {
        Intent intent = new Intent(getActivity(), PlusImageActivity.class);
        intent.putStringArrayListExtra(Constants.IMG_LIST,mPicList);
        intent.putExtra(Constants.POSITION,position);
        // Started through the activity, so the result reaches the listener registered in
        // addListener under REQUEST_CODE_MAIN.
        activity.startActivityForResult(intent,Constants.REQUEST_CODE_MAIN);
    }

    /**
     * 查询房源类型
     */
    private void getHouseStyleRequest(final View view) {
        //定义参数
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
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str = new String(responseBody);
                try {
                    JSONObject obj = new JSONObject(str);
                    int code = obj.optInt("code");
                    String msg = obj.optString("msg");
                    String data = obj.optString("data");
                    // Only code 0 fills the spinner; any other code leaves it empty without a
                    // message.
                    if (code == 0) {
                        // listingTypeEt is null once the view has been destroyed, so a late
                        // response is ignored.
                        if (!TextUtils.isEmpty(data) && listingTypeEt != null) {
                            JSONObject dataObj = new JSONObject(data);
                            String list = dataObj.optString("list");
                            if (!TextUtils.isEmpty(list)) {
                                JSONArray array = new JSONArray(list);
                                for (int i = 0; i < array.length(); i++) {
                                    String str_obj = array.optString(i);
                                    Gson gson = new Gson();
                                    java.lang.reflect.Type type = new TypeToken<KeyValueBean>() {
                                    }.getType();
                                    // Each array element is parsed separately into a KeyValueBean
                                    // and appended in server order.
                                    KeyValueBean bean = gson.fromJson(str_obj.trim(), type);
                                    keyValueBeans.add(bean);
                                }
                                if (keyValueBeans != null && keyValueBeans.size() > 0) {
                                    // types is rebuilt from the whole of keyValueBeans so that
                                    // labels stay index-aligned with the beans.
                                    types.clear();
                                    for (int i = 0; i < keyValueBeans.size(); i++) {
                                        types.add(keyValueBeans.get(i).description);
                                    }
                                }
                            }
                            // Attached even when list was empty, giving the spinner no choices.
                            listingTypeEt.attachDataSource(types);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showToast("房源类型获取失败");
            }
        });
    }

    /**
     * 选择图片
     */
    private void selectPic(int maxSize) {
        //照片
        PictureSelectorConfig.initMultiConfig(getActivity(), maxSize);
    }

    /**
     * 更新适配器
     */
    private void refreshAdapter(List<LocalMedia> imgResultList) {
        for (LocalMedia localMedia : imgResultList) {
            // Only compressed entries are added, using their compressed path; uncompressed picks
            // are skipped.
            if (localMedia.isCompressed()) {
                String path = localMedia.getCompressPath();
                mPicList.add(path);
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; callbacks that arrive later must null-check them.
        unbinder.unbind();
    }

    @OnClick({R.id.sale_time_et, R.id.btnSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sale_time_et: //出售时间
                // The picker writes the chosen time straight into saleTimeEt, which is later
                // validated and posted as pubtime.
                PickerSelectUtils.getInstence().from(getActivity()).TimePicker(saleTimeEt).show();
                break;
            case R.id.btnSubmit: //发布
                saleaddRequest();
                break;
        }
    }

    /**
     * 发布出售房源
     */
    private void saleaddRequest(){
        // Fields are checked in form order and only the first empty one is reported. The house
        // type is checked through account_type rather than the spinner text.
        if(TextUtils.isEmpty(StringUtils.doViewToString(titleTv))){
            showToast("请填写标题");
        }else if(TextUtils.isEmpty(StringUtils.doViewToString(contactWayEt))) {
            showToast("请填写联系方式");
        }else if(TextUtils.isEmpty(StringUtils.doViewToString(indoorAreaEt))) {
            showToast("请填写室内面积");
        }else if(TextUtils.isEmpty(account_type)) {
            showToast("请选择房源类型");
        }else if(TextUtils.isEmpty(StringUtils.doViewToString(detailedAddressEt))) {
            showToast("请填写详细地址");
        }else if(TextUtils.isEmpty(StringUtils.doViewToString(saleTimeEt))) {
            showToast("请填写出售时间");
        }else{
            RequestParams requests = new RequestParams();
            requests.put("token", token);//登录凭证
            requests.put("title", StringUtils.doViewToString(titleTv));
            requests.put("phone", StringUtils.doViewToString(contactWayEt));
            requests.put("house_style", account_type);
            requests.put("area",  StringUtils.doViewToString(indoorAreaEt));
            requests.put("detail_address",  StringUtils.doViewToString(detailedAddressEt));
            requests.put("pubtime", StringUtils.doViewToString(saleTimeEt));
            try {
                // Pictures are optional; each stored path is wrapped in a File and all of them are
                // sent under the single key "img".
                if(mPicList!=null&&mPicList.size()>0){
                    File[] file=new File[mPicList.size()];
                    for(int i=0;i<mPicList.size();i++){
                        file[i] = new File(mPicList.get(i));
                    }
                    // RequestParams throws FileNotFoundException here if a path no longer exists.
                    // The catch then warns the user and returns without sending anything.
                    requests.put("img", file);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();

                LogUtils.d(e.toString());
                showToast("图片不存在，请重新选择");
                return;
            }
            // Form fields are read at submit time. Editing them while the upload runs does not
            // change what is sent.
            HttpUtils.postUpload("https://api.example/app.php?c=Sale&a=saleadd", requests, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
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
                public void onSuccess(int i, Header[] headers, String s) {
                    try {
                        JSONObject obj = new JSONObject(s);
                        int code = obj.optInt("code");
                        String msg = obj.optString("msg");
                        // Code 0 shows the server message and resets the whole form, including the
                        // picture list. Any other code shows the message and keeps the input.
                        if (code == 0) {
                            showToast(msg);
                            // A null titleTv means the view was destroyed before the response
                            // arrived, so the reset is skipped.
                            if (titleTv == null) {
                                return;
                            }
                            titleTv.setText("");
                            contactWayEt.setText("");
                            listingTypeEt.setText("");
                            account_type = "";
                            indoorAreaEt.setText("");
                            detailedAddressEt.setText("");
                            saleTimeEt.setText("");
                            mPicList.clear();
                            mGridViewAddImgAdapter.notifyDataSetChanged();
                        } else {
                            showToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 请求获取文章内容
     */
    private void requestArticleMsg(String id) {

        // 定义参数
        RequestParams params = new RequestParams();
        params.put("article_id", id);
        // The TypeToken lets the handler parse the body into Response<ActicleBean> before
        // onSuccess is called.
        HttpUtils.postNoTToken("https://api.example/app.php?c=Article&a=getArticleMsg", params, new onOKJsonHttpResponseHandler<ActicleBean>(new TypeToken<Response<ActicleBean>>() {}) {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast(responseString);
            }
            @Override
            public void onFinish() {
                super.onFinish();
                closeLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Response<ActicleBean> response) {
                if (response.isSuccess()) {
                    ActicleBean.ArticleAsg articleAsg = response.getData().getArticle_msg();
                    if (articleAsg != null && readContent != null) {
                        // Html.fromHtml calls this getter once per image tag. It gets back an
                        // empty LevelListDrawable at once, which is filled in when Glide finishes
                        // loading.
                        Spanned spanned = Html.fromHtml(articleAsg.getContent(), new Html.ImageGetter() {
                            @Override
                            public Drawable getDrawable(String source) {
                                final LevelListDrawable listDrawable = new LevelListDrawable();
                                GlideApp.with(getActivity()).asBitmap().load(source).error(R.mipmap.icon_default).into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        if (resource != null && readContent != null) {
                                            BitmapDrawable drawable = new BitmapDrawable(resource);
                                            // The bitmap is registered at level 1 only. The
                                            // drawable stays blank at its default level until
                                            // setLevel(1) is called below.
                                            listDrawable.addLevel(1, 1, drawable);
                                            // Images no wider than the screen keep their natural
                                            // size; wider ones are scaled down.
                                            if (resource.getWidth() <= UIUtils.getScreenMeasuredWidth()) {
                                                // 不缩放
                                                listDrawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                                listDrawable.setLevel(1);
                                                // 刷新文本，否则图片无法显示
                                                readContent.invalidate();
                                                // Re-setting the same text makes the TextView lay
                                                // the spans out again with the drawable's new
                                                // bounds.
                                                readContent.setText(readContent.getText());
                                            } else {
                                                // 进行缩放
                                                int newWidth = UIUtils.getScreenMeasuredWidth() - 50;
                                                // Height keeps the aspect ratio. For example, a
                                                // screen width of 1080 and a 2000×1000 image give
                                                // newWidth 1030 and newHeight 1030*1000/2000 = 515.
                                                int newHeight = newWidth * resource.getHeight() / resource.getWidth();
                                                listDrawable.setBounds(0, 0, newWidth, newHeight);
                                                listDrawable.setLevel(1);
                                                // 刷新文本，否则图片无法显示
                                                readContent.invalidate();
                                                readContent.setText(readContent.getText());
                                            }

                                        }
                                    }
                                });

                                return listDrawable;
                            }
                        }, null);
                        // Images show as blank placeholders until each Glide load completes and
                        // refreshes the text.
                        readContent.setText(spanned);
                    }
                } else {
                    showToast(response.getMsg());
                }
            }
        });
    }
}
