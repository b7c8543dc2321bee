package com.melrivan.ruin.breastcancer.bean.knowledge.news;

import com.melrivan.ruin.breastcancer.bean.BaseValue;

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
    public static class CategoryBean extends BaseValue {
    }

    /**
     * One option: Key is the id sent back as a filter, Value the text shown.
     */
    public static class DiseaseBean extends BaseValue {
    }

    /**
     * One option: Key is the id sent back as a filter, Value the text shown.
     */
    public static class MoldsBean extends BaseValue {
    }
}
