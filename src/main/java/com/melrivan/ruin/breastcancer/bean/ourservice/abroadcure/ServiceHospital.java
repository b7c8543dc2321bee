package com.melrivan.ruin.breastcancer.bean.ourservice.abroadcure;

import java.util.List;

/**
 * One group of abroad hospitals: the group's name and its hospitals.
 */
public class ServiceHospital {

    private String Name;
    private List<HospitalsBean> Hospitals;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public List<HospitalsBean> getHospitals() {
        return Hospitals;
    }

    public void setHospitals(List<HospitalsBean> Hospitals) {
        this.Hospitals = Hospitals;
    }
}
