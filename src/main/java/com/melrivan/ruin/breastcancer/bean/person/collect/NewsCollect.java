/*
 * Plain holder for one page of list items with no logic of its own: an int total and a list of
 * CollectBean records, each a flat set of id, kind code, display texts and a view count. Every
 * accessor reads or writes a single field. The list is held by reference, so a caller that edits
 * the returned list edits this page.
 */
package com.melrivan.ruin.breastcancer.bean.person.collect;

import java.util.List;

/**
 * One page of knowledge items (news, trials, medicines) from the favourites or the knowledge
 * search, with the total page count. Molds tells the kind of each item.
 */
public class NewsCollect {

    /**
     * Reads 0 until set and is never compared with the size of Collect, so the page count and the
     * list can disagree.
     */
    private int Total;
    /**
     * Null until setCollect runs, so callers must check before iterating.
     */
    private List<CollectBean> Collect;

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    public List<CollectBean> getCollect() {
        return Collect;
    }

    public void setCollect(List<CollectBean> Collect) {
        this.Collect = Collect;
    }

    public static class CollectBean {

        /**
         * Every field is set on its own; ResearchStatus and TrialStage are plain text that nothing
         * here ties to any particular Molds value.
         */
        private int Id;
        private int Molds;
        private String Title;
        private String ImgSmall;
        private String Description;
        /**
         * Kept as text and never parsed here, so any ordering by date must parse it first.
         */
        private String AddDate;
        private String ResearchStatus;
        private String TrialStage;
        private int Views;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getMolds() {
            return Molds;
        }

        public void setMolds(int Molds) {
            this.Molds = Molds;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getImgSmall() {
            return ImgSmall;
        }

        public void setImgSmall(String ImgSmall) {
            this.ImgSmall = ImgSmall;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getAddDate() {
            return AddDate;
        }

        public void setAddDate(String AddDate) {
            this.AddDate = AddDate;
        }

        public String getResearchStatus() {
            return ResearchStatus;
        }

        public void setResearchStatus(String ResearchStatus) {
            this.ResearchStatus = ResearchStatus;
        }

        public String getTrialStage() {
            return TrialStage;
        }

        public void setTrialStage(String TrialStage) {
            this.TrialStage = TrialStage;
        }

        public int getViews() {
            return Views;
        }

        public void setViews(int Views) {
            this.Views = Views;
        }
    }
}
