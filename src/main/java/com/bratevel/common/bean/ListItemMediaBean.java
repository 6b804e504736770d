/*
 * Holds one media download entry with id, url, target, action, type and mUrl.
 */
package com.bratevel.common.bean;

/**
 * 媒体资源的 下载资源
 *
 */
public class ListItemMediaBean {
	public String  id;
	public String url;
	public String target;
	public int action;
	public int type;
	public int w;
	public int h;
	public String mUrl;
}
