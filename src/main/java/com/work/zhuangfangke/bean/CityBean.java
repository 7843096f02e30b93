/*
 * Holds a list of cities, each CityChildBean pairing one city name with the names of its areas.
 * There are no setters, so nothing here fills the fields.
 */
package com.work.zhuangfangke.bean;

import java.util.List;

/**
 * 城市及其县区（assets/jiangsu.json）
 */
public class CityBean {
    private List<CityChildBean> city;

    public List<CityChildBean> getCity() {
        return city;
    }

    public static class CityChildBean {
        private String city;
        private List<String> area;

        public String getCity() {
            return city;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
