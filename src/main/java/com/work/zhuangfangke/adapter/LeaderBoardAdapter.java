/*
 * Binds one leaderboard row: a crown image for the first three positions, plus the user's avatar,
 * nickname and number from a LeaderBoardChirdBean. Rank comes only from the list position, so the
 * list must already be in ranking order.
 */
package com.work.zhuangfangke.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.work.zhuangfangke.GlideApp;
import com.work.zhuangfangke.R;
import com.work.zhuangfangke.bean.LeaderBoardBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class LeaderBoardAdapter extends CommonAdapter<LeaderBoardBean.LeaderBoardChirdBean> {


    public LeaderBoardAdapter(Context context, int layoutId, List<LeaderBoardBean.LeaderBoardChirdBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, LeaderBoardBean.LeaderBoardChirdBean childBean, int position) {

        // Rows are recycled, so the crown is made visible again before the switch. Otherwise a row
        // hidden at position 3 or later would stay hidden when reused for positions 0 to 2.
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
        // An avatar starting with "http" is loaded as given. Any other value is appended to the
        // fixed media host, so a relative path like "/a.png" becomes a full address. Both loads
        // fall back to the default icon.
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
        holder.setText(R.id.recommended_number, childBean.getNum());
    }

}
