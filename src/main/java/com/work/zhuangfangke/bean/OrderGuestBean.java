/*
 * Wraps a list of OrderBean entries, one per registration, each holding its id, publish time,
 * house name, phone and location. The location is split over four strings, area, city, county and
 * detail_address, so whoever displays a full address must join them.
 */
package com.work.zhuangfangke.bean;

import java.util.List;

/**
 * 我的装修登记
 */
public class OrderGuestBean {
    private List<OrderBean> list;

    public List<OrderBean> getList() {
        return list;
    }

    public static class OrderBean {
        private String id;
        /**
         * status is the only numeric field here; every other field is a String.
         */
        private int status;
        private String pubtime;
        private String house_name;
        private String phone;
        private String area;
        private String city;
        private String county;
        private String detail_address;

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getPubtime() {
            return pubtime;
        }

        public String getHouse_name() {
            return house_name;
        }

        public String getPhone() {
            return phone;
        }

        public String getArea() {
            return area;
        }

        public String getCity() {
            return city;
        }

        public String getCounty() {
            return county;
        }

        public String getDetail_address() {
            return detail_address;
        }
    }
}
