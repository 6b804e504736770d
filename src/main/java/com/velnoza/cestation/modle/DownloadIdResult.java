package com.velnoza.cestation.modle;

/**
 * 期刊下载登记结果（调用处只读外层 Message）
 */
public class DownloadIdResult extends MBase {
}
