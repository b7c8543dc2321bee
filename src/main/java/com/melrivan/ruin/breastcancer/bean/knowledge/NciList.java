package com.melrivan.ruin.breastcancer.bean.knowledge;

/**
 * One NCI entry: the title shown in the list and the page it opens.
 */
public class NciList {

    private String Title;
    private String Url;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }
}
