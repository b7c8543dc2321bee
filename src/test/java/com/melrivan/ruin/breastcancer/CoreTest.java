/*
 * Robolectric tests drive the app's screens against a server whose tables the tests fill and read
 * through the inherited server.store. The helpers at the top grant storage permissions, build
 * activities already resumed, take the next started intent, pick dates in a DatePickerDialog and
 * insert rows such as releases and topics. Each test opens an activity, clicks views by id, and
 * waits on the main looper with idleUntil for asynchronous work. It then asserts on started
 * intents, toasts, dialogs, view text and the store's tables. Rows a screen should load are
 * inserted before that screen is opened.
 */
package com.melrivan.ruin.breastcancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melrivan.ruin.breastcancer.flag.Flag;
import com.melrivan.ruin.breastcancer.ui.activity.EditActivity;
import com.melrivan.ruin.breastcancer.ui.activity.ImageVpActivity;
import com.melrivan.ruin.breastcancer.ui.activity.MainActivity;
import com.melrivan.ruin.breastcancer.ui.activity.service.AbroadCureActivity;
import com.melrivan.ruin.breastcancer.ui.activity.SearchActivity;
import com.melrivan.ruin.breastcancer.ui.activity.SearchResultActivity;
import com.melrivan.ruin.breastcancer.ui.activity.StartActivity;
import com.melrivan.ruin.breastcancer.ui.activity.WebviewActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.topic.NoteActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.topic.TopicDetailsActivity;
import com.melrivan.ruin.breastcancer.ui.activity.login.ChooseBcActivity;
import com.melrivan.ruin.breastcancer.ui.activity.person.BaseMsgActivity;
import com.melrivan.ruin.breastcancer.ui.activity.login.LoginActivity;
import com.melrivan.ruin.breastcancer.ui.activity.login.UserMsgActivity;
import com.melrivan.ruin.breastcancer.ui.fragment.circle.MainCircleFragment;
import com.melrivan.ruin.breastcancer.ui.fragment.know.KnowledgeFragment;
import com.melrivan.ruin.breastcancer.ui.fragment.person.NewPersonFragment;
import com.melrivan.ruin.breastcancer.ui.fragment.service.OurServiceFragment;
import com.melrivan.ruin.breastcancer.ui.fragment.similar.NewSimilarFragment;
import com.melrivan.ruin.breastcancer.utils.MyPermission;
import com.melrivan.ruin.breastcancer.utils.Utils;
import com.melrivan.ruin.breastcancer.view.FlowView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Relies on ApiTestBase for server, idleUntil, toast, next and scrollToEnd. The tests only depend
 * on how those behave as the assertions below use them.
 */
public class CoreTest extends ApiTestBase {

    /**
     * Grants both storage permissions on the shadow application, so paths that check them go ahead
     * without a runtime prompt. The splash permission test skips this call, which is why its
     * splash starts a request screen.
     */
    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static Intent started(android.app.Activity caller) {
        // Removes the intent from the shadow's queue, so a second call returns the start after it.
        // Returns null when nothing was started, as the back-twice test asserts. Waits use
        // peekNextStartedActivity, which leaves the intent in place for this call.
        return shadowOf(caller).getNextStartedActivity();
    }

    /** Builds the screen the intent names. */
    private static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create, start, resume and makes the window visible, so views can be found
        // and clicked as soon as this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the row that opens a date dialog and picks the date there (month from 0). */
    private static void pickDate(android.app.Activity screen, int row, int year, int month, int day) throws Exception {
        // The row's click must open a DatePickerDialog, because the latest dialog is cast to one.
        // The month is zero-based: (1980, 4, 6) comes out as "1980年05月06日" in the step-2 extras.
        screen.findViewById(row).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the dialog to close so the row's date listener has run before the caller's
        // next tap or check.
        idleUntil(() -> !dialog.isShowing());
    }

    /** The stand-in's newest release becomes version. */
    private void publishRelease(String version) {
        // Without any version row, Main shows no update dialog. After "1.1" is inserted, it offers
        // the update, as the same-release test checks.
        JSONObject release = new JSONObject();
        release.put("Version", version);
        release.put("Desc", "<p>修复已知问题</p>");
        server.store.insert("version", release);
    }

