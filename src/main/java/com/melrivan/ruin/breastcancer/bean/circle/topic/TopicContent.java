/*
 * Holds one topic as a tree of plain values: the topic's counters, flags and text, its author as a
 * UserBean, its category as a CategoryBean, and lists of UploadedFilesBean and UploadedVideosBean
 * entries. No method computes anything. Each getter returns its field unchanged and each setter
 * overwrites it, so the object carries whatever was last assigned, with no checks between related
 * fields. Fields never assigned keep Java defaults: 0 for int, false for boolean and null for
 * references. A record that was never filled therefore looks the same as one holding real zeros
 * and false flags.
 */
package com.melrivan.ruin.breastcancer.bean.circle.topic;

import java.util.List;

/**
 * Field names start with a capital letter while the accessors follow JavaBean naming. A mapper
 * that binds by field name sees keys such as TopicId, while one that binds through getters and
 * setters sees topicId. Changing the binding style changes which incoming keys match.
 */
public class TopicContent {

    /**
     * The list is stored and returned by reference and never copied here. A caller that changes
     * the list obtained from getUploadedFiles changes this bean's state too. It stays null until a
     * setter or mapper assigns it, so callers iterating it must handle that case.
     */
    private List<UploadedFilesBean> UploadedFiles;
    /**
     * Follows the same sharing rule as UploadedFiles. The two lists are independent, so a topic
     * may carry files, videos, both or neither.
     */
    private List<UploadedVideosBean> UploadedVideos;

    /**
     * Ids are plain ints with no range check. Since 0 is both the default and a storable value, a
     * zero TopicId or UserId cannot tell an unset id from a real zero.
     */
    private int TopicId;
    private int UserId;
    private String TopicName;
    /**
     * Typed as Object, so any value can be stored. Readers must check its runtime type before
     * casting, because getTopicPicture gives no hint of what it holds.
     */
    private Object TopicPicture;
    /**
     * Both image URLs are stored as given, with no format check. A malformed or empty string is
     * kept without error.
     */
    private String ImageUrlSmall;
    private String ImageUrlBanner;
    /**
     * Kept separately from TopicName. Nothing here derives one from the other, so updating one
     * leaves the other unchanged.
     */
    private String TopicNameWithToken;
    /**
     * This field shares its name with the class. Inside the class the bare name in getTopicContent
     * and setTopicContent resolves to the field, because in an expression a simple name is taken
     * as a variable before a type.
     */
    private String TopicContent;
    /**
     * Counters hold whatever total was last written. Nothing here increments them, so a count
     * changes only when a setter or mapper supplies a new value.
     */
    private int Views;
    private int FavouriteTimes;
    private boolean IsLocked;
    /**
     * The id is an int while LastReciveUser is an Object. The two are set independently, so
     * nothing keeps the id matching the user object.
     */
    private int LastReciveUserId;
    private Object LastReciveUser;
    private int Commits;
    private boolean Hoted;
    private boolean Creamed;
    /**
     * An untyped Object that may hold null or any value. Compare TopsBean, where the same field is
     * also Object.
     */
    private Object ClientIp;
    private boolean Toped;
    /**
     * Dates are raw strings with no parsing. Sorting or comparing them needs a parse step
     * elsewhere, and an unparsable value is stored without error.
     */
    private String UpdateDate;
    private String LastReciveTime;
    private boolean IsDeleted;
    private String AddDate;
    /**
     * Stored text, not computed from AddDate here. It does not change as time passes after it is
     * assigned.
     */
    private String AddDateDiffNow;
    private boolean IsFavourite;
    private boolean IsCollect;
    /**
     * Only a flag. Nothing in this class reads it to treat TopicContent differently.
     */
    private boolean IsHtml;
    /**
     * Independent of Category. setCategoryCategoryId does not touch Category, and setCategory does
     * not update this id, so the two can disagree.
     */
    private int CategoryCategoryId;
    /**
     * Typed nested beans. This lets a mapper build User and Category as UserBean and CategoryBean,
     * where TopsBean keeps them as plain Object.
     */
    private UserBean User;
    private CategoryBean Category;

    public int getTopicId() {
        return TopicId;
    }

