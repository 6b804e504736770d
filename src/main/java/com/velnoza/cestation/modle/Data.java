/*
 * Serializable holder of a pdf string, an int fileSize, xflag and xtype. It also holds a nested
 * ArticleEntity that repeats the size, flag and type fields, with file in place of pdf. The
 * top-level and nested values are separate fields, so setting one never updates the other.
 */
package com.velnoza.cestation.modle;

public class Data extends MBase{
    private String pdf;
    /**
     * An int tops out at 2147483647, so sizes beyond about 2 GiB cannot be held here.
     */
    private int fileSize;
    private String xflag;
    private String xtype;
    private ArticleEntity article;

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getXflag() {
        return xflag;
    }

    public void setXflag(String xflag) {
        this.xflag = xflag;
    }

    public String getXtype() {
        return xtype;
    }

    public void setXtype(String xtype) {
        this.xtype = xtype;
    }

    public ArticleEntity getArticle() {
        return article;
    }

    public void setArticle(ArticleEntity article) {
        this.article = article;
    }

    /**
     * Declared static, so it can be built without an enclosing Data and attached through
     * setArticle.
     */
    public static class ArticleEntity {
        private String file;
        private int fileSize;
        private String xflag;
        private String xtype;

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public int getFileSize() {
            return fileSize;
        }

        public void setFileSize(int fileSize) {
            this.fileSize = fileSize;
        }

        public String getXflag() {
            return xflag;
        }

        public void setXflag(String xflag) {
            this.xflag = xflag;
        }

        public String getXtype() {
            return xtype;
        }

        public void setXtype(String xtype) {
            this.xtype = xtype;
        }
    }
}
