/*
 * Parsed banner payload: a list of rows, each exposing only its image as a public field.
 */
package com.work.zhuangfangke.bean;

import java.util.List;

/**
 * 轮播图列表
 */
public class BannerListBean {
    private List<BannerListChildBean> list;

    public List<BannerListChildBean> getList() {
        return list;
    }

    public static class BannerListChildBean {
        public String img;
    }
}
