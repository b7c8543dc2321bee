/*
 * Holds a topic summary as flat values that overlap TopicContent's top-level fields. Here User and
 * Category are untyped Object and the uploaded files are a List of unknown element type. Each
 * getter returns its field and each setter overwrites it, with no checks. Compared with
 * TopicContent it has no picture, image URL, video list, IsCollect or IsHtml fields. Its
 * LastReciveUserId is an Object rather than an int.
 */
package com.melrivan.ruin.breastcancer.bean.circle.topic;

import java.util.List;

public class TopsBean {

    private int TopicId;
    private int UserId;
    private String TopicName;
    private String TopicNameWithToken;
    private String TopicContent;
    private int Views;
    private int FavouriteTimes;
    private boolean IsLocked;
    /**
     * Object here rather than int, so it can hold null or a non-numeric value. Code copying
     * between this bean and TopicContent must convert it explicitly.
     */
    private Object LastReciveUserId;
    private Object LastReciveUser;
    private int Commits;
    private boolean Hoted;
    private boolean Creamed;
    private Object ClientIp;
    private boolean Toped;
    private String UpdateDate;
    private String LastReciveTime;
    private boolean IsDeleted;
    private String AddDate;
    private String AddDateDiffNow;
    private boolean IsFavourite;
    private int CategoryCategoryId;
    /**
     * User and Category come back as Object. Callers must cast them, and nothing here guarantees
     * they match UserBean or CategoryBean.
     */
    private Object User;
    private Object Category;
    /**
     * With the wildcard type, elements read from the list are Object and only null can be added
     * through it. The list reference is stored and returned without copying.
     */
    private List<?> UploadedFiles;

    public int getTopicId() {
        return TopicId;
    }

    /**
     * Parameters reuse the field names exactly, so each setter in this class needs this. to reach
     * the field. A bare TopicId = TopicId would assign the parameter to itself and leave the field
     * unchanged.
     */
    public void setTopicId(int TopicId) {
        this.TopicId = TopicId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public String getTopicName() {
        return TopicName;
    }

    public void setTopicName(String TopicName) {
        this.TopicName = TopicName;
    }

    public String getTopicNameWithToken() {
        return TopicNameWithToken;
    }

    public void setTopicNameWithToken(String TopicNameWithToken) {
        this.TopicNameWithToken = TopicNameWithToken;
    }

    public String getTopicContent() {
        return TopicContent;
    }

    public void setTopicContent(String TopicContent) {
        this.TopicContent = TopicContent;
    }

    public int getViews() {
        return Views;
    }

    public void setViews(int Views) {
        this.Views = Views;
    }

    public int getFavouriteTimes() {
        return FavouriteTimes;
    }

    public void setFavouriteTimes(int FavouriteTimes) {
        this.FavouriteTimes = FavouriteTimes;
    }

    public boolean isIsLocked() {
        return IsLocked;
    }

    public void setIsLocked(boolean IsLocked) {
        this.IsLocked = IsLocked;
    }

    public Object getLastReciveUserId() {
        return LastReciveUserId;
    }

    public void setLastReciveUserId(Object LastReciveUserId) {
        this.LastReciveUserId = LastReciveUserId;
    }

    public Object getLastReciveUser() {
        return LastReciveUser;
    }

    public void setLastReciveUser(Object LastReciveUser) {
        this.LastReciveUser = LastReciveUser;
    }

    public int getCommits() {
        return Commits;
    }

    public void setCommits(int Commits) {
        this.Commits = Commits;
    }

    public boolean isHoted() {
        return Hoted;
    }

    public void setHoted(boolean Hoted) {
        this.Hoted = Hoted;
    }

    public boolean isCreamed() {
        return Creamed;
    }

    public void setCreamed(boolean Creamed) {
        this.Creamed = Creamed;
    }

    public Object getClientIp() {
        return ClientIp;
    }

    public void setClientIp(Object ClientIp) {
        this.ClientIp = ClientIp;
    }

    public boolean isToped() {
        return Toped;
    }

    public void setToped(boolean Toped) {
        this.Toped = Toped;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String UpdateDate) {
        this.UpdateDate = UpdateDate;
    }

    public String getLastReciveTime() {
        return LastReciveTime;
    }

    public void setLastReciveTime(String LastReciveTime) {
        this.LastReciveTime = LastReciveTime;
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

    public String getAddDateDiffNow() {
        return AddDateDiffNow;
    }

    public void setAddDateDiffNow(String AddDateDiffNow) {
        this.AddDateDiffNow = AddDateDiffNow;
    }

    public boolean isIsFavourite() {
        return IsFavourite;
    }

    public void setIsFavourite(boolean IsFavourite) {
        this.IsFavourite = IsFavourite;
    }

    public int getCategoryCategoryId() {
        return CategoryCategoryId;
    }

    /**
     * Independent of Category, so setting one does not update the other.
     */
    public void setCategoryCategoryId(int CategoryCategoryId) {
        this.CategoryCategoryId = CategoryCategoryId;
    }

    public Object getUser() {
        return User;
    }

    public void setUser(Object User) {
        this.User = User;
    }

    public Object getCategory() {
        return Category;
    }

    public void setCategory(Object Category) {
        this.Category = Category;
    }

    /**
     * Returns the stored list itself. Changes made through it affect this bean as well.
     */
    public List<?> getUploadedFiles() {
        return UploadedFiles;
    }

    public void setUploadedFiles(List<?> UploadedFiles) {
        this.UploadedFiles = UploadedFiles;
    }
}
