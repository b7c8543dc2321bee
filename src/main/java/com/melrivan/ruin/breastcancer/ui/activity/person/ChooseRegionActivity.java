/*
 * Runs a two-level region picker. It fetches the provinces with their cities from the server,
 * lists the provinces, and lists a province's cities when that province is tapped. Tapping a city
 * returns its id and name, plus the province name, to the caller as RESULT_OK and closes the
 * screen. Both click listeners are attached only after the response arrives, and both read the
 * same parsed list.
 */
package com.melrivan.ruin.breastcancer.ui.activity.person;

import com.melrivan.ruin.breastcancer.url.Url;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrivan.ruin.breastcancer.R;
import com.melrivan.ruin.breastcancer.adapter.person.info.ChooseCityLvAdapter;
import com.melrivan.ruin.breastcancer.adapter.person.info.ChooseProvinceLvAdapter;
import com.melrivan.ruin.breastcancer.base.NormalBaseActivity;
import com.melrivan.ruin.breastcancer.bean.person.info.PersonCity;
import com.melrivan.ruin.breastcancer.utils.OkHttpUtils;

import java.util.HashMap;
import java.util.List;

public class ChooseRegionActivity extends NormalBaseActivity {


    private TextView title_tv_title;
    private ListView chooseRegion_lv_province, chooseRegion_lv_city;
    private ChooseProvinceLvAdapter chooseProvinceLvAdapter;
    private ChooseCityLvAdapter chooseCityLvAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_region;
    }

    @Override
    protected void setData() {
        title_tv_title.setText("选择地区");

        chooseProvinceLvAdapter = new ChooseProvinceLvAdapter(this);
        chooseRegion_lv_province.setAdapter(chooseProvinceLvAdapter);

        chooseCityLvAdapter = new ChooseCityLvAdapter(this);
        chooseRegion_lv_city.setAdapter(chooseCityLvAdapter);

        okLoadData();
    }

    private void okLoadData() {

        // Sends an empty parameter map to Url.GET_REGIONS; the response is parsed as a JSON array
        // of PersonCity, each holding child entries with a key and a value.
        OkHttpUtils.build().
                postOkHttp(Url.GET_REGIONS, new HashMap<String, String>())
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                    }

                    @Override
                    public void onResponse(String result) {
                        final List<PersonCity> personCities = JSON.parseArray(result, PersonCity.class);
                        chooseProvinceLvAdapter.addAll(personCities);

                        // The province listener is attached only here, so taps made before the
                        // response arrives do nothing.
                        chooseRegion_lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                // The list is cleared before addAll so that cities from the
                                // previously chosen province do not pile up.
                                chooseCityLvAdapter.clear();
                                chooseCityLvAdapter.addAll(personCities.get(position).getChildren());
                                // The city listener is replaced on every province tap and captures
                                // that tap's position, so a city row always resolves against the
                                // province tapped last. Index i refers to the same children list
                                // that was just loaded into the adapter.
                                chooseRegion_lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                                        Intent intent = new Intent();

                                        String provinceName = personCities.get(position).getValue();
                                        PersonCity.ChildrenBean childrenBean = personCities.get(position).getChildren().get(i);
                                        String cityName = childrenBean.getValue();
                                        String cityId = childrenBean.getKey();

                                        intent.putExtra("cityId",cityId);
                                        intent.putExtra("cityName",cityName);
                                        intent.putExtra("provinceName",provinceName);

                                        // The result carries the keys cityId, cityName and
                                        // provinceName; finish hands it back to the activity that
                                        // started this one for a result.
                                        setResult(RESULT_OK,intent);
                                        finish();
                                    }
                                });
                            }
                        });
                    }
                });
    }

    @Override
    protected void initView() {

        title_tv_title = ((TextView) findViewById(R.id.title_tv_title));

        chooseRegion_lv_province = ((ListView) findViewById(R.id.chooseRegion_lv_province));
        chooseRegion_lv_city = ((ListView) findViewById(R.id.chooseRegion_lv_city));
    }

    /**
     * Only the back button is handled; other ids do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_iv_back:
                finish();
                break;
        }
    }
}
