/*
 * Parsed article detail response: article_msg wraps the HTML content string that NewsActivity
 * renders.
 */
package com.work.zhuangfangke.activity;

/**
 * 文章详情
 */
public class ActicleBean {
    private ArticleAsg article_msg;

    public ArticleAsg getArticle_msg() {
        return article_msg;
    }

    public static class ArticleAsg {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
