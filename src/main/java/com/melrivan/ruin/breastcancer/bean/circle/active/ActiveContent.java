/*
 * Holds a single activity as a flat record of plain fields with getters and setters, and carries
 * no logic of its own.
 */
package com.melrivan.ruin.breastcancer.bean.circle.active;

/**
 * Declares the same thirteen fields, with the same names and types, as ActiveBean.ActivitiesBean,
 * yet is a separate type. Neither is assignable to the other, so code moving data between them
 * must copy field by field. A field added to one is not present in the other.
 */
public class ActiveContent {


    /**
     * ActivityId is a primitive int, so an instance whose id was never set reports 0 and cannot be
     * told apart from one explicitly set to 0.
     */
    private int ActivityId;
    private String Name;
    private boolean IsTop;
    private String ImageUrl;
    private String ImageUrlSmall;
    private String ImageUrlMiddle;
    private String Content;
    /**
     * startDate, stopDate and addDate are lower-case while the other fields are capitalised. The
     * accessors hide this, but anything that reads fields by name sees these exact spellings.
     */
    private String startDate;
    private String stopDate;
    private String Process;
    private String Reward;
    private boolean IsDeleted;
    private String addDate;

    public int getActivityId() {
        return ActivityId;
    }

    public void setActivityId(int ActivityId) {
        this.ActivityId = ActivityId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public boolean isIsTop() {
        return IsTop;
    }

    public void setIsTop(boolean IsTop) {
        this.IsTop = IsTop;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public String getImageUrlSmall() {
        return ImageUrlSmall;
    }

    public void setImageUrlSmall(String ImageUrlSmall) {
        this.ImageUrlSmall = ImageUrlSmall;
    }

    public String getImageUrlMiddle() {
        return ImageUrlMiddle;
    }

    public void setImageUrlMiddle(String ImageUrlMiddle) {
        this.ImageUrlMiddle = ImageUrlMiddle;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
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

    public String getProcess() {
        return Process;
    }

    public void setProcess(String Process) {
        this.Process = Process;
    }

    public String getReward() {
        return Reward;
    }

    public void setReward(String Reward) {
        this.Reward = Reward;
    }

    public boolean isIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(boolean IsDeleted) {
        this.IsDeleted = IsDeleted;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }
}
