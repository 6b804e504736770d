/*
 * Holds one article list entry with ids, title, both thumbnails, date, magazine title and des. It
 * is Serializable so it can be passed whole.
 */
package com.bratevel.common.bean;

import java.io.Serializable;

public class ArticleSubBean implements Serializable {
	public String articleId;
	public String magazineId;
	public String title;
	public String thumbnail_small;
	public String thumbnail;
	public String pubDate;
	public String magTitle;
	public String des;
	/**
	 * type starts at 0 unless set.
	 */
	public int type = 0;

	@Override
	public String toString() {
		// The output begins with the label ArticleBean and leaves out type.
		return "ArticleBean [articleId=" + articleId + ", magazineId="
				+ magazineId + ", title=" + title + ", thumbnail_small="
				+ thumbnail_small + ", thumbnail=" + thumbnail + ", pubDate="
				+ pubDate + ", magTitle=" + magTitle + ", des=" + des + "]";
	}

}
