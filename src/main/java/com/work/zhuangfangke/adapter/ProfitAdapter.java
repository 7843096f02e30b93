/*
 * Binds one row of an earnings ranking. It uses the same row views, crown rule and avatar rule as
 * the leaderboard, but shows the bean's total count under the label "总金额".
 */
package com.work.zhuangfangke.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.work.zhuangfangke.GlideApp;
import com.work.zhuangfangke.R;
import com.work.zhuangfangke.bean.LeaderBoardBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class ProfitAdapter extends CommonAdapter<LeaderBoardBean.LeaderBoardChirdBean> {


    public ProfitAdapter(Context context, int layoutId, List<LeaderBoardBean.LeaderBoardChirdBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, LeaderBoardBean.LeaderBoardChirdBean childBean, int position) {

        // Visibility is reset first because the default branch hides the crown, and recycled rows
        // would otherwise keep it hidden at positions 0 to 2.
        holder.getView(R.id.crown_icon).setVisibility(View.VISIBLE);
        switch (position){
            case 0:
                holder.setImageResource(R.id.crown_icon,R.mipmap.first);
                break;
            case 1:
                holder.setImageResource(R.id.crown_icon,R.mipmap.second);
                break;
            case 2:
                holder.setImageResource(R.id.crown_icon,R.mipmap.third);
                break;
            default:
                holder.getView(R.id.crown_icon).setVisibility(View.GONE);
                break;
        }
        ImageView imageView = holder.getView(R.id.title_icon);
        // A value starting with "http" is loaded directly. Any other value, null included, is
        // appended to the media host, and the default icon covers both loading and errors.
        if(childBean!= null && childBean.getAvatar()!=null && childBean.getAvatar().length()>=4 && childBean.getAvatar().substring(0,4).equals("http")){
			GlideApp.with(mContext)
					.load(childBean.getAvatar())
					.placeholder(R.mipmap.icon_default)
					.error(R.mipmap.icon_default)
					.into(imageView);
		}else{
        GlideApp.with(mContext)
                .load("http://media.example"+childBean.getAvatar())
                .placeholder(R.mipmap.icon_default)
                .error(R.mipmap.icon_default)
                .into(imageView);}
        holder.setText(R.id.user_name, childBean.getNickname());
        // An empty or null total shows "0" instead of a blank field.
        holder.setText(R.id.recommended_number, TextUtils.isEmpty(childBean.getTotalcount())?"0":childBean.getTotalcount());
        holder.setText(R.id.tv_name, "总金额");
	}

}
