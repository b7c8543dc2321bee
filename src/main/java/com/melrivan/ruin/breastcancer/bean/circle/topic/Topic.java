/*
 * Holds one page of topic records as plain mutable data. A Topic carries paging numbers and a list
 * of TopicsBean entries, and each entry nests a UserBean plus lists of UploadedFilesBean and
 * UploadedVideosBean. None of the classes has logic beyond storing and returning fields, so every
 * value comes in through a setter and goes out unchanged through a getter. Fields start at the
 * Java defaults (0, false or null) until set. Lists are kept by reference, so the code that fills
 * an object and the code that reads it share the same list instances.
 */
package com.melrivan.ruin.breastcancer.bean.circle.topic;

import java.util.List;

/**
 * Nothing ties Total, PageSize, PageIndex and the size of Topics together, and none is checked
 * against the others, so a caller that needs them to agree must enforce that itself.
 */
public class Topic {

    /**
     * Stored as given and never counted from the Topics list, so it can differ from
     * getTopics().size(), for example Total 57 with a ten-entry page.
     */
    private int Total;
    private int PageSize;
    /**
     * No base (zero or one) is implied here; the field holds only what setPageIndex last received,
     * or 0 if it was never called.
     */
    private int PageIndex;
    /**
     * Null until setTopics is called, so readers must handle null as well as an empty list.
     */
    private List<TopicsBean> Topics;

