/*
 * Groups one category record with a display flag and two lists. Tops holds elements of TopsBean,
 * imported from the topic package, and Orders holds nested OrdersBean key and value pairs. Every
 * accessor only reads or writes its own field, so the outer object and the nested CategoryBean and
 * OrdersBean keep no rules between their parts. A caller fills each part separately, and nothing
 * ties the lists to the category. Unset references are null, and unset numbers and flags are 0 or
 * false.
 */
package com.melrivan.ruin.breastcancer.bean.circle.disease;

import com.melrivan.ruin.breastcancer.bean.circle.topic.TopsBean;

import java.util.List;

/**
 * The getters return the stored Category object and list references themselves, not copies, so
 * edits made through them change this object's state.
 */
public class DiseasePlateTop {


    private CategoryBean Category;
    /**
     * Display is a primitive boolean, so it reads false until setDisplay is called.
     */
    private boolean Display;
    /**
     * Tops and Orders are independent lists, and no method checks that they have equal lengths or
     * matching entries.
     */
    private List<TopsBean> Tops;
    private List<OrdersBean> Orders;

    public CategoryBean getCategory() {
        return Category;
    }

    public void setCategory(CategoryBean Category) {
        this.Category = Category;
    }

    public List<TopsBean> getTops() {
        return Tops;
    }

    public void setTops(List<TopsBean> Tops) {
        this.Tops = Tops;
    }

    public List<OrdersBean> getOrders() {
        return Orders;
    }

    public void setOrders(List<OrdersBean> Orders) {
        this.Orders = Orders;
    }

    public boolean isDisplay() {
        return Display;
    }

    public void setDisplay(boolean Display) {
        this.Display = Display;
    }

    /**
     * Declared static, so it is built without a DiseasePlateTop instance. It repeats the field
     * names of AddDisease but types ParentCategory as Object, so it can hold null or any value
     * where AddDisease holds an int.
     */
    public static class CategoryBean {

        private int CategoryId;
        private String Name;
        private String Description;
        private boolean IsLocked;
        private int SortOrder;
        private boolean Enabled;
        private String Image;
        private String ImageSmall;
        private String ImageMiddle;
        private String Pinyin;
        /**
         * Because ParentCategory is an Object, getParentCategory returns whatever was set. A
         * caller wanting a number must check the runtime type before casting, since a cast to
         * Integer throws ClassCastException on any other type.
         */
        private Object ParentCategory;
        private int FollowTimes;
        private int TopicTimes;
        private Object PageTitle;
        private Object PageKeywords;
        /**
         * AddDate is kept as a string and never parsed, so its format is whatever the setter was
         * given.
         */
        private String AddDate;
        private boolean IsDeleted;
        private boolean IsFollow;
        private Object Children;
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

        public boolean isEnabled() {
            return Enabled;
        }

        public void setEnabled(boolean Enabled) {
            this.Enabled = Enabled;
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

        public Object getParentCategory() {
            return ParentCategory;
        }

        public void setParentCategory(Object ParentCategory) {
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

        public String getAddDate() {
            return AddDate;
        }

        public void setAddDate(String AddDate) {
            this.AddDate = AddDate;
        }

        public boolean isIsDeleted() {
            return IsDeleted;
        }

        public void setIsDeleted(boolean IsDeleted) {
            this.IsDeleted = IsDeleted;
        }

        public boolean isIsFollow() {
            return IsFollow;
        }

        public void setIsFollow(boolean IsFollow) {
            this.IsFollow = IsFollow;
        }

        public Object getChildren() {
            return Children;
        }

        public void setChildren(Object Children) {
            this.Children = Children;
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

    /**
     * A pair of an int Key and a String Value. It does not override equals or hashCode, so two
     * pairs with the same Key and Value are still different objects, and the Orders list can hold
     * duplicates.
     */
    public static class OrdersBean {

        /**
         * Key is a primitive int, so a pair whose key was never set reports 0.
         */
        private int Key;
        private String Value;

        public int getKey() {
            return Key;
        }

        public void setKey(int Key) {
            this.Key = Key;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }
    }
}
