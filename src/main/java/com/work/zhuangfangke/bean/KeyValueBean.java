/*
 * BankCardActivity shows description in its spinner and sends id as card_id.
 */
package com.work.zhuangfangke.bean;

/**
 * 类型选项：编号和名称
 */
public class KeyValueBean {
    public String id;
    public String description;
}
