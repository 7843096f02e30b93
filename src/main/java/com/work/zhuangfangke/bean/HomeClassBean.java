/*
 * Groups listing items under one title, reusing HomeListBean.HomeListChildBean as the item type
 * instead of a type of its own. Both fields have plain getters and setters.
 */
package com.work.zhuangfangke.bean;

import java.util.List;

/**
 * 首页的一个分类：标题和它的条目
 */
public class HomeClassBean {
    private String title;
    private List<HomeListBean.HomeListChildBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<HomeListBean.HomeListChildBean> getList() {
        return list;
    }

    public void setList(List<HomeListBean.HomeListChildBean> list) {
        this.list = list;
    }
}
