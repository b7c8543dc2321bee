/*
 * A start-image record holding Img and a nested ExtraBean. ExtraBean carries a source, a topic id,
 * a content id, a title, text and an image address, all kept as strings and passed through plain
 * accessors.
 */
package com.melrivan.ruin.breastcancer.bean;

public class StartImage {
    private String Img;
    /**
     * Extra is a nested object here, while BannersBean keeps its Extra as a plain String.
     */
    private ExtraBean Extra;

    public String getImg() {
        return Img;
    }

    public void setImg(String Img) {
        this.Img = Img;
    }

    public ExtraBean getExtra() {
        return Extra;
    }

    public void setExtra(ExtraBean Extra) {
        this.Extra = Extra;
    }

    /**
     * ExtraBean is a static nested class, so it can be built and filled without a StartImage
     * instance; it has the same six fields as the circle Extra class.
     */
    public static class ExtraBean {
        private String Source;
        /**
         * The ids are strings rather than ints, so this class does no number parsing.
         */
        private String TopicId;
        private String ContentId;
        private String Title;
        private String Text;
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

        public String getContentId() {
            return ContentId;
        }

        public void setContentId(String ContentId) {
            this.ContentId = ContentId;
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

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }
    }
}
