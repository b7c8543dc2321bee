/*
 * Holds one page of comment entries as plain mutable data. The outer object carries page counters
 * and two tallies next to a list of entries. Each entry carries its author profile, the one
 * comment it answers, and a list of attached files. Nothing is computed or validated: each getter
 * returns the last value set, or 0, false or null if none was. The reply is typed only one level
 * deep, because the replied-to comment's own RecivedCommit is an Object. Two separate PostUserBean
 * classes exist, one per level, and they differ in the type of UserAvatar.
 */
package com.melrivan.ruin.breastcancer.bean.person.mycase.commit;

import java.util.List;

/**
 * bean-我的病历-评论-列表数据
 */

public class Commit {

    /**
     * These tallies are stored next to the page data, and nothing here derives them from the
     * Commits list. They can therefore disagree with its contents, and they stay 0 if never set.
     */
    private int SatisfyViews;
    private int UnSatisfyViews;
    /**
     * Total, PageSize and PageIndex are independent of Commits: no check ties Total to the list
     * size or bounds PageIndex. A caller working out a page count must guard a PageSize of 0. For
     * example, Total 25 with PageSize 10 gives (25 + 10 - 1) / 10 = 3 pages, while PageSize 0
     * divides by zero.
     */
    private int Total;
    private int PageSize;
    private int PageIndex;
    /**
     * Null until setCommits is called, so code that iterates it must handle null as well as an
     * empty list.
     */
    private List<CommitsBean> Commits;

    public int getSatisfyViews() {
        return SatisfyViews;
    }

    public void setSatisfyViews(int SatisfyViews) {
        this.SatisfyViews = SatisfyViews;
    }

    public int getUnSatisfyViews() {
        return UnSatisfyViews;
    }

    public void setUnSatisfyViews(int UnSatisfyViews) {
        this.UnSatisfyViews = UnSatisfyViews;
    }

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
     * Returns the stored list itself, so changes made through it are seen by this object and by
     * anything else holding the same list.
     */
    public List<CommitsBean> getCommits() {
        return Commits;
    }

    /**
     * Stores the reference passed in without copying it. A later change the caller makes to that
     * list shows up here, and passing null removes the entries.
     */
    public void setCommits(List<CommitsBean> Commits) {
        this.Commits = Commits;
    }

    /**
     * One comment entry. Its PostUserBean and FilesBean types resolve to the classes nested in
     * CommitsBean, while RecivedCommitBean declares its own PostUserBean. The reply's author and
     * this entry's author are therefore different types.
     */
    public static class CommitsBean {

        /**
         * Ids are plain ints, so an id that is never set reads as 0 and cannot be told apart from
         * a real 0.
         */
        private int CaseHistoryCommitId;
        private int PostUserId;
        /**
         * Typed int here but Object in RecivedCommitBean, so the same kind of id must be read
         * differently at each nesting level.
         */
        private int RecivesCommitId;
        private String Content;
        /**
         * Object-typed fields take any value, including null. A reader must test the runtime type
         * before casting, because a wrong cast throws ClassCastException.
         */
        private Object IsRead;
        private String AddDateDiff;
        /**
         * Refers to CommitsBean.PostUserBean, whose UserAvatar is an Object rather than a String.
         */
        private PostUserBean PostUser;
        private Object Author;
        private Object ReciveUser;
        /**
         * Holds the one comment this entry answers. It is null when nothing was set, so readers
         * must check it before reaching into its fields.
         */
        private RecivedCommitBean RecivedCommit;
        /**
         * Attachments of this entry, typed as FilesBean elements; null until set.
         */
        private List<FilesBean> Files;

        public int getCaseHistoryCommitId() {
            return CaseHistoryCommitId;
        }

        public void setCaseHistoryCommitId(int CaseHistoryCommitId) {
            this.CaseHistoryCommitId = CaseHistoryCommitId;
        }

        public int getPostUserId() {
            return PostUserId;
        }

