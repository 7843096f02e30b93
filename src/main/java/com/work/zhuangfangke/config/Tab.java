/*
 * Mutable holder pairing two int values, Image and Text, with a Class stored as Fragment, each
 * exposed through a getter and a setter.
 */
package com.work.zhuangfangke.config;

/**
 * 实体类
 */

public class Tab {

    private int Image;
    private int Text;
    /**
     * Raw Class, so nothing checks that the stored type is a fragment.
     */
    private Class Fragment;

    public Tab(int image, int text, Class fragment) {
        Image = image;
        Text = text;
        Fragment = fragment;
    }

    public int getImage() {
        return Image;
    }

    public void setImage(int image) {
        Image = image;
    }

    public int getText() {
        return Text;
    }

    public void setText(int text) {
        Text = text;
    }

    public Class getFragment() {
        return Fragment;
    }

    public void setFragment(Class fragment) {
        Fragment = fragment;
    }
}
