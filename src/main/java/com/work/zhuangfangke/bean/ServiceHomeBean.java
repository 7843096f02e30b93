/*
 * Pairs a numeric imageIcon with a name; neither field has a setter.
 */
package com.work.zhuangfangke.bean;

/**
 * 服务入口：本地图标和名称
 */
public class ServiceHomeBean {
    private int imageIcon;
    private String name;

    public int getImageIcon() {
        return imageIcon;
    }

    public String getName() {
        return name;
    }
}
