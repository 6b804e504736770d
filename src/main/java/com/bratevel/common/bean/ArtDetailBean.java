/*
 * Holds one article detail result: status, error text, ids, title, content and media list.
 */
package com.bratevel.common.bean;

import java.util.List;

/**
 * 文章详情
 *
 */
public class ArtDetailBean {

	public int status;
	public String magTitle;
	public String articleId;
	public String magazineId;
	public String title;
	public String content;
	public List<String> mediaList;
	public String error;
}
