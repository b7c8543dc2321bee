/*
 * Holds one page of topic listings with its paging counters, as plain mutable data with no
 * behaviour beyond field access. The outer object carries the counters and a list of topic
 * records. Each topic record nests its poster's profile and a list of attached file records, so a
 * caller walks from page to topic, then to user or files. No method computes, validates or copies
 * anything: each setter stores what it is given and each getter returns it. Fields left unset keep
 * the Java defaults of 0, false or null.
 */
package com.melrivan.ruin.breastcancer.bean.circle.disease;

import java.util.List;

/**
 * A new instance has Total, PageSize and PageIndex at 0 and Topics at null, so a caller reading a
 * fresh or partly filled page must handle the null list before iterating.
 */
public class DiseasePlateTopic {

    /**
     * The three counters are independent ints, and nothing here ties Total to the size of Topics
     * or checks that PageSize and PageIndex are positive; a page with Total 40, PageSize 10 and
     * PageIndex 2 is held exactly as set, and so is one with PageSize 0.
     */
    private int Total;
    private int PageSize;
    private int PageIndex;
    private List<TopicsBean> Topics;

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
     * Returns the same list object that was passed to setTopics, so adding or removing entries
     * through it changes what this page holds.
     */
    public List<TopicsBean> getTopics() {
        return Topics;
    }

    /**
     * Stores the reference without copying, so later changes the caller makes to the list show
     * through getTopics; null is accepted.
     */
    public void setTopics(List<TopicsBean> Topics) {
        this.Topics = Topics;
    }

    /**
     * Because this class is static nested, a topic record can be created without an outer page and
     * holds no link back to one; the page reaches it only through the Topics list.
     */
    public static class TopicsBean {

        /**
         * The boolean flags default to false and are set one at a time, and no combination is
         * excluded, so a record may be flagged both locked and deleted at once.
         */
        private boolean Creamed;
        private boolean Hoted;
        /**
         * Dates are kept as strings exactly as set, and nothing parses them or checks their
         * format, so ordering topics by date needs parsing by the caller.
         */
        private String UpdateDate;
        /**
         * Fields typed as Object accept any value, including null, so code reading them must check
         * the runtime type before casting.
         */
        private Object ClientIp;
        private boolean IsLocked;
        /**
         * FavouriteTimes, Commits and Views are plain ints with no bounds: negative values are
         * stored unchanged, and nothing here increments them.
         */
        private int FavouriteTimes;
        /**
         * This id is set separately from User and from that profile's own UserId, and nothing here
         * keeps the two equal.
         */
        private int UserId;
        private Object Category;
        private String TopicName;
        private boolean IsCollect;
        private boolean Toped;
        private String TopicContent;
        private int TopicId;
        private boolean IsDeleted;
        private int Commits;
        private String LastReciveTime;
        private boolean IsFavourite;
        /**
         * This string is stored as given and never recomputed from AddDate, so it stays fixed
         * however much time passes after it was set.
         */
        private String AddDateDiffNow;
        private Object LastReciveUserId;
        private int Views;
        /**
         * This int is kept alongside the Object-typed Category field, and setting one does not
         * update the other.
         */
        private int CategoryCategoryId;
        private String AddDate;
        private Object LastReciveUser;
        private String TopicNameWithToken;
        /**
         * This field stays null until setUser is called, so callers reading the poster's name or
         * avatar must check for that first.
         */
        private UserBean User;
        /**
         * Ownership matches Topics: the list reference is stored and returned as is, and it may be
         * null or empty.
         */
        private List<UploadedFilesBean> UploadedFiles;

        public boolean isCreamed() {
            return Creamed;
        }

        public void setCreamed(boolean Creamed) {
            this.Creamed = Creamed;
        }

        public boolean isHoted() {
            return Hoted;
        }

        public void setHoted(boolean Hoted) {
            this.Hoted = Hoted;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }

        public void setUpdateDate(String UpdateDate) {
            this.UpdateDate = UpdateDate;
        }

        public Object getClientIp() {
            return ClientIp;
        }

        public void setClientIp(Object ClientIp) {
            this.ClientIp = ClientIp;
        }

        /**
         * The getter name is the is prefix joined to the field name IsLocked, and the other
         * boolean fields whose names start with Is follow the same pattern.
         */
        public boolean isIsLocked() {
            return IsLocked;
        }

        public void setIsLocked(boolean IsLocked) {
            this.IsLocked = IsLocked;
        }

