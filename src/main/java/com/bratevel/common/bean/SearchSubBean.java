/*
 * Holds one search hit: ids, issue, title, price, date and thumbnails.
 */
package com.bratevel.common.bean;

/**
 * 搜索bean
 */
public class SearchSubBean {
	public String brandId;
	public String magazineId;
	public String issue;
	public String title;
	public String price;
	public String pubDate;
	public String thumbnail_small;
	public String thumbnail;
}
