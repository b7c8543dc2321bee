package com.melrivan.ruin.breastcancer.bean.circle.topic;

import com.melrivan.ruin.breastcancer.bean.PostsesBean;

import java.util.List;

/**
 * One page of the replies to a topic. Total is the number of pages.
 */
public class TopicComment {

    private int Total;
    private List<PostsesBean> Postses;

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    public List<PostsesBean> getPostses() {
        return Postses;
    }

    public void setPostses(List<PostsesBean> Postses) {
        this.Postses = Postses;
    }
}
