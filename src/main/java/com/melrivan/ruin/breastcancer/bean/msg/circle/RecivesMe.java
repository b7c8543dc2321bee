/*
 * Models one page of posts. The outer object holds a total, a page size, a page index and a list
 * of PostsesBean; each post holds its author in a PostUserBean and its attachments in a list of
 * FilesBean. Every class here is a passive holder: each getter returns exactly what its setter
 * last stored, with no checks, copies or derived values. A caller fills the objects from outside,
 * then walks Postses and reads each post's PostUser and Files, doing any paging arithmetic itself.
 */
package com.melrivan.ruin.breastcancer.bean.msg.circle;

import java.util.List;

public class RecivesMe {
    /**
     * Total, PageSize and PageIndex are independent ints that all read 0 until set. Nothing ties
     * Total to the length of Postses or keeps PageIndex within range.
     */
    private int Total;
    private int PageSize;
    private int PageIndex;
    private List<PostsesBean> Postses;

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
     * Returns the stored list reference itself, so a caller that adds or removes entries changes
     * the list this object holds. Before setPostses runs it returns null rather than an empty
     * list, so check for null before iterating.
     */
    public List<PostsesBean> getPostses() {
        return Postses;
    }

    /**
     * Stores the caller's list without copying it, so later changes made through the caller's
     * reference show up here too.
     */
    public void setPostses(List<PostsesBean> Postses) {
        this.Postses = Postses;
    }

    /**
     * A post keeps both PostContent and Content strings, and both a UserId int and a PostUser
     * object. The class never compares them, so a UserId of 5 can sit beside a PostUser whose
     * getUserId returns 7.
     */
    public static class PostsesBean {
        private PostUserBean PostUser;
        private String PostContent;
        private int UserId;
        private String Content;
        private int TopicId;
        private int PostId;
        private String AddDate;
        private List<FilesBean> Files;

        public PostUserBean getPostUser() {
            return PostUser;
        }

        public void setPostUser(PostUserBean PostUser) {
            this.PostUser = PostUser;
        }

        public String getPostContent() {
            return PostContent;
        }

        public void setPostContent(String PostContent) {
            this.PostContent = PostContent;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public int getTopicId() {
            return TopicId;
        }

        public void setTopicId(int TopicId) {
            this.TopicId = TopicId;
        }

        public int getPostId() {
            return PostId;
        }

        public void setPostId(int PostId) {
            this.PostId = PostId;
        }

        public String getAddDate() {
            return AddDate;
        }

        public void setAddDate(String AddDate) {
            this.AddDate = AddDate;
        }

        /**
         * Like getPostses, this returns the stored list reference. It yields null for a post whose
         * files were never set, which is a different case from a post with an empty list.
         */
        public List<FilesBean> getFiles() {
            return Files;
        }

        public void setFiles(List<FilesBean> Files) {
            this.Files = Files;
        }

        /**
         * Describes one attached file: an owner id, two filename strings, two flags, a date
         * string, and int width, height and size. No field is validated, so a width or height of 0
         * may simply mean the value was never set.
         */
        public static class FilesBean {
            private int UploadFileId;
            private int UserId;
            private String Filename;
            private String FilenameSmall;
            /**
             * These flags are plain booleans that default to false, so an unset flag cannot be
             * told apart from an explicit false.
             */
            private boolean IsTopic;
            private boolean IsDeleted;
            private String AddDate;
            /**
             * Width, Height and Size are int, so a value above Integer.MAX_VALUE cannot be held
             * here.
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

            /**
             * The name comes from putting is in front of the capitalised field name. Under
             * JavaBeans introspection this pair therefore exposes a property named isTopic, not
             * topic.
             */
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

            public void setSize(int Size) {
                this.Size = Size;
            }
        }

        /**
         * The author profile attached to a post. Several fields are typed Object, so a stored
         * value comes back as Object and the caller must check its runtime type before casting.
         */
        public static class PostUserBean {
            private int UserId;
            private String Phone;
            private boolean IsPass;
            private boolean IsDeleted;
            private String NickName;
            /**
             * UserIdentity, Age, City, Provice, Email, diseaseNames, FollowTimes and
             * HasCaseHistory are Object-typed and null until set. The user holder in Remind also
             * types Region, TopicTimes and SignInNum as Object, so code shared between the two
             * holders must not assume they use the same Java types.
             */
            private Object UserIdentity;
            private String BirthDay;
            private Object Age;
            private int Sex;
            /**
             * Region is int in this class, so an unset value reads 0 rather than null. The same
             * holds for TopicTimes and SignInNum below.
             */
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
             * addDate and diseaseNames start with a lowercase letter, unlike the other fields.
             * Anything that matches by field name sees these lowercase spellings, while getAddDate
             * and setAddDate still pair with addDate.
             */
            private String addDate;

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
             * This accessor pair sits among the earlier fields, but it reads and writes addDate,
             * the last field declared.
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
}
