/*
 * Draws leaderboard rows in list order, marks the first three positions with crown images, and
 * shows number, nickname and profit on every row. The rank comes only from the adapter position,
 * so the list must already be sorted before it is handed in.
 */
package com.work.zhuangfangke.adapter;

import android.content.Context;
import android.view.View;

import com.work.zhuangfangke.R;
import com.work.zhuangfangke.bean.LeaderBoardBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class SortLeaderBoardAdapter extends CommonAdapter<LeaderBoardBean.LeaderBoardChirdBean> {

    public SortLeaderBoardAdapter(Context context, int layoutId, List<LeaderBoardBean.LeaderBoardChirdBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, LeaderBoardBean.LeaderBoardChirdBean child, int position) {
        // The crown is made visible again before the switch because rows are recycled, and a row
        // last used for position 3 or later would still have it hidden.
        holder.getView(R.id.crown_icon).setVisibility(View.VISIBLE);
        switch (position) {
            case 0:
                holder.setImageResource(R.id.crown_icon, R.mipmap.first);
                break;
            case 1:
                holder.setImageResource(R.id.crown_icon, R.mipmap.second);
                break;
            case 2:
                holder.setImageResource(R.id.crown_icon, R.mipmap.third);
                break;
            default:
                // Positions 3 and above get no crown at all, not a blank image.
                holder.getView(R.id.crown_icon).setVisibility(View.GONE);
                break;
        }

        holder.setText(R.id.tv_num, child.getNum());
        holder.setText(R.id.user_name, child.getNickname());
        holder.setText(R.id.recommended_number, child.getProfit());
    }
}
