/*
 * Wraps one magazine detail result with status, error and msb.
 */
package com.bratevel.common.bean;

/**
 * 获取杂志详情的bean
 *
 * @classname MagzineBean
 */
public class MagzineBean {
	public int status;
	public String error;
	public MagzineSubBean msb;
}
