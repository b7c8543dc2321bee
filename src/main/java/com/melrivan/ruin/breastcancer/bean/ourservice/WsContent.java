/*
 * Bundles three parts of one record: a CurBean with the current item's fields, a CommitsBean
 * holding a list of PostsesBean entries with its paging counts, and a list of RelevantBean
 * entries. The three nested classes are static and hold data only. Their getters and setters pass
 * values and list references through unchanged, and none of them is checked against another.
 */
package com.melrivan.ruin.breastcancer.bean.ourservice;

import com.melrivan.ruin.breastcancer.bean.PostsesBean;

import java.util.List;

public class WsContent {

    /**
     * Cur, Commits and Relevant are independent and each is null until its setter runs, so a
     * caller reading a partly filled object must check each one.
     */
    private CurBean Cur;
    private CommitsBean Commits;
    private List<RelevantBean> Relevant;

    public CurBean getCur() {
        return Cur;
    }

    public void setCur(CurBean Cur) {
        this.Cur = Cur;
    }

    public CommitsBean getCommits() {
        return Commits;
    }

    public void setCommits(CommitsBean Commits) {
        this.Commits = Commits;
    }

    public List<RelevantBean> getRelevant() {
        return Relevant;
    }

    public void setRelevant(List<RelevantBean> Relevant) {
        this.Relevant = Relevant;
    }

    /**
     * CurBean has the same eight fields as RelevantBean plus PayTimes, ShareText and WebSite, but
     * the two classes share no supertype, so an instance of one cannot be passed where the other
     * is expected.
     */
    public static class CurBean {

        private int VideoId;
        private String Title;
        private String VideoContent;
        private String Speaker;
        private String SmallPhoto;
        private String VideoUrl;
        /**
         * Views is an int here, starting at 0, while OtherBean and ServiceCaseDetails.CurrentBean
         * keep Views as a String.
         */
        private int Views;
        /**
         * AddDate stays a String; no date parsing happens in this class.
         */
        private String AddDate;
        /**
         * PayTimes is stored as a String rather than a number, so any arithmetic on it needs
         * parsing by the caller.
         */
        private String PayTimes;
        private String ShareText;
        private String WebSite;
        public String getPayTimes() {
            return PayTimes;
        }

        public void setPayTimes(String payTimes) {
            PayTimes = payTimes;
        }

        public String getShareText() {
            return ShareText;
        }

        public void setShareText(String shareText) {
            ShareText = shareText;
        }

        public String getWebSite() {
            return WebSite;
        }

        public void setWebSite(String webSite) {
            WebSite = webSite;
        }

        public int getVideoId() {
            return VideoId;
        }

        public void setVideoId(int VideoId) {
            this.VideoId = VideoId;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getVideoContent() {
            return VideoContent;
        }

        public void setVideoContent(String VideoContent) {
            this.VideoContent = VideoContent;
        }

        public String getSpeaker() {
            return Speaker;
        }

        public void setSpeaker(String Speaker) {
            this.Speaker = Speaker;
        }

        public String getSmallPhoto() {
            return SmallPhoto;
        }

        public void setSmallPhoto(String SmallPhoto) {
            this.SmallPhoto = SmallPhoto;
        }

        public String getVideoUrl() {
            return VideoUrl;
        }

        public void setVideoUrl(String VideoUrl) {
            this.VideoUrl = VideoUrl;
        }

        public int getViews() {
            return Views;
        }

        public void setViews(int Views) {
            this.Views = Views;
        }

        public String getAddDate() {
            return AddDate;
        }

        public void setAddDate(String AddDate) {
            this.AddDate = AddDate;
        }
    }

    /**
     * CommitsBean stores PageSize, PageIndex and Total exactly as set and computes nothing from
     * them. For example, with Total 25 and PageSize 10 the bean neither works out three pages nor
     * checks that Postses holds at most 10 entries.
     */
    public static class CommitsBean {

        private int PageSize;
        private int PageIndex;
        private int Total;
        /**
         * Postses keeps the caller's list without a copy and is null, not empty, until set.
         */
        private List<PostsesBean> Postses;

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

        public List<PostsesBean> getPostses() {
            return Postses;
        }

        public void setPostses(List<PostsesBean> Postses) {
            this.Postses = Postses;
        }
    }

    /**
     * RelevantBean repeats CurBean's first eight fields with the same types, so one Relevant entry
     * carries an int id, text fields, an int Views and a String AddDate.
     */
    public static class RelevantBean {

        private int VideoId;
        private String Title;
        private String VideoContent;
        private String Speaker;
        private String SmallPhoto;
        private String VideoUrl;
        private int Views;
        private String AddDate;

        public int getVideoId() {
            return VideoId;
        }

        public void setVideoId(int VideoId) {
            this.VideoId = VideoId;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getVideoContent() {
            return VideoContent;
        }

        public void setVideoContent(String VideoContent) {
            this.VideoContent = VideoContent;
        }

        public String getSpeaker() {
            return Speaker;
        }

        public void setSpeaker(String Speaker) {
            this.Speaker = Speaker;
        }

        public String getSmallPhoto() {
            return SmallPhoto;
        }

        public void setSmallPhoto(String SmallPhoto) {
            this.SmallPhoto = SmallPhoto;
        }

        public String getVideoUrl() {
            return VideoUrl;
        }

        public void setVideoUrl(String VideoUrl) {
            this.VideoUrl = VideoUrl;
        }

        public int getViews() {
            return Views;
        }

        public void setViews(int Views) {
            this.Views = Views;
        }

        public String getAddDate() {
            return AddDate;
        }

        public void setAddDate(String AddDate) {
            this.AddDate = AddDate;
        }
    }
}
