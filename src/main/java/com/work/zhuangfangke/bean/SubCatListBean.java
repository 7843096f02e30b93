/*
 * Wraps a list of subcategories, each an id and a name. Only the item class is Serializable, so
 * single items can go through Java serialization and the wrapper cannot.
 */
package com.work.zhuangfangke.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 子分类列表
 */
public class SubCatListBean {
    private List<SubCatListChildBean> sublist;

    public List<SubCatListChildBean> getSublist() {
        return sublist;
    }

    public static class SubCatListChildBean implements Serializable {
        private String cat_id;
        private String cat_name;

        public String getCat_id() {
            return cat_id;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public String getCat_name() {
            return cat_name;
        }
    }
}
