/*
 * Holds one page of case-history commits as plain mutable data. CaseMsg carries the paging numbers
 * and the list of entries. Each CaseHistorysBean entry carries one commit, its author in
 * CommitUserBean, a second commit in RecivedCommitBean and attached files in FilesBean. No method
 * computes or checks anything: every accessor reads or writes one field, so there is no required
 * call order and no shared state beyond the references handed in. Typing goes only one commit
 * deep, because a RecivedCommitBean's own RecivedCommit and Files are plain Object.
 */
package com.melrivan.ruin.breastcancer.bean.msg;

import java.util.List;

/**
 * A freshly built instance has Total, PageSize and PageIndex at 0 and CaseHistorys at null until
 * the setters are called.
 */
public class CaseMsg {

    /**
     * These are primitive ints, so an unset value reads as 0 and looks the same as a real zero.
     * Nothing relates the three: with Total 25 and PageSize 10 a caller needs 3 pages, yet any
     * PageIndex is stored as given, and whether pages count from 0 or 1 is not settled here.
     */
    private int Total;
    private int PageSize;
    private int PageIndex;
    /**
     * May be null or empty, and its size is not tied to PageSize or Total.
     */
    private List<CaseHistorysBean> CaseHistorys;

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
     * Returns the stored list itself, so changes made through it are seen by this object.
     */
    public List<CaseHistorysBean> getCaseHistorys() {
        return CaseHistorys;
    }

    /**
     * Keeps the caller's reference without copying, so later changes to that list show here; null
     * is stored as null.
     */
    public void setCaseHistorys(List<CaseHistorysBean> CaseHistorys) {
        this.CaseHistorys = CaseHistorys;
    }

    /**
     * One commit in the page. Its CommitUser and RecivedCommit use the classes nested inside it
     * and Files uses FilesBean, so callers walk from page to entry and then to the author, the
     * second commit or the files.
     */
    public static class CaseHistorysBean {

        /**
         * UserId here and the UserId inside CommitUser are separate fields, and setting one does
         * not change the other.
         */
        private int CommitId;
        private int CaseHistoryUserId;
        private int UserId;
        private String CommitContent;
        /**
         * The date stays a String with no parsing or format check, so any ordering done on it as a
         * string follows character order, not time.
         */
        private String CommitDate;
        /**
         * Uses the outer CommitUserBean, whose UserIdentity is an Object. This is a different type
         * from RecivedCommitBean.CommitUserBean, so an author cannot be moved between the two
         * except by copying field by field.
         */
        private CommitUserBean CommitUser;
        /**
         * Holds a second commit of the same shape, but in that type the further RecivedCommit and
         * Files are untyped, so the chain is typed for one level only.
         */
        private RecivedCommitBean RecivedCommit;
        /**
         * Typed as a list of FilesBean, unlike the Object-typed Files inside RecivedCommitBean; it
         * is null when never set.
         */
        private List<FilesBean> Files;

        public int getCommitId() {
            return CommitId;
        }

        public void setCommitId(int CommitId) {
            this.CommitId = CommitId;
        }

        public int getCaseHistoryUserId() {
            return CaseHistoryUserId;
        }

