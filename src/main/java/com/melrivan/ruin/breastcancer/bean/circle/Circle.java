/*
 * Holds one bundle of circle data as plain mutable fields: a display flag plus lists of
 * categories, activity topics, banners, top entries and tags. Each list element is one of the
 * nested static bean classes or an imported bean. Nothing here computes or validates; every getter
 * returns the field as stored and every setter overwrites it, so values stay at Java defaults
 * (null references, 0, false) until set. ActivityTopicsBean nests its own CategoryBean, which
 * mirrors CategorysBean except that two fields have different types.
 */
package com.melrivan.ruin.breastcancer.bean.circle;

import com.melrivan.ruin.breastcancer.bean.BannersBean;
import com.melrivan.ruin.breastcancer.bean.circle.topic.TopsBean;

import java.util.List;

/**
 * Top-level holder. Each list field is independent of the others, and no method reads one field to
 * fill another, so callers can set them in any order.
 */
public class Circle {

    /**
     * A primitive boolean, so an instance that was never set reads as false rather than null.
     */
    private boolean Display;
    /**
     * The wildcard lets any list be stored, but elements come back typed as Object, so a reader
     * has to cast them to whatever the producer put in.
     */
    private List<?> Activities;

    /**
     * This and the list fields below start as null, not empty, so a caller that iterates without a
     * null check fails on an instance whose setter was never called.
     */
    private List<CategorysBean> Categorys;

    private List<ActivityTopicsBean> ActivityTopics;

    private List<BannersBean> Banners;

    private List<TopsBean> Tops;

    private List<TagsBean> Tags;

    /**
     * Named isDisplay rather than getDisplay because the field is a primitive boolean.
     */
    public boolean isDisplay() {
        return Display;
    }

    public void setDisplay(boolean Display) {
        this.Display = Display;
    }

    /**
     * Returns the stored list reference itself, so a caller that changes the returned list also
     * changes what this bean holds.
     */
    public List<?> getActivities() {
        return Activities;
    }

    /**
     * Stores the argument reference as is; passing null clears the field, and later changes to the
     * caller's list show up through getActivities.
     */
    public void setActivities(List<?> Activities) {
        this.Activities = Activities;
    }

    public List<CategorysBean> getCategorys() {
        return Categorys;
    }

    public void setCategorys(List<CategorysBean> Categorys) {
        this.Categorys = Categorys;
    }

    /**
     * Each element also carries a nested CategoryBean, which is a different class from the
     * CategorysBean elements returned by getCategorys.
     */
    public List<ActivityTopicsBean> getActivityTopics() {
        return ActivityTopics;
    }

    public void setActivityTopics(List<ActivityTopicsBean> ActivityTopics) {
        this.ActivityTopics = ActivityTopics;
    }

    public List<BannersBean> getBanners() {
        return Banners;
    }

    public void setBanners(List<BannersBean> Banners) {
        this.Banners = Banners;
    }

    public List<TopsBean> getTops() {
        return Tops;
    }

    public void setTops(List<TopsBean> Tops) {
        this.Tops = Tops;
    }

    public List<TagsBean> getTags() {
        return Tags;
    }

    /**
     * Replaces the whole tag list; there is no method that appends to or merges with the list
     * already held.
     */
    public void setTags(List<TagsBean> Tags) {
        this.Tags = Tags;
    }

    /**
     * One category entry in the Categorys list. The untyped Object fields accept any value, and
     * nothing here checks them.
     */
    public static class CategorysBean {
        /**
         * The getter is isIsFollow because the bean prefix "is" is put in front of a field already
         * named IsFollow; the same pattern gives isIsLocked and isIsDeleted.
         */
        private boolean IsFollow;
        /**
         * Follow and Permissions are declared as Object, so whatever is assigned is kept with no
         * conversion or type check.
         */
        private Object Follow;
        private Object Permissions;
        /**
         * A primitive int, so an unset id reads as 0 and cannot be told apart from a real id of 0.
         */
        private int CategoryId;
        private String Name;
        private Object Description;
        private boolean IsLocked;
        private int SortOrder;
        /**
         * A String here, whereas the matching field in ActivityTopicsBean.CategoryBean is declared
         * Object, so code copying one category into the other must handle the type difference.
         */
        private String Image;
        private String ImageSmall;
        private String ImageMiddle;
        private String Pinyin;
        /**
         * ParentCategory and Children are both plain Object, so no typed parent or child tree is
         * built here; a caller has to know what was stored.
         */
        private Object ParentCategory;
        /**
         * FollowTimes and TopicTimes are plain ints with no bounds check; negative values are
         * accepted as given.
         */
        private int FollowTimes;
        private int TopicTimes;
        private Object PageTitle;
        /**
         * Declared Object here but String in CategoryBean, the second type difference between the
         * two category classes.
         */
        private Object PageKeywords;
        private boolean Enabled;
        private boolean IsDeleted;
        /**
         * Kept as a raw String; no parsing or date validation happens in this class.
         */
        private String AddDate;
        private Object Children;

