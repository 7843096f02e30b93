package com.work.zhuangfangke.utils;

/**
 * 广播名称
 */
public class BroadcastContants {
    /*用户信息有变化*/
    public static final String sendUserMessage = "sendUserMessage";
    /*登录成功*/
    public static final String isLogin = "isLogin";
}
