/*
 * Sorts the offline magazine list in place, highest read progress first.
 */
package com.bratevel.common.util;

import com.bratevel.common.bean.OfflineMagSubBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 离线杂志排序: by reading progress, the furthest read first.
 */
public class SortUtil {

	public static void sort(List<OfflineMagSubBean> offLists) {
		Collections.sort(offLists, new Comparator<OfflineMagSubBean>() {
			@Override
			public int compare(OfflineMagSubBean a, OfflineMagSubBean b) {
				// b minus a gives descending order: compare(80, 30) returns -50, which puts 80
				// before 30.
				return b.getReadProgress() - a.getReadProgress();
			}
		});
	}
}
