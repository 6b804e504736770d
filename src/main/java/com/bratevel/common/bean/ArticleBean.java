/*
 * Holds one page of article items with status, error and nexturl; toString prints each item
 * through its own toString.
 */
package com.bratevel.common.bean;

import java.util.List;

/**
 * 文章列表
 */
public class ArticleBean {
	public int status;
	public String error;
	public List<ArticleSubBean> mArticleList;
	public String nexturl;

	@Override
	public String toString() {
		return "ArticleBean [status=" + status + ", error=" + error
				+ ", mArticleList=" + mArticleList + ", nexturl=" + nexturl
				+ "]";
	}
}
