/*
 * Holds the fields of a single hospital entry behind getters and setters that store and return
 * values unchanged. It pairs a numeric id, sort number and location code with text such as name,
 * address, description, rank and a link. Int fields start at 0 and String fields at null until
 * set, and no method validates or formats them.
 */
package com.melrivan.ruin.breastcancer.bean.ourservice.abroadcure;

public class HospitalsBean {

    private int HospitalId;
    private String HospitalName;
    private String Pinyin;
    private String WeiSite;
    private String Address;
    private String SmallPic;
    /**
     * SortNo is only stored; nothing here sorts by it or checks that it is unique.
     */
    private int SortNo;
    private String Description;
    private String Rank;
    /**
     * LocationCode is a bare int with no range check, so any value, including 0 or a negative
     * number, is accepted.
     */
    private int LocationCode;
    /**
     * Unlike the other fields, addDate begins with a lower-case letter, while its accessors are
     * still named getAddDate and setAddDate.
     */
    private String addDate;
    private String Link;

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        Link = link;
    }

    public int getHospitalId() {
        return HospitalId;
    }

    public void setHospitalId(int HospitalId) {
        this.HospitalId = HospitalId;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public void setHospitalName(String HospitalName) {
        this.HospitalName = HospitalName;
    }

    public String getPinyin() {
        return Pinyin;
    }

    public void setPinyin(String Pinyin) {
        this.Pinyin = Pinyin;
    }

    public String getWeiSite() {
        return WeiSite;
    }

    public void setWeiSite(String WeiSite) {
        this.WeiSite = WeiSite;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getSmallPic() {
        return SmallPic;
    }

    public void setSmallPic(String SmallPic) {
        this.SmallPic = SmallPic;
    }

    public int getSortNo() {
        return SortNo;
    }

    public void setSortNo(int SortNo) {
        this.SortNo = SortNo;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getRank() {
        return Rank;
    }

    public void setRank(String Rank) {
        this.Rank = Rank;
    }

    public int getLocationCode() {
        return LocationCode;
    }

    public void setLocationCode(int LocationCode) {
        this.LocationCode = LocationCode;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }
}
