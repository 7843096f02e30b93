/*
 * One type is both the wrapper and each entry. The outer object's list holds instances of this
 * same class, and each entry's id, title, pubtime, user_id and type describe one posting.
 */
package com.work.zhuangfangke.bean;

import java.util.List;

/**
 * 首页房源信息：最新的求购(B)和出售(S)
 */
public class IndexHouseListBean {
    private List<IndexHouseListBean> list;
    private String id;
    private String title;
    private String pubtime;
    private String user_id;
    private String type;

    public List<IndexHouseListBean> getList() {
        return list;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPubtime() {
        return pubtime;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getType() {
        return type;
    }
}
