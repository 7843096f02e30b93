/*
 * Fills in the three hooks of LeaderBoardActivity for the decoration board: the title 装修排行, the
 * endpoint GET_DECORARE_RANK, and a SortLeaderBoardAdapter that binds the inherited list to
 * item_leader_board rows.
 */
package com.work.zhuangfangke.my;

import android.widget.BaseAdapter;

import com.work.zhuangfangke.R;
import com.work.zhuangfangke.activity.LeaderBoardActivity;
import com.work.zhuangfangke.adapter.SortLeaderBoardAdapter;
import com.work.zhuangfangke.config.Constants;

/**
 * 装修排行榜
 */
public class SortLeaderBoardActivity extends LeaderBoardActivity {
    @Override
    protected String getBoardTitle() {
        return "装修排行";
    }

    @Override
    protected String getUrl() {
        return Constants.GET_DECORARE_RANK;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new SortLeaderBoardAdapter(this, R.layout.item_leader_board, list);
    }
}
