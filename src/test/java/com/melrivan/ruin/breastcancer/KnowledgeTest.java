/*
 * Robolectric tests drive the app's knowledge screens against the inherited test server, whose
 * store the tests seed and inspect: the knowledge tab of MainActivity, news lists, articles,
 * trials, medicines, medicine patient pages and expert talks. The static helpers build an activity
 * from string extras, read and tap adapter rows, choose options in filter pop-ups, and read the
 * latest pop-up or the next started intent. Each test builds a screen and waits through idleUntil
 * for asynchronous loads. It then clicks views and checks shown text, toasts, the extras of the
 * next started activity and rows in server.store. Tests log a user in with Utils.saveUserId; a
 * test that saves no user runs logged out.
 */
package com.melrivan.ruin.breastcancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melrivan.ruin.breastcancer.ui.activity.MainActivity;
import com.melrivan.ruin.breastcancer.ui.activity.SearchActivity;
import com.melrivan.ruin.breastcancer.ui.activity.WebviewActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.friend.NewFriendActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.topic.ReplyActivity;
import com.melrivan.ruin.breastcancer.ui.activity.know.KlLinchuangActivity;
import com.melrivan.ruin.breastcancer.ui.activity.know.KnowledgeNewsActivity;
import com.melrivan.ruin.breastcancer.ui.activity.know.NciListActivity;
import com.melrivan.ruin.breastcancer.ui.activity.know.NewsContentActivity;
import com.melrivan.ruin.breastcancer.ui.activity.know.med.KnowledgeMedicineActivity;
import com.melrivan.ruin.breastcancer.ui.activity.know.med.MedFriendWebActivity;
import com.melrivan.ruin.breastcancer.ui.activity.know.med.MoreMedFriendActivity;
import com.melrivan.ruin.breastcancer.ui.activity.know.news.ExpertTalkActivity;
import com.melrivan.ruin.breastcancer.ui.activity.service.AbroadCureActivity;
import com.melrivan.ruin.breastcancer.utils.SPUtils;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.wx.wheelview.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The server, idleUntil, toast and scrollToEnd members used below are not declared here, so they
 * come from ApiTestBase.
 */
public class KnowledgeTest extends ApiTestBase {

