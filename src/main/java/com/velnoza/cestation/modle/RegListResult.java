/*
 * Wraps a list of RegList region records on top of MBase; the list is null until setRegList is
 * called.
 */
package com.velnoza.cestation.modle;

import java.util.List;

public class RegListResult extends MBase{

    private List<RegList> RegList;

    public List<RegList> getRegList() {
        return RegList;
    }

    public void setRegList(List<RegList> regList) {
        RegList = regList;
    }
}
