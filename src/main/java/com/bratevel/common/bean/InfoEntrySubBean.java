/*
 * Holds one issue entry; every field, price and dates included, is kept as a String, so callers
 * parse them themselves.
 */
package com.bratevel.common.bean;

/**
 * 期刊列表的期刊信息
 * 
 * @classname InfoEntrySubBean
 */
public class InfoEntrySubBean {
	public String brandId;
	public String title;
	public String issue;
	public String issueType;
	public String magazineId;
	public String pubDate;
	public String price;
	public String thumbnail_small;
	public String thumbnail;
	public String favDate;
}
