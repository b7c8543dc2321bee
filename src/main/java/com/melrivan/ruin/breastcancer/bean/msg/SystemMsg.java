/*
 * A page of messages. Total and the Messages list sit at the top level, and each MessagesBean
 * holds a title, content text and an added date string.
 */
package com.melrivan.ruin.breastcancer.bean.msg;

import java.util.List;

/**
 * One page of system messages (api/v1/message/systemmsg). Total is the page count.
 */
public class SystemMsg {

    /**
     * Total is stored as given, and nothing here checks it against the size of Messages.
     */
    private int Total;
    /**
     * Messages stays null until it is set, so code should check for null before looping over it.
     */
    private List<MessagesBean> Messages;

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    public List<MessagesBean> getMessages() {
        return Messages;
    }

    public void setMessages(List<MessagesBean> Messages) {
        this.Messages = Messages;
    }

    /**
     * MessagesBean is a static nested class, so list items stand alone without a SystemMsg
     * instance.
     */
    public static class MessagesBean {
        private String Title;
        private String Content;
        /**
         * AddDate is kept as a String, so any date parsing or formatting is done outside this
         * class.
         */
        private String AddDate;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getAddDate() {
            return AddDate;
        }

        public void setAddDate(String AddDate) {
            this.AddDate = AddDate;
        }
    }
}
