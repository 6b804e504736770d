/*
 * Holds a search result with status, error and the mag entries.
 */
package com.bratevel.common.bean;

import java.util.List;

/**
 * 搜索bean
 */
public class SearchBean {
	public int status;
	public String error;
	public List<SearchSubBean> mag;
	
}
