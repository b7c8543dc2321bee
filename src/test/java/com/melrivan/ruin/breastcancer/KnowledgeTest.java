package com.melrivan.ruin.breastcancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melrivan.ruin.breastcancer.ui.activity.MainActivity;
import com.melrivan.ruin.breastcancer.ui.activity.know.KnowledgeNewsActivity;
import com.melrivan.ruin.breastcancer.ui.activity.know.NewsContentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class KnowledgeTest extends ApiTestBase {

    /** The text of the view id in row position of a list or grid. */
    private static String text(AdapterView<?> list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int count(AdapterView<?> list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private static void tap(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static Intent started(Activity caller) {
        return shadowOf(caller).getNextStartedActivity();
    }

    @Test
    public void knowledgeHomeShowsTheLatestAndOpensThem() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_bt_knowledge).performClick();
        assertTrue(idleUntil(() -> main.findViewById(R.id.fg_knowledge_lv_zixun) != null));
        AdapterView<?> news = main.findViewById(R.id.fg_knowledge_lv_zixun);
        AdapterView<?> trials = main.findViewById(R.id.fg_knowledge_lv_linchuang);
        AdapterView<?> medicines = main.findViewById(R.id.fg_knowledge_gv_medicine);
        AdapterView<?> videos = main.findViewById(R.id.fg_knowledge_lv_exper);
        assertTrue(idleUntil(() -> count(news) == 3 && count(videos) == 2));
        assertEquals("复查时间表：术后五年怎么查", text(news, 0, R.id.item_news_tv_title));
        assertEquals("试验状态：招募中", text(trials, 0, R.id.item_klLc_tv_statu));
        assertEquals("曲妥珠单抗", text(medicines, 0, R.id.item_medicineGv_tv_name));
        assertEquals("乳腺癌患者的饮食与运动", text(videos, 0, R.id.item_ws_tv_title));
        LinearLayout buttons = main.findViewById(R.id.fg_knowledge_layout_bt);
        assertTrue(idleUntil(() -> buttons.getChildCount() == 4));

        tap(news, 0);
        Intent article = started(main);
        assertEquals(NewsContentActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("11", article.getStringExtra("contentId"));
        buttons.getChildAt(1).performClick();
        Intent list = started(main);
        assertEquals(KnowledgeNewsActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("39", list.getStringExtra("newstype"));
        assertEquals("0", list.getStringExtra("diseaseId"));
    }
}
