package com.velnoza.cestation.configs;

/**
 * 常量
 */
public class DataConstants {
    /**
     * 收藏分类，按“我的收藏”标签顺序：视频、杂志、报纸、文化资讯、专题
     */
    public static final int[] COLLECT_TYPES = {2, 3, 4, 1, 5};
}
