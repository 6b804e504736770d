/*
 * Holds one page of issue entries with status, error and nexturl.
 */
package com.bratevel.common.bean;

import java.util.List;

/**
 * 杂志频道 期刊列表
 * 
 * @classname InfoEntryBean
 */
public class InfoEntryBean {
	public int status;
	public String error;
	public String nexturl;
	public List<InfoEntrySubBean> ibLists;
}
