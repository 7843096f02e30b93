/*
 * Wraps a ranked list of LeaderBoardChirdBean entries, each with a nickname, an avatar and the
 * values num, profit and totalcount. Every value, counts included, is kept as a String, so any
 * arithmetic or sorting needs parsing first.
 */
package com.work.zhuangfangke.bean;

import java.util.List;

/**
 * 排行榜
 */
public class LeaderBoardBean {
    private List<LeaderBoardChirdBean> list;

    public List<LeaderBoardChirdBean> getList() {
        return list;
    }

    public static class LeaderBoardChirdBean {
        private String nickname;
        private String avatar;
        private String num;
        private String profit;
        private String totalcount;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNum() {
            return num;
        }

        public String getProfit() {
            return profit;
        }

        public String getTotalcount() {
            return totalcount;
        }
    }
}
