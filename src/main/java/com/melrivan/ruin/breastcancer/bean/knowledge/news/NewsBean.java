/*
 * Holds one news item: id, title, description, body, counts, flags and a few text fields, each
 * behind a getter and setter that pass the value through unchanged. No method validates input or
 * derives one field from another, so an unset int reads 0, an unset boolean reads false and an
 * unset String reads null.
 */
package com.melrivan.ruin.breastcancer.bean.knowledge.news;

public class NewsBean {

    private int NewsId;
    private String NewsTitle;
    /**
     * CancerStage is a String here, unlike the int ByStages in MedicineFriend, and nothing in this
     * class converts it.
     */
    private String CancerStage;
    private String NewsDescription;
    private String Content;
    private int Views;
    private String SmallPic;
    private int NewsType;
    private boolean IsRecommend;
    private int SortNo;
    private String Token;
    private boolean IsDelete;
    /**
     * This field alone starts lowercase, yet its accessors follow the same getAddDate and
     * setAddDate form as the rest.
     */
    private String addDate;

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

    public String getCancerStage() {
        return CancerStage;
    }

    public void setCancerStage(String CancerStage) {
        this.CancerStage = CancerStage;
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

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    /**
     * The boolean accessor is isIsDelete, built from the field name IsDelete, which differs from
     * the IsDeleted spelling in the medicine classes.
     */
    public boolean isIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(boolean IsDelete) {
        this.IsDelete = IsDelete;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }
}
