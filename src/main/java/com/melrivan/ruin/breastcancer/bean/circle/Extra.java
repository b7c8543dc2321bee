package com.melrivan.ruin.breastcancer.bean.circle;

/**
 * The JSON text a banner carries in BannersBean.getExtra(). Source says where a tap leads
 * (1 topic, 3 news, 4 abroad cure, 8 expert talk); the other fields are what that screen needs.
 */
public class Extra {

    private String Source;
    private String TopicId;
    private String Title;
    private String Text;
    private String ContentId;
    private String ImageUrl;

    public String getSource() {
        return Source;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }

    public String getTopicId() {
        return TopicId;
    }

    public void setTopicId(String TopicId) {
        this.TopicId = TopicId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getText() {
        return Text;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    public String getContentId() {
        return ContentId;
    }

    public void setContentId(String ContentId) {
        this.ContentId = ContentId;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }
}
