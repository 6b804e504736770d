/*
 * xUtils table entity describing one page: page and totalPage give its position, several URL
 * strings and imgLocalPath point at its content, and magazineName labels it. Every field is a
 * plain get/set pair.
 */
package com.velnoza.cestation.modle;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table
public class MagazineDownBean implements Serializable {
    private int totalPage;
    private String magazineName;
    private String imgLocalPath;
    /**
     * Neither page nor totalPage is checked, so nothing stops page from exceeding totalPage.
     */
    private int page;
    private String small_pic_url;
    /**
     * Primary key, so each stored row needs a distinct big_pic_url; two pages sharing one URL
     * address the same row.
     */
    @Id
    private String big_pic_url;
    private String file_url;
    private String swf_url;
    /**
     * Width and height are kept as Strings, so numeric use needs parsing; Integer.parseInt throws
     * NumberFormatException on a null or non-numeric value.
     */
    private String swf_w;
    private String swf_h;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String getMagazineName() {
        return magazineName;
    }

    public void setMagazineName(String magazineName) {
        this.magazineName = magazineName;
    }

    public String getImgLocalPath() {
        return imgLocalPath;
    }

    public void setImgLocalPath(String imgLocalPath) {
        this.imgLocalPath = imgLocalPath;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getSmall_pic_url() {
        return small_pic_url;
    }

    public void setSmall_pic_url(String small_pic_url) {
        this.small_pic_url = small_pic_url;
    }

    public String getBig_pic_url() {
        return big_pic_url;
    }

    public void setBig_pic_url(String big_pic_url) {
        this.big_pic_url = big_pic_url;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getSwf_url() {
        return swf_url;
    }

    public void setSwf_url(String swf_url) {
        this.swf_url = swf_url;
    }

    public String getSwf_w() {
        return swf_w;
    }

    public void setSwf_w(String swf_w) {
        this.swf_w = swf_w;
    }

    public String getSwf_h() {
        return swf_h;
    }

    public void setSwf_h(String swf_h) {
        this.swf_h = swf_h;
    }
}
