/*
 * Holds one record as plain mutable data: a PostsesBean carries its own flat fields plus three
 * nested parts, a RecivedPostsBean in RecivedPosts, a PostsesBean.UserBean in User and a list of
 * UploadedFilesBean entries in UploadedFiles. RecivedPostsBean repeats most of the same fields but
 * nests its own TopicBean and its own, differently typed UserBean, and types its own RecivedPosts
 * as Object, so the typed nesting stops after one level. No method computes, checks or converts
 * anything; each getter returns its field and each setter overwrites it. Values stay at the Java
 * defaults (0, false, null) until a caller sets them.
 */
package com.melrivan.ruin.breastcancer.bean;

import java.util.List;

/**
 * Top-level holder; it has no constructor, so it gets only the implicit no-argument one, and every
 * field must be filled through its setter after construction.
 */
public class PostsesBean {

    /**
     * Plain int with no range check; an instance that never had setPostId called reports 0, which
     * the class cannot tell apart from a real id of 0.
     */
    private int PostId;
    private int UserId;
    private String PostContent;
    /**
     * Typed as Object, so any value type can be stored; callers reading it must check with
     * instanceof or cast, and a wrong cast fails at the caller, not here.
     */
    private Object Description;
    private String IpAddress;
    /**
     * Kept as an int on this class, while the same-named field inside RecivedPostsBean is an
     * Object; nothing here ties this id to the PostId of the RecivedPosts object, so the two can
     * disagree.
     */
    private int RecivedPostId;
    /**
     * Object rather than boolean, so unlike IsDeleted below it can also hold null or a non-boolean
     * value; readers must handle all three cases.
     */
    private Object IsRead;
    private boolean IsDeleted;
    /**
     * AddDate, AddDateDiffNow and AddDateStr are three independent strings with no parsing or
     * format check; setting one does not update the others, so keeping them consistent is the
     * caller's job.
     */
    private String AddDate;
    private String AddDateDiffNow;
    private String AddDateStr;
    /**
     * The only strongly typed link to a second record; it starts as null, so callers must
     * null-check getRecivedPosts before reading through it.
     */
    private RecivedPostsBean RecivedPosts;
    /**
     * Object here, whereas RecivedPostsBean declares its Topic as TopicBean; code that handles
     * both levels cannot treat the two getTopic results the same way without a cast.
     */
    private Object Topic;
    /**
     * UserBean here resolves to PostsesBean.UserBean, the variant with an int UserIdentity and a
     * Medals field, not the nested RecivedPostsBean.UserBean.
     */
    private UserBean User;
    /**
     * The only list with a concrete element type; stays null until setUploadedFiles is called, so
     * an empty list and an unset list are different states.
     */
    private List<UploadedFilesBean> UploadedFiles;

    public int getPostId() {
        return PostId;
    }

