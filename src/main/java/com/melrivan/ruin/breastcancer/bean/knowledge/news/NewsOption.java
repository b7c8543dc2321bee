package com.melrivan.ruin.breastcancer.bean.knowledge.news;

import java.util.List;

/**
 * Filter options of the news list (api/v1/news/search): categories, diseases and stages (molds).
 */
public class NewsOption {

    private List<CategoryBean> Category;
    private List<DiseaseBean> Disease;
    private List<MoldsBean> Molds;

    public List<CategoryBean> getCategory() {
        return Category;
    }

    public void setCategory(List<CategoryBean> Category) {
        this.Category = Category;
    }

    public List<DiseaseBean> getDisease() {
        return Disease;
    }

    public void setDisease(List<DiseaseBean> Disease) {
        this.Disease = Disease;
    }

    public List<MoldsBean> getMolds() {
        return Molds;
    }

    public void setMolds(List<MoldsBean> Molds) {
        this.Molds = Molds;
    }

    /**
     * One option: Key is the id sent back as a filter, Value the text shown.
     */
    public static class CategoryBean {

        private int Key;
        private String Value;

        public int getKey() {
            return Key;
        }

        public void setKey(int Key) {
            this.Key = Key;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }
    }

    /**
     * One option: Key is the id sent back as a filter, Value the text shown.
     */
    public static class DiseaseBean {

        private int Key;
        private String Value;

        public int getKey() {
            return Key;
        }

        public void setKey(int Key) {
            this.Key = Key;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }
    }

    /**
     * One option: Key is the id sent back as a filter, Value the text shown.
     */
    public static class MoldsBean {

        private int Key;
        private String Value;

        public int getKey() {
            return Key;
        }

        public void setKey(int Key) {
            this.Key = Key;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }
    }
}
