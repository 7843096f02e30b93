/*
 * Shows one article tile with an image and a title from an ArticleListChildBean. The image path
 * from getImg is appended to a fixed media host, and dontAnimate shows the loaded image without a
 * crossfade. The default icon covers both the wait and any load error.
 */
package com.work.zhuangfangke.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.work.zhuangfangke.GlideApp;
import com.work.zhuangfangke.R;
import com.work.zhuangfangke.bean.ArticleListBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 准入资格孩子 适配器
 */

public class QualificationChildAdapter extends CommonAdapter<ArticleListBean.ArticleListChildBean> {

    public QualificationChildAdapter(Context context, int layoutId, List<ArticleListBean.ArticleListChildBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ArticleListBean.ArticleListChildBean bean, int position) {
        ImageView imageView = holder.getView(R.id.imageView);
        GlideApp.with(mContext)
                .load("http://media.example"+bean.getImg())
                .placeholder(R.mipmap.icon_default)
                .dontAnimate()
                .error(R.mipmap.icon_default)
                .into(imageView);
        holder.setText(R.id.text_title,bean.getTitle());
    }
}
