package com.melrivan.ruin.breastcancer.bean.knowledge.pop;

import com.melrivan.ruin.breastcancer.bean.BaseValue;

import java.util.List;

/**
 * Filter options of the clinical-trial list: diseases (biomarkers), locations and research
 * states, each a Key sent as the filter and a Value shown in the pop-up.
 */
public class PopLinchuang {

    private List<DiseaseBean> Disease;
    private List<LocationBean> Location;
    private List<StatusBean> Status;

    public List<DiseaseBean> getDisease() {
        return Disease;
    }

    public void setDisease(List<DiseaseBean> Disease) {
        this.Disease = Disease;
    }

    public List<LocationBean> getLocation() {
        return Location;
    }

    public void setLocation(List<LocationBean> Location) {
        this.Location = Location;
    }

    public List<StatusBean> getStatus() {
        return Status;
    }

    public void setStatus(List<StatusBean> Status) {
        this.Status = Status;
    }

    public static class DiseaseBean extends BaseValue {
    }

    public static class LocationBean extends BaseValue {
    }

    public static class StatusBean extends BaseValue {
    }
}
