/*
 * Immutable local-file-deletion event whose single flag is fixed at construction.
 */
package com.velnoza.cestation.modle;

/**
 * 本地文件删除事件
 */
public class FileDelete extends MBase {
    private boolean delete;

    public FileDelete(boolean delete) {
        this.delete = delete;
    }

    public boolean isDelete() {
        return delete;
    }
}
