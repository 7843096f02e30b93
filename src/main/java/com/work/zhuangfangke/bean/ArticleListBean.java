/*
 * Parsed article list payload; each row holds an article's id, title and image, and getList
 * returns null if the field was absent from the response.
 */
package com.work.zhuangfangke.bean;

import java.util.List;

/**
 * 文章列表
 */
public class ArticleListBean {
    private List<ArticleListChildBean> list;

    public List<ArticleListChildBean> getList() {
        return list;
    }

    public static class ArticleListChildBean {
        private String article_id;
        private String title;
        private String img;

        public String getArticle_id() {
            return article_id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }
    }
}