    /** The text of the view id in row position of a list or grid. */
    private static String text(AdapterView<?> list, int position, int id) {
        // Passing a null convertView makes the adapter inflate a fresh row on each call, so this
        // reads the adapter's current data even when the list was never laid out.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int count(AdapterView<?> list) {
        // A missing adapter counts as zero rows, so idleUntil conditions can be polled before the
        // screen has set its adapter.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private static void tap(AdapterView<?> list, int position) {
        // The click carries a freshly built row that is not attached to the list, and the position
        // doubles as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static PopupWindow popup() {
        // The application shadow records the pop-up windows that were shown, so call this only
        // after the click that opens the wanted pop-up.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static Intent started(Activity caller) {
        // Each call takes the next intent off the activity's started queue, so every click that
        // starts a screen needs exactly one matching call, in order.
        return shadowOf(caller).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras are read as alternating key and value, e.g. ("type","1","contentId","2") puts
        // type=1 and contentId=2. An odd count throws, and every extra is a String, so screens
        // that read int extras are built by hand.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup() runs the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps item position of the pop-up list that the filter button opens. */
    private static void pick(CompoundButton filter, int position, int itemId) throws InterruptedException {
        // The filter's checked-change listener is only set once the screen has its data, and
        // clicking earlier would open nothing, so this waits for the private CompoundButton field.
        assertTrue(idleUntil(() -> ReflectionHelpers.getField(filter, "mOnCheckedChangeListener") != null));
        filter.performClick();
        GridView options = popup().getContentView().findViewById(R.id.pop_gv);
        // A grid inside a pop-up gets no layout pass in the test, so without this getChildAt would
        // return null.
        layOut(options);
        // itemId picks the clickable view inside the cell: item_pop_tv on some screens,
        // item_pop_cb on others.
        options.getChildAt(position).findViewById(itemId).performClick();
    }

    /** Lays every row of the list out, as on a tall screen. */
    private static void layOut(AbsListView list) {
        // An exact 1080 by 100000 measure makes room for every row, and the layout call then
        // creates the children that getChildAt returns.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
    }

    /** True when the login dialog is up; closes it. */
    private static boolean loginAsked() {
        // The latest dialog may be an earlier one, so isShowing keeps a stale dialog from counting
        // as a new prompt.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        boolean asked = dialog != null && dialog.isShowing()
                && "您还没有登录，请先登录".equals(shadowOf(dialog).getMessage().toString());
        // Dismissing means the next call only sees true if a new login dialog has been shown
        // since.
        if (dialog != null) {
            dialog.dismiss();
        }
        return asked;
    }

    /**
     * A Kind 3 row links the user to the comma-separated medicine ids; "1,6" puts the user on the
     * patient lists of medicines 1 and 6.
     */
    private void seedTreatment(int userId, String medicineIds) {
        JSONObject treatment = new JSONObject();
        treatment.put("UserId", userId);
        treatment.put("Kind", 3);
        treatment.put("MedicineIds", medicineIds);
        server.store.insert("treatments", treatment);
    }

    /**
     * ParentId 0 marks a top-level comment; a reply passes the Id the store gave its parent.
     */
    private void seedComment(int videoId, int userId, String content, int parentId) {
        JSONObject comment = new JSONObject();
        comment.put("VideoId", videoId);
        comment.put("UserId", userId);
        comment.put("Content", content);
        comment.put("ParentId", parentId);
        comment.put("AddDate", "2018-06-01 20:00");
        server.store.insert("videocomments", comment);
    }

    /** Picks the first disease on the knowledge home: its news show and the news heading hands its id on. */
    private static void pickFirstDisease(MainActivity main) throws InterruptedException {
        TextView disease = main.findViewById(R.id.fg_knowledge_tv_symptom);
        AdapterView<?> news = main.findViewById(R.id.fg_knowledge_lv_zixun);
        // The disease label only gets its click listener once the diseases have loaded.
        assertTrue(idleUntil(disease::hasOnClickListeners));
        disease.performClick();
        ((WheelView<?>) popup().getContentView().findViewById(R.id.wheelView)).setSelection(0);
        popup().getContentView().findViewById(R.id.wheelView_tv_ensure).performClick();
        assertTrue(idleUntil(() -> count(news) == 3 && "靶向药物常见副作用及应对".equals(text(news, 0, R.id.item_news_tv_title))));
        assertEquals("浸润性导管癌", disease.getText().toString());
        // The news heading then starts the news list with the picked disease's id, "1", instead of
        // the default "0".
        main.findViewById(R.id.fg_knowledge_layout_zixun).performClick();
        assertEquals("1", started(main).getStringExtra("diseaseId"));
    }

    @Test
    public void knowledgeHomeShowsTheLatestAndOpensThem() throws Exception {
        // No user id is saved, so this home is the logged-out one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_bt_knowledge).performClick();
        // The knowledge tab's views exist only after the tab button is clicked, so this waits for
        // them.
        assertTrue(idleUntil(() -> main.findViewById(R.id.fg_knowledge_lv_zixun) != null));
        AdapterView<?> news = main.findViewById(R.id.fg_knowledge_lv_zixun);
        AdapterView<?> trials = main.findViewById(R.id.fg_knowledge_lv_linchuang);
        AdapterView<?> medicines = main.findViewById(R.id.fg_knowledge_gv_medicine);
        AdapterView<?> videos = main.findViewById(R.id.fg_knowledge_lv_exper);
        // Only the news and video lists are awaited; the trial and medicine rows are read straight
        // after, so they must have loaded by then.
        assertTrue(idleUntil(() -> count(news) == 3 && count(videos) == 2));
        assertEquals("复查时间表：术后五年怎么查", text(news, 0, R.id.item_news_tv_title));
        assertEquals("试验状态：招募中", text(trials, 0, R.id.item_klLc_tv_statu));
        assertEquals("曲妥珠单抗", text(medicines, 0, R.id.item_medicineGv_tv_name));
        assertEquals("乳腺癌患者的饮食与运动", text(videos, 0, R.id.item_ws_tv_title));
        LinearLayout buttons = main.findViewById(R.id.fg_knowledge_layout_bt);
        // The four shortcut buttons are added at runtime, so their count is awaited too.
        assertTrue(idleUntil(() -> buttons.getChildCount() == 4));

        ViewPager banners = main.findViewById(R.id.fg_knowledge_vp_banner);
        // The banner adapter keeps its page views in a private list, read by reflection; 12 pages
        // are expected.
        List<View> pages = ReflectionHelpers.getField(banners.getAdapter(), "list");
        assertEquals(12, pages.size());
        // Banner page 1 opens an expert talk with contentId "1".
        pages.get(1).findViewById(R.id.vp_iv_banner).performClick();
        Intent talk = started(main);
        assertEquals(ExpertTalkActivity.class.getName(), talk.getComponent().getClassName());
        assertEquals("1", talk.getStringExtra("contentId"));
        tap(news, 0);
        Intent article = started(main);
        assertEquals(NewsContentActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("11", article.getStringExtra("contentId"));
        // Shortcut 1 opens the news list of type 39; with no disease picked yet it passes
        // diseaseId "0".
        buttons.getChildAt(1).performClick();
        Intent list = started(main);
        assertEquals(KnowledgeNewsActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("39", list.getStringExtra("newstype"));
        assertEquals("0", list.getStringExtra("diseaseId"));
        // logged out too, a disease picked in the picker is what the home shows and hands on
        pickFirstDisease(main);
    }

    @Test
    public void knowledgeHomeShowsTheUsersDiseaseAndSwitchesIt() throws Exception {
        // User 3 has a saved disease, so the home shows it and its videos before any pick.
        Utils.saveUserId("3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_bt_knowledge).performClick();
        assertTrue(idleUntil(() -> main.findViewById(R.id.fg_knowledge_lv_zixun) != null));
        TextView disease = main.findViewById(R.id.fg_knowledge_tv_symptom);
        AdapterView<?> videos = main.findViewById(R.id.fg_knowledge_lv_exper);
        assertTrue(idleUntil(() -> count(videos) == 2 && disease.hasOnClickListeners()));
        assertEquals("浸润性小叶癌", disease.getText().toString());
        assertEquals("晚期乳腺癌的全程管理", text(videos, 0, R.id.item_ws_tv_title));
        pickFirstDisease(main);
    }

    @Test
    public void newsListFiltersByStageAndDiseaseAndListsExpertVideos() throws Exception {
        // Newstype 39 starts on the category whose stage and disease filters are shown: five
        // items, and the filter bar is visible.
        KnowledgeNewsActivity screen = open(KnowledgeNewsActivity.class, "type", "1", "diseaseId", "0", "newstype", "39");
        AdapterView<?> news = screen.findViewById(R.id.refresh_lv);
        assertTrue(idleUntil(() -> count(news) == 5));
        assertEquals("靶向药物常见副作用及应对", text(news, 0, R.id.item_news_tv_title));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.kl_content_layout_cure).getVisibility());
        // Stage option 3 cuts the list to 2, and disease option 1 on top of it cuts it to 1, so
        // the two filters combine.
        pick(screen.findViewById(R.id.kl_content_cb_qixing), 3, R.id.item_pop_tv);
        assertTrue(idleUntil(() -> count(news) == 2));
        pick(screen.findViewById(R.id.kl_content_cb_disease), 1, R.id.item_pop_tv);
        assertTrue(idleUntil(() -> count(news) == 1));
        assertEquals("骨转移的治疗选择", text(news, 0, R.id.item_news_tv_title));
        tap(news, 0);
        assertEquals("13", started(screen).getStringExtra("contentId"));

        // Each category cell keeps its CompoundButton in the view tag, so the cells must be laid
        // out before getChildAt can reach them.
        GridView categories = screen.findViewById(R.id.kl_content_gv);
        layOut(categories);
        // the stage and disease picks belong to 治疗进展 alone: 康复护理 and the videos list all of theirs
        ((CompoundButton) categories.getChildAt(0).getTag()).performClick();
        assertTrue(idleUntil(() -> count(news) == 4));
        assertEquals(View.GONE, screen.findViewById(R.id.kl_content_layout_cure).getVisibility());
        ((CompoundButton) categories.getChildAt(3).getTag()).performClick();
        // Video rows use item_ws_tv_title rather than the news row's title view, so this also
        // checks that the row layout switched.
        assertTrue(idleUntil(() -> count(news) == 5 && "乳腺癌患者的饮食与运动".equals(text(news, 0, R.id.item_ws_tv_title))));
        tap(news, 0);
        Intent talk = started(screen);
        assertEquals(ExpertTalkActivity.class.getName(), talk.getComponent().getClassName());
        // A video row opens ExpertTalkActivity, not an article.
        assertEquals("5", talk.getStringExtra("contentId"));
    }

    @Test
    public void articleShowsRelatedNewsMedicinesAndServices() throws Exception {
        // The empty text and imageUrl extras are passed as empty strings, not left out.
        NewsContentActivity article = open(NewsContentActivity.class, "type", "1", "contentId", "2",
                "title", "HER2阳性乳腺癌靶向治疗新进展", "text", "", "imageUrl", "");
        // The article body is the web page whose path ends with the contentId, 2.
        assertTrue(shadowOf((WebView) article.findViewById(R.id.newsContent_wv))
                .getLastLoadedUrl().endsWith("news/appdetail/2"));
        AdapterView<?> news = article.findViewById(R.id.newsContent_lv_news);
        AdapterView<?> medicines = article.findViewById(R.id.newsContent_gv_med);
        AdapterView<?> services = article.findViewById(R.id.newsContent_lv_serv);
        // Only the services list is awaited; the news and medicine rows are read as if already
        // loaded.
        assertTrue(idleUntil(() -> count(services) == 2));
        assertEquals("靶向药物常见副作用及应对", text(news, 0, R.id.item_news_tv_title));
        assertEquals("拉帕替尼", text(medicines, 2, R.id.item_medicineGv_tv_name));
        assertEquals("远程咨询", text(services, 1, R.id.item_svAdvisory_tv_name));
        tap(medicines, 0);
        assertEquals("1", started(article).getStringExtra("contentId"));
        tap(services, 0);
        assertEquals(AbroadCureActivity.class.getName(), started(article).getComponent().getClassName());

        // The option icon opens a pop-up menu; its share item starts a chooser intent.
        article.findViewById(R.id.newsContent_iv_option).performClick();
        popup().getContentView().findViewById(R.id.popNO_layout_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, started(article).getAction());
        article.findViewById(R.id.newsContent_tv_newsmore).performClick();
        // Like the home heading, this more-news link passes diseaseId "0" when no disease has been
        // picked.
        assertEquals("0", started(article).getStringExtra("diseaseId"));
        article.findViewById(R.id.newsContent_tv_medmore).performClick();
        assertEquals(KnowledgeMedicineActivity.class.getName(), started(article).getComponent().getClassName());
    }

    @Test
    public void nciListOpensTheDocument() throws Exception {
        // The document list has six rows; row 2 starts WebviewActivity with type "46" and the
        // document address in nciUrl.
        NciListActivity screen = open(NciListActivity.class, "diseaseId", "0");
        AdapterView<?> list = screen.findViewById(R.id.nciList_lv);
        assertTrue(idleUntil(() -> count(list) == 6));
        assertEquals("乳腺癌筛查（PDQ®）", text(list, 2, R.id.nci_tv));
        tap(list, 2);
        Intent web = started(screen);
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("46", web.getStringExtra("type"));
        assertEquals("https://www.cancer.gov/types/breast/patient/breast-screening-pdq", web.getStringExtra("nciUrl"));
    }

    @Test
    public void trialsFilterByDiseaseAndStatusAndUncheckRestores() throws Exception {
        // Trials open with no extras: 10 rows, 6 after disease option 0, then 2 once status option
        // 0 is added.
        KlLinchuangActivity screen = open(KlLinchuangActivity.class);
        AdapterView<?> trials = screen.findViewById(R.id.refresh_lv);
        assertTrue(idleUntil(() -> count(trials) == 10));
        CompoundButton disease = screen.findViewById(R.id.kl_linchuang_bt_disease);
        pick(disease, 0, R.id.item_pop_cb);
        assertTrue(idleUntil(() -> count(trials) == 6));
        assertEquals("浸润性导管癌", disease.getText().toString());
        pick(screen.findViewById(R.id.kl_linchuang_bt_status), 0, R.id.item_pop_cb);
        assertTrue(idleUntil(() -> count(trials) == 2));
        assertEquals("早期乳腺癌短程放疗研究", text(trials, 0, R.id.item_klLc_tv_title));
        // Picking disease option 0 again unchecks it, so only the status filter remains: 4 rows,
        // and the button shows the label below.
        pick(disease, 0, R.id.item_pop_cb);
        assertTrue(idleUntil(() -> count(trials) == 4));
        assertEquals("生物标志物", disease.getText().toString());
        tap(trials, 0);
        Intent web = started(screen);
        // A trial row starts a screen with type "2" and the trial's contentId.
        assertEquals("2", web.getStringExtra("type"));
        assertEquals("12", web.getStringExtra("contentId"));
    }

    @Test
    public void medicinesFilterByTypeAndListedAndOpenSearch() throws Exception {
        // Type option 0 leaves 6 of 10 medicines, and market option 1 leaves the 2 that are not on
        // the market.
        KnowledgeMedicineActivity screen = open(KnowledgeMedicineActivity.class);
        AdapterView<?> medicines = screen.findViewById(R.id.kl_medicine_refresh_gv);
        assertTrue(idleUntil(() -> count(medicines) == 10));
        pick(screen.findViewById(R.id.kl_medicine_bt_type), 0, R.id.item_pop_tv);
        assertTrue(idleUntil(() -> count(medicines) == 6));
        pick(screen.findViewById(R.id.kl_medicine_bt_market), 1, R.id.item_pop_tv);
        assertTrue(idleUntil(() -> count(medicines) == 2));
        assertEquals("奈拉替尼", text(medicines, 0, R.id.item_medicineGv_tv_name));
        assertEquals("未上市", text(medicines, 0, R.id.item_medicineGv_tv_market));
        tap(medicines, 0);
        Intent page = started(screen);
        assertEquals(MedFriendWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("9", page.getStringExtra("contentId"));
        screen.findViewById(R.id.kl_medicine_iv_seach).performClick();
        Intent search = started(screen);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search screen gets type 4 as an int extra, not a String.
        assertEquals(4, search.getIntExtra("type", 0));
    }

    @Test
    public void medicinePageShowsItsPatients() throws Exception {
        // Users 2 and 1 take medicine 1 and user 3 does not, so medicine 1's page lists two
        // patients. Row 0 is user 2, whose two medicines are both named.
        seedTreatment(2, "1,6");
        seedTreatment(3, "4");
        seedTreatment(1, "1");
        MedFriendWebActivity page = open(MedFriendWebActivity.class, "type", "4", "contentId", "1",
                "title", "曲妥珠单抗", "text", "", "imageUrl", "");
        AdapterView<?> patients = page.findViewById(R.id.medFri_lv);
        assertTrue(idleUntil(() -> count(patients) == 2));
        assertEquals(View.VISIBLE, page.findViewById(R.id.medFri_layout_friend).getVisibility());
        assertEquals("向阳花", text(patients, 0, R.id.item_medfri_tv_name));
        assertEquals("用药：曲妥珠单抗,多西他赛", text(patients, 0, R.id.item_medfri_tv_med));
        // Row 1 is user 1, and a tap opens that user's profile with userId "1".
        tap(patients, 1);
        Intent friend = started(page);
        assertEquals(NewFriendActivity.class.getName(), friend.getComponent().getClassName());
        assertEquals("1", friend.getStringExtra("userId"));
        page.findViewById(R.id.medFri_iv_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, started(page).getAction());
        page.findViewById(R.id.medFri_tv_moreFriend).performClick();
        Intent more = started(page);
        assertEquals(MoreMedFriendActivity.class.getName(), more.getComponent().getClassName());
        // The more-patients screen receives contentId as an int, unlike the String extras
        // elsewhere.
        assertEquals(1, more.getIntExtra("contentId", 0));
        page.findViewById(R.id.medFri_layout_tel).performClick();
        // The phone row shows a dialog with this title.
        assertEquals("拨打客服电话", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void favouritesAreKeptAndRemovedAndTheStarsFollow() throws Exception {
        Utils.saveUserId("1");
        // Molds records the kind of content: 1 for this article, and 4 for the medicine page
        // checked at the end, matching their type extras.
        NewsContentActivity article = open(NewsContentActivity.class, "type", "1", "contentId", "2", "title", "t");
        assertTrue(idleUntil(() -> count(article.findViewById(R.id.newsContent_lv_serv)) == 2));
        article.findViewById(R.id.newsContent_iv_option).performClick();
        popup().getContentView().findViewById(R.id.popNO_layout_collect).performClick();
        assertTrue(idleUntil(() -> "收藏成功".equals(toast())));
        JSONObject favourite = server.store.table("favourites").get(0);
        assertEquals("1 2 1", favourite.get("UserId") + " " + favourite.get("SourceId") + " " + favourite.get("Molds"));
        // the menu shows the red star once the app has asked the state again
        assertTrue(idleUntil(() -> {
            popup().dismiss();
            article.findViewById(R.id.newsContent_iv_option).performClick();
            ImageView star = popup().getContentView().findViewById(R.id.popNO_iv_collect);
            return shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.star_red;
        }));
        // A second tap on the same item removes the favourite; the store must end empty.
        popup().getContentView().findViewById(R.id.popNO_layout_collect).performClick();
        assertTrue(idleUntil(() -> "已取消收藏".equals(toast()) && server.store.table("favourites").isEmpty()));
        MedFriendWebActivity medicine = open(MedFriendWebActivity.class, "type", "4", "contentId", "1");
        ImageView medicineStar = medicine.findViewById(R.id.medFri_iv_collect);
        assertTrue(idleUntil(() -> medicineStar.getDrawable() != null));
        medicineStar.performClick();
        assertTrue(idleUntil(() -> shadowOf(medicineStar.getDrawable()).getCreatedFromResId() == R.mipmap.star_yellow));
        assertEquals(4, server.store.first("favourites", "UserId", 1).getIntValue("Molds"));
    }

    @Test
    public void allPatientsOfAMedicinePageToTheEnd() throws Exception {
        // Users 6 to 12 are added with nicknames, and all 12 users get medicine 7, which is more
        // than one page.
        for (int id = 6; id <= 12; id++) {
            JSONObject user = new JSONObject();
            user.put("UserId", id);
            user.put("NickName", "病友" + id);
            user.put("GradeNum", 1);
            server.store.insert("users", user);
        }
        for (int id = 1; id <= 12; id++) {
            seedTreatment(id, "7");
        }
        // contentId must be an int here, and open() only puts Strings, so the intent is built by
        // hand.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreMedFriendActivity.class).putExtra("contentId", 7);
        MoreMedFriendActivity screen = Robolectric.buildActivity(MoreMedFriendActivity.class, intent).setup().get();
        AbsListView patients = screen.findViewById(R.id.refresh_lv);
        // The first page holds 10 patients; scrolling to the end loads the remaining 2.
        assertTrue(idleUntil(() -> count(patients) == 10));
        scrollToEnd(patients);
        assertTrue(idleUntil(() -> count(patients) == 12));
        assertEquals("病友12", text(patients, 11, R.id.item_medfri_tv_name));
        // A further scroll finds nothing more and toasts the end-of-list message instead.
        scrollToEnd(patients);
        assertEquals("已经是所有内容了", toast());
        tap(patients, 11);
        assertEquals("12", started(screen).getStringExtra("userId"));
    }

    @Test
    public void expertTalkPlaysTheVideoAndListsRelatedTalks() throws Exception {
        ExpertTalkActivity talk = open(ExpertTalkActivity.class, "contentId", "2");
        TextView read = talk.findViewById(R.id.expertTalk_tv_read);
        // 382 in the data, and this opening: the screen and its intro tab each ask for the talk, in either order
        assertTrue(idleUntil(() -> read.getText().toString().matches("38[34]次播放")));
        // The player's private url field must be the server's video path for talk 2.
        assertEquals(server.url() + "video/expert-2.mp4", ReflectionHelpers.getField(talk.findViewById(R.id.experTalk_player), "url"));
        AdapterView<?> related = talk.findViewById(R.id.experTalk_gv_video);
        // The related grid is awaited, and the title and speaker are read once it has filled.
        assertTrue(idleUntil(() -> count(related) == 4));
        assertEquals("HER2阳性乳腺癌如何选择靶向药", ((TextView) talk.findViewById(R.id.experTalk_tv_title)).getText().toString());
        assertEquals("李明 教授", ((TextView) talk.findViewById(R.id.experTalk_tv_person)).getText().toString());
        assertEquals("乳腺癌术后康复要点", text(related, 0, R.id.item_mWs_tv_title));
        tap(related, 0);
        Intent next = started(talk);
        assertEquals(ExpertTalkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("contentId"));
    }

    @Test
    public void expertTalkCommentIsStoredAndShown() throws Exception {
        // Two comments are seeded on video 2, the second a reply to the first.
        seedComment(2, 2, "讲得很清楚", 0);
        seedComment(2, 3, "同意，受益匪浅", server.store.table("videocomments").get(0).getIntValue("Id"));
        Utils.saveUserId("1");
        ExpertTalkActivity talk = open(ExpertTalkActivity.class, "contentId", "2");
        talk.findViewById(R.id.experTalk_rt_comment).performClick();
        assertEquals(View.VISIBLE, talk.findViewById(R.id.experTalk_layout_comment).getVisibility());
        // The comment list is created only once the comment tab opens, so both its presence and
        // its count are awaited.
        assertTrue(idleUntil(() -> talk.findViewById(R.id.refresh_lv) != null && count(talk.findViewById(R.id.refresh_lv)) == 2));
        AdapterView<?> comments = talk.findViewById(R.id.refresh_lv);
        // Row 0 is the seeded reply, marked with the name of the comment it answers.
        assertTrue(text(comments, 0, R.id.item_comment_tv_commentToUser).startsWith("回复：向阳花"));
        ((EditText) talk.findViewById(R.id.experTalk_et_comment)).setText("请问术后多久可以运动？");
        talk.findViewById(R.id.experTalk_tv_send).performClick();
        assertTrue(idleUntil(() -> count(comments) == 3));
        assertEquals("评论成功", toast());
        // After sending, row 0 holds the new comment and the list has three rows.
        assertEquals("请问术后多久可以运动？", text(comments, 0, R.id.item_comment_tv_content));
        // Exactly one stored comment belongs to user 1, so sending added one row.
        assertEquals(1, server.store.where("videocomments", "UserId", 1).size());
        comments.getAdapter().getView(0, null, comments).findViewById(R.id.item_comment_tv_reply).performClick();
        Intent reply = started(talk);
        assertEquals(ReplyActivity.class.getName(), reply.getComponent().getClassName());
        // The reply link starts ReplyActivity with type 10 and the video id as a String.
        assertEquals(10, reply.getIntExtra("type", 0));
        assertEquals("2", reply.getStringExtra("videoId"));
    }

    @Test
    public void newsListPagesToTheEnd() throws Exception {
        // Without a newstype this list shows all news: 10 on the first page, and 13 after one more
        // page.
        KnowledgeNewsActivity screen = open(KnowledgeNewsActivity.class, "type", "1", "diseaseId", "0");
        AbsListView news = screen.findViewById(R.id.refresh_lv);
        assertTrue(idleUntil(() -> count(news) == 10));
        scrollToEnd(news);
        assertTrue(idleUntil(() -> count(news) == 13));
        assertEquals("运动与乳腺癌复发风险", text(news, 12, R.id.item_news_tv_title));
        scrollToEnd(news);
        assertEquals("已经是所有内容了", toast());
    }

    @Test
    public void loggedOutUsersAreAskedToLogIn() throws Exception {
        // No user is saved; the article favourite, medicine favourite, customer service and
        // comment send each must ask for login.
        NewsContentActivity article = open(NewsContentActivity.class, "type", "1", "contentId", "2", "title", "t");
        article.findViewById(R.id.newsContent_iv_option).performClick();
        popup().getContentView().findViewById(R.id.popNO_layout_collect).performClick();
        assertTrue(loginAsked());
        MedFriendWebActivity medicine = open(MedFriendWebActivity.class, "type", "4", "contentId", "1");
        medicine.findViewById(R.id.medFri_iv_collect).performClick();
        assertTrue(loginAsked());
        medicine.findViewById(R.id.medFri_layout_customer).performClick();
        assertTrue(loginAsked());
        ExpertTalkActivity talk = open(ExpertTalkActivity.class, "contentId", "2");
        talk.findViewById(R.id.experTalk_tv_send).performClick();
        assertTrue(loginAsked());
        // None of these refused actions may have stored a favourite or a comment.
        assertTrue(server.store.table("favourites").isEmpty() && server.store.table("videocomments").isEmpty());
    }

    @Test
    public void articleAudioPlaysOnlyWhereThereIsOne() throws Exception {
        NewsContentActivity silent = open(NewsContentActivity.class, "type", "1", "contentId", "2", "title", "t");
        assertTrue(idleUntil(() -> count(silent.findViewById(R.id.newsContent_lv_serv)) == 2));
        // Article 2 has no audio, so the read button only toasts.
        silent.findViewById(R.id.newsContent_iv_read).performClick();
        assertEquals("暂无语音内容", toast());
        DataSource audio = DataSource.toDataSource(server.url() + "audio/news-1.mp3");
        // The shadow player can only prepare sources registered with media info; this one lasts
        // 60000 ms and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(audio, new ShadowMediaPlayer.MediaInfo(60000, 0));
        NewsContentActivity article = open(NewsContentActivity.class, "type", "1", "contentId", "1", "title", "t");
        assertTrue(idleUntil(() -> count(article.findViewById(R.id.newsContent_lv_serv)) == 2));
        article.findViewById(R.id.newsContent_iv_read).performClick();
        // The screen's private player field is read to check that playback started from article
        // 1's audio address.
        MediaPlayer player = ReflectionHelpers.getField(article, "player");
        assertTrue(idleUntil(player::isPlaying));
        assertEquals(audio, shadowOf(player).getDataSource());
    }

    @Test
    public void emptyOrRefusedInputToastsAndStoresNothing() throws Exception {
        Utils.saveUserId("1");
        ExpertTalkActivity talk = open(ExpertTalkActivity.class, "contentId", "2");
        // An empty comment is refused on the spot with a toast.
        talk.findViewById(R.id.experTalk_tv_send).performClick();
        assertEquals("内容不能为空", toast());
        // With an unknown user id the server refuses the comment, so a failure toast shows and
        // nothing is stored.
        Utils.saveUserId("99");
        ((EditText) talk.findViewById(R.id.experTalk_et_comment)).setText("好");
        talk.findViewById(R.id.experTalk_tv_send).performClick();
        assertTrue(idleUntil(() -> "发送失败".equals(toast())));
        assertTrue(server.store.table("videocomments").isEmpty());
    }

    @Test
    public void customerServiceKeepsTheUsersChatToken() throws Exception {
        Utils.saveUserId("3");
        MedFriendWebActivity medicine = open(MedFriendWebActivity.class, "type", "4", "contentId", "1");
        medicine.findViewById(R.id.medFri_layout_customer).performClick();
        // The token is fetched from the same endpoint the screen calls for user 3, so the test can
        // compare it with the one the app keeps.
        String answered = new String(new URL(server.url() + "api/v1/account/rongcloudtoken?UserId=3").openStream().readAllBytes(),
                StandardCharsets.UTF_8);
        // The wait fails on an empty answer, so it only passes once a real token has been stored
        // in SPUtils.
        assertTrue(idleUntil(() -> !answered.isEmpty() && SPUtils.getRongToken().equals(answered)));
    }
}
