/*
 * Groups four String values (Mp3, News, Medicines and Services), each with a pass-through getter
 * and setter and no checks.
 */
package com.melrivan.ruin.breastcancer.bean.knowledge.news;

public class NewsList {
    private String Mp3;
    private String News;
    private String Medicines;
    private String Services;

    public String getMp3() {
        return Mp3;
    }

    /**
     * The lowercase parameter lets the bare Mp3 assignment target the field.
     */
    public void setMp3(String mp3) {
        Mp3 = mp3;
    }

    public String getNews() {
        return News;
    }

    public void setNews(String News) {
        this.News = News;
    }

    public String getMedicines() {
        return Medicines;
    }

    public void setMedicines(String Medicines) {
        this.Medicines = Medicines;
    }

    public String getServices() {
        return Services;
    }

    public void setServices(String Services) {
        this.Services = Services;
    }
}