        /**
         * Returns the field as is; false means either set to false or never set.
         */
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

        public Object getDescription() {
            return Description;
        }

        public void setDescription(Object Description) {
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

        /**
         * Returns the stored Object unchanged; the caller has to cast it to use it.
         */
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

        public Object getChildren() {
            return Children;
        }

        public void setChildren(Object Children) {
            this.Children = Children;
        }
    }

    /**
     * One topic entry in the ActivityTopics list, holding ids, text, counters, dates, status flags
     * and a nested category.
     */
    public static class ActivityTopicsBean {
        /**
         * TopicId and UserId are primitive ints and default to 0 when unset.
         */
        private int TopicId;
        private int UserId;
        /**
         * Stored apart from UserId; setting one never updates the other, so the two can disagree.
         */
        private Object User;
        private String TopicName;
        private String TopicPicture;
        private String ImageUrlSmall;
        private String ImageUrlBanner;
        private String TopicNameWithToken;
        private String TopicContent;
        /**
         * Commits, Views and FavouriteTimes are stored counts; nothing here increments them or
         * keeps them non-negative.
         */
        private int Commits;
        private int Views;
        private int FavouriteTimes;
        /**
         * AddDate, UpdateDate and LastReciveTime are unparsed Strings, so comparing or sorting
         * them follows string order, not time order.
         */
        private String AddDate;
        private String UpdateDate;
        private String LastReciveTime;
        /**
         * Declared Object, unlike the int UserId, so it can hold null or any other value.
         */
        private Object LastReciveUserId;
        private Object LastReciveUser;
        private boolean IsLocked;
        private boolean IsDeleted;
        private boolean IsFavourite;
        private boolean IsCollect;
        private boolean IsHtml;
        /**
         * Kept as supplied; it is not worked out from AddDate here, so the two can drift apart.
         */
        private String AddDateDiffNow;
        /**
         * Independent of the Category field below; setCategory does not update this id, and this
         * setter does not update Category.
         */
        private int CategoryCategoryId;

        private CategoryBean Category;
        /**
         * UploadedFiles and UploadedVideos are wildcard lists, so elements come back typed as
         * Object.
         */
        private List<?> UploadedFiles;
        private List<?> UploadedVideos;
        /**
         * Hoted, Creamed and Toped are primitive flags defaulting to false; their getters use the
         * single is prefix because the field names do not already start with Is.
         */
        private boolean Hoted;
        private boolean Creamed;
        /**
         * Untyped, so any value assigned is kept unchanged.
         */
        private Object ClientIp;
        private boolean Toped;

        public int getTopicId() {
            return TopicId;
        }

