/*
 * Wraps the member's download-centre entries in a single list field named model.
 */
package com.velnoza.cestation.modle;

import java.util.List;

/**
 * 我的下载中心
 */
public class MyMagaModelResult extends MBase {
    private List<MyMagaModel> model;

    public List<MyMagaModel> getModel() {
        return model;
    }
}