        public void setPostUserId(int PostUserId) {
            this.PostUserId = PostUserId;
        }

        public int getRecivesCommitId() {
            return RecivesCommitId;
        }

        public void setRecivesCommitId(int RecivesCommitId) {
            this.RecivesCommitId = RecivesCommitId;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        /**
         * Returns whatever object was stored, with no conversion.
         */
        public Object getIsRead() {
            return IsRead;
        }

        public void setIsRead(Object IsRead) {
            this.IsRead = IsRead;
        }

        public String getAddDateDiff() {
            return AddDateDiff;
        }

        public void setAddDateDiff(String AddDateDiff) {
            this.AddDateDiff = AddDateDiff;
        }

        /**
         * Author profile of this entry; may be null if never assigned.
         */
        public PostUserBean getPostUser() {
            return PostUser;
        }

        public void setPostUser(PostUserBean PostUser) {
            this.PostUser = PostUser;
        }

        public Object getAuthor() {
            return Author;
        }

        public void setAuthor(Object Author) {
            this.Author = Author;
        }

        public Object getReciveUser() {
            return ReciveUser;
        }

        public void setReciveUser(Object ReciveUser) {
            this.ReciveUser = ReciveUser;
        }

        public RecivedCommitBean getRecivedCommit() {
            return RecivedCommit;
        }

        public void setRecivedCommit(RecivedCommitBean RecivedCommit) {
            this.RecivedCommit = RecivedCommit;
        }

        /**
         * Returns the stored list, not a copy.
         */
        public List<FilesBean> getFiles() {
            return Files;
        }

        public void setFiles(List<FilesBean> Files) {
            this.Files = Files;
        }

        /**
         * Same shape as CommitsBean, but with looser types: RecivesCommitId and RecivedCommit are
         * Object and Files is List<?>. A reply chain is not typed past this level, and file
         * elements need a cast before use.
         */
        public static class RecivedCommitBean {

            private int CaseHistoryCommitId;
            private int PostUserId;
            /**
             * Object here, so reading it as a number means checking its type first; it is null
             * rather than 0 when unset.
             */
            private Object RecivesCommitId;
            private String Content;
            private Object IsRead;
            private String AddDateDiff;
            /**
             * Inside this class the simple name PostUserBean resolves to
             * RecivedCommitBean.PostUserBean, not the CommitsBean one, because the innermost
             * member class shadows the outer one.
             */
            private PostUserBean PostUser;
            private Object Author;
            private Object ReciveUser;
            /**
             * Kept as Object, which ends the typed nesting: a further level of reply is not held
             * as a RecivedCommitBean.
             */
            private Object RecivedCommit;
            /**
             * Wildcard list: elements can be read only as Object, and nothing but null can be
             * added through this reference.
             */
            private List<?> Files;

            public int getCaseHistoryCommitId() {
                return CaseHistoryCommitId;
            }

            public void setCaseHistoryCommitId(int CaseHistoryCommitId) {
                this.CaseHistoryCommitId = CaseHistoryCommitId;
            }

            public int getPostUserId() {
                return PostUserId;
            }

            public void setPostUserId(int PostUserId) {
                this.PostUserId = PostUserId;
            }

            /**
             * Returns the raw Object; callers decide how to interpret it.
             */
            public Object getRecivesCommitId() {
                return RecivesCommitId;
            }

            public void setRecivesCommitId(Object RecivesCommitId) {
                this.RecivesCommitId = RecivesCommitId;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            public Object getIsRead() {
                return IsRead;
            }

            public void setIsRead(Object IsRead) {
                this.IsRead = IsRead;
            }

            public String getAddDateDiff() {
                return AddDateDiff;
            }

            public void setAddDateDiff(String AddDateDiff) {
                this.AddDateDiff = AddDateDiff;
            }

            public PostUserBean getPostUser() {
                return PostUser;
            }

            public void setPostUser(PostUserBean PostUser) {
                this.PostUser = PostUser;
            }

            public Object getAuthor() {
                return Author;
            }

            public void setAuthor(Object Author) {
                this.Author = Author;
            }

            public Object getReciveUser() {
                return ReciveUser;
            }

            public void setReciveUser(Object ReciveUser) {
                this.ReciveUser = ReciveUser;
            }

            public Object getRecivedCommit() {
                return RecivedCommit;
            }

            public void setRecivedCommit(Object RecivedCommit) {
                this.RecivedCommit = RecivedCommit;
            }

            /**
             * Elements come back as an unknown type, and casting them to FilesBean is valid only
             * if such objects were stored.
             */
            public List<?> getFiles() {
                return Files;
            }

            public void setFiles(List<?> Files) {
                this.Files = Files;
            }

            /**
             * Profile of the author of the replied-to comment. It matches CommitsBean.PostUserBean
             * field for field, except that UserAvatar is a String here. The two classes share no
             * supertype besides Object, so code handling both must treat each separately.
             */
            public static class PostUserBean {

                /**
                 * Ints and booleans default to 0 and false, so an unset value looks the same as an
                 * explicit 0 or false.
                 */
                private int UserId;
                private String Phone;
                private boolean IsPass;
                private boolean IsDeleted;
                private String addDate;
                private String NickName;
                private int UserIdentity;
                private String BirthDay;
                /**
                 * Fields typed Object carry no type guarantee; check with instanceof before
                 * casting.
                 */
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

                /**
                 * Boolean getters put the is prefix before the full field name, giving isIsPass
                 * and isIsDeleted.
                 */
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
                 * This field and diseaseNames begin lowercase while the others are capitalized.
                 * The accessor names are not affected, but anything that matches on field names
                 * sees the lowercase spelling.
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

                /**
                 * Returns the stored Object as is; this class fixes no shape for it.
                 */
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

                /**
                 * Typed Object rather than boolean, so it can be null and must be checked before
                 * use.
                 */
                public Object getHasCaseHistory() {
                    return HasCaseHistory;
                }

                public void setHasCaseHistory(Object HasCaseHistory) {
                    this.HasCaseHistory = HasCaseHistory;
                }
            }
        }

        /**
         * Author profile for a top-level entry, used by CommitsBean.PostUser. It is a different
         * class from the one of the same name inside RecivedCommitBean.
         */
        public static class PostUserBean {

            private int UserId;
            private String Phone;
            private boolean IsPass;
            private boolean IsDeleted;
            private String addDate;
            private String NickName;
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
            /**
             * Object here, whereas the reply-level profile stores UserAvatar as a String;
             * UserAvatarSmall is a String at both levels.
             */
            private Object UserAvatar;
            private String UserAvatarSmall;
            private int TopicTimes;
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

            /**
             * Returns false when never set, since that is the default for a boolean field.
             */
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

            /**
             * Returns the stored Object; a caller wanting text must first check that it is a
             * String.
             */
            public Object getUserAvatar() {
                return UserAvatar;
            }

            public void setUserAvatar(Object UserAvatar) {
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
         * One attachment on a top-level entry, with two int ids and two filename strings.
         * RecivedCommitBean.Files does not use this type; its elements are untyped.
         */
        public static class FilesBean {

            /**
             * Defaults to 0 when unset, like the other int ids here.
             */
            private int CaseHistoryCommitFileId;
            private int UserId;
            private String Filename;
            private String FilenameSmall;

            public int getCaseHistoryCommitFileId() {
                return CaseHistoryCommitFileId;
            }

            public void setCaseHistoryCommitFileId(int CaseHistoryCommitFileId) {
                this.CaseHistoryCommitFileId = CaseHistoryCommitFileId;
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

            /**
             * Stored and returned as given; no relation to Filename is enforced.
             */
            public String getFilenameSmall() {
                return FilenameSmall;
            }

            public void setFilenameSmall(String FilenameSmall) {
                this.FilenameSmall = FilenameSmall;
            }
        }
    }


}
