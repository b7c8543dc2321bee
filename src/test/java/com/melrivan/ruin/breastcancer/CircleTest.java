package com.melrivan.ruin.breastcancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melrivan.ruin.breastcancer.ui.activity.MainActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.topic.CategoryActivity;
import com.melrivan.ruin.breastcancer.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

public class CircleTest extends ApiTestBase {

    private MainActivity main;

    /** The app's main screen with the circle feed loaded (4 header rows, then 10 topics). */
    private ListView feed() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView feed = main.findViewById(R.id.refresh_lv);
        assertTrue(idleUntil(() -> feed.getCount() == 14));
        return feed;
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Scrolls the list to its last row and lets it stop there. */
    private static void scrollToEnd(ListView list) throws InterruptedException {
        list.setSelection(list.getCount() - 1);
        idleUntil(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private JSONObject topic(String title) {
        return server.store.first("topics", "Title", title);
    }

    @Test
    public void feedShowsPinnedTopicsAndNewestTopicsPageByPage() throws Exception {
        ListView feed = feed();
        assertEquals("每天快走半小时", text(row(feed, 4), R.id.item_ntopic_tv_name));
        assertEquals("小雨   浸润性小叶癌", text(row(feed, 4), R.id.item_ntopic_tv_disease));
        ListView tops = row(feed, 2).findViewById(R.id.circleRcl_lv_top);
        assertEquals(2, tops.getCount());
        scrollToEnd(feed);
        assertTrue(idleUntil(() -> feed.getCount() == 18));
        assertEquals("新人报到：术后第一次化疗", text(row(feed, 17), R.id.item_ntopic_tv_name));
        scrollToEnd(feed);
        assertEquals("已经是所有内容了", toast());
        feed.performItemClick(null, 5, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(topic("复查结果一切正常").getString("Id"), intent.getStringExtra("topicId"));
    }

    @Test
    public void signInAddsPointsOnceADay() throws Exception {
        Utils.saveUserId("3");
        ListView feed = feed();
        row(feed, 1).findViewById(R.id.circleRcl_layout_sign).performClick();
        assertTrue(idleUntil(() -> "签到成功，贡献值+5".equals(toast())));
        assertEquals(45, server.store.user(3).getIntValue("IntegralNum"));
        row(feed, 1).findViewById(R.id.circleRcl_layout_sign).performClick();
        assertTrue(idleUntil(() -> "今天已经签到过了".equals(toast())));
        assertEquals(45, server.store.user(3).getIntValue("IntegralNum"));
    }

    /** The sections tab, its list loaded. */
    private ListView sections() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fg_circle2_bt_bankuai).performClick();
        idleUntil(() -> main.findViewById(R.id.circle_bk_lv) != null);
        ListView list = main.findViewById(R.id.circle_bk_lv);
        assertTrue(idleUntil(() -> list.getCount() == 5));
        return list;
    }

    @Test
    public void sectionsListAndOpenOne() throws Exception {
        ListView list = sections();
        assertEquals("导管癌病友圈", text(row(list, 0), R.id.item_categoryMain_tv_name));
        assertEquals("帖子：4", text(row(list, 0), R.id.item_categoryMain_tv_count));
        row(list, 3).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("4", intent.getStringExtra("id"));
    }

    @Test
    public void sectionShowsItsTopicsInTheChosenOrder() throws Exception {
        row(sections(), 0).performClick();
        CategoryActivity category = next(main);
        ListView list = category.findViewById(R.id.refresh_lv);
        assertTrue(idleUntil(() -> list.getCount() == 7));
        assertTrue(idleUntil(() -> "导管癌病友圈".equals(text(category, R.id.category_tv_title))));
        assertEquals("[心情]复查结果一切正常", text(row(list, 3), R.id.item_ntopic_tv_title));
        assertEquals(2, ((ListView) row(list, 1).findViewById(R.id.categoryLv_lv_top)).getCount());
        RadioGroup orders = row(list, 2).findViewById(R.id.circleOp_rg);
        orders.getChildAt(1).performClick();
        assertTrue(idleUntil(() -> list.getCount() == 7
                && "[求助][化疗]新人报到：术后第一次化疗".equals(text(row(list, 3), R.id.item_ntopic_tv_title))));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
