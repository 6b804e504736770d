package com.bratevel.common.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池
 */
public class ThreadPoolExecutorUtil {
	private static final ExecutorService POOL = Executors.newFixedThreadPool(3);

	public static void doTask(Runnable task) {
		POOL.execute(task);
	}
}
