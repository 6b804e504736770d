/*
 * Holds one category entry: id, title, English title, thumbnail and rId.
 */
package com.bratevel.common.bean;

/**
 * 分类杂志列表的分类列表bean
 * @classname CategorySubBean
 */
public class CategorySubBean {
	public String categoryId;
	public String title;
	public String titleEn;
	public String thumbnail;
	public int rId;
}
