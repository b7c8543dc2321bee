package com.melrivan.ruin.breastcancer.bean.knowledge.news;

import java.util.List;

/**
 * One page of the news list (api/v1/news/index): Total is the page count, News the page's items.
 */
public class News {

    private int Total;
    private List<NewsBean> News;

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    public List<NewsBean> getNews() {
        return News;
    }

    public void setNews(List<NewsBean> News) {
        this.News = News;
    }
}
