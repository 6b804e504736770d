/*
 * Mutable progress record pairing a magazine id with an integer progress value. Its setters let
 * the producer fill in both fields.
 */
package com.velnoza.cestation.modle;

/**
 * 下载进度事件
 */
public class DownProgress extends MBase {
    private String magazineid;
    private int progress;

    public String getMagazineid() {
        return magazineid;
    }

    public void setMagazineid(String magazineid) {
        this.magazineid = magazineid;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