    /**
     * In the tests below, type 1 finds topics, 2 patients, 3 news and 4 medicines. searchContent
     * is the query text.
     */
    private static SearchResultActivity result(int type, String text) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("searchContent", text);
        return open(SearchResultActivity.class, intent);
    }

    /** The web screen opened with type and one more extra. */
    private static WebviewActivity web(String type, String key, String value) {
        // The intent carries no component; open supplies WebviewActivity through buildActivity.
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra(key, value);
        return open(WebviewActivity.class, intent);
    }

    private static String loaded(WebviewActivity web) {
        // Reads the last URL the WebView's shadow recorded; no page is actually fetched.
        return shadowOf((android.webkit.WebView) web.findViewById(R.id.web_wv)).getLastLoadedUrl();
    }

    /**
     * Builds a topics row in the field names the screens read. Content is the title plus a fixed
     * tail. Pics is empty, and views and reply counts are fixed. No Id is set, so the store gives
     * one on insert, which the topic search test later reads back.
     */
    private static JSONObject topic(int userId, String title) {
        JSONObject topic = new JSONObject();
        topic.put("UserId", userId);
        topic.put("CategoryId", 1);
        topic.put("Title", title);
        topic.put("Content", title + "，和大家分享一下。");
        topic.put("Pics", new JSONArray());
        topic.put("Views", 12);
        topic.put("ReplyCount", 3);
        topic.put("AddDate", "2018-03-01 10:00");
        return topic;
    }

    // the splash counts down into Main; the ad is downloaded, shown at the next start, and a tap on it opens its web page
    @Test
    public void splashAdIsKeptAndATapOpensItsPage() throws Exception {
        grantStorage();
        File ad = new File("/sdcard/update/BreastCancer/start-ad.png");
        // Deleting an ad left by an earlier run means ad.exists() in the wait below proves this
        // start downloaded it.
        ad.delete();
        StartActivity first = open(StartActivity.class, new Intent());
        // The countdown label starts at five seconds, with the skip word appended.
        assertEquals("5跳过", ((TextView) first.findViewById(R.id.start_tv_jump)).getText().toString());
        // Both conditions together: the countdown ended and the ad file was written before the
        // splash finished.
        assertTrue(idleUntil(() -> first.isFinishing() && ad.exists()));
        assertEquals(MainActivity.class.getName(), started(first).getComponent().getClassName());
        StartActivity second = open(StartActivity.class, new Intent());
        ImageView image = second.findViewById(R.id.start_iv);
        // The image no longer comes from the default start4 mipmap, so the second start is showing
        // the kept ad.
        assertTrue(idleUntil(() -> image.getDrawable() != null
                && shadowOf(image.getDrawable()).getCreatedFromResId() != R.mipmap.start4));
        // An ACTION_UP at (5, 300) falls outside the skip label, so it counts as a tap on the ad.
        // The last test taps the label itself and goes to Main instead.
        second.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 300, 0));
        Intent web = started(second);
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        // Type "1" with contentId "2" is a news page. The "start" extra marks a page opened from
        // the splash; the web test shows that back from such a page starts MainActivity.
        assertEquals("1", web.getStringExtra("type"));
        assertEquals("2", web.getStringExtra("contentId"));
        assertEquals("start", web.getStringExtra("start"));
        // an ad of a topic (source 1) and of abroad cure (source 4), each kept by a start and tapped at the next
        String[][] ads = {{"{Img:'img/start-ad.png', Extra:{Source:'1', TopicId:'3'}}", TopicDetailsActivity.class.getName(), "3"},
                {"{Img:'img/start-ad.png', Extra:{Source:'4'}}", AbroadCureActivity.class.getName(), null}};
        // Each row holds the ad JSON (fastjson accepts the single quotes), the screen the tap
        // should open, and the expected topicId. The abroad-cure ad expects null, because
        // getStringExtra returns null for a missing extra.
        for (String[] source : ads) {
            server.store.insert("start", JSONObject.parseObject(source[0]));
            // The first start only downloads the new ad and finishes; the second start shows it
            // and takes the tap.
            StartActivity keeps = open(StartActivity.class, new Intent());
            assertTrue(idleUntil(keeps::isFinishing));
            StartActivity shows = open(StartActivity.class, new Intent());
            shows.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 300, 0));
            Intent next = started(shows);
            assertEquals(source[1], next.getComponent().getClassName());
            assertEquals("start", next.getStringExtra("start"));
            assertEquals(source[2], next.getStringExtra("topicId"));
        }
    }

    @Test
    public void backTwiceOnTheSplashLeavesAndNoMainOpensLater() throws Exception {
        grantStorage();
        StartActivity left = open(StartActivity.class, new Intent());
        TextView jump = left.findViewById(R.id.start_tv_jump);
        // Waiting for the label to reach four proves the countdown is running before back is
        // pressed.
        assertTrue(idleUntil(() -> "4跳过".equals(jump.getText().toString())));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        left.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        left.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // Six seconds is past the five-second countdown, so a timer still pending would already
        // have started Main. The null below proves it was cancelled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(left.isFinishing());
        assertNull(started(left));
    }

    // logged in, an unread message shows the dot until My opens; the new-topic button opens the post screen; the tabs switch fragments
    @Test
    public void newTopicButtonOpensTheEditorAndTabsSwitch() throws Exception {
        // A non-empty saved user id counts as logged in. The login test shows an empty id after a
        // login that only leads on to registration.
        Utils.saveUserId("1");
        JSONObject message = new JSONObject();
        message.put("UserId", "1");
        message.put("IsRead", false);
        // An unread message for user 1 is what turns the dot on.
        server.store.insert("messages", message);
        MainActivity main = open(MainActivity.class, new Intent());
        View redPoint = main.findViewById(R.id.main_iv_redPoint);
        assertTrue(idleUntil(() -> redPoint.getVisibility() == View.VISIBLE));
        // When logged in, the button starts NoteActivity directly. When logged out, as in the SMS
        // test, it shows a login dialog first.
        main.findViewById(R.id.main_bt_sendTopic).performClick();
        assertEquals(NoteActivity.class.getName(), started(main).getComponent().getClassName());
        // Parallel arrays: each tab button and the only fragment class that should be visible
        // after its click. Circle comes last.
        int[] tabs = {R.id.main_bt_knowledge, R.id.main_bt_similar, R.id.main_bt_service, R.id.main_bt_my, R.id.main_bt_circle};
        Class<?>[] shown = {KnowledgeFragment.class, NewSimilarFragment.class, OurServiceFragment.class,
                NewPersonFragment.class, MainCircleFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Commits the click's fragment transaction now, so isVisible below reflects this tab
            // and not the one before.
            main.getSupportFragmentManager().executePendingTransactions();
            List<Class<?>> visible = new ArrayList<>();
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    visible.add(fragment.getClass());
                }
            }
            // A singleton list fails if a previous tab's fragment stayed visible, so switching
            // must hide the others, not stack them.
            assertEquals(Collections.singletonList(shown[i]), visible);
        }
        // the My tab, opened in the loop, hid the unread dot
        assertEquals(View.GONE, redPoint.getVisibility());
        // The circle tab, clicked last, leaves its label disabled.
        assertFalse(main.findViewById(R.id.main_tv_circle).isEnabled());
    }

    // a newer release in the stand-in shows the dialog; "更新" downloads it with the progress HUD
    @Test
    public void newerReleaseIsOfferedAndDownloaded() throws Exception {
        grantStorage();
        // Flag.storage keeps the storage of the first test that loaded Flag; on a device it is always the same
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(Flag.storage));
        // The arguments are block count, free blocks and available blocks, 1000 each, so the
        // free-space check passes. Without registered stats, as in the same-release test, the
        // download ends with "您的内存不足".
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        publishRelease("1.1");
        // the device reads the downloaded package as this app, signed with the same key
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo installed = packages.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        installed.signatures = new Signature[]{new Signature("30820122300d")};
        PackageInfo release = new PackageInfo();
        release.packageName = installed.packageName;
        release.signatures = installed.signatures;
        packages.setPackageArchiveInfo(new File(Flag.storage + "/update/rxazj.apk").getAbsolutePath(), release);
        MainActivity main = open(MainActivity.class, new Intent());
        // The release check runs after Main opens, so the dialog appears only once the looper has
        // run.
        assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检测到新版本", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The HUD is a newer dialog than the offer. Waiting until it exists and is no longer
        // showing means the download has ended.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != dialog && !ShadowDialog.getLatestDialog().isShowing()));
        // The HUD's layout is the first child of the dialog's content frame, and its second child
        // holds the progress label.
        ViewGroup hud = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("已下载 100%", ((TextView) hud.getChildAt(1)).getText().toString());
        // peek leaves the intent queued for started() on the next line.
        assertTrue(idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent install = started(main);
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    // the circle's search shows hot tags; a tag searches and is kept in the history, which
    // delete mode empties
    @Test
    public void searchByTagKeepsHistory() throws Exception {
        // The circle tab is the default one, so its search icon can be clicked right after Main
        // opens. next yields the SearchActivity that main started.
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.fg_circle2_iv_search).performClick();
        SearchActivity search = next(main);
        FlowView tags = search.findViewById(R.id.search_flowview);
        // The hot tags load asynchronously. Eight appear, the first being "HER2阳性".
        assertTrue(idleUntil(() -> tags.getChildCount() == 8));
        assertEquals("HER2阳性", ((TextView) tags.getChildAt(0)).getText().toString());
        // The third tag is "化疗". Its click searches with type 1, the topic search.
        tags.getChildAt(2).performClick();
        Intent result = started(search);
        assertEquals(1, result.getIntExtra("type", 0));
        assertEquals("化疗", result.getStringExtra("searchContent"));
        ListView history = search.findViewById(R.id.search_lv_searchhistory);
        assertEquals(1, history.getAdapter().getCount());
        // The delete icon turns on delete mode with a checkbox per row. populateItems lays the
        // rows out so getChildAt(0) exists.
        search.findViewById(R.id.search_iv_historydelete).performClick();
        shadowOf(history).populateItems();
        history.getChildAt(0).findViewById(R.id.item_searchrecord_checkbox).performClick();
        // Ensure removes the checked entries, which leaves the single-entry history empty.
        search.findViewById(R.id.search_tv_ensure).performClick();
        assertEquals(0, history.getAdapter().getCount());
    }

    // topics holding the search text, paged by 10, a row opens the topic
    @Test
    public void topicSearchPagesAndOpensTheTopic() throws Exception {
        for (int i = 1; i <= 12; i++) {
            // 1 + i % 3 cycles the posters: i = 1 gives user 2, i = 2 user 3, i = 3 user 1. Every
            // title contains "周的感受".
            server.store.insert("topics", topic(1 + i % 3, "化疗第" + i + "周的感受"));
        }
        // This title does not contain the query, so it must not show in the results.
        server.store.insert("topics", topic(2, "术后康复锻炼"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("searchContent", "周的感受");
        SearchResultActivity result = open(SearchResultActivity.class, intent);
        ListView list = result.findViewById(R.id.refresh_lv);
        // Pages hold 10 rows. The first load shows 10 of the 12 matches, and scrolling to the end
        // loads the last 2.
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 10));
        scrollToEnd(list);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 12));
        // Row 0 holds the topic titled "化疗第12周的感受", the last of the twelve inserted. So the
        // results list the last-inserted topic first.
        shadowOf(list).performItemClick(0);
        Intent topic = started(result);
        assertEquals(TopicDetailsActivity.class.getName(), topic.getComponent().getClassName());
        // The topic id travels as a string made from the store's Id for that title.
        assertEquals("" + server.store.where("topics", "Title", "化疗第12周的感受").get(0).getIntValue("Id"),
                topic.getStringExtra("topicId"));
    }

    // a news article found by search loads its page; the star keeps and removes the favourite
    @Test
    public void newsFromSearchIsFavouritedAndUnfavourited() throws Exception {
        // The favourite is stored under this user, so it must be set before the star is clicked.
        Utils.saveUserId("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("searchContent", "靶向");
        SearchResultActivity result = open(SearchResultActivity.class, intent);
        ListView list = result.findViewById(R.id.refresh_lv);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() > 0));
        shadowOf(list).performItemClick(0);
        WebviewActivity web = next(result);
        // The article with id 2 loads the news detail page ending in /2.
        assertEquals("https://m.app.example/news/appdetail/2", shadowOf((android.webkit.WebView) web.findViewById(R.id.web_wv)).getLastLoadedUrl());
        ImageView star = web.findViewById(R.id.web_iv_collect);
        web.findViewById(R.id.web_iv_collect).performClick();
        // The first click adds one favourites row, and the star turns yellow once the server
        // answers.
        assertTrue(idleUntil(() -> server.store.table("favourites").size() == 1));
        assertTrue(idleUntil(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.star_yellow));
        JSONObject favourite = server.store.table("favourites").get(0);
        assertEquals(1, favourite.getIntValue("UserId"));
        assertEquals(2, favourite.getIntValue("SourceId"));
        // SourceId 2 and Molds 1 tie the row to this news article.
        assertEquals(1, favourite.getIntValue("Molds"));
        web.findViewById(R.id.web_iv_collect).performClick();
        // The second click removes the favourite. The table is checked only after the star has
        // turned white, so the removal has finished.
        assertTrue(idleUntil(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.star_white));
        assertTrue(server.store.table("favourites").isEmpty());
    }

    // the viewer pages through every path from the given one; "save" writes it under Pictures
    @Test
    public void imageViewerShowsEveryPathAndSavesOne() throws Exception {
        grantStorage();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        // A name made from nanoTime gives each run a fresh file. paths is the List's toString
        // form, "[a, b]", which the viewer splits into two pages.
        String name = "topic-" + System.nanoTime() + ".png";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageVpActivity.class);
        intent.putExtra("paths", Arrays.asList(server.url() + "img/topic-a.png", server.url() + "img/" + name).toString());
        // Position 1 opens the viewer on the second path, the fresh image.
        intent.putExtra("position", 1);
        ImageVpActivity viewer = open(ImageVpActivity.class, intent);
        ViewPager pager = viewer.findViewById(R.id.imagevp_vp);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        viewer.findViewById(R.id.imageVp_tv_downPic).performClick();
        assertTrue(idleUntil(() -> "下载完成！".equals(toast())));
        // The save writes under /sdcard/Pictures with the URL's file name.
        File saved = new File("/sdcard/Pictures/" + name);
        assertTrue(saved.length() > 0);
        // The file is deleted so the failing save below can prove it leaves no file.
        saved.delete();
        // with no room left the progress goes away with a message, and no empty file stays
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 0, 0);
        ImageVpActivity full = open(ImageVpActivity.class, intent);
        full.findViewById(R.id.imageVp_tv_downPic).performClick();
        assertTrue(idleUntil(() -> "下载失败".equals(toast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(saved.exists());
    }

    // the nickname typed in the editor comes back to the profile screen
    @Test
    public void editedNicknameReturnsToTheProfile() throws Exception {
        Utils.saveUserId("1");
        BaseMsgActivity profile = open(BaseMsgActivity.class, new Intent());
        profile.findViewById(R.id.baseMsg_layout_nickName).performClick();
        // The for-result intent is peeked so it can be handed to receiveResult later. next then
        // consumes the start to build EditActivity.
        Intent request = shadowOf(profile).peekNextStartedActivityForResult().intent;
        EditActivity edit = next(profile);
        ((EditText) edit.findViewById(R.id.edit_et)).setText("小溪流");
        edit.findViewById(R.id.edit_tv_ensure).performClick();
        assertTrue(edit.isFinishing());
        // Robolectric does not return results between activities, so the editor's result code and
        // intent are delivered to the profile by hand.
        shadowOf(profile).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("小溪流", ((TextView) profile.findViewById(R.id.baseMsg_tv_nickName)).getText().toString());
    }

    // step 1 takes the nickname and both dates and hands them to step 2 with the login's extras
    @Test
    public void basicInfoGoesOnToTheDiagnosisStep() throws Exception {
        // These extras come from the login step. The final assertions check that they are passed
        // on unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserMsgActivity.class);
        intent.putExtra("tel", "13900000009");
        intent.putExtra("code", "4321");
        intent.putExtra("userId", "0");
        UserMsgActivity info = open(UserMsgActivity.class, intent);
        // Storage is granted before the avatar click, because the picking path checks it.
        grantStorage();
        info.findViewById(R.id.userMsg_cv_icon).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "ribbon.png");
        photo.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Inserts a media row and writes an 80 by 80 PNG into it, so the Uri the pick returns has
        // real image bytes to copy.
        Uri picked = info.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        try (OutputStream out = info.getContentResolver().openOutputStream(picked)) {
            out.write(png.toByteArray());
        }
        shadowOf(info).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().setData(picked));
        ((EditText) info.findViewById(R.id.userMsg_et_nickname)).setText("新芽");
        // Zero-based months: 4 becomes 05 and 8 becomes 09 in the extras below.
        pickDate(info, R.id.userMsg_layout_birth, 1980, 4, 6);
        pickDate(info, R.id.userMsg_layout_confirmed, 2017, 8, 1);
        info.findViewById(R.id.userMsg_tv_next).performClick();
        Intent step2 = started(info);
        assertEquals(ChooseBcActivity.class.getName(), step2.getComponent().getClassName());
        assertEquals("新芽", step2.getStringExtra("nickName"));
        assertEquals("1980年05月06日", step2.getStringExtra("birthTime"));
        assertEquals("2017年09月01日", step2.getStringExtra("confirmedTime"));
        assertEquals("13900000009", step2.getStringExtra("tel"));
        assertEquals("4321", step2.getStringExtra("code"));
        assertEquals("0", step2.getStringExtra("userId"));
        // picturePath points at a non-empty file made from the picked image.
        assertTrue(new File(step2.getStringExtra("picturePath")).length() > 0);
    }

    // from the login dialog, a known mobile gets a code and logs in
    @Test
    public void smsCodeLogsAKnownUserIn() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        // Logged out, the new-topic button shows a login dialog, and its positive button leads to
        // LoginActivity.
        main.findViewById(R.id.main_bt_sendTopic).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait's return value is ignored; next fails by itself if nothing was started.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        LoginActivity login = next(main);
        ((EditText) login.findViewById(R.id.login_et_tel)).setText("13800000002");
        login.findViewById(R.id.login_tv_getCode).performClick();
        TextView getCode = login.findViewById(R.id.login_tv_getCode);
        // After the send, the button shows a countdown starting with "(" and stays disabled until
        // it ends.
        assertTrue(idleUntil(() -> getCode.getText().toString().startsWith("(")));
        assertFalse(getCode.isEnabled());
        ((EditText) login.findViewById(R.id.login_et_code)).setText(
                server.store.first("smscodes", "Mobile", "13800000002").getString("Code"));
        login.findViewById(R.id.login_tv_login).performClick();
        assertTrue(idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
        Intent home = started(login);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // A known mobile logs straight in. Main gets type 12, and user 2's id is saved.
        assertEquals(12, home.getIntExtra("type", 0));
        assertEquals("2", Utils.getUserId());
    }

    // the diagnosis choices come from registeritems; register2 stores the user and a coupon
    @Test
    public void registrationStoresTheUserAndGivesACoupon() throws Exception {
        JSONObject sent = new JSONObject();
        sent.put("Mobile", "13900000009");
        sent.put("Code", "4321");
        // The registration step checks this mobile and code pair against smscodes, so the row must
        // exist before ensure is clicked.
        server.store.insert("smscodes", sent);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseBcActivity.class);
        intent.putExtra("tel", "13900000009");
        intent.putExtra("code", "4321");
        intent.putExtra("userId", "0");
        intent.putExtra("nickName", "新芽");
        intent.putExtra("birthTime", "1980年05月06日");
        intent.putExtra("confirmedTime", "2017年09月01日");
        intent.putExtra("picturePath", "/sdcard/20180301.jpg");
        ChooseBcActivity choose = open(ChooseBcActivity.class, intent);
        FlowView bio = choose.findViewById(R.id.chooseFeiai_fv_biomarker);
        // Three biomarker choices load from registeritems. Child 2 is "三阴性", type child 1 is
        // "浸润性小叶癌" and stage child 0 is "I期", as the stored user shows.
        assertTrue(idleUntil(() -> bio.getChildCount() == 3));
        assertEquals("生物标志物", ((TextView) choose.findViewById(R.id.chooseFeiai_tv_biomarker)).getText().toString());
        bio.getChildAt(2).performClick();
        ((FlowView) choose.findViewById(R.id.chooseFeiai_fv_type)).getChildAt(1).performClick();
        ((FlowView) choose.findViewById(R.id.chooseFeiai_fv_stages)).getChildAt(0).performClick();
        choose.findViewById(R.id.chooseFeiai_tv_ensure).performClick();
        assertTrue(idleUntil(() -> shadowOf(choose).peekNextStartedActivity() != null));
        Intent home = started(choose);
        // A new user reaches Main with type 11 and the coupon's name and amount as extras.
        assertEquals(11, home.getIntExtra("type", 0));
        assertEquals("新用户专享券", home.getStringExtra("couponName"));
        assertEquals("50", home.getStringExtra("amount"));
        JSONObject user = server.store.first("users", "Mobile", "13900000009");
        // The store starts with 5 users (see the refusal test), so the new user gets id 6, and
        // that id is saved as logged in.
        assertEquals("6", Utils.getUserId());
        assertEquals(6, user.getIntValue("UserId"));
        assertEquals("新芽", user.getString("NickName"));
        assertEquals("/sdcard/20180301.jpg", user.getString("UserAvatar"));
        assertEquals("1980年05月06日", user.getString("Birthday"));
        assertEquals("三阴性", user.getString("Biomarkers"));
        assertEquals("浸润性小叶癌", user.getString("DiseaseNames"));
        // the stage picked is the user's stage, not a diagnosis type
        assertEquals("I期", user.getString("ByStagesName"));
        assertNull(user.get("DiagnosisMolds"));
        assertEquals(1, server.store.where("coupons", "UserId", 6).size());
        // The returned intent is fed to a real Main, so the My tab can show the coupon count.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        main.findViewById(R.id.main_bt_my).performClick();
        // The coupon view is null until the My fragment has inflated, hence the null check inside
        // the wait.
        assertTrue(idleUntil(() -> main.findViewById(R.id.newPer_tv_coupon) != null
                && ((TextView) main.findViewById(R.id.newPer_tv_coupon)).getText().toString().equals("1张")));
        // The disease name and stage are joined by three spaces. No profile field may show the
        // text "null".
        assertEquals("浸润性小叶癌   I期", ((TextView) main.findViewById(R.id.newPer_tv_disease)).getText().toString());
        assertFalse(((TextView) main.findViewById(R.id.newPer_tv_msg)).getText().toString().contains("null"));
    }

    // Rules of the jobs, grouped

    @Test
    public void loginChecksTheNumberAndTheCodeAndSendsNewMobilesToRegistration() throws Exception {
        // The number is checked in order: empty, then malformed, then a valid mobile gets a code.
        LoginActivity login = open(LoginActivity.class, new Intent());
        EditText tel = login.findViewById(R.id.login_et_tel);
        login.findViewById(R.id.login_tv_getCode).performClick();
        assertEquals("请输入手机号", toast());
        // Seven digits is too short for the number rule.
        tel.setText("1390000");
        login.findViewById(R.id.login_tv_getCode).performClick();
        assertEquals("手机号格式有误，请重新输入", toast());
        tel.setText("13900000009");
        login.findViewById(R.id.login_tv_getCode).performClick();
        TextView getCode = login.findViewById(R.id.login_tv_getCode);
        assertTrue(idleUntil(() -> getCode.getText().toString().startsWith("(")));
        String code = server.store.first("smscodes", "Mobile", "13900000009").getString("Code");
        ((EditText) login.findViewById(R.id.login_et_code)).setText(code + "1");
        login.findViewById(R.id.login_tv_login).performClick();
        assertTrue(idleUntil(() -> "验证码错误".equals(toast())));
        ((EditText) login.findViewById(R.id.login_et_code)).setText(code);
        login.findViewById(R.id.login_tv_login).performClick();
        assertTrue(idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
        Intent info = started(login);
        // An unknown mobile is not logged in. It goes to step 1 of registration with userId "0",
        // and the saved user id stays empty.
        assertEquals(UserMsgActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("13900000009", info.getStringExtra("tel"));
        assertEquals(code, info.getStringExtra("code"));
        assertEquals("0", info.getStringExtra("userId"));
        assertEquals("", Utils.getUserId());
    }

    @Test
    public void registrationAsksForEachFieldAndRefusesAKnownMobile() throws Exception {
        // Step 1 asks for the nickname first, then the birth date, then the diagnosis date.
        UserMsgActivity info = open(UserMsgActivity.class, new Intent());
        info.findViewById(R.id.userMsg_tv_next).performClick();
        assertEquals("请输入昵称", toast());
        ((EditText) info.findViewById(R.id.userMsg_et_nickname)).setText("新芽");
        info.findViewById(R.id.userMsg_tv_next).performClick();
        assertEquals("请选择出生日期", toast());
        pickDate(info, R.id.userMsg_layout_birth, 1980, 4, 6);
        info.findViewById(R.id.userMsg_tv_next).performClick();
        assertEquals("请选择确诊日期", toast());

        // 13800000001 already belongs to a user. Its code row lets the request pass the code check
        // and reach the duplicate check.
        JSONObject sent = new JSONObject();
        sent.put("Mobile", "13800000001");
        sent.put("Code", "1234");
        server.store.insert("smscodes", sent);
        Intent intent = new Intent();
        intent.putExtra("tel", "13800000001");
        intent.putExtra("code", "1234");
        ChooseBcActivity choose = open(ChooseBcActivity.class, intent);
        FlowView types = choose.findViewById(R.id.chooseFeiai_fv_type);
        assertTrue(idleUntil(() -> types.getChildCount() == 3));
        // Ensure asks for the pathology type first, then the biomarker, then the stage.
        choose.findViewById(R.id.chooseFeiai_tv_ensure).performClick();
        assertEquals("请选择病理分类", toast());
        types.getChildAt(0).performClick();
        choose.findViewById(R.id.chooseFeiai_tv_ensure).performClick();
        assertEquals("请选择生物标志物", toast());
        ((FlowView) choose.findViewById(R.id.chooseFeiai_fv_biomarker)).getChildAt(0).performClick();
        choose.findViewById(R.id.chooseFeiai_tv_ensure).performClick();
        assertEquals("请选择期型", toast());
        ((FlowView) choose.findViewById(R.id.chooseFeiai_fv_stages)).getChildAt(0).performClick();
        choose.findViewById(R.id.chooseFeiai_tv_ensure).performClick();
        assertTrue(idleUntil(() -> "该手机号已注册".equals(toast())));
        // The refused mobile adds no user, so the table still holds its 5 rows.
        assertEquals(5, server.store.table("users").size());
    }

    @Test
    public void searchHistoryIsPerTypeAndSearchesAgain() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("type", 2);
        SearchActivity search = open(SearchActivity.class, intent);
        // Type 2 hides the hot-tag block; the tag test reached it from the circle tab instead.
        assertEquals(android.view.View.GONE, search.findViewById(R.id.search_ly_hot).getVisibility());
        EditText text = search.findViewById(R.id.search_editText);
        // An empty search box shows a toast and starts nothing.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入内容", toast());
        search.findViewById(R.id.search_iv_historydelete).performClick();
        assertEquals("没有搜索记录", toast());
        // Leading and trailing spaces are trimmed before the search and before the text is saved
        // to history.
        text.setText(" 向阳 ");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("向阳", started(search).getStringExtra("searchContent"));
        ListView history = search.findViewById(R.id.search_lv_searchhistory);
        // A history row repeats its search with the same type.
        shadowOf(history).performItemClick(0);
        Intent again = started(search);
        assertEquals(2, again.getIntExtra("type", 0));
        assertEquals("向阳", again.getStringExtra("searchContent"));
        search.findViewById(R.id.search_iv_historydelete).performClick();
        // Ensure in delete mode with nothing checked only shows a toast.
        search.findViewById(R.id.search_tv_ensure).performClick();
        assertEquals("您还没有选择", toast());
        // The same intent is reused with type 4. Its history is empty, so history is kept per
        // type.
        intent.putExtra("type", 4);
        ListView other = open(SearchActivity.class, intent).findViewById(R.id.search_lv_searchhistory);
        assertEquals(0, other.getAdapter().getCount());
    }

    @Test
    public void patientAndMedicineResultsOpenTheirScreensAndNoMatchShowsNoData() throws Exception {
        SearchResultActivity patients = result(2, "小叶癌");
        ListView list = patients.findViewById(R.id.refresh_lv);
        // Two patients match "小叶癌", with "小雨" first.
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 2));
        shadowOf(list).populateItems();
        assertEquals("小雨", ((TextView) list.getChildAt(0).findViewById(R.id.item_findFriend_tv_name)).getText().toString());
        scrollToEnd(list);
        // Scrolling past the last page loads nothing more and shows "已经是所有内容了".
        assertEquals("已经是所有内容了", toast());
        shadowOf(list).performItemClick(1);
        // The second patient's row starts a screen with userId "5".
        assertEquals("5", started(patients).getStringExtra("userId"));

        SearchResultActivity medicines = result(4, "赫赛汀");
        ListView found = medicines.findViewById(R.id.refresh_lv);
        assertTrue(idleUntil(() -> found.getAdapter().getCount() == 1));
        shadowOf(found).performItemClick(0);
        // A medicine row opens the web screen with type "4", the medicine's id and its name as the
        // title.
        Intent web = started(medicines);
        assertEquals("4", web.getStringExtra("type"));
        assertEquals("1", web.getStringExtra("contentId"));
        assertEquals("曲妥珠单抗", web.getStringExtra("title"));

        SearchResultActivity none = result(3, "赫赛汀以外");
        // A news search with no match shows the no-data view.
        assertTrue(idleUntil(() -> none.findViewById(R.id.result_tv_noData).getVisibility() == android.view.View.VISIBLE));
    }

    @Test
    public void webDetailLoadsEachTypeAndAsksLoggedOutUsersToLogIn() throws Exception {
        // Each type builds its page from the id or URL extra. Types 45 and 46 load the given URL
        // as it is.
        assertEquals("https://m.app.example/clinicaltrial/appdetail/3", loaded(web("2", "contentId", "3")));
        assertEquals("https://m.app.example/medicine/appdetail/1", loaded(web("4", "contentId", "1")));
        assertEquals("https://m.app.example/Activity/appdetail/8", loaded(web("45", "url", "https://m.app.example/Activity/appdetail/8")));
        WebviewActivity nci = web("46", "nciUrl", "https://m.app.example/NciList/AppIndex/?id=2");
        assertEquals("https://m.app.example/NciList/AppIndex/?id=2", loaded(nci));
        nci.findViewById(R.id.web_iv_share).performClick();
        // Sharing from the trial page starts a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, started(nci).getAction());
        Utils.saveUserId("3");
        // Sign-up and feedback pages take the saved user id. Feedback ignores the empty contentId.
        assertEquals("http://m.app.example/signup/appsignup?uid=3&tid=12", loaded(web("47", "topicId", "12")));
        assertEquals("https://m.app.example/home/appfeedback/3", loaded(web("48", "contentId", "")));
        Utils.saveUserId("");
        // Logged out, the star on a news page asks for login instead of saving.
        WebviewActivity news = web("1", "start", "start");
        news.findViewById(R.id.web_iv_collect).performClick();
        assertEquals("您还没有登录，请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Back from a page marked "start" opens MainActivity.
        news.findViewById(R.id.web_iv_back).performClick();
        assertEquals(MainActivity.class.getName(), started(news).getComponent().getClassName());
    }

    @Test
    public void nicknameEditorRefusesEmptyAndLongNames() throws Exception {
        EditActivity edit = open(EditActivity.class, new Intent());
        // An empty nickname is refused with a toast.
        edit.findViewById(R.id.edit_tv_ensure).performClick();
        assertEquals("请输入内容", toast());
        ((EditText) edit.findViewById(R.id.edit_et)).setText("乳腺癌康复路上的每一天都值得珍惜");
        edit.findViewById(R.id.edit_tv_ensure).performClick();
        // The sixteen-character name is refused by the 30-character rule, so the editor's count
        // exceeds 30 for these characters. The editor stays open.
        assertEquals("昵称不能大于30个字符", toast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void sameReleaseAsksNothingAndLowStorageStopsTheDownload() throws Exception {
        grantStorage();
        open(MainActivity.class, new Intent());
        // The condition never holds, so the looper runs until idleUntil's own limit. The absence
        // of a dialog after that is meaningful.
        idleUntil(() -> false);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        publishRelease("1.1");
        open(MainActivity.class, new Intent());
        assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        // No StatFs stats are registered here, so the space check fails and the download stops
        // with "您的内存不足".
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> "您的内存不足".equals(toast())));
    }

    @Test
    public void splashToastsARefusedPermissionAndTheSkipLabelLeaves() throws Exception {
        // Storage is not granted here, so the splash starts a permission screen, which the wait
        // catches.
        StartActivity start = open(StartActivity.class, new Intent());
        assertTrue(idleUntil(() -> shadowOf(start).peekNextStartedActivity() != null));
        android.app.Activity ask = next(start);
        int[] refused = new int[MyPermission.STORAGE.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // Every storage permission is denied for request code 1. The splash shows "您已拒绝权限" and
        // keeps counting down.
        ask.onRequestPermissionsResult(1, MyPermission.STORAGE, refused);
        assertTrue(idleUntil(() -> "您已拒绝权限".equals(toast())));
        TextView jump = start.findViewById(R.id.start_tv_jump);
        // The label's position plus the status bar height, offset by 2, lands the touch inside the
        // skip label. The tap leaves for Main at once.
        start.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                jump.getX() + 2, jump.getY() + Utils.getStatusBarHeight(start) + 2, 0));
        assertTrue(idleUntil(start::isFinishing));
        assertEquals(MainActivity.class.getName(), started(start).getComponent().getClassName());
    }
}
