/*
 * Holds six lists side by side in one object: four lists whose elements are the nested bean types
 * declared below, one list of NewsBean and one of BannersBean. No method reads, filters or
 * combines the lists. Each getter hands back exactly the reference its setter last stored, and a
 * list that was never set stays null. The four nested types declare the same eight fields with the
 * same accessors but are distinct classes, so an element of one list can only go into another list
 * by copying its fields into a new object of that other type.
 */
package com.melrivan.ruin.breastcancer.bean.knowledge;

import com.melrivan.ruin.breastcancer.bean.BannersBean;
import com.melrivan.ruin.breastcancer.bean.knowledge.news.NewsBean;

import java.util.List;

public class KlAggregate {

    /**
     * Every list field starts as null because no constructor or initializer assigns it, so a
     * caller looping over a getter result must handle null as well as an empty list.
     */
    private List<TrialNewsesBean> TrialNewses;
    private List<DiseaseNewsesBean> DiseaseNewses;
    private List<ClinicalNewsesBean> ClinicalNewses;
    private List<MedicineNewsesBean> MedicineNewses;
    /**
     * News and Banners hold element types declared outside this class, unlike the four lists
     * above, whose element types are nested here.
     */
    private List<NewsBean> News;
    private List<BannersBean> Banners;

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes what every later call sees.
     */
    public List<TrialNewsesBean> getTrialNewses() {
        return TrialNewses;
    }

    /**
     * Stores the caller's reference without copying or checking it: passing null clears the list,
     * and later changes to the caller's own list show through getTrialNewses.
     */
    public void setTrialNewses(List<TrialNewsesBean> TrialNewses) {
        this.TrialNewses = TrialNewses;
    }

    public List<DiseaseNewsesBean> getDiseaseNewses() {
        return DiseaseNewses;
    }

    public void setDiseaseNewses(List<DiseaseNewsesBean> DiseaseNewses) {
        this.DiseaseNewses = DiseaseNewses;
    }

    public List<ClinicalNewsesBean> getClinicalNewses() {
        return ClinicalNewses;
    }

    public void setClinicalNewses(List<ClinicalNewsesBean> ClinicalNewses) {
        this.ClinicalNewses = ClinicalNewses;
    }

    public List<MedicineNewsesBean> getMedicineNewses() {
        return MedicineNewses;
    }

    public void setMedicineNewses(List<MedicineNewsesBean> MedicineNewses) {
        this.MedicineNewses = MedicineNewses;
    }

    public List<NewsBean> getNews() {
        return News;
    }

    /**
     * Like every setter here, this keeps the given reference as is, so the same list object can
     * end up shared between this instance and its caller.
     */
    public void setNews(List<NewsBean> News) {
        this.News = News;
    }

    public List<BannersBean> getBanners() {
        return Banners;
    }

    public void setBanners(List<BannersBean> Banners) {
        this.Banners = Banners;
    }

    /**
     * Id and Views are primitive ints, so an instance whose setters were never called reports 0
     * for both rather than null, while each String field stays null.
     */
    public static class TrialNewsesBean {

        private int Id;
        private String TrialStage;
        private String ResearchStatus;
        private String ImgSmall;
        private String Title;
        private String Description;
        private int Views;
        /**
         * addDate starts with a lowercase letter, unlike its siblings, but its accessors are still
         * getAddDate and setAddDate. The date is held as text, so sorting by it compares
         * characters, not times: "9/1" sorts after "10/1" because '9' is greater than '1'.
         */
        private String addDate;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getTrialStage() {
            return TrialStage;
        }

        public void setTrialStage(String TrialStage) {
            this.TrialStage = TrialStage;
        }

        public String getResearchStatus() {
            return ResearchStatus;
        }

        public void setResearchStatus(String ResearchStatus) {
            this.ResearchStatus = ResearchStatus;
        }

        public String getImgSmall() {
            return ImgSmall;
        }

        public void setImgSmall(String ImgSmall) {
            this.ImgSmall = ImgSmall;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public int getViews() {
            return Views;
        }

        /**
         * Accepts any int, including negative values. Nothing in this class increments the count
         * or bounds it.
         */
        public void setViews(int Views) {
            this.Views = Views;
        }

        public String getAddDate() {
            return addDate;
        }

        public void setAddDate(String addDate) {
            this.addDate = addDate;
        }
    }

    /**
     * Same eight fields and accessors as TrialNewsesBean, declared again as a separate type, so an
     * edit to one of the four nested classes is not carried over to the others.
     */
    public static class DiseaseNewsesBean {

        private int Id;
        private String TrialStage;
        private String ResearchStatus;
        private String ImgSmall;
        private String Title;
        private String Description;
        private int Views;
        private String addDate;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getTrialStage() {
            return TrialStage;
        }

        public void setTrialStage(String TrialStage) {
            this.TrialStage = TrialStage;
        }

        public String getResearchStatus() {
            return ResearchStatus;
        }

        public void setResearchStatus(String ResearchStatus) {
            this.ResearchStatus = ResearchStatus;
        }

        public String getImgSmall() {
            return ImgSmall;
        }

        public void setImgSmall(String ImgSmall) {
            this.ImgSmall = ImgSmall;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public int getViews() {
            return Views;
        }

        public void setViews(int Views) {
            this.Views = Views;
        }

        public String getAddDate() {
            return addDate;
        }

        public void setAddDate(String addDate) {
            this.addDate = addDate;
        }
    }

    /**
     * Field for field identical to the other nested types. It is still a distinct class, so it
     * cannot stand in for them in the other lists.
     */
    public static class ClinicalNewsesBean {

        private int Id;
        private String TrialStage;
        private String ResearchStatus;
        private String ImgSmall;
        private String Title;
        private String Description;
        private int Views;
        private String addDate;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getTrialStage() {
            return TrialStage;
        }

        public void setTrialStage(String TrialStage) {
            this.TrialStage = TrialStage;
        }

        public String getResearchStatus() {
            return ResearchStatus;
        }

        public void setResearchStatus(String ResearchStatus) {
            this.ResearchStatus = ResearchStatus;
        }

        public String getImgSmall() {
            return ImgSmall;
        }

        public void setImgSmall(String ImgSmall) {
            this.ImgSmall = ImgSmall;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public int getViews() {
            return Views;
        }

        public void setViews(int Views) {
            this.Views = Views;
        }

        public String getAddDate() {
            return addDate;
        }

        public void setAddDate(String addDate) {
            this.addDate = addDate;
        }
    }

    /**
     * Fourth copy of the same field layout, used only as the element type of the MedicineNewses
     * list.
     */
    public static class MedicineNewsesBean {

        private int Id;
        private String TrialStage;
        private String ResearchStatus;
        private String ImgSmall;
        private String Title;
        private String Description;
        private int Views;
        private String addDate;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getTrialStage() {
            return TrialStage;
        }

        public void setTrialStage(String TrialStage) {
            this.TrialStage = TrialStage;
        }

        public String getResearchStatus() {
            return ResearchStatus;
        }

        public void setResearchStatus(String ResearchStatus) {
            this.ResearchStatus = ResearchStatus;
        }

        public String getImgSmall() {
            return ImgSmall;
        }

        public void setImgSmall(String ImgSmall) {
            this.ImgSmall = ImgSmall;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public int getViews() {
            return Views;
        }

        public void setViews(int Views) {
            this.Views = Views;
        }

        /**
         * As in the other nested types, the date comes back as exactly the String that was set,
         * with no parsing or formatting.
         */
        public String getAddDate() {
            return addDate;
        }

        public void setAddDate(String addDate) {
            this.addDate = addDate;
        }
    }

}
