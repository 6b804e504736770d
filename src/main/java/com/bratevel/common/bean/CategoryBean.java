/*
 * Holds a category list result with status, error and the cgLists entries.
 */
package com.bratevel.common.bean;

import java.util.List;

/**
 * 杂志频道返回渠道列表
 * 
 * @classname CategoryBean
 */
public class CategoryBean {
	public int status;
	public String error;
	public List<CategorySubBean> cgLists;
}
