/*
 * Holds the online reading page list with status and error.
 */
package com.bratevel.common.bean;

import java.util.List;

/**
 * 在线阅读的杂志列表
 * 
 * @classname OnlieMagzineBean
 */
public class OnlieMagzineBean {
	public int status;
	public String error;
	public List<OnlieMagzineSubBean> osbLists;
}
