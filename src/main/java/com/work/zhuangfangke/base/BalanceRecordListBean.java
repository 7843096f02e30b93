/*
 * Generic list payload whose row type is chosen through the type parameter when it is parsed, so
 * one wrapper serves both nested row classes.
 */
package com.work.zhuangfangke.base;

import java.util.List;

/**
 * 列表：收支记录（BalanceRecordChildBean）或银行卡（BalanceRecordListChildBean）
 */
public class BalanceRecordListBean<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }

    /**
     * Every field is a public string as parsed, including the money amounts.
     */
    public static class BalanceRecordChildBean {
        public String action;
        public String action_zh;
        public String money;
        public String pay_time;
        public String all_money;
    }

    public static class BalanceRecordListChildBean {
        private String id;
        private String card_id;
        private String card_num;
        private String card_name;
        private String logo;
        /**
         * The only field with a setter, so it can be changed after parsing, for example to mark
         * one card as chosen.
         */
        private boolean isSelected;

        public String getId() {
            return id;
        }

        public String getCard_id() {
            return card_id;
        }

        public String getCard_num() {
            return card_num;
        }

        public String getCard_name() {
            return card_name;
        }

        public String getLogo() {
            return logo;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