        public void setCaseHistoryUserId(int CaseHistoryUserId) {
            this.CaseHistoryUserId = CaseHistoryUserId;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public String getCommitContent() {
            return CommitContent;
        }

        public void setCommitContent(String CommitContent) {
            this.CommitContent = CommitContent;
        }

        public String getCommitDate() {
            return CommitDate;
        }

        public void setCommitDate(String CommitDate) {
            this.CommitDate = CommitDate;
        }

        public CommitUserBean getCommitUser() {
            return CommitUser;
        }

        public void setCommitUser(CommitUserBean CommitUser) {
            this.CommitUser = CommitUser;
        }

        public RecivedCommitBean getRecivedCommit() {
            return RecivedCommit;
        }

        public void setRecivedCommit(RecivedCommitBean RecivedCommit) {
            this.RecivedCommit = RecivedCommit;
        }

        public List<FilesBean> getFiles() {
            return Files;
        }

        public void setFiles(List<FilesBean> Files) {
            this.Files = Files;
        }

        /**
         * Author record for a top-level commit. Ints and booleans default to 0 and false. The
         * Object fields (UserIdentity, Age, City, Provice, Email, diseaseNames, FollowTimes,
         * HasCaseHistory) accept any value and need a cast or instanceof check when read.
         */
        public static class CommitUserBean {

            private int UserId;
            private String Phone;
            private boolean IsPass;
            private boolean IsDeleted;
            /**
             * addDate and BirthDay are kept as raw text, and Age is stored apart as an untyped
             * Object, so nothing derives one value from another.
             */
            private String addDate;
            private String NickName;
            private Object UserIdentity;
            private String BirthDay;
            private Object Age;
            /**
             * Sex and Region are plain int codes whose meaning this class does not define, and an
             * unset value reads as 0.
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
            private Object FollowTimes;
            private int IntegralNum;
            private int SignInNum;
            private int GradeNum;
            /**
             * An Object rather than a boolean, so it cannot be tested as a flag without first
             * checking its runtime type.
             */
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
             * The getter name comes from the capitalised field IsPass, which gives the doubled
             * "isIs" prefix; an unset flag reads as false.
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

            /**
             * Returns whatever object was stored, possibly null, while the matching field in
             * RecivedCommitBean.CommitUserBean is an int.
             */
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

        /**
         * Has the same fields as CaseHistorysBean, but its nested references are looser:
         * RecivedCommit and Files are untyped Object rather than typed beans.
         */
        public static class RecivedCommitBean {

            private int CommitId;
            private int CaseHistoryUserId;
            private int UserId;
            private String CommitContent;
            private String CommitDate;
            // Resolves to RecivedCommitBean.CommitUserBean, not the outer one
            private CommitUserBean CommitUser;
            /**
             * Untyped, so a stored value comes back as-is; reading it as a RecivedCommitBean needs
             * a cast that throws ClassCastException at run time if another type was stored.
             */
            private Object RecivedCommit;
            /**
             * Also untyped: unlike the outer List<FilesBean>, callers must check the runtime type
             * before iterating.
             */
            private Object Files;

            public int getCommitId() {
                return CommitId;
            }

            public void setCommitId(int CommitId) {
                this.CommitId = CommitId;
            }

            public int getCaseHistoryUserId() {
                return CaseHistoryUserId;
            }

            public void setCaseHistoryUserId(int CaseHistoryUserId) {
                this.CaseHistoryUserId = CaseHistoryUserId;
            }

            public int getUserId() {
                return UserId;
            }

            public void setUserId(int UserId) {
                this.UserId = UserId;
            }

            public String getCommitContent() {
                return CommitContent;
            }

            public void setCommitContent(String CommitContent) {
                this.CommitContent = CommitContent;
            }

            public String getCommitDate() {
                return CommitDate;
            }

            public void setCommitDate(String CommitDate) {
                this.CommitDate = CommitDate;
            }

            /**
             * The return type is the nested RecivedCommitBean.CommitUserBean, so code written
             * against the outer author type will not compile with it.
             */
            public CommitUserBean getCommitUser() {
                return CommitUser;
            }

            public void setCommitUser(CommitUserBean CommitUser) {
                this.CommitUser = CommitUser;
            }

            public Object getRecivedCommit() {
                return RecivedCommit;
            }

            public void setRecivedCommit(Object RecivedCommit) {
                this.RecivedCommit = RecivedCommit;
            }

            public Object getFiles() {
                return Files;
            }

            public void setFiles(Object Files) {
                this.Files = Files;
            }

            /**
             * Matches the outer author class field for field except that UserIdentity is a
             * primitive int, so a missing identity reads as 0 rather than null.
             */
            public static class CommitUserBean {

                private int UserId;
                private String Phone;
                private boolean IsPass;
                private boolean IsDeleted;
                private String addDate;
                private String NickName;
                /**
                 * This is the only field whose type differs from the outer CommitUserBean: int
                 * here, Object there.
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
                /**
                 * FollowTimes stays an Object while TopicTimes is an int, so TopicTimes is read
                 * directly and FollowTimes only through a cast.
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
                 * Returns 0 when never set, because the field is primitive.
                 */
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
         * One attached file: an id, two file-name strings and a user id. Nothing links this UserId
         * to the UserId of the commit that holds the file.
         */
        public static class FilesBean {

            private int CaseHistoryCommitFileId;
            /**
             * Filename and FilenameSmall are separate strings, and either may be null because
             * nothing derives one from the other.
             */
            private String Filename;
            private String FilenameSmall;
            private int UserId;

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
             * Returns null if only Filename was ever set.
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
