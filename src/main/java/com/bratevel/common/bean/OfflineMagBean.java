/*
 * Wraps an offline magazine result with status, error and omsbean.
 */
package com.bratevel.common.bean;

/**
 * 离线杂志解析的bean
 * 
 * @classname OfflineMagBean
 */
public class OfflineMagBean {
	public int status;
	public String error;
	public OfflineMagSubBean omsbean;
}