        public int getFavouriteTimes() {
            return FavouriteTimes;
        }

        public void setFavouriteTimes(int FavouriteTimes) {
            this.FavouriteTimes = FavouriteTimes;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public Object getCategory() {
            return Category;
        }

        public void setCategory(Object Category) {
            this.Category = Category;
        }

        public String getTopicName() {
            return TopicName;
        }

        public void setTopicName(String TopicName) {
            this.TopicName = TopicName;
        }

        public boolean isIsCollect() {
            return IsCollect;
        }

        public void setIsCollect(boolean IsCollect) {
            this.IsCollect = IsCollect;
        }

        public boolean isToped() {
            return Toped;
        }

        public void setToped(boolean Toped) {
            this.Toped = Toped;
        }

        public String getTopicContent() {
            return TopicContent;
        }

        public void setTopicContent(String TopicContent) {
            this.TopicContent = TopicContent;
        }

        public int getTopicId() {
            return TopicId;
        }

        public void setTopicId(int TopicId) {
            this.TopicId = TopicId;
        }

        public boolean isIsDeleted() {
            return IsDeleted;
        }

        public void setIsDeleted(boolean IsDeleted) {
            this.IsDeleted = IsDeleted;
        }

        public int getCommits() {
            return Commits;
        }

        public void setCommits(int Commits) {
            this.Commits = Commits;
        }

        public String getLastReciveTime() {
            return LastReciveTime;
        }

        public void setLastReciveTime(String LastReciveTime) {
            this.LastReciveTime = LastReciveTime;
        }

        public boolean isIsFavourite() {
            return IsFavourite;
        }

        public void setIsFavourite(boolean IsFavourite) {
            this.IsFavourite = IsFavourite;
        }

        public String getAddDateDiffNow() {
            return AddDateDiffNow;
        }

        public void setAddDateDiffNow(String AddDateDiffNow) {
            this.AddDateDiffNow = AddDateDiffNow;
        }

        public Object getLastReciveUserId() {
            return LastReciveUserId;
        }

        public void setLastReciveUserId(Object LastReciveUserId) {
            this.LastReciveUserId = LastReciveUserId;
        }

        public int getViews() {
            return Views;
        }

        public void setViews(int Views) {
            this.Views = Views;
        }

        public int getCategoryCategoryId() {
            return CategoryCategoryId;
        }

        public void setCategoryCategoryId(int CategoryCategoryId) {
            this.CategoryCategoryId = CategoryCategoryId;
        }

        public String getAddDate() {
            return AddDate;
        }

        public void setAddDate(String AddDate) {
            this.AddDate = AddDate;
        }

        public Object getLastReciveUser() {
            return LastReciveUser;
        }

        public void setLastReciveUser(Object LastReciveUser) {
            this.LastReciveUser = LastReciveUser;
        }

        public String getTopicNameWithToken() {
            return TopicNameWithToken;
        }

        public void setTopicNameWithToken(String TopicNameWithToken) {
            this.TopicNameWithToken = TopicNameWithToken;
        }

        public UserBean getUser() {
            return User;
        }

        public void setUser(UserBean User) {
            this.User = User;
        }

        public List<UploadedFilesBean> getUploadedFiles() {
            return UploadedFiles;
        }

        public void setUploadedFiles(List<UploadedFilesBean> UploadedFiles) {
            this.UploadedFiles = UploadedFiles;
        }

        /**
         * This class is nested inside the topic record but is static, so a profile can be built
         * and used on its own; the topic reaches it only through its User field.
         */
        public static class UserBean {

            private boolean IsPass;
            private String UserAvatarSmall;
            private String NickName;
            private boolean IsDeleted;
            private int GradeNum;
            private String BirthDay;
            /**
             * Sex, Region, Symptoms and UserIdentity are plain ints stored without range checks,
             * and this class gives no meaning to their values.
             */
            private int Sex;
            private int UserIdentity;
            private String AddDate;
            /**
             * TopicTimes and FollowTimes are typed Object rather than int, so they may hold null
             * or any boxed or other value, and callers must check the type before using them as
             * numbers.
             */
            private Object TopicTimes;
            private String UserAvatar;
            private int Region;
            private Object City;
            /**
             * Unlike the other fields, this one starts in lower case; it is typed Object, so any
             * value may be stored through setDiseaseNames.
             */
            private Object diseaseNames;
            private int UserId;
            private Object Age;
            private int Symptoms;
            private Object FollowTimes;
            private Object Email;
            private Object Provice;
            /**
             * Phone is a String while Email is an Object, and both are stored without any format
             * check.
             */
            private String Phone;
            /**
             * GradeNum and IntegralNum are independent ints, and nothing here derives one from the
             * other.
             */
            private int IntegralNum;
            private Object HasCaseHistory;

            public boolean isIsPass() {
                return IsPass;
            }

            public void setIsPass(boolean IsPass) {
                this.IsPass = IsPass;
            }

            public String getUserAvatarSmall() {
                return UserAvatarSmall;
            }

            public void setUserAvatarSmall(String UserAvatarSmall) {
                this.UserAvatarSmall = UserAvatarSmall;
            }

            public String getNickName() {
                return NickName;
            }

            public void setNickName(String NickName) {
                this.NickName = NickName;
            }

            public boolean isIsDeleted() {
                return IsDeleted;
            }

            public void setIsDeleted(boolean IsDeleted) {
                this.IsDeleted = IsDeleted;
            }

            public int getGradeNum() {
                return GradeNum;
            }

            public void setGradeNum(int GradeNum) {
                this.GradeNum = GradeNum;
            }

            public String getBirthDay() {
                return BirthDay;
            }

            public void setBirthDay(String BirthDay) {
                this.BirthDay = BirthDay;
            }

            public int getSex() {
                return Sex;
            }

            public void setSex(int Sex) {
                this.Sex = Sex;
            }

            public int getUserIdentity() {
                return UserIdentity;
            }

            public void setUserIdentity(int UserIdentity) {
                this.UserIdentity = UserIdentity;
            }

            public String getAddDate() {
                return AddDate;
            }

            public void setAddDate(String AddDate) {
                this.AddDate = AddDate;
            }

            public Object getTopicTimes() {
                return TopicTimes;
            }

            public void setTopicTimes(Object TopicTimes) {
                this.TopicTimes = TopicTimes;
            }

            public String getUserAvatar() {
                return UserAvatar;
            }

            public void setUserAvatar(String UserAvatar) {
                this.UserAvatar = UserAvatar;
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

            public Object getDiseaseNames() {
                return diseaseNames;
            }

            public void setDiseaseNames(Object diseaseNames) {
                this.diseaseNames = diseaseNames;
            }

            public int getUserId() {
                return UserId;
            }

            public void setUserId(int UserId) {
                this.UserId = UserId;
            }

            public Object getAge() {
                return Age;
            }

            public void setAge(Object Age) {
                this.Age = Age;
            }

            public int getSymptoms() {
                return Symptoms;
            }

            public void setSymptoms(int Symptoms) {
                this.Symptoms = Symptoms;
            }

            public Object getFollowTimes() {
                return FollowTimes;
            }

            public void setFollowTimes(Object FollowTimes) {
                this.FollowTimes = FollowTimes;
            }

            public Object getEmail() {
                return Email;
            }

            public void setEmail(Object Email) {
                this.Email = Email;
            }

            public Object getProvice() {
                return Provice;
            }

            public void setProvice(Object Provice) {
                this.Provice = Provice;
            }

            public String getPhone() {
                return Phone;
            }

            public void setPhone(String Phone) {
                this.Phone = Phone;
            }

            public int getIntegralNum() {
                return IntegralNum;
            }

            public void setIntegralNum(int IntegralNum) {
                this.IntegralNum = IntegralNum;
            }

            public Object getHasCaseHistory() {
                return HasCaseHistory;
            }

            public void setHasCaseHistory(Object HasCaseHistory) {
                this.HasCaseHistory = HasCaseHistory;
            }
        }

        /**
         * Each instance describes one attached file and sits in a topic's UploadedFiles list,
         * carrying its own UserId that is set apart from the topic's.
         */
        public static class UploadedFilesBean {

            private int UploadFileId;
            private int UserId;
            /**
             * Filename and FilenameSmall are separate strings, and setting one does not fill in
             * the other, so either may be null while the other is set.
             */
            private String Filename;
            private String FilenameSmall;
            /**
             * IsTopic and IsDeleted default to false, and the list getter returns every entry, so
             * a caller that needs to skip deleted files must read isIsDeleted itself.
             */
            private boolean IsTopic;
            private boolean IsDeleted;
            private String AddDate;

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
        }
    }
}
