package com.melrivan.ruin.breastcancer.adapter.know.news;

import android.content.Context;

import com.melrivan.ruin.breastcancer.adapter.service.AdvisoryLvAdapter;

/**
 * Services listed under a news article (row 0 abroad cure, row 1 remote advisory): the same FAQ
 * rows as AdvisoryLvAdapter (icon, name, text, arrow image), under the name the news screen uses.
 */
public class NewsServiceLvAdapter extends AdvisoryLvAdapter {

    public NewsServiceLvAdapter(Context context) {
        super(context);
    }
}
