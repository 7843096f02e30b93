/*
 * Fills in the three hooks of LeaderBoardActivity for the profit board: the screen title, the
 * endpoint GET_VOUCHERS_RANK, and a ProfitAdapter that binds the inherited list to
 * item_leader_board rows.
 */
package com.work.zhuangfangke.my;

import android.widget.BaseAdapter;

import com.work.zhuangfangke.R;
import com.work.zhuangfangke.activity.LeaderBoardActivity;
import com.work.zhuangfangke.adapter.ProfitAdapter;
import com.work.zhuangfangke.config.Constants;

/**
 * 收益排行榜
 */
public class ProfitActivity extends LeaderBoardActivity {
    @Override
    protected String getBoardTitle() {
        return "收益排行";
    }

    @Override
    protected String getUrl() {
        return Constants.GET_VOUCHERS_RANK;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new ProfitAdapter(this, R.layout.item_leader_board, list);
    }
}