    public int getTotal() {
        return Total;
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is required. Without it
     * the assignment would copy the parameter onto itself and leave the field unchanged, and every
     * setter below follows the same rule.
     */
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
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this Topic.
     */
    public List<TopicsBean> getTopics() {
        return Topics;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * through getTopics.
     */
    public void setTopics(List<TopicsBean> Topics) {
        this.Topics = Topics;
    }

    /**
     * Static nested, so it can be created as new Topic.TopicsBean() without an enclosing Topic,
     * and it holds no link back to the page that lists it.
     */
    public static class TopicsBean {

        private String TopicToken;
        private String DiseaseIssues;
        /**
         * A primitive int reads 0 when never set, so nothing here tells a missing id apart from id
         * 0.
         */
        private int TopicId;
        private int UserId;
        private String TopicName;
        /**
         * Object-typed fields such as this one accept any value and the class enforces no type, so
         * readers must check the runtime type before casting.
         */
        private Object TopicPicture;
        private String ImageUrlSmall;
        private String ImageUrlBanner;
        /**
         * Stored independently of TopicName and TopicToken; this class never builds it from them
         * or keeps the three in step.
         */
        private String TopicNameWithToken;
        private String TopicContent;
        /**
         * Views, FavouriteTimes and Commits are plain int counters with no lower bound; any value
         * passed to a setter, negative included, is kept as is.
         */
        private int Views;
        private int FavouriteTimes;
        /**
         * A primitive boolean, so an unset flag reads false and cannot be told apart from an
         * explicit false.
         */
        private boolean IsLocked;
        /**
         * Typed Object, unlike the int UserId above, so it can hold null, which an int field
         * cannot.
         */
        private Object LastReciveUserId;
        private Object LastReciveUser;
        private int Commits;
        private boolean Hoted;
        private boolean Creamed;
        private Object ClientIp;
        private boolean Toped;
        /**
         * Dates are kept as plain strings with no parsing or format check, so sorting or comparing
         * them by time needs parsing by the caller.
         */
        private String UpdateDate;
        private String LastReciveTime;
        /**
         * Only a stored flag: setting it true removes nothing from the list in Topic, so skipping
         * deleted entries is up to whoever reads the list.
         */
        private boolean IsDeleted;
        private String AddDate;
        /**
         * Stored text, not recalculated; this class never compares AddDate with the current time,
         * so the value stays whatever was last set even as time passes.
         */
        private String AddDateDiffNow;
        /**
         * Separate from FavouriteTimes; setting this flag does not change that count, and the two
         * can disagree.
         */
        private boolean IsFavourite;
        private boolean IsCollect;
        /**
         * Only a flag: getTopicContent returns the stored text whether this is true or false, so
         * any HTML handling happens in callers.
         */
        private boolean IsHtml;
        /**
         * Kept apart from the Object-typed Category field; setting one never updates the other.
         */
        private int CategoryCategoryId;
        /**
         * Null until setUser is called. The nested UserBean has its own UserId, which is not kept
         * in step with this entry's UserId.
         */
        private UserBean User;
        private Object Category;
        /**
         * Both attachment lists start null rather than empty, so iterate only after a null check.
         */
        private List<UploadedFilesBean> UploadedFiles;
        private List<UploadedVideosBean> UploadedVideos;

        public String getTopicToken() {
            return TopicToken;
        }

        public void setTopicToken(String TopicToken) {
            this.TopicToken = TopicToken;
        }

        public String getDiseaseIssues() {
            return DiseaseIssues;
        }

        public void setDiseaseIssues(String DiseaseIssues) {
            this.DiseaseIssues = DiseaseIssues;
        }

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

        public String getTopicName() {
            return TopicName;
        }

        public void setTopicName(String TopicName) {
            this.TopicName = TopicName;
        }

        public Object getTopicPicture() {
            return TopicPicture;
        }

        public void setTopicPicture(Object TopicPicture) {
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

        /**
         * The is-prefix for boolean getters applied to a property named IsLocked gives isIsLocked.
         * Tools that find properties by accessor name derive the property from this method name,
         * so renaming it changes what they see.
         */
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

        public int getCategoryCategoryId() {
            return CategoryCategoryId;
        }

        public void setCategoryCategoryId(int CategoryCategoryId) {
            this.CategoryCategoryId = CategoryCategoryId;
        }

        public UserBean getUser() {
            return User;
        }

        public void setUser(UserBean User) {
            this.User = User;
        }

        public Object getCategory() {
            return Category;
        }

        public void setCategory(Object Category) {
            this.Category = Category;
        }

        /**
         * Returns the stored list reference, not a copy, and returns null if setUploadedFiles was
         * never called.
         */
        public List<UploadedFilesBean> getUploadedFiles() {
            return UploadedFiles;
        }

        public void setUploadedFiles(List<UploadedFilesBean> UploadedFiles) {
            this.UploadedFiles = UploadedFiles;
        }

        public List<UploadedVideosBean> getUploadedVideos() {
            return UploadedVideos;
        }

        public void setUploadedVideos(List<UploadedVideosBean> UploadedVideos) {
            this.UploadedVideos = UploadedVideos;
        }

        /**
         * Static nested inside TopicsBean, created as new Topic.TopicsBean.UserBean(), and it
         * keeps no reference to the topic that holds it.
         */
        public static class UserBean {

            private int UserId;
            private boolean IsPass;
            private boolean IsDeleted;
            private String addDate;
            private String NickName;
            private int UserIdentity;
            private String BirthDay;
            /**
             * Held apart from BirthDay and never derived from it here, so the two can disagree.
             */
            private Object Age;
            /**
             * Sex, Region, Symptoms and UserIdentity are ints with no range check; any value
             * passed to their setters is kept, and 0 is returned if none was set.
             */
            private int Sex;
            private int Region;
            private Object City;
            private Object Provice;
            private Object Email;
            private int Symptoms;
            private Object diseaseNames;
            private String UserAvatar;
            private String UserAvatarSmall;
            private int TopicTimes;
            /**
             * Unlike the int TopicTimes, these two counters are typed Object, so they may be null
             * or a non-numeric value; cast only after checking the type.
             */
            private Object FollowTimes;
            private Object FansTimes;
            /**
             * IntegralNum, SignInNum and GradeNum are stored independently; nothing here derives
             * one from another.
             */
            private int IntegralNum;
            private int SignInNum;
            private int GradeNum;
            /**
             * Held as one string, with no splitting or parsing into separate items.
             */
            private String Medals;
            private Object HasCaseHistory;

            public int getUserId() {
                return UserId;
            }

            public void setUserId(int UserId) {
                this.UserId = UserId;
            }

            public boolean isIsPass() {
                return IsPass;
            }

            public void setIsPass(boolean IsPass) {
                this.IsPass = IsPass;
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

            public String getNickName() {
                return NickName;
            }

            public void setNickName(String NickName) {
                this.NickName = NickName;
            }

            public int getUserIdentity() {
                return UserIdentity;
            }

            public void setUserIdentity(int UserIdentity) {
                this.UserIdentity = UserIdentity;
            }

            public String getBirthDay() {
                return BirthDay;
            }

            public void setBirthDay(String BirthDay) {
                this.BirthDay = BirthDay;
            }

            public Object getAge() {
                return Age;
            }

            public void setAge(Object Age) {
                this.Age = Age;
            }

            public int getSex() {
                return Sex;
            }

            public void setSex(int Sex) {
                this.Sex = Sex;
            }

            public int getRegion() {
                return Region;
            }

            public void setRegion(int Region) {
                this.Region = Region;
            }

            public Object getCity() {
                return City;
            }

            public void setCity(Object City) {
                this.City = City;
            }

            public Object getProvice() {
                return Provice;
            }

            public void setProvice(Object Provice) {
                this.Provice = Provice;
            }

            public Object getEmail() {
                return Email;
            }

            public void setEmail(Object Email) {
                this.Email = Email;
            }

            public int getSymptoms() {
                return Symptoms;
            }

            public void setSymptoms(int Symptoms) {
                this.Symptoms = Symptoms;
            }

            public Object getDiseaseNames() {
                return diseaseNames;
            }

            public void setDiseaseNames(Object diseaseNames) {
                this.diseaseNames = diseaseNames;
            }

            public String getUserAvatar() {
                return UserAvatar;
            }

            public void setUserAvatar(String UserAvatar) {
                this.UserAvatar = UserAvatar;
            }

            public String getUserAvatarSmall() {
                return UserAvatarSmall;
            }

            public void setUserAvatarSmall(String UserAvatarSmall) {
                this.UserAvatarSmall = UserAvatarSmall;
            }

            public int getTopicTimes() {
                return TopicTimes;
            }

            public void setTopicTimes(int TopicTimes) {
                this.TopicTimes = TopicTimes;
            }

            public Object getFollowTimes() {
                return FollowTimes;
            }

            public void setFollowTimes(Object FollowTimes) {
                this.FollowTimes = FollowTimes;
            }

            public Object getFansTimes() {
                return FansTimes;
            }

            public void setFansTimes(Object FansTimes) {
                this.FansTimes = FansTimes;
            }

            public int getIntegralNum() {
                return IntegralNum;
            }

            public void setIntegralNum(int IntegralNum) {
                this.IntegralNum = IntegralNum;
            }

            public int getSignInNum() {
                return SignInNum;
            }

            public void setSignInNum(int SignInNum) {
                this.SignInNum = SignInNum;
            }

            public int getGradeNum() {
                return GradeNum;
            }

            public void setGradeNum(int GradeNum) {
                this.GradeNum = GradeNum;
            }

            public String getMedals() {
                return Medals;
            }

            public void setMedals(String Medals) {
                this.Medals = Medals;
            }

            public Object getHasCaseHistory() {
                return HasCaseHistory;
            }

            public void setHasCaseHistory(Object HasCaseHistory) {
                this.HasCaseHistory = HasCaseHistory;
            }
        }

        /**
         * One attached file entry. Filename and FilenameSmall are independent strings, and nothing
         * here derives one from the other.
         */
        public static class UploadedFilesBean {

            private int UploadFileId;
            private int UserId;
            private String Filename;
            private String FilenameSmall;
            private boolean IsTopic;
            /**
             * Like the topic flag, this only records a value; a file marked deleted stays in
             * UploadedFiles until a caller removes it.
             */
            private boolean IsDeleted;
            private String AddDate;
            /**
             * Dimensions are stored as given, with no check that they are positive. An unset file
             * reports 0 by 0, so ratio math such as Width / Height must guard against zero: with
             * Width 640 and Height 0, integer division throws ArithmeticException.
             */
            private int Width;
            private int Height;
            /**
             * A double, so fractional sizes are kept as set. No unit is attached here, and the
             * value is not related to Width or Height.
             */
            private double Size;

            public int getUploadFileId() {
                return UploadFileId;
            }

            public void setUploadFileId(int UploadFileId) {
                this.UploadFileId = UploadFileId;
            }

            public int getUserId() {
                return UserId;
            }

            public void setUserId(int UserId) {
                this.UserId = UserId;
            }

            public String getFilename() {
                return Filename;
            }

            public void setFilename(String Filename) {
                this.Filename = Filename;
            }

            public String getFilenameSmall() {
                return FilenameSmall;
            }

            public void setFilenameSmall(String FilenameSmall) {
                this.FilenameSmall = FilenameSmall;
            }

            public boolean isIsTopic() {
                return IsTopic;
            }

            public void setIsTopic(boolean IsTopic) {
                this.IsTopic = IsTopic;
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

            public int getWidth() {
                return Width;
            }

            public void setWidth(int Width) {
                this.Width = Width;
            }

            public int getHeight() {
                return Height;
            }

            public void setHeight(int Height) {
                this.Height = Height;
            }

            public double getSize() {
                return Size;
            }

            public void setSize(double Size) {
                this.Size = Size;
            }
        }

        /**
         * Has the same IsTopic, IsDeleted and AddDate fields as UploadedFilesBean but no common
         * supertype, so code that handles both kinds must treat them as separate types.
         */
        public static class UploadedVideosBean {

            private int UploadVideoId;
            private int UserId;
            /**
             * Kept as a plain string; nothing here resolves it to a location or checks that it is
             * non-empty.
             */
            private String Videoname;
            private boolean IsTopic;
            private boolean IsDeleted;
            private String AddDate;
            private String Thumbnail;

            public String getThumbnail() {
                return Thumbnail;
            }

            /**
             * The parameter is lowercase, so the bare name on the left refers to the field.
             * Renaming the parameter to Thumbnail would shadow the field and turn the assignment
             * into a no-op.
             */
            public void setThumbnail(String thumbnail) {
                Thumbnail = thumbnail;
            }

            public int getUploadVideoId() {
                return UploadVideoId;
            }

            public void setUploadVideoId(int UploadVideoId) {
                this.UploadVideoId = UploadVideoId;
            }

            public int getUserId() {
                return UserId;
            }

            public void setUserId(int UserId) {
                this.UserId = UserId;
            }

            /**
             * Returns the stored name unchanged, or null if setVideoname was never called.
             */
            public String getVideoname() {
                return Videoname;
            }

            public void setVideoname(String Videoname) {
                this.Videoname = Videoname;
            }

            public boolean isIsTopic() {
                return IsTopic;
            }

            public void setIsTopic(boolean IsTopic) {
                this.IsTopic = IsTopic;
            }

            public boolean isIsDeleted() {
                return IsDeleted;
            }

            public void setIsDeleted(boolean IsDeleted) {
                this.IsDeleted = IsDeleted;
            }

            /**
             * Same plain-string date as the other beans; no parsing or format check happens here.
             */
            public String getAddDate() {
                return AddDate;
            }

            public void setAddDate(String AddDate) {
                this.AddDate = AddDate;
            }
        }
    }
}