    public void setPostId(int PostId) {
        this.PostId = PostId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public String getPostContent() {
        return PostContent;
    }

    public void setPostContent(String PostContent) {
        this.PostContent = PostContent;
    }

    public Object getDescription() {
        return Description;
    }

    public void setDescription(Object Description) {
        this.Description = Description;
    }

    public String getIpAddress() {
        return IpAddress;
    }

    public void setIpAddress(String IpAddress) {
        this.IpAddress = IpAddress;
    }

    public int getRecivedPostId() {
        return RecivedPostId;
    }

    public void setRecivedPostId(int RecivedPostId) {
        this.RecivedPostId = RecivedPostId;
    }

    public Object getIsRead() {
        return IsRead;
    }

    public void setIsRead(Object IsRead) {
        this.IsRead = IsRead;
    }

    /**
     * Under the JavaBeans naming rule, the pair isIsDeleted and setIsDeleted describes a property
     * called isDeleted, even though the field itself is IsDeleted; the same pattern repeats on
     * every Is-prefixed boolean in this file.
     */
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

    public String getAddDateStr() {
        return AddDateStr;
    }

    public void setAddDateStr(String AddDateStr) {
        this.AddDateStr = AddDateStr;
    }

    /**
     * Returns the stored reference itself, so a caller that changes fields on the returned object
     * changes this bean's nested data as well.
     */
    public RecivedPostsBean getRecivedPosts() {
        return RecivedPosts;
    }

    public void setRecivedPosts(RecivedPostsBean RecivedPosts) {
        this.RecivedPosts = RecivedPosts;
    }

    public Object getTopic() {
        return Topic;
    }

    public void setTopic(Object Topic) {
        this.Topic = Topic;
    }

    public UserBean getUser() {
        return User;
    }

    public void setUser(UserBean User) {
        this.User = User;
    }

    /**
     * Hands out the stored list itself; adding or removing entries through the returned list edits
     * this bean directly, and the result is null if nothing was set.
     */
    public List<UploadedFilesBean> getUploadedFiles() {
        return UploadedFiles;
    }

    /**
     * Stores the given reference without copying, so later changes the caller makes to its own
     * list show through this bean, and passing null clears the field.
     */
    public void setUploadedFiles(List<UploadedFilesBean> UploadedFiles) {
        this.UploadedFiles = UploadedFiles;
    }

    /**
     * Second-level record with nearly the same fields as PostsesBean but looser types (Object ids,
     * List<?> files) and its own nested TopicBean and UserBean; it is also built through the
     * implicit no-argument constructor and setters.
     */
    public static class RecivedPostsBean {

        private int PostId;
        private int UserId;
        private String PostContent;
        private Object Description;
        private String IpAddress;
        /**
         * Object here versus int on PostsesBean, so this level can hold null where the outer level
         * always holds a number, defaulting to 0.
         */
        private Object RecivedPostId;
        private Object IsRead;
        private boolean IsDeleted;
        private String AddDate;
        private String AddDateDiffNow;
        private String AddDateStr;
        /**
         * Typed as Object rather than RecivedPostsBean, so a value stored here is not exposed as a
         * further typed level; reading deeper needs a cast.
         */
        private Object RecivedPosts;
        /**
         * Of the three Topic fields in this file, only this one has a concrete type; it points at
         * the TopicBean declared inside this class.
         */
        private TopicBean Topic;
        /**
         * Inside RecivedPostsBean the name UserBean resolves to the member class declared below,
         * which shadows PostsesBean.UserBean; the two are distinct types and cannot be assigned to
         * each other.
         */
        private UserBean User;
        /**
         * Wildcard list, so callers can read elements only as Object and the compiler rejects
         * adding anything except null through this type.
         */
        private List<?> UploadedFiles;

        public int getPostId() {
            return PostId;
        }

        public void setPostId(int PostId) {
            this.PostId = PostId;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public String getPostContent() {
            return PostContent;
        }

        public void setPostContent(String PostContent) {
            this.PostContent = PostContent;
        }

        public Object getDescription() {
            return Description;
        }

        public void setDescription(Object Description) {
            this.Description = Description;
        }

        public String getIpAddress() {
            return IpAddress;
        }

        public void setIpAddress(String IpAddress) {
            this.IpAddress = IpAddress;
        }

        public Object getRecivedPostId() {
            return RecivedPostId;
        }

        public void setRecivedPostId(Object RecivedPostId) {
            this.RecivedPostId = RecivedPostId;
        }

        public Object getIsRead() {
            return IsRead;
        }

        public void setIsRead(Object IsRead) {
            this.IsRead = IsRead;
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

        public String getAddDateStr() {
            return AddDateStr;
        }

        public void setAddDateStr(String AddDateStr) {
            this.AddDateStr = AddDateStr;
        }

        public Object getRecivedPosts() {
            return RecivedPosts;
        }

        public void setRecivedPosts(Object RecivedPosts) {
            this.RecivedPosts = RecivedPosts;
        }

        public TopicBean getTopic() {
            return Topic;
        }

        public void setTopic(TopicBean Topic) {
            this.Topic = Topic;
        }

        public UserBean getUser() {
            return User;
        }

        public void setUser(UserBean User) {
            this.User = User;
        }

        /**
         * Returns the stored wildcard list itself; its elements are Object to the reader, unlike
         * the UploadedFilesBean list on the outer class.
         */
        public List<?> getUploadedFiles() {
            return UploadedFiles;
        }

        /**
         * Accepts a list of any element type and keeps the reference as given, with no copy and no
         * check of what the elements are.
         */
        public void setUploadedFiles(List<?> UploadedFiles) {
            this.UploadedFiles = UploadedFiles;
        }

        /**
         * Third-level record nested in RecivedPostsBean; it holds only flat values plus
         * Object-typed User and Category and a wildcard file list, so no further typed nesting
         * hangs below it.
         */
        public static class TopicBean {

            /**
             * TopicId and UserId are plain ints with no link enforced to any other bean's ids;
             * both default to 0 when unset.
             */
            private int TopicId;
            private int UserId;
            private String TopicName;
            /**
             * TopicPicture is Object, while the two image fields after it are Strings; the three
             * are stored independently and none is derived from another.
             */
            private Object TopicPicture;
            private String ImageUrlSmall;
            private String ImageUrlBanner;
            private String TopicNameWithToken;
            private String TopicContent;
            /**
             * Views, FavouriteTimes and Commits are ints that are only stored, never incremented
             * or bounded here, so any value the caller passes, including a negative one, is kept
             * as is.
             */
            private int Views;
            private int FavouriteTimes;
            private boolean IsLocked;
            private int LastReciveUserId;
            /**
             * LastReciveUserId is an int while LastReciveUser is an Object; setting one does not
             * fill in or check the other.
             */
            private Object LastReciveUser;
            private int Commits;
            /**
             * Hoted, Creamed and Toped lack the Is prefix, so their getters are isHoted, isCreamed
             * and isToped, giving property names hoted, creamed and toped under the JavaBeans
             * rule.
             */
            private boolean Hoted;
            private boolean Creamed;
            private Object ClientIp;
            private boolean Toped;
            /**
             * UpdateDate and LastReciveTime are raw strings; no date parsing happens, so ordering
             * or comparing them is left to the caller.
             */
            private String UpdateDate;
            private String LastReciveTime;
            private boolean IsDeleted;
            private String AddDate;
            private String AddDateDiffNow;
            private boolean IsFavourite;
            private boolean IsCollect;
            private boolean IsHtml;
            /**
             * CategoryCategoryId is an int kept apart from the Object Category field; nothing
             * checks that they describe the same value.
             */
            private int CategoryCategoryId;
            /**
             * Object here, not either UserBean class, so a user stored on a TopicBean has no typed
             * accessors until cast.
             */
            private Object User;
            private Object Category;
            private List<?> UploadedFiles;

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

            public boolean isIsLocked() {
                return IsLocked;
            }

            public void setIsLocked(boolean IsLocked) {
                this.IsLocked = IsLocked;
            }

            public int getLastReciveUserId() {
                return LastReciveUserId;
            }

            public void setLastReciveUserId(int LastReciveUserId) {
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

            /**
             * Returns false by default, so an unset flag reads the same as one explicitly set to
             * false.
             */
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

            /**
             * Returns 0 when never set, with no way here to tell that apart from a real id of 0.
             */
            public int getCategoryCategoryId() {
                return CategoryCategoryId;
            }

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

            public List<?> getUploadedFiles() {
                return UploadedFiles;
            }

            public void setUploadedFiles(List<?> UploadedFiles) {
                this.UploadedFiles = UploadedFiles;
            }
        }

        /**
         * Nested user record that differs from PostsesBean.UserBean: UserIdentity is Object
         * instead of int and there is no Medals field, so data cannot be copied between the two
         * classes without converting that field and dropping Medals.
         */
        public static class UserBean {

            private int UserId;
            private String Phone;
            private boolean IsPass;
            private boolean IsDeleted;
            /**
             * Lower-case addDate is a field-name difference only; the accessors are still
             * getAddDate and setAddDate, so bean-style access sees a property called addDate.
             */
            private String addDate;
            private String NickName;
            /**
             * Object, so this variant can hold null or non-numeric values where the outer UserBean
             * forces an int that defaults to 0.
             */
            private Object UserIdentity;
            private String BirthDay;
            /**
             * Age is an Object and BirthDay a String; neither is computed from the other, so they
             * can disagree.
             */
            private Object Age;
            /**
             * Sex and Region are raw ints with no range check or mapping; unset values read as 0.
             */
            private int Sex;
            private int Region;
            private Object City;
            private Object Provice;
            private Object Email;
            private int Symptoms;
            /**
             * Lower-case diseaseNames keeps getDiseaseNames and setDiseaseNames as its accessors,
             * matching the pattern used for addDate.
             */
            private Object diseaseNames;
            private String UserAvatar;
            private String UserAvatarSmall;
            private int TopicTimes;
            /**
             * FollowTimes is Object while the neighbouring TopicTimes, IntegralNum, SignInNum and
             * GradeNum are ints, so only this count can be null.
             */
            private Object FollowTimes;
            private int IntegralNum;
            private int SignInNum;
            private int GradeNum;
            private Object HasCaseHistory;

            public int getUserId() {
                return UserId;
            }

            public void setUserId(int UserId) {
                this.UserId = UserId;
            }

            public String getPhone() {
                return Phone;
            }

            public void setPhone(String Phone) {
                this.Phone = Phone;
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

            /**
             * Reads the lower-case addDate field, so renaming either the field or this getter
             * would split them apart without any error at compile time.
             */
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

            public Object getUserIdentity() {
                return UserIdentity;
            }

            public void setUserIdentity(Object UserIdentity) {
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

            public Object getHasCaseHistory() {
                return HasCaseHistory;
            }

            public void setHasCaseHistory(Object HasCaseHistory) {
                this.HasCaseHistory = HasCaseHistory;
            }

        }
    }

    /**
     * User record for the top level, reached through PostsesBean.getUser; it carries every field
     * of the nested variant plus Medals, with UserIdentity typed as int.
     */
    public static class UserBean {

        private int UserId;
        private String Phone;
        private boolean IsPass;
        private boolean IsDeleted;
        private String addDate;
        private String NickName;
        /**
         * int here, so an unset identity reads as 0; the nested UserBean types the same field as
         * Object.
         */
        private int UserIdentity;
        private String BirthDay;
        private Object Age;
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
        private Object FollowTimes;
        private int IntegralNum;
        private int SignInNum;
        private int GradeNum;
        private Object HasCaseHistory;
        /**
         * Field present only on this UserBean; it is a single String with no parsing into parts
         * here.
         */
        private String Medals;

        /**
         * The Medals accessors sit first, ahead of the other fields' accessors, but order does not
         * affect behaviour.
         */
        public String getMedals() {
            return Medals;
        }

        /**
         * The parameter is lower-case medals, so the plain assignment reaches the field Medals
         * without needing this; renaming the parameter to Medals would make it assign to itself
         * and leave the field unchanged.
         */
        public void setMedals(String medals) {
            Medals = medals;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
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

        /**
         * Returns the int field directly; any code that moves values from the nested UserBean must
         * turn its Object UserIdentity into an int first.
         */
        public int getUserIdentity() {
            return UserIdentity;
        }

        public void setUserIdentity( int UserIdentity) {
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

        public Object getHasCaseHistory() {
            return HasCaseHistory;
        }

        public void setHasCaseHistory(Object HasCaseHistory) {
            this.HasCaseHistory = HasCaseHistory;
        }

    }

    /**
     * Entry type of PostsesBean.UploadedFiles; it holds per-file values only and has no back
     * reference to the owning bean.
     */
    public static class UploadedFilesBean {

        private int UploadFileId;
        private int UserId;
        /**
         * Filename and FilenameSmall are separate strings; setting one does not produce or check
         * the other.
         */
        private String Filename;
        private String FilenameSmall;
        /**
         * Plain boolean, false until set, read through isIsTopic with property name isTopic under
         * the JavaBeans rule.
         */
        private boolean IsTopic;
        private boolean IsDeleted;
        private String AddDate;
        /**
         * Width, Height and Size are ints with no bounds check, so zero or negative values are
         * stored unchanged, and Size is limited to the int range.
         */
        private int Width;
        private int Height;
        private int Size;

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

        public int getSize() {
            return Size;
        }

        /**
         * Overwrites Size with whatever int is passed; no unit conversion or validation happens
         * here.
         */
        public void setSize(int Size) {
            this.Size = Size;
        }
    }
}
