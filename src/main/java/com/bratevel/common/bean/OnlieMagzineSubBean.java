/*
 * Holds one online reading page: page, small picture url and file url, all strings.
 */
package com.bratevel.common.bean;

/**
 * 在线阅读的杂志列表中的子信息
 * @classname OnlieMagzineSubBean
 */
public class OnlieMagzineSubBean {
	
	public String page;
	public String small_pic_url;
	public String file_url;
}
