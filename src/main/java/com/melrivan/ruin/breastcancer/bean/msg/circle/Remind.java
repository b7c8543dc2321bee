/*
 * Models one page of reminders. The outer object stores a total, a page size, a page index and a
 * list of RemindsBean. Each reminder links a RemindId, a TopicId with its content and date
 * strings, and the reminding user as a RemindUserBean. All accessors store and return values
 * unchanged, with no checks or copies, so any ordering, paging or filtering is up to the code that
 * fills and reads these objects.
 */
package com.melrivan.ruin.breastcancer.bean.msg.circle;

import java.util.List;

public class Remind {
    /**
     * These three ints are not checked against the list: Total can be 0 while Reminds still has
     * entries. All three read 0 until set.
     */
    private int Total;
    private int PageSize;
    private int PageIndex;
    private List<RemindsBean> Reminds;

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
     * Returns the held list reference, or null if setReminds has not run. Callers that iterate
     * must guard against null, and any change they make alters this object's list.
     */
    public List<RemindsBean> getReminds() {
        return Reminds;
    }

    public void setReminds(List<RemindsBean> Reminds) {
        this.Reminds = Reminds;
    }

    /**
     * A reminder carries TopicId and TopicContent as separate stored values. The topic text is
     * whatever was set when the object was filled and is never looked up from the id.
     */
    public static class RemindsBean {
        private int RemindId;
        private RemindUserBean RemindUser;
        private int TopicId;
        private String TopicContent;
        private String TopicDate;

        public RemindUserBean getRemindUser() {
            return RemindUser;
        }

        public void setRemindUser(RemindUserBean RemindUser) {
            this.RemindUser = RemindUser;
        }

        public int getRemindId() {
            return RemindId;
        }

        public void setRemindId(int RemindId) {
            this.RemindId = RemindId;
        }

        public int getTopicId() {
            return TopicId;
        }

        public void setTopicId(int TopicId) {
            this.TopicId = TopicId;
        }

        public String getTopicContent() {
            return TopicContent;
        }

        public void setTopicContent(String TopicContent) {
            this.TopicContent = TopicContent;
        }

        public String getTopicDate() {
            return TopicDate;
        }

        public void setTopicDate(String TopicDate) {
            this.TopicDate = TopicDate;
        }

        /**
         * The profile of the user behind a reminder. Compared with the post author holder in
         * RecivesMe, it adds IsBindEmail and IsBindMobilePhone, lacks HasCaseHistory, and types
         * Region, TopicTimes and SignInNum as Object instead of int.
         */
        public static class RemindUserBean {
            private int UserId;
            private String Phone;
            private boolean IsPass;
            private boolean IsDeleted;
            private String AddDate;
            private String NickName;
            private Object UserIdentity;
            private String BirthDay;
            /**
             * Age is one of ten Object-typed fields here: UserIdentity, Age, Region, City,
             * Provice, Email, diseaseNames, TopicTimes, FollowTimes and SignInNum. They default to
             * null, so a reader must check for null and for the runtime type before using any of
             * them as a number or a string.
             */
            private Object Age;
            /**
             * Sex is an int, so an unset value reads 0. That makes it indistinguishable from a
             * value explicitly set to 0.
             */
            private int Sex;
            private Object Region;
            private Object City;
            private Object Provice;
            private Object Email;
            private int Symptoms;
            private Object diseaseNames;
            private String UserAvatar;
            private String UserAvatarSmall;
            /**
             * These two flags default to false, so a user whose flags were never set reads as
             * bound to neither email nor mobile phone.
             */
            private boolean IsBindEmail;
            private boolean IsBindMobilePhone;
            private Object TopicTimes;
            private Object FollowTimes;
            /**
             * IntegralNum and GradeNum are int while SignInNum is Object, so these three counters
             * differ in type and in their unset value (0 versus null).
             */
            private int IntegralNum;
            private Object SignInNum;
            private int GradeNum;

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

            public Object getRegion() {
                return Region;
            }

            public void setRegion(Object Region) {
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

            /**
             * The name comes from the capitalised field, so JavaBeans introspection reports this
             * pair as a property named isBindEmail.
             */
            public boolean isIsBindEmail() {
                return IsBindEmail;
            }

            public void setIsBindEmail(boolean IsBindEmail) {
                this.IsBindEmail = IsBindEmail;
            }

            public boolean isIsBindMobilePhone() {
                return IsBindMobilePhone;
            }

            public void setIsBindMobilePhone(boolean IsBindMobilePhone) {
                this.IsBindMobilePhone = IsBindMobilePhone;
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

            /**
             * Returns the stored object unchanged, with whatever runtime type the setter was
             * given. Callers must check that type before casting it to a number.
             */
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
        }
    }
}
