/*
 * Holds two lists, list and sublist, that share one item type, HomeListChildBean. Each item
 * carries a posting's text, contact, publish time, category, location and images. Only id, title,
 * pubtime, user_id and type have setters, so an item built locally can set just those, and the
 * rest stay null. user_id can be set but has no getter here.
 */
package com.work.zhuangfangke.bean;

import java.util.List;

/**
 * 求购、出售列表与子分类列表
 */
public class HomeListBean {
    private List<HomeListChildBean> list;
    /**
     * sublist uses the same item type as list, so its entries expose every posting getter even
     * where only some fields are filled.
     */
    private List<HomeListChildBean> sublist;

    public List<HomeListChildBean> getList() {
        return list;
    }

    public List<HomeListChildBean> getSublist() {
        return sublist;
    }

    /**
     * Also the item type of HomeClassBean's list, so a change here affects both beans.
     */
    public static class HomeListChildBean {
        private String id;
        private String title;
        private String content;
        private String linkman;
        private String phone;
        private String pubtime;
        private String user_id;
        private String type;
        private String cat_id;
        private String cat_name;
        /**
         * img and cover are two separate single-image strings, apart from the imgs list below.
         */
        private String img;
        private String cover;
        private String area;
        private String detail_address;
        /**
         * Holds several image strings, in addition to the single img and cover fields.
         */
        private List<String> imgs;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public String getLinkman() {
            return linkman;
        }

        public String getPhone() {
            return phone;
        }

        public String getPubtime() {
            return pubtime;
        }

        public void setPubtime(String pubtime) {
            this.pubtime = pubtime;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCat_id() {
            return cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public String getImg() {
            return img;
        }

        public String getCover() {
            return cover;
        }

        public String getArea() {
            return area;
        }

        public String getDetail_address() {
            return detail_address;
        }

        public List<String> getImgs() {
            return imgs;
        }
    }
}