    public void setTopicId(int topicId) {
        TopicId = topicId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getTopicName() {
        return TopicName;
    }

    public void setTopicName(String topicName) {
        TopicName = topicName;
    }

    public Object getTopicPicture() {
        return TopicPicture;
    }

    public void setTopicPicture(Object topicPicture) {
        TopicPicture = topicPicture;
    }

    public String getImageUrlSmall() {
        return ImageUrlSmall;
    }

    public void setImageUrlSmall(String imageUrlSmall) {
        ImageUrlSmall = imageUrlSmall;
    }

    public String getImageUrlBanner() {
        return ImageUrlBanner;
    }

    public void setImageUrlBanner(String imageUrlBanner) {
        ImageUrlBanner = imageUrlBanner;
    }

    public String getTopicNameWithToken() {
        return TopicNameWithToken;
    }

    public void setTopicNameWithToken(String topicNameWithToken) {
        TopicNameWithToken = topicNameWithToken;
    }

    public String getTopicContent() {
        return TopicContent;
    }

    public void setTopicContent(String topicContent) {
        TopicContent = topicContent;
    }

    public int getViews() {
        return Views;
    }

    public void setViews(int views) {
        Views = views;
    }

    public int getFavouriteTimes() {
        return FavouriteTimes;
    }

    public void setFavouriteTimes(int favouriteTimes) {
        FavouriteTimes = favouriteTimes;
    }

    /**
     * A boolean field named IsLocked gets the accessor isIsLocked. A JavaBeans introspector reads
     * it as property isLocked, matching setIsLocked, and the other IsX flags follow the same
     * pattern.
     */
    public boolean isIsLocked() {
        return IsLocked;
    }

    public void setIsLocked(boolean isLocked) {
        IsLocked = isLocked;
    }

    public int getLastReciveUserId() {
        return LastReciveUserId;
    }

    public void setLastReciveUserId(int lastReciveUserId) {
        LastReciveUserId = lastReciveUserId;
    }

    public Object getLastReciveUser() {
        return LastReciveUser;
    }

    public void setLastReciveUser(Object lastReciveUser) {
        LastReciveUser = lastReciveUser;
    }

    public int getCommits() {
        return Commits;
    }

    public void setCommits(int commits) {
        Commits = commits;
    }

    public boolean isHoted() {
        return Hoted;
    }

    public void setHoted(boolean hoted) {
        Hoted = hoted;
    }

    public boolean isCreamed() {
        return Creamed;
    }

    public void setCreamed(boolean creamed) {
        Creamed = creamed;
    }

    public Object getClientIp() {
        return ClientIp;
    }

    public void setClientIp(Object clientIp) {
        ClientIp = clientIp;
    }

    public boolean isToped() {
        return Toped;
    }

    public void setToped(boolean toped) {
        Toped = toped;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String updateDate) {
        UpdateDate = updateDate;
    }

    public String getLastReciveTime() {
        return LastReciveTime;
    }

    public void setLastReciveTime(String lastReciveTime) {
        LastReciveTime = lastReciveTime;
    }

    public boolean isIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        IsDeleted = isDeleted;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    public String getAddDateDiffNow() {
        return AddDateDiffNow;
    }

    public void setAddDateDiffNow(String addDateDiffNow) {
        AddDateDiffNow = addDateDiffNow;
    }

    public boolean isIsFavourite() {
        return IsFavourite;
    }

    public void setIsFavourite(boolean isFavourite) {
        IsFavourite = isFavourite;
    }

    public boolean isIsCollect() {
        return IsCollect;
    }

    public void setIsCollect(boolean isCollect) {
        IsCollect = isCollect;
    }

    public boolean isIsHtml() {
        return IsHtml;
    }

    public void setIsHtml(boolean isHtml) {
        IsHtml = isHtml;
    }

    public int getCategoryCategoryId() {
        return CategoryCategoryId;
    }

    public void setCategoryCategoryId(int categoryCategoryId) {
        CategoryCategoryId = categoryCategoryId;
    }

    public UserBean getUser() {
        return User;
    }

    public void setUser(UserBean user) {
        User = user;
    }

    public CategoryBean getCategory() {
        return Category;
    }

    public void setCategory(CategoryBean category) {
        Category = category;
    }

    /**
     * Returns the stored list itself, not a copy, so changes through the result are visible to
     * every holder of this bean.
     */
    public List<UploadedFilesBean> getUploadedFiles() {
        return UploadedFiles;
    }

    public void setUploadedFiles(List<UploadedFilesBean> uploadedFiles) {
        UploadedFiles = uploadedFiles;
    }

    public List<UploadedVideosBean> getUploadedVideos() {
        return UploadedVideos;
    }

    public void setUploadedVideos(List<UploadedVideosBean> uploadedVideos) {
        UploadedVideos = uploadedVideos;
    }

    /**
     * Static nested class, so it can be created and filled without an enclosing TopicContent
     * instance, as a mapper building the nested User value requires.
     */
    public static class UserBean {

        private int UserId;
        private boolean IsPass;
        private boolean IsDeleted;
        /**
         * addDate and diseaseNames start lowercase, unlike their neighbours. A field-name mapper
         * therefore expects those exact spellings. Getter-based binding yields lowercase-initial
         * names for every field here, so the difference only matters under field binding.
         */
        private String addDate;
        private String NickName;
        /**
         * UserIdentity, Sex, Region and Symptoms are bare ints with no range check. This class
         * defines no mapping from these numbers to meanings.
         */
        private int UserIdentity;
        private String BirthDay;
        /**
         * Age, City, Provice, Email and the other Object fields accept any value, including null.
         * Readers must test the runtime type before use.
         */
        private Object Age;
        private int Sex;
        private int Region;
        private Object City;
        private Object Provice;
        private Object Email;
        private int Symptoms;
        private Object diseaseNames;
        private String    UserAvatar;
        private String    UserAvatarSmall;
        private int       TopicTimes;
        /**
         * FollowTimes and FansTimes are Object while TopicTimes is int. Code summing or comparing
         * these counts must convert the first two explicitly.
         */
        private Object    FollowTimes;
        private Object    FansTimes;
        private int       IntegralNum;
        private int       SignInNum;
        private int       GradeNum;
        private String    Medals;
        private Object    HasCaseHistory;

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int userId) {
            UserId = userId;
        }

        public boolean isIsPass() {
            return IsPass;
        }

        public void setIsPass(boolean isPass) {
            IsPass = isPass;
        }

        public boolean isIsDeleted() {
            return IsDeleted;
        }

        public void setIsDeleted(boolean isDeleted) {
            IsDeleted = isDeleted;
        }

        public String getAddDate() {
            return addDate;
        }

        /**
         * The parameter has the same name as the field, so this. is required. A bare addDate =
         * addDate would assign the parameter to itself and leave the field unchanged.
         */
        public void setAddDate(String addDate) {
            this.addDate = addDate;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public int getUserIdentity() {
            return UserIdentity;
        }

        public void setUserIdentity(int userIdentity) {
            UserIdentity = userIdentity;
        }

        public String getBirthDay() {
            return BirthDay;
        }

        public void setBirthDay(String birthDay) {
            BirthDay = birthDay;
        }

        public Object getAge() {
            return Age;
        }

        public void setAge(Object age) {
            Age = age;
        }

        public int getSex() {
            return Sex;
        }

        public void setSex(int sex) {
            Sex = sex;
        }

        public int getRegion() {
            return Region;
        }

        public void setRegion(int region) {
            Region = region;
        }

        public Object getCity() {
            return City;
        }

        public void setCity(Object city) {
            City = city;
        }

        public Object getProvice() {
            return Provice;
        }

        public void setProvice(Object provice) {
            Provice = provice;
        }

        public Object getEmail() {
            return Email;
        }

        public void setEmail(Object email) {
            Email = email;
        }

        public int getSymptoms() {
            return Symptoms;
        }

        public void setSymptoms(int symptoms) {
            Symptoms = symptoms;
        }

        public Object getDiseaseNames() {
            return diseaseNames;
        }

        /**
         * Needs this. for the same reason as setAddDate, because the parameter shadows the
         * lowercase field name.
         */
        public void setDiseaseNames(Object diseaseNames) {
            this.diseaseNames = diseaseNames;
        }

        public String getUserAvatar() {
            return UserAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            UserAvatar = userAvatar;
        }

        public String getUserAvatarSmall() {
            return UserAvatarSmall;
        }

        public void setUserAvatarSmall(String userAvatarSmall) {
            UserAvatarSmall = userAvatarSmall;
        }

        public int getTopicTimes() {
            return TopicTimes;
        }

        public void setTopicTimes(int topicTimes) {
            TopicTimes = topicTimes;
        }

        public Object getFollowTimes() {
            return FollowTimes;
        }

        public void setFollowTimes(Object followTimes) {
            FollowTimes = followTimes;
        }

        public Object getFansTimes() {
            return FansTimes;
        }

        public void setFansTimes(Object fansTimes) {
            FansTimes = fansTimes;
        }

        public int getIntegralNum() {
            return IntegralNum;
        }

        public void setIntegralNum(int integralNum) {
            IntegralNum = integralNum;
        }

        public int getSignInNum() {
            return SignInNum;
        }

        public void setSignInNum(int signInNum) {
            SignInNum = signInNum;
        }

        public int getGradeNum() {
            return GradeNum;
        }

        public void setGradeNum(int gradeNum) {
            GradeNum = gradeNum;
        }

        public String getMedals() {
            return Medals;
        }

        public void setMedals(String medals) {
            Medals = medals;
        }

        public Object getHasCaseHistory() {
            return HasCaseHistory;
        }

        public void setHasCaseHistory(Object hasCaseHistory) {
            HasCaseHistory = hasCaseHistory;
        }
    }

    /**
     * Static nested holder for one category, filled and read only through its accessors. Nothing
     * here enforces uniqueness of CategoryId or consistency with CategoryCategoryId in the
     * enclosing topic.
     */
    public static class CategoryBean {

        private int CategoryId;
        private String Name;
        private Object Description;
        private boolean IsLocked;
        /**
         * SortOrder is only stored. Nothing in this class sorts categories by it.
         */
        private int SortOrder;
        private String Image;
        private String ImageSmall;
        private String ImageMiddle;
        private String Pinyin;
        /**
         * ParentCategory and Children are untyped. Walking a category hierarchy from this bean
         * means casting these values at each step.
         */
        private Object ParentCategory;
        private int FollowTimes;
        private int TopicTimes;
        private Object PageTitle;
        private Object PageKeywords;
        /**
         * Enabled, IsDeleted and IsLocked are independent flags. Nothing combines them, so any mix
         * of true and false can be stored.
         */
        private boolean Enabled;
        private boolean IsDeleted;
        private String  AddDate;
        private Object  Children;
        private boolean IsFollow;
        private Object  Follow;
        private Object  Permissions;

        public int getCategoryId() {
            return CategoryId;
        }

        public void setCategoryId(int categoryId) {
            CategoryId = categoryId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public Object getDescription() {
            return Description;
        }

        public void setDescription(Object description) {
            Description = description;
        }

        public boolean isIsLocked() {
            return IsLocked;
        }

        public void setIsLocked(boolean isLocked) {
            IsLocked = isLocked;
        }

        public int getSortOrder() {
            return SortOrder;
        }

        public void setSortOrder(int sortOrder) {
            SortOrder = sortOrder;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String image) {
            Image = image;
        }

        public String getImageSmall() {
            return ImageSmall;
        }

        public void setImageSmall(String imageSmall) {
            ImageSmall = imageSmall;
        }

        public String getImageMiddle() {
            return ImageMiddle;
        }

        public void setImageMiddle(String imageMiddle) {
            ImageMiddle = imageMiddle;
        }

        public String getPinyin() {
            return Pinyin;
        }

        public void setPinyin(String pinyin) {
            Pinyin = pinyin;
        }

        public Object getParentCategory() {
            return ParentCategory;
        }

        public void setParentCategory(Object parentCategory) {
            ParentCategory = parentCategory;
        }

        public int getFollowTimes() {
            return FollowTimes;
        }

        public void setFollowTimes(int followTimes) {
            FollowTimes = followTimes;
        }

        public int getTopicTimes() {
            return TopicTimes;
        }

        public void setTopicTimes(int topicTimes) {
            TopicTimes = topicTimes;
        }

        public Object getPageTitle() {
            return PageTitle;
        }

        public void setPageTitle(Object pageTitle) {
            PageTitle = pageTitle;
        }

        public Object getPageKeywords() {
            return PageKeywords;
        }

        public void setPageKeywords(Object pageKeywords) {
            PageKeywords = pageKeywords;
        }

        /**
         * Enabled is the only CategoryBean flag without an Is prefix, so its accessor is isEnabled
         * rather than isIsEnabled.
         */
        public boolean isEnabled() {
            return Enabled;
        }

        public void setEnabled(boolean enabled) {
            Enabled = enabled;
        }

        public boolean isIsDeleted() {
            return IsDeleted;
        }

        public void setIsDeleted(boolean isDeleted) {
            IsDeleted = isDeleted;
        }

        public String getAddDate() {
            return AddDate;
        }

        public void setAddDate(String addDate) {
            AddDate = addDate;
        }

        public Object getChildren() {
            return Children;
        }

        public void setChildren(Object children) {
            Children = children;
        }

        public boolean isIsFollow() {
            return IsFollow;
        }

        public void setIsFollow(boolean isFollow) {
            IsFollow = isFollow;
        }

        public Object getFollow() {
            return Follow;
        }

        public void setFollow(Object follow) {
            Follow = follow;
        }

        public Object getPermissions() {
            return Permissions;
        }

        public void setPermissions(Object permissions) {
            Permissions = permissions;
        }
    }

    /**
     * Static nested entry for one uploaded file. It is held in the topic's UploadedFiles list,
     * whose reference is shared rather than copied.
     */
    public static class UploadedFilesBean {

        private int UploadFileId;
        private int UserId;
        /**
         * Filename and FilenameSmall are set independently. Nothing derives the small name from
         * the full one.
         */
        private String Filename;
        private String FilenameSmall;
        private boolean IsTopic;
        private boolean IsDeleted;
        private String AddDate;
        /**
         * Width and Height are ints while Size is a double. No unit is recorded, and no check ties
         * size to dimensions.
         */
        private int    Width;
        private int    Height;
        private double Size;

        public int getUploadFileId() {
            return UploadFileId;
        }

        public void setUploadFileId(int uploadFileId) {
            UploadFileId = uploadFileId;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int userId) {
            UserId = userId;
        }

        public String getFilename() {
            return Filename;
        }

        public void setFilename(String filename) {
            Filename = filename;
        }

        public String getFilenameSmall() {
            return FilenameSmall;
        }

        public void setFilenameSmall(String filenameSmall) {
            FilenameSmall = filenameSmall;
        }

        public boolean isIsTopic() {
            return IsTopic;
        }

        public void setIsTopic(boolean isTopic) {
            IsTopic = isTopic;
        }

        public boolean isIsDeleted() {
            return IsDeleted;
        }

        public void setIsDeleted(boolean isDeleted) {
            IsDeleted = isDeleted;
        }

        public String getAddDate() {
            return AddDate;
        }

        public void setAddDate(String addDate) {
            AddDate = addDate;
        }

        public int getWidth() {
            return Width;
        }

        public void setWidth(int width) {
            Width = width;
        }

        public int getHeight() {
            return Height;
        }

        public void setHeight(int height) {
            Height = height;
        }

        public double getSize() {
            return Size;
        }

        public void setSize(double size) {
            Size = size;
        }
    }

    /**
     * Static nested entry for one uploaded video. Unlike UploadedFilesBean it has a Thumbnail but
     * no width, height or size.
     */
    public static class UploadedVideosBean {
        /**
         * The thumbnail string is stored separately from Videoname, and nothing links the two.
         */
        private String Thumbnail;

        private int    UploadVideoId;
        private int    UserId;
        private String Videoname;
        private boolean IsTopic;
        private boolean IsDeleted;
        private String  AddDate;

        public String getThumbnail() {
            return Thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            Thumbnail = thumbnail;
        }

        public int getUploadVideoId() {
            return UploadVideoId;
        }

        public void setUploadVideoId(int uploadVideoId) {
            UploadVideoId = uploadVideoId;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int userId) {
            UserId = userId;
        }

        public String getVideoname() {
            return Videoname;
        }

        public void setVideoname(String videoname) {
            Videoname = videoname;
        }

        public boolean isIsTopic() {
            return IsTopic;
        }

        public void setIsTopic(boolean isTopic) {
            IsTopic = isTopic;
        }

        public boolean isIsDeleted() {
            return IsDeleted;
        }

        public void setIsDeleted(boolean isDeleted) {
            IsDeleted = isDeleted;
        }

        public String getAddDate() {
            return AddDate;
        }

        public void setAddDate(String addDate) {
            AddDate = addDate;
        }
    }
}
