/*
 * Holds one category record as twenty-one plain fields with getters and setters and no logic. Its
 * mix of primitives, strings and untyped Object fields stays exactly as set.
 */
package com.melrivan.ruin.breastcancer.bean.circle.disease;

/**
 * Its field names match DiseasePlateTop.CategoryBean, except that ParentCategory is an int here
 * but an Object there. A value moved from there to here needs a cast and unboxing, which throws if
 * the Object is null or not an Integer.
 */
public class AddDisease {


    private int CategoryId;
    private String Name;
    private String Description;
    private boolean IsLocked;
    private int SortOrder;
    private String Image;
    private String ImageSmall;
    private String ImageMiddle;
    private String Pinyin;
    /**
     * ParentCategory, FollowTimes and TopicTimes are primitive ints, so a never-set value reads as
     * 0. Code cannot tell an unset ParentCategory from one explicitly set to 0.
     */
    private int ParentCategory;
    private int FollowTimes;
    private int TopicTimes;
    /**
     * PageTitle, PageKeywords, Children, Follow and Permissions are typed as Object, so they
     * accept any value, including null. Callers must check the runtime type before casting what
     * the getters return.
     */
    private Object PageTitle;
    private Object PageKeywords;
    private boolean Enabled;
    private boolean IsDeleted;
    private String AddDate;
    private Object Children;
    private boolean IsFollow;
    private Object Follow;
    private Object Permissions;

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int CategoryId) {
        this.CategoryId = CategoryId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    /**
     * The boolean getters put is in front of the field name, giving isIsLocked, isIsDeleted and
     * isIsFollow, while Enabled yields plain isEnabled.
     */
    public boolean isIsLocked() {
        return IsLocked;
    }

    public void setIsLocked(boolean IsLocked) {
        this.IsLocked = IsLocked;
    }

    public int getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(int SortOrder) {
        this.SortOrder = SortOrder;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public String getImageSmall() {
        return ImageSmall;
    }

    public void setImageSmall(String ImageSmall) {
        this.ImageSmall = ImageSmall;
    }

    public String getImageMiddle() {
        return ImageMiddle;
    }

    public void setImageMiddle(String ImageMiddle) {
        this.ImageMiddle = ImageMiddle;
    }

    public String getPinyin() {
        return Pinyin;
    }

    public void setPinyin(String Pinyin) {
        this.Pinyin = Pinyin;
    }

    public int getParentCategory() {
        return ParentCategory;
    }

    public void setParentCategory(int ParentCategory) {
        this.ParentCategory = ParentCategory;
    }

    public int getFollowTimes() {
        return FollowTimes;
    }

    public void setFollowTimes(int FollowTimes) {
        this.FollowTimes = FollowTimes;
    }

    public int getTopicTimes() {
        return TopicTimes;
    }

    public void setTopicTimes(int TopicTimes) {
        this.TopicTimes = TopicTimes;
    }

    public Object getPageTitle() {
        return PageTitle;
    }

    public void setPageTitle(Object PageTitle) {
        this.PageTitle = PageTitle;
    }

    public Object getPageKeywords() {
        return PageKeywords;
    }

    public void setPageKeywords(Object PageKeywords) {
        this.PageKeywords = PageKeywords;
    }

    public boolean isEnabled() {
        return Enabled;
    }

    public void setEnabled(boolean Enabled) {
        this.Enabled = Enabled;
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
     * Returns the stored reference unchanged. If a caller set a mutable object, changes made to it
     * through this getter are seen by every holder of that reference.
     */
    public Object getChildren() {
        return Children;
    }

    public void setChildren(Object Children) {
        this.Children = Children;
    }

    public boolean isIsFollow() {
        return IsFollow;
    }

    public void setIsFollow(boolean IsFollow) {
        this.IsFollow = IsFollow;
    }

    public Object getFollow() {
        return Follow;
    }

    public void setFollow(Object Follow) {
        this.Follow = Follow;
    }

    public Object getPermissions() {
        return Permissions;
    }

    public void setPermissions(Object Permissions) {
        this.Permissions = Permissions;
    }
}
