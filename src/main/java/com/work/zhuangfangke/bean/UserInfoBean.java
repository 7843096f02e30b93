/*
 * user_msg holds the name, point and balance, and user_detail holds the avatar path. Every level
 * is Serializable, which lets MyInformationActivity read it with getSerializableExtra.
 */
package com.work.zhuangfangke.bean;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfoBean implements Serializable {
    public UserMsg user_msg;
    public UserDetail user_detail;

    public static class UserMsg implements Serializable {
        public String username;
        public String point;
        public String balance;
    }

    public static class UserDetail implements Serializable {
        public String avatar;
    }
}
