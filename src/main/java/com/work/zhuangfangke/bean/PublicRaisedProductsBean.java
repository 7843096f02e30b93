/*
 * Describes one product with a title, funds, financing method and time, all as Strings. image is
 * an int, unlike the string image fields in the other beans, so it holds a number rather than a
 * path or URL.
 */
package com.work.zhuangfangke.bean;

/**
 * 公开募集产品
 */
public class PublicRaisedProductsBean {
    private int image;
    private String title;
    private String financingFunds;
    private String projectFinancingethod;
    private String time;

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getFinancingFunds() {
        return financingFunds;
    }

    public String getProjectFinancingethod() {
        return projectFinancingethod;
    }

    public String getTime() {
        return time;
    }
}