        public void setTopicId(int TopicId) {
            this.TopicId = TopicId;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public Object getUser() {
            return User;
        }

        public void setUser(Object User) {
            this.User = User;
        }

        public String getTopicName() {
            return TopicName;
        }

        public void setTopicName(String TopicName) {
            this.TopicName = TopicName;
        }

        public String getTopicPicture() {
            return TopicPicture;
        }

        public void setTopicPicture(String TopicPicture) {
            this.TopicPicture = TopicPicture;
        }

        public String getImageUrlSmall() {
            return ImageUrlSmall;
        }

        public void setImageUrlSmall(String ImageUrlSmall) {
            this.ImageUrlSmall = ImageUrlSmall;
        }

        public String getImageUrlBanner() {
            return ImageUrlBanner;
        }

        public void setImageUrlBanner(String ImageUrlBanner) {
            this.ImageUrlBanner = ImageUrlBanner;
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

        public int getCommits() {
            return Commits;
        }

        public void setCommits(int Commits) {
            this.Commits = Commits;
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

        public String getAddDate() {
            return AddDate;
        }

        public void setAddDate(String AddDate) {
            this.AddDate = AddDate;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }

        public void setUpdateDate(String UpdateDate) {
            this.UpdateDate = UpdateDate;
        }

        /**
         * Returns the raw string; nothing here checks that it follows AddDate or UpdateDate.
         */
        public String getLastReciveTime() {
            return LastReciveTime;
        }

        public void setLastReciveTime(String LastReciveTime) {
            this.LastReciveTime = LastReciveTime;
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

        public boolean isIsLocked() {
            return IsLocked;
        }

        public void setIsLocked(boolean IsLocked) {
            this.IsLocked = IsLocked;
        }

        public boolean isIsDeleted() {
            return IsDeleted;
        }

        public void setIsDeleted(boolean IsDeleted) {
            this.IsDeleted = IsDeleted;
        }

        public boolean isIsFavourite() {
            return IsFavourite;
        }

        public void setIsFavourite(boolean IsFavourite) {
            this.IsFavourite = IsFavourite;
        }

        public boolean isIsCollect() {
            return IsCollect;
        }

        public void setIsCollect(boolean IsCollect) {
            this.IsCollect = IsCollect;
        }

        public boolean isIsHtml() {
            return IsHtml;
        }

        public void setIsHtml(boolean IsHtml) {
            this.IsHtml = IsHtml;
        }

        public String getAddDateDiffNow() {
            return AddDateDiffNow;
        }

        public void setAddDateDiffNow(String AddDateDiffNow) {
            this.AddDateDiffNow = AddDateDiffNow;
        }

        /**
         * Returns only the stored int; if Category is set, its CategoryId is not consulted.
         */
        public int getCategoryCategoryId() {
            return CategoryCategoryId;
        }

        public void setCategoryCategoryId(int CategoryCategoryId) {
            this.CategoryCategoryId = CategoryCategoryId;
        }

        public CategoryBean getCategory() {
            return Category;
        }

        /**
         * Overwrites the reference only; CategoryCategoryId is left as it was.
         */
        public void setCategory(CategoryBean Category) {
            this.Category = Category;
        }

        /**
         * Returns the stored list reference, so changes made through it change this bean.
         */
        public List<?> getUploadedFiles() {
            return UploadedFiles;
        }

        public void setUploadedFiles(List<?> UploadedFiles) {
            this.UploadedFiles = UploadedFiles;
        }

        public List<?> getUploadedVideos() {
            return UploadedVideos;
        }

        public void setUploadedVideos(List<?> UploadedVideos) {
            this.UploadedVideos = UploadedVideos;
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

        /**
         * Static nested class, so it can be created with no enclosing ActivityTopicsBean or Circle
         * instance. It has the same fields as CategorysBean in a different order, which does not
         * affect the getters.
         */
        public static class CategoryBean {
            /**
             * Primitive int, so an unset category reads as 0.
             */
            private int CategoryId;
            private String Name;
            private Object Description;
            private boolean IsLocked;
            private int SortOrder;
            /**
             * Declared Object here, though CategorysBean.Image is a String; code reading it as a
             * String must cast.
             */
            private Object Image;
            private String ImageSmall;
            private String ImageMiddle;
            private String Pinyin;
            private Object ParentCategory;
            private int FollowTimes;
            private int TopicTimes;
            private Object PageTitle;
            /**
             * Declared String here, though CategorysBean.PageKeywords is an Object.
             */
            private String PageKeywords;
            private boolean Enabled;
            private boolean IsDeleted;
            private String AddDate;
            /**
             * An untyped Object; nothing here builds or checks a child list.
             */
            private Object Children;
            /**
             * Comes last in this class but first in CategorysBean; only the field names, not their
             * order, decide the getter and setter names.
             */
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

            public Object getDescription() {
                return Description;
            }

            public void setDescription(Object Description) {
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

            /**
             * Returns Object, so a caller expecting an image string must check and cast it.
             */
            public Object getImage() {
                return Image;
            }

            public void setImage(Object Image) {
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

            public String getPageKeywords() {
                return PageKeywords;
            }

            public void setPageKeywords(String PageKeywords) {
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

            public Object getChildren() {
                return Children;
            }

            public void setChildren(Object Children) {
                this.Children = Children;
            }

            /**
             * Named isIsFollow, like the matching getter in CategorysBean.
             */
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
    }

    /**
     * A key and value pair used as the element type of the Tags list.
     */
    public static class TagsBean {
        /**
         * A primitive int, so an unset key reads as 0.
         */
        private int Key;
        /**
         * A String, null until setValue is called.
         */
        private String Value;

        /**
         * Returns the stored int. The class does not override equals or hashCode, so two tags with
         * equal Key and Value are still distinct under equals, and a list can hold both.
         */
        public int getKey() {
            return Key;
        }

        public void setKey(int Key) {
            this.Key = Key;
        }

        public String getValue() {
            return Value;
        }

        /**
         * Stores the argument as given, including null or an empty string.
         */
        public void setValue(String Value) {
            this.Value = Value;
        }
    }
}
