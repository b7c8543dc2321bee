/*
 * Holds one page of activity records: three counters describing the page, plus a list of nested
 * ActivitiesBean entries, each a flat set of activity fields with plain getters and setters.
 * Nothing is computed or checked, and every accessor only reads or writes its own field, so values
 * stay exactly as a caller set them. A list that was never set stays null, and unset numbers read
 * as 0.
 */
package com.melrivan.ruin.breastcancer.bean.circle.active;

import java.util.List;

public class ActiveBean {


    /**
     * Total, PageSize and PageIndex are stored independently, and no method checks them against
     * each other. For example, a page of index 5 and size 10 against a total of 12 is kept as
     * given.
     */
    private int Total;
    private int PageSize;
    private int PageIndex;
    private List<ActivitiesBean> Activities;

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

    /**
     * Returns the same list reference the setter received, not a copy, so changes made through the
     * returned list show in this object.
     */
    public List<ActivitiesBean> getActivities() {
        return Activities;
    }

    public void setActivities(List<ActivitiesBean> Activities) {
        this.Activities = Activities;
    }

    /**
     * Declared static, so entries can be created without an ActiveBean instance. The date fields
     * are kept as strings and are never parsed here, so their format is whatever the setter was
     * given.
     */
    public static class ActivitiesBean {

        private int ActivityId;
        private String Name;
        private boolean IsTop;
        private String ImageUrl;
        private String ImageUrlSmall;
        private String ImageUrlMiddle;
        private String Content;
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

        /**
         * The boolean getters are named isIsTop and isIsDeleted because the field names themselves
         * already begin with Is.
         */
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
}
