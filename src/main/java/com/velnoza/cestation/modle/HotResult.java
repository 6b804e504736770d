/*
 * Serializable holder of a list of model entries, each with an Id, ColType, KeyWord and
 * SearchCount.
 */
package com.velnoza.cestation.modle;

import java.io.Serializable;
import java.util.List;

public class HotResult extends MBase{
    /**
     * The field is public as well as having accessors, so callers can replace the list without
     * going through setModel.
     */
    public List<model> model;

    public List<HotResult.model> getModel() {
        return model;
    }

    public void setModel(List<HotResult.model> model) {
        this.model = model;
    }

    /**
     * The nested class shares the field's name; Java keeps type names and variable names apart, so
     * List<model> here means this class.
     */
    public static class model implements Serializable{
        private int Id;
        private int ColType;
        private String KeyWord;
        private int SearchCount;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getColType() {
            return ColType;
        }

        public void setColType(int ColType) {
            this.ColType = ColType;
        }

        public String getKeyWord() {
            return KeyWord;
        }

        public void setKeyWord(String KeyWord) {
            this.KeyWord = KeyWord;
        }

        public int getSearchCount() {
            return SearchCount;
        }

        public void setSearchCount(int SearchCount) {
            this.SearchCount = SearchCount;
        }
    }
}
