/*
 * Holds one page of clinical trial records together with the numbers that describe the paging.
 * Total, PageSize and PageIndex are plain ints stored as given, and the ClinicalTrials list
 * carries the nested ClinicalTrialsBean items. No arithmetic is done on these numbers, and nothing
 * checks that the list size matches PageSize or that PageIndex falls within the page range. Each
 * ClinicalTrialsBean is a flat set of fields with getters and setters. Its dates are kept as
 * Strings, and two fields are typed Object, so they hold whatever was assigned.
 */
package com.melrivan.ruin.breastcancer.bean.knowledge.clinicaltrials;

import java.util.List;

public class ClinicalTrials {

    /**
     * All three counts default to 0. A caller deriving the page count must do it itself, for
     * example Total 45 with PageSize 10 gives ceil(45 / 10) = 5 pages, and must guard against a
     * PageSize of 0, which the setter accepts.
     */
    private int Total;
    private int PageSize;
    private int PageIndex;
    /**
     * The field shares its name with the enclosing class. Inside this class, the simple name
     * ClinicalTrials in an expression resolves to this field, while in a type position it still
     * means the class.
     */
    private List<ClinicalTrialsBean> ClinicalTrials;

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int PageIndex) {
        this.PageIndex = PageIndex;
    }

    public List<ClinicalTrialsBean> getClinicalTrials() {
        return ClinicalTrials;
    }

    public void setClinicalTrials(List<ClinicalTrialsBean> ClinicalTrials) {
        this.ClinicalTrials = ClinicalTrials;
    }

    public static class ClinicalTrialsBean {

        private int ClinicalTrialId;
        private String Name;
        private String TrialPlan;
        private String ContactPhone;
        /**
         * Contacts and Img are typed Object, so any value can be stored, and a reader must check
         * its runtime type before casting.
         */
        private Object Contacts;
        private int Views;
        private Object Img;
        /**
         * IsDeleted starts false. Its getter is named isIsDeleted, so code looking for isDeleted
         * or getIsDeleted will not find it.
         */
        private boolean IsDeleted;
        private String AddDate;
        private String updateDateTime;
        private String trialLocation;
        private String trialStageMolds;
        private String researchStatus;
        private String startDate;
        private String stopDate;
        private String Description;

        public String getDescription() {
            return Description;
        }

        /**
         * The parameter differs from the field only in case, and Java names are case-sensitive, so
         * the unqualified assignment below writes the field Description without needing this.
         */
        public void setDescription(String description) {
            Description = description;
        }

        public String getTrialStageMolds() {
            return trialStageMolds;
        }

        public void setTrialStageMolds(String trialStageMolds) {
            this.trialStageMolds = trialStageMolds;
        }

        public String getResearchStatus() {
            return researchStatus;
        }

        public void setResearchStatus(String researchStatus) {
            this.researchStatus = researchStatus;
        }

        public String getTrialLocation() {
            return trialLocation;
        }

        public void setTrialLocation(String trialLocation) {
            this.trialLocation = trialLocation;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getStopDate() {
            return stopDate;
        }

        public void setStopDate(String stopDate) {
            this.stopDate = stopDate;
        }

        public String getUpdateDateTime() {
            return updateDateTime;
        }

        public void setUpdateDateTime(String updateDateTime) {
            this.updateDateTime = updateDateTime;
        }

        public int getClinicalTrialId() {
            return ClinicalTrialId;
        }

        public void setClinicalTrialId(int ClinicalTrialId) {
            this.ClinicalTrialId = ClinicalTrialId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getTrialPlan() {
            return TrialPlan;
        }

        public void setTrialPlan(String TrialPlan) {
            this.TrialPlan = TrialPlan;
        }

        public String getContactPhone() {
            return ContactPhone;
        }

        public void setContactPhone(String ContactPhone) {
            this.ContactPhone = ContactPhone;
        }

        public Object getContacts() {
            return Contacts;
        }

        public void setContacts(Object Contacts) {
            this.Contacts = Contacts;
        }

        public int getViews() {
            return Views;
        }

        public void setViews(int Views) {
            this.Views = Views;
        }

        public Object getImg() {
            return Img;
        }

        public void setImg(Object Img) {
            this.Img = Img;
        }

        public boolean isIsDeleted() {
            return IsDeleted;
        }

        public void setIsDeleted(boolean IsDeleted) {
            this.IsDeleted = IsDeleted;
        }

        public String getAddDate() {
            return AddDate;
        }

        public void setAddDate(String AddDate) {
            this.AddDate = AddDate;
        }

        /**
         * Declared after the accessors above, which compiles because field scope covers the whole
         * class body. With the wildcard type, elements can only be read as Object, and nothing
         * except null can be added through this reference.
         */
        private List<?> ClinicalTrialDiseases;

        public List<?> getClinicalTrialDiseases() {
            return ClinicalTrialDiseases;
        }

        /**
         * Stores the reference as given. A caller keeping a typed reference to the same list can
         * still add elements, and those show up here.
         */
        public void setClinicalTrialDiseases(List<?> ClinicalTrialDiseases) {
            this.ClinicalTrialDiseases = ClinicalTrialDiseases;
        }
    }
}
