package com.melrivan.ruin.breastcancer.bean.knowledge.medicine;

import java.util.List;

/**
 * One page of the medicine list (api/v1/medicine/index): Total is the page count, Medicines the page's items.
 */
public class Medicine {

    private int Total;
    private List<MedicinesBean> Medicines;

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    public List<MedicinesBean> getMedicines() {
        return Medicines;
    }

    public void setMedicines(List<MedicinesBean> Medicines) {
        this.Medicines = Medicines;
    }
}
