/*
 * Passes the usual AdapterView item-click arguments together with the ServiceHospital that the
 * click refers to.
 */
package com.melrivan.ruin.breastcancer.callback;

import android.view.View;
import android.widget.AdapterView;

import com.melrivan.ruin.breastcancer.bean.ourservice.abroadcure.ServiceHospital;

public interface ServiceHpListener {
    void clickHp(AdapterView<?> parent, View view, int position, long id, ServiceHospital hospital);
}
