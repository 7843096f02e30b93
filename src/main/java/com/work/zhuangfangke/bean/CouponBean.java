/*
 * The same type serves as the response payload and as each record inside its list.
 */
package com.work.zhuangfangke.bean;

import java.util.List;

/**
 * 优惠券记录；list 为记录列表
 */
public class CouponBean {
    public List<CouponBean> list;
    public String create_time;
    public String action_symbol;
    public String vouchers;
}
