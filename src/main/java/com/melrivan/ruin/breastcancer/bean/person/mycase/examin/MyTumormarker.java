/*
 * Holds one dated set of tumor-marker readings as a plain mutable bean, with each reading a nested
 * bean of id, name, unit and float value. The list setter keeps the reference it is given, so
 * later changes to that list show through the getter.
 */
package com.melrivan.ruin.breastcancer.bean.person.mycase.examin;

import java.util.List;

/**
 * 主要信息
 * Date：日期
 * Ids：肿瘤标记物 id集合
 * TumorMarkers：肿瘤标记物集合【内含信息】
 * 内含
 * Id：肿瘤标记物 id
 * Name：肿瘤标记物名称
 * Unit：肿瘤标记物单位
 * Volume：肿瘤标记物赋值量
 */

public class MyTumormarker {

    private String Date;
    /**
     * Ids is a separate string; nothing here derives it from TumorMarkers or checks that the two
     * agree.
     */
    private String Ids;
    private List<TumorMarkersBean> TumorMarkers;

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public String getIds() {
        return Ids;
    }

    public void setIds(String Ids) {
        this.Ids = Ids;
    }

    public List<TumorMarkersBean> getTumorMarkers() {
        return TumorMarkers;
    }

    public void setTumorMarkers(List<TumorMarkersBean> TumorMarkers) {
        this.TumorMarkers = TumorMarkers;
    }

    public static class TumorMarkersBean {

        private int Id;
        private String Unit;
        private String Name;
        /**
         * Volume is a float, so decimal readings keep their fraction.
         */
        private float Volume;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getUnit() {
            return Unit;
        }

        public void setUnit(String Unit) {
            this.Unit = Unit;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public float getVolume() {
            return Volume;
        }

        public void setVolume(float Volume) {
            this.Volume = Volume;
        }
    }
}
