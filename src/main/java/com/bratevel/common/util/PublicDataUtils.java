package com.bratevel.common.util;

import com.bratevel.common.bean.OnlieMagzineBean;

/**
 * 页面间共享的数据: the online catalogue, too large for an intent, waits here for the reader.
 */
public class PublicDataUtils {
	private static OnlieMagzineBean onlieMagzineBean;

	public static void setOnlieMagzineBean(OnlieMagzineBean bean) {
		onlieMagzineBean = bean;
	}

	public static OnlieMagzineBean getOnlieMagzineBean() {
		return onlieMagzineBean;
	}
}
