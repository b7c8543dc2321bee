/*
 * Holds one page of InviteCodesBean records along with two summary counts, InviteCount and
 * InviteIntegral, and the usual Total, PageSize and PageIndex counters. Each record may carry one
 * UserBean, so the data nests as page, record and user. All state sits in private fields reached
 * only through getters and setters that pass values through unchanged. The class computes nothing:
 * InviteCount is not derived from the list, and InviteIntegral is not a sum of the records'
 * Integral values. No call order is required, but unset object fields read as null and unset
 * numbers as 0.
 */
package com.melrivan.ruin.breastcancer.bean.person.integral;

import java.util.List;

public class InviteCodes {
    /**
     * Stored independently of the list. For example, a page holding 5 records may carry an
     * InviteCount of 12, and nothing here reconciles the two.
     */
    private int InviteCount;
    /**
     * Not summed from the records' Integral values. If three records hold 10 each, this still
     * reads whatever the setter last stored, or 0 if it was never set.
     */
    private int InviteIntegral;
    private int Total;
    private int PageSize;
    private int PageIndex;
    /**
     * Null until setInviteCodes runs. The getter hands back this same list, so edits made through
     * it change this object's state.
     */
    private List<InviteCodesBean> InviteCodes;

    public int getInviteCount() {
        return InviteCount;
    }

    public void setInviteCount(int InviteCount) {
        this.InviteCount = InviteCount;
    }

    public int getInviteIntegral() {
        return InviteIntegral;
    }

    public void setInviteIntegral(int InviteIntegral) {
        this.InviteIntegral = InviteIntegral;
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

    public List<InviteCodesBean> getInviteCodes() {
        return InviteCodes;
    }

    public void setInviteCodes(List<InviteCodesBean> InviteCodes) {
        this.InviteCodes = InviteCodes;
    }

    /**
     * A static nested bean, so it can be constructed without an InviteCodes instance.
     */
    public static class InviteCodesBean {
        private int InviteCodeId;
        private int UserId;
        /**
         * Kept separate from UserId and from the nested User's UserId, and the class never checks
         * that any of these agree.
         */
        private int InviteUserId;
        private String Code;
        private int Integral;
        /**
         * Null unless set. getUser returns the same instance, so changes made to it are shared
         * with this record.
         */
        private UserBean User;

        public int getInviteCodeId() {
            return InviteCodeId;
        }

        public void setInviteCodeId(int InviteCodeId) {
            this.InviteCodeId = InviteCodeId;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public int getInviteUserId() {
            return InviteUserId;
        }

        public void setInviteUserId(int InviteUserId) {
            this.InviteUserId = InviteUserId;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public int getIntegral() {
            return Integral;
        }

        public void setIntegral(int Integral) {
            this.Integral = Integral;
        }

        public UserBean getUser() {
            return User;
        }

        public void setUser(UserBean User) {
            this.User = User;
        }

        /**
         * Mixes typed fields with many declared as Object. The Object ones accept any value, so a
         * reader must check for null and the runtime type before casting.
         */
        public static class UserBean {
            private int UserId;
            /**
             * A plain String with no format check, stored and returned exactly as given.
             */
            private String Phone;
            private boolean IsPass;
            private boolean IsDeleted;
            private String AddDate;
            private String NickName;
            private Object UserIdentity;
            private Object BirthDay;
            /**
             * Age is Object while Sex, Region, IntegralNum and GradeNum are int. Those four read 0
             * when unset, whereas Age and the other Object fields read null.
             */
            private Object Age;
            private int Sex;
            private int Region;
            private Object City;
            private Object Provice;
            private Object Email;
            private Object Symptoms;
            /**
             * The only field whose name starts in lower case. Its accessors still follow the same
             * getX and setX pattern as the rest, so only the field name itself differs in case.
             */
            private Object diseaseNames;
            private Object UserAvatar;
            /**
             * Typed String, unlike UserAvatar, which is Object, so the two avatar fields need
             * different handling when read.
             */
            private String UserAvatarSmall;
            private Object TopicTimes;
            private Object FollowTimes;
            private int IntegralNum;
            private Object SignInNum;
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
             * Boolean getters put the is prefix before the property names IsPass and IsDeleted,
             * which produces the doubled Is.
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
                return AddDate;
            }

            public void setAddDate(String AddDate) {
                this.AddDate = AddDate;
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

            public Object getBirthDay() {
                return BirthDay;
            }

            public void setBirthDay(Object BirthDay) {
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

            public Object getSymptoms() {
                return Symptoms;
            }

            public void setSymptoms(Object Symptoms) {
                this.Symptoms = Symptoms;
            }

            public Object getDiseaseNames() {
                return diseaseNames;
            }

            public void setDiseaseNames(Object diseaseNames) {
                this.diseaseNames = diseaseNames;
            }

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

            public Object getTopicTimes() {
                return TopicTimes;
            }

            public void setTopicTimes(Object TopicTimes) {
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

            public Object getSignInNum() {
                return SignInNum;
            }

            public void setSignInNum(Object SignInNum) {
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

            /**
             * Like the other Object fields here, it stays null until set, and the setter stores
             * whatever is passed without conversion.
             */
            public void setHasCaseHistory(Object HasCaseHistory) {
                this.HasCaseHistory = HasCaseHistory;
            }
        }
    }
}
