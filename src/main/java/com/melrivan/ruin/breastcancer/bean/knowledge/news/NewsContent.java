/*
 * Holds the full record of one news item. It shares many field names with NewsBean but adds
 * IsHome, Keywords, Tags, PubDate and a NewsDiseases list, and it lacks CancerStage and Token. The
 * two classes are independent, and neither converts to the other, so copying between them goes
 * field by field. Every accessor stores or returns its value unchanged.
 */
package com.melrivan.ruin.breastcancer.bean.knowledge.news;

import java.util.List;

public class NewsContent {

    private int NewsId;
    private String NewsTitle;
    private String NewsDescription;
    private String Content;
    private int Views;
    private String SmallPic;
    private int NewsType;
    private boolean IsHome;
    private boolean IsRecommend;
    private int SortNo;
    /**
     * Keywords, Tags and PubDate are kept as raw, unparsed Strings, so any format rule is left to
     * the caller.
     */
    private String Keywords;
    private String Tags;
    private String PubDate;
    private boolean IsDelete;
    /**
     * Here AddDate is capitalized, while NewsBean spells the same-named field addDate; the
     * accessor names match in both.
     */
    private String AddDate;
    /**
     * Wildcard list: elements read back only as Object, and the reference stays null until
     * setNewsDiseases stores the caller's list without copying it.
     */
    private List<?> NewsDiseases;

    public int getNewsId() {
        return NewsId;
    }

    public void setNewsId(int NewsId) {
        this.NewsId = NewsId;
    }

    public String getNewsTitle() {
        return NewsTitle;
    }

    public void setNewsTitle(String NewsTitle) {
        this.NewsTitle = NewsTitle;
    }

    public String getNewsDescription() {
        return NewsDescription;
    }

    public void setNewsDescription(String NewsDescription) {
        this.NewsDescription = NewsDescription;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getKeywords() {
        return Keywords;
    }

    public void setKeywords(String Keywords) {
        this.Keywords = Keywords;
    }

    public String getTags() {
        return Tags;
    }

    public void setTags(String Tags) {
        this.Tags = Tags;
    }

    public String getPubDate() {
        return PubDate;
    }

    public void setPubDate(String PubDate) {
        this.PubDate = PubDate;
    }

    public int getViews() {
        return Views;
    }

    public void setViews(int Views) {
        this.Views = Views;
    }

    public String getSmallPic() {
        return SmallPic;
    }

    public void setSmallPic(String SmallPic) {
        this.SmallPic = SmallPic;
    }

    public int getNewsType() {
        return NewsType;
    }

    public void setNewsType(int NewsType) {
        this.NewsType = NewsType;
    }

    /**
     * The boolean accessors follow the isIsX form taken from the Is-prefixed fields.
     */
    public boolean isIsHome() {
        return IsHome;
    }

    public void setIsHome(boolean IsHome) {
        this.IsHome = IsHome;
    }

    public boolean isIsRecommend() {
        return IsRecommend;
    }

    public void setIsRecommend(boolean IsRecommend) {
        this.IsRecommend = IsRecommend;
    }

    public int getSortNo() {
        return SortNo;
    }

    public void setSortNo(int SortNo) {
        this.SortNo = SortNo;
    }

    public boolean isIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(boolean IsDelete) {
        this.IsDelete = IsDelete;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String AddDate) {
        this.AddDate = AddDate;
    }

    public List<?> getNewsDiseases() {
        return NewsDiseases;
    }

    public void setNewsDiseases(List<?> NewsDiseases) {
        this.NewsDiseases = NewsDiseases;
    }
}
