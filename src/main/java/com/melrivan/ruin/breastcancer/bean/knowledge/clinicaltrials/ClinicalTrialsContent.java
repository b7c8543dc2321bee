/*
 * Holds a single clinical trial record as a flat set of fields with getters and setters and no
 * other logic. Its fields match ClinicalTrials.ClinicalTrialsBean in name and type, except that it
 * has no trialLocation, Description or list of diseases and keeps diseases as one String instead.
 * No conversion between the two types is provided, so moving data from one to the other means
 * copying each field.
 */
package com.melrivan.ruin.breastcancer.bean.knowledge.clinicaltrials;

public class ClinicalTrialsContent {

    private int ClinicalTrialId;
    private String Name;
    private String TrialPlan;
    private String ContactPhone;
    private Object Contacts;
    /**
     * Views starts at 0 and IsDeleted starts false. Each reference field starts null until its
     * setter runs.
     */
    private int Views;
    /**
     * Typed Object, so a reader must check what was stored before casting it.
     */
    private Object Img;
    private boolean IsDeleted;
    private String AddDate;
    private String updateDateTime;
    private String startDate;
    private String stopDate;
    private String trialStageMolds;
    private String researchStatus;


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

    /**
     * Reads the field declared a few lines below. The forward reference is legal because field
     * scope covers the whole class.
     */
    public String getDiseases() {
        return diseases;
    }

    public void setDiseases(String diseases) {
        this.diseases = diseases;
    }

    private String diseases;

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

    /**
     * The getter name repeats "Is", so callers must use isIsDeleted and not isDeleted.
     */
    public boolean isIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(boolean IsDeleted) {
        this.IsDeleted = IsDeleted;
    }

    public String getAddDate() {
        return AddDate;
    }

    /**
     * AddDate and updateDateTime are separate Strings. Nothing here sets one from the other or
     * keeps them in order.
     */
    public void setAddDate(String AddDate) {
        this.AddDate = AddDate;
    }
}
