/*
 * Drives the app's circle screens end to end in Robolectric against the ApiServer that ApiTestBase
 * starts before each test, checking both what the screens show and what the server's store holds
 * afterwards. Helpers open a screen the way the app would (feed, sections tab, topic, post and
 * reply screens); tests then click views, hand activity results back with receiveResult and wait
 * with idleUntil for replies before asserting. Expected counts, titles and ids follow from the
 * store's seeded rows, so tests that need more rows insert them through server.store before
 * opening a screen.
 */
package com.melrivan.ruin.breastcancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melrivan.ruin.breastcancer.ui.activity.MainActivity;
import com.melrivan.ruin.breastcancer.ui.activity.WebviewActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.ActiveListActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.MyCircleTagActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.friend.FriendCureActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.friend.SendtoFriendActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.topic.NoteActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.topic.CategoryActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.topic.ReplyActivity;
import com.melrivan.ruin.breastcancer.ui.activity.circle.topic.TopicDetailsActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.melrivan.ruin.breastcancer.utils.Utils;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.util.Arrays;

public class CircleTest extends ApiTestBase {

    /**
     * Replaced by feed, sections and note; started intents are read from it with shadowOf, so
     * calling one of those helpers changes which screen next(main) reads.
     */
    private MainActivity main;

    /** The app's main screen with the circle feed loaded (4 header rows, then 10 topics). */
    private ListView feed() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView feed = main.findViewById(R.id.refresh_lv);
        // The count covers the header rows plus the first page of topics; assertTrue fails the
        // test if that page has not arrived within idleUntil's 10 seconds.
        assertTrue(idleUntil(() -> feed.getCount() == 14));
        return feed;
    }

    private static View row(ListView list, int position) {
        // Builds a new row from the adapter with no convertView instead of reading a laid-out
        // child, so rows off screen (position 17, say) can be checked, and a click on such a row
        // reaches the listeners the adapter set on it.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private JSONObject topic(String title) {
        // Tests get seeded ids through this lookup by title rather than writing ids into the test.
        return server.store.first("topics", "Title", title);
    }

    @Test
    public void feedShowsPinnedTopicsAndNewestTopicsPageByPage() throws Exception {
        ListView feed = feed();
        // Position 4 is the first topic, right after the header rows.
        assertEquals("每天快走半小时", text(row(feed, 4), R.id.item_ntopic_tv_name));
        assertEquals("小雨   浸润性小叶癌", text(row(feed, 4), R.id.item_ntopic_tv_disease));
        // Header row 2 holds a nested list of the pinned topics.
        ListView tops = row(feed, 2).findViewById(R.id.circleRcl_lv_top);
        assertEquals(2, tops.getCount());
        ViewPager banners = row(feed, 0).findViewById(R.id.circleLv_vp_banner);
        ((View) banners.getAdapter().instantiateItem(banners, 0)).findViewById(R.id.vp_iv_banner).performClick();
        String spring = topic("春季病友会报名").getString("Id");
        assertEquals(spring, shadowOf(main).getNextStartedActivity().getStringExtra("topicId"));
        // Reaching the last row loads page 2: 18 = 14 + 4 more topics, so the feed then shows all
        // 14 seeded topics.
        scrollToEnd(feed);
        assertTrue(idleUntil(() -> feed.getCount() == 18));
        assertEquals("新人报到：术后第一次化疗", text(row(feed, 17), R.id.item_ntopic_tv_name));
        // With every topic shown, another scroll to the end only shows the end-of-content toast.
        scrollToEnd(feed);
        assertEquals("已经是所有内容了", toast());
        // Positions count the header rows, so 5 is the second topic.
        feed.performItemClick(null, 5, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(topic("复查结果一切正常").getString("Id"), intent.getStringExtra("topicId"));
    }

    @Test
    public void signInAddsPointsOnceADay() throws Exception {
        // Saved before the screen is built so the feed runs as logged-in user 3.
        Utils.saveUserId("3");
        ListView feed = feed();
        row(feed, 1).findViewById(R.id.circleRcl_layout_sign).performClick();
        // The first sign-in adds 5 to the user's points: 40 stored beforehand plus 5 gives 45.
        assertTrue(idleUntil(() -> "签到成功，贡献值+5".equals(toast())));
        assertEquals(45, server.store.user(3).getIntValue("IntegralNum"));
        // A second sign-in on the same day is refused with its own toast and the stored total
        // stays at 45.
        row(feed, 1).findViewById(R.id.circleRcl_layout_sign).performClick();
        assertTrue(idleUntil(() -> "今天已经签到过了".equals(toast())));
        assertEquals(45, server.store.user(3).getIntValue("IntegralNum"));
    }

    /** The sections tab, its list loaded. */
    private ListView sections() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab's list only exists once the tab has been shown, so it is looked up after waiting
        // for it.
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
        // The count text is the section's topic count, 4 here, which the section's own screen must
        // list.
        assertEquals("帖子：4", text(row(list, 0), R.id.item_categoryMain_tv_count));
        // The row's own click listener opens the section, passing its id as a string extra.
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
        // 7 = 3 header rows (row 1 the pinned topics, row 2 the order buttons) plus the section's
        // 4 topics shown on its sections row; the title is waited for on its own.
        assertTrue(idleUntil(() -> list.getCount() == 7));
        assertTrue(idleUntil(() -> "导管癌病友圈".equals(text(category, R.id.category_tv_title))));
        assertEquals("[心情]复查结果一切正常", text(row(list, 3), R.id.item_ntopic_tv_title));
        assertEquals(2, ((ListView) row(list, 1).findViewById(R.id.categoryLv_lv_top)).getCount());
        RadioGroup orders = row(list, 2).findViewById(R.id.circleOp_rg);
        // Choosing the second order reloads the list; the wait checks the new first topic too,
        // because the count alone is 7 both before and after the reload.
        orders.getChildAt(1).performClick();
        assertTrue(idleUntil(() -> list.getCount() == 7
                && "[求助][化疗]新人报到：术后第一次化疗".equals(text(row(list, 3), R.id.item_ntopic_tv_title))));
    }

    @Test
    public void myTagsAreSavedAndBecomeTheFeedsOptions() throws Exception {
        Utils.saveUserId("1");
        ListView feed = feed();
        // Row 3 holds the feed's tag options and the add button that opens the tag editor.
        row(feed, 3).findViewById(R.id.circleOp_iv_add).performClick();
        // peek leaves the intent queued so next(main) can still build the editor, while started is
        // kept to hand the result back later.
        Intent started = shadowOf(main).peekNextStartedActivity();
        MyCircleTagActivity tags = next(main);
        GridView grid = tags.findViewById(R.id.mcTag_gv);
        assertTrue(idleUntil(() -> grid.getCount() == 9));
        // Cell 3 is the chemotherapy tag; the store check below shows its id is 12.
        CompoundButton chemo = grid.getAdapter().getView(3, null, grid).findViewById(R.id.item_circleOp_bt);
        assertEquals("化疗", chemo.getText().toString());
        chemo.performClick();
        tags.findViewById(R.id.mcTag_tv_finsh).performClick();
        assertTrue(idleUntil(tags::isFinishing));
        assertEquals("修改成功！", toast());
        // The user's CircleTags becomes exactly [12], so the tag picked here is the only one
        // saved.
        assertEquals(Arrays.asList(12), server.store.user(1).getJSONArray("CircleTags"));
        // Returning RESULT_OK makes the main screen reload; the wait needs both 14 rows and 3
        // option buttons, the saved tag coming third.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, new Intent());
        assertTrue(idleUntil(() -> feed.getCount() == 14
                && ((RadioGroup) row(feed, 3).findViewById(R.id.circleOp_rg)).getChildCount() == 3));
        RadioGroup options = row(feed, 3).findViewById(R.id.circleOp_rg);
        assertEquals("化疗", ((TextView) options.getChildAt(2)).getText().toString());
        // Picking the tag filters the feed: 7 = 4 header rows plus the 3 topics carrying that tag.
        options.getChildAt(2).performClick();
        assertTrue(idleUntil(() -> feed.getCount() == 7));
        assertEquals("白细胞低怎么办", text(row(feed, 4), R.id.item_ntopic_tv_name));
    }

    /** The topic screen as a feed row opens it. */
    private TopicDetailsActivity openTopic(String title) throws InterruptedException {
        // Only the topicId extra is set, as feed rows and banners set it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailsActivity.class);
        intent.putExtra("topicId", topic(title).getString("Id"));
        TopicDetailsActivity detail = Robolectric.buildActivity(TopicDetailsActivity.class, intent).setup().get();
        // The title is filled in from the server, so waiting for it means the topic has loaded.
        assertTrue(idleUntil(() -> title.equals(text(detail, R.id.topic_tv_title))));
        return detail;
    }

    @Test
    public void topicShowsItsAuthorAndRepliesAndCountsTheView() throws Exception {
        ListView feed = feed();
        // Position 9 is the sixth topic, after the 4 header rows.
        feed.performItemClick(null, 9, 0);
        TopicDetailsActivity detail = next(main);
        ListView replies = detail.findViewById(R.id.topic_lv);
        assertTrue(idleUntil(() -> replies.getCount() == 2));
        assertEquals("晚期十年，和大家说说话", text(detail, R.id.topic_tv_title));
        assertEquals("梅子", text(detail, R.id.topic_tv_userName));
        // The shown count and the stored Views must both read 961 once the open has been counted.
        assertEquals("961", text(detail, R.id.topic_tv_readcount));
        assertEquals(961, topic("晚期十年，和大家说说话").getIntValue("Views"));
        View second = row(replies, 1);
        assertEquals("向您学习，一起加油。", text(second, R.id.item_comment_tv_content));
        assertEquals("晨光", text(second, R.id.item_comment_tv_name));
        // The second reply has pictures, so its picture grid is visible.
        assertEquals(View.VISIBLE, second.findViewById(R.id.item_comment_gv_pic).getVisibility());
    }

    /** A photo in the device's gallery, as the picker hands it back. */
    private static Intent pickedPicture() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Inserts a real 40 by 30 PNG into the MediaStore so the app can open the returned Uri and
        // read an image, as it would after a gallery pick.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Granted so the app's storage permission check passes when it reads the picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return new Intent().setData(uri);
    }

    @Test
    public void commentWithAPictureIsStoredAndShownLast() throws Exception {
        Utils.saveUserId("1");
        TopicDetailsActivity detail = openTopic("晚期十年，和大家说说话");
        ListView replies = detail.findViewById(R.id.topic_lv);
        assertTrue(idleUntil(() -> replies.getCount() == 2));
        GridView pictures = detail.findViewById(R.id.topic_gv_pic);
        // Tapping the first cell of the picture grid starts the picker, whose intent is answered
        // at once with the new photo.
        pictures.performItemClick(null, 0, 0);
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK, pickedPicture());
        ((EditText) detail.findViewById(R.id.topic_et_comment)).setText("谢谢您的分享");
        detail.findViewById(R.id.topic_tv_send).performClick();
        // 3 replies: the 2 already stored plus the new one, which the list shows last.
        assertTrue(idleUntil(() -> replies.getCount() == 3));
        assertEquals("发送成功！", toast());
        JSONObject stored = server.store.first("replies", "Content", "谢谢您的分享");
        assertEquals(1, stored.getJSONArray("Pics").size());
        // The topic's stored ReplyCount follows the new reply to 3, and user 4 gets a message of
        // kind reply.
        assertEquals(3, topic("晚期十年，和大家说说话").getIntValue("ReplyCount"));
        assertEquals("reply", server.store.first("messages", "UserId", 4).getString("Kind"));
        View last = row(replies, 2);
        assertEquals("谢谢您的分享", text(last, R.id.item_comment_tv_content));
        assertEquals(View.VISIBLE, last.findViewById(R.id.item_comment_gv_pic).getVisibility());
    }

    @Test
    public void replyToAReplyIsStoredWithTheQuote() throws Exception {
        Utils.saveUserId("2");
        TopicDetailsActivity detail = openTopic("晚期十年，和大家说说话");
        ListView replies = detail.findViewById(R.id.topic_lv);
        assertTrue(idleUntil(() -> replies.getCount() == 2));
        // Row 0 is the reply being quoted; its reply link opens the reply screen for it.
        row(replies, 0).findViewById(R.id.item_comment_tv_reply).performClick();
        Intent started = shadowOf(detail).peekNextStartedActivity();
        ReplyActivity reply = next(detail);
        ((EditText) reply.findViewById(R.id.comment_et_content)).setText("说得对");
        reply.findViewById(R.id.comment_tv_send).performClick();
        assertTrue(idleUntil(reply::isFinishing));
        assertEquals("发送成功", toast());
        JSONObject quoted = server.store.first("replies", "Content", "看到您的帖子很受鼓舞。");
        // The new reply's ReplyId is the quoted reply's Id, and user 3 gets a message of kind
        // reply.
        assertEquals(quoted.getIntValue("Id"), server.store.first("replies", "Content", "说得对").getIntValue("ReplyId"));
        assertEquals("reply", server.store.first("messages", "UserId", 3).getString("Kind"));
        // Returning OK makes the topic screen reload its replies; the new one comes last and shows
        // the quoted text.
        shadowOf(detail).receiveResult(started, Activity.RESULT_OK, new Intent());
        assertTrue(idleUntil(() -> replies.getCount() == 3));
        assertEquals("看到您的帖子很受鼓舞。", text(row(replies, 2), R.id.item_comment_tv_commentToContent));
    }

    @Test
    public void favouriteShareAndSignUpFromATopic() throws Exception {
        Utils.saveUserId("5");
        TopicDetailsActivity detail = openTopic("春季病友会报名");
        String id = topic("春季病友会报名").getString("Id");
        // The collect icon toggles: the first click stores a favourite whose SourceId is the topic
        // id, the second removes it, leaving user 5 with none.
        detail.findViewById(R.id.topic_iv_collect).performClick();
        assertTrue(idleUntil(() -> "收藏成功".equals(toast())));
        JSONObject favourite = server.store.first("favourites", "UserId", 5);
        assertEquals(id, favourite.getString("SourceId"));
        detail.findViewById(R.id.topic_iv_collect).performClick();
        assertTrue(idleUntil(() -> "已取消收藏".equals(toast())));
        assertTrue(server.store.where("favourites", "UserId", 5).isEmpty());
        // Sharing starts a system chooser and also records a share on the server, which is polled
        // because it is stored after the click.
        detail.findViewById(R.id.topic_iv_share).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(idleUntil(() -> server.store.first("shares", "UserId", 5) != null));
        JSONObject shared = server.store.first("shares", "UserId", 5);
        // SourceId and Molds are checked as one string: the topic id, a space and 1.
        assertEquals(id + " 1", shared.getString("SourceId") + " " + shared.getString("Molds"));
        // The sign-up button is visible on this topic and opens a web page.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.topic_tv_baoming).getVisibility());
        detail.findViewById(R.id.topic_tv_baoming).performClick();
        WebviewActivity signUp = next(detail);
        // The page's URL ends with the user id and topic id as query parameters.
        assertTrue(shadowOf((WebView) signUp.findViewById(R.id.web_wv)).getLastLoadedUrl().endsWith("uid=5&tid=" + id));
    }

    @Test
    public void activityTopicsListAndOpenOne() throws Exception {
        ListView feed = feed();
        // Row 1's activity button opens the list of activity topics.
        row(feed, 1).findViewById(R.id.circleRcl_layout_act).performClick();
        ActiveListActivity active = next(main);
        ListView list = active.findViewById(R.id.refresh_lv);
        assertTrue(idleUntil(() -> list.getCount() == 2));
        assertEquals("上海义诊活动招募", text(row(list, 0), R.id.item_active_tv_name));
        assertEquals("春季病友会报名", text(row(list, 1), R.id.item_active_tv_name));
        list.performItemClick(null, 1, 0);
        Intent intent = shadowOf(active).getNextStartedActivity();
        assertEquals(topic("春季病友会报名").getString("Id"), intent.getStringExtra("topicId"));
    }

    /** Pulls the topic screen's replies up, as a user's pull at the bottom does. */
    private static void pullUp(TopicDetailsActivity detail) {
        // Calls the pull-up listener the screen registered, read from the library's private field,
        // instead of simulating a drag.
        PullToRefreshScrollView view = detail.findViewById(R.id.topic_scrollview);
        ((PullToRefreshBase.OnRefreshListener2<ScrollView>) ReflectionHelpers.getField(view, "mOnRefreshListener2"))
                .onPullUpToRefresh(view);
    }

    /** A list of firstPage rows gets one more row from the second page when more asks, then the end toast. */
    private static void pageToEnd(ListView list, int firstPage, ThrowingRunnable more, String end) throws Throwable {
        // The data is set up so the second page adds exactly one row; a second request then finds
        // nothing more and must show the end toast.
        assertTrue(idleUntil(() -> list.getCount() == firstPage));
        more.run();
        assertTrue(idleUntil(() -> list.getCount() == firstPage + 1));
        more.run();
        assertEquals(end, toast());
    }

    @Test
    public void sectionRepliesAndActivityListsPageToTheirEnd() throws Throwable {
        // Nine more activity topics in section 3, only the first with a ReplyCount (11), so both
        // the section list and the activity list run past one page.
        for (int i = 1; i <= 9; i++) {
            server.store.insert("topics", JSON.parseObject(String.format("{UserId:2,CategoryId:3,Title:'病友会第%d期回顾',"
                    + "Content:'讲座和交流的照片',Pics:[],Video:'',Tags:[],IsTop:false,IsActivity:true,Views:20,"
                    + "ReplyCount:%d,FriendIds:'',AddDate:'2024-02-0%d 10:00'}", i, i == 1 ? 11 : 0, i)));
        }
        String first = topic("病友会第1期回顾").getString("Id");
        // 11 replies to the first new topic: one more than the first page of 10 holds, so the 11th
        // comes from page 2.
        for (int i = 1; i <= 11; i++) {
            server.store.insert("replies", JSON.parseObject(String.format("{TopicId:%s,UserId:3,Content:'第%d次参加',"
                    + "Pics:[],ReplyId:0,AddDate:'2024-02-02 10:%02d'}", first, i, i)));
        }
        row(sections(), 2).performClick();
        CategoryActivity category = next(main);
        ListView topics = category.findViewById(R.id.refresh_lv);
        // 13 = 3 header rows plus a page of 10 topics; the section then holds 11 topics (9 added
        // here, so 2 before), so page 2 adds 1.
        pageToEnd(topics, 13, () -> scrollToEnd(topics), "已经是所有内容了");
        // Row 13 is the last row after page 2, and it must be the first new topic, since the 11
        // replies checked next belong to it.
        topics.performItemClick(null, 13, 0);
        TopicDetailsActivity detail = next(category);
        ListView replies = detail.findViewById(R.id.topic_lv);
        pageToEnd(replies, 10, () -> pullUp(detail), "已经是所有数据了");
        assertEquals("第11次参加", text(row(replies, 10), R.id.item_comment_tv_content));
        // feed() rebuilds main, so next(main) below reads the new main screen.
        row(feed(), 1).findViewById(R.id.circleRcl_layout_act).performClick();
        ActiveListActivity active = next(main);
        ListView list = active.findViewById(R.id.refresh_lv);
        // A page of 10 activity topics, then one more: 11 = the 2 listed earlier plus the 9 added
        // here, the first new one last.
        pageToEnd(list, 10, () -> scrollToEnd(list), "已经是所有内容了");
        assertEquals("病友会第1期回顾", text(row(list, 10), R.id.item_active_tv_name));
    }

    /** The post screen as the main screen's send button opens it, sections and tags loaded. */
    private NoteActivity note() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen's send button opens the post screen.
        main.findViewById(R.id.main_bt_sendTopic).performClick();
        NoteActivity note = next(main);
        ViewGroup tags = note.findViewById(R.id.note_flowview);
        // Waits for the 7 tag buttons, which come from the server.
        assertTrue(idleUntil(() -> tags.getChildCount() == 7));
        return note;
    }

    /** Users 2 and 3 follow user 1; user 1 reminds the first of them. */
    private SendtoFriendActivity remindFirstFan(NoteActivity note) throws Exception {
        // These follow rows make users 2 and 3 fans of user 1, so the friend picker lists them.
        for (int fan = 2; fan <= 3; fan++) {
            JSONObject follow = new JSONObject();
            follow.put("UserId", fan);
            follow.put("FollowUserId", 1);
            follow.put("AddDate", "2024-04-01 10:00");
            server.store.insert("follows", follow);
        }
        note.findViewById(R.id.note_layout_tixing).performClick();
        Intent started = shadowOf(note).peekNextStartedActivity();
        SendtoFriendActivity friends = next(note);
        ListView list = friends.findViewById(R.id.sendto_lv);
        // Counts laid-out children rather than adapter rows, so this also waits for layout; the
        // child views are clicked below.
        assertTrue(idleUntil(() -> list.getChildCount() == 2));
        assertEquals("向阳花", text(list.getChildAt(0), R.id.friendlist_tv_name));
        // Passing the row's view lets the list's item listener mark that fan; ensure then finishes
        // the picker with the choice as its result.
        list.performItemClick(list.getChildAt(0), 0, 0);
        friends.findViewById(R.id.sendto_tv_ensure).performClick();
        // Hands the picker's result code and intent back to the post screen, as the framework
        // would when the picker finishes.
        shadowOf(note).receiveResult(started, shadowOf(friends).getResultCode(), shadowOf(friends).getResultIntent());
        return friends;
    }

    @Test
    public void fansPickedToRemindReturnToThePost() throws Exception {
        Utils.saveUserId("1");
        NoteActivity note = note();
        SendtoFriendActivity friends = remindFirstFan(note);
        assertTrue(friends.isFinishing());
        // friendId 2 is the first fan's user id, and the post screen shows that fan's name.
        assertEquals("2", shadowOf(friends).getResultIntent().getStringExtra("friendId"));
        assertEquals("向阳花", text(note, R.id.note_tv_tixing));
    }

    @Test
    public void postedTopicIsStoredRemindsFriendsAndLeadsTheFeed() throws Exception {
        Utils.saveUserId("1");
        NoteActivity note = note();
        ViewGroup sections = note.findViewById(R.id.note_fl_sendTo);
        // 4 section buttons, the first checked before any click.
        assertEquals(4, sections.getChildCount());
        assertTrue(((CompoundButton) sections.getChildAt(0)).isChecked());
        ViewGroup tags = note.findViewById(R.id.note_flowview);
        assertEquals("化疗", ((CompoundButton) tags.getChildAt(1)).getText().toString());
        // Tag button 1 is chemotherapy, which is stored as tag id 12.
        tags.getChildAt(1).performClick();
        ((EditText) note.findViewById(R.id.note_et_title)).setText("第四次化疗结束");
        ((EditText) note.findViewById(R.id.note_et_content)).setText("AC方案四次都打完了，下周开始紫杉醇。");
        ((GridView) note.findViewById(R.id.note_gv)).performItemClick(null, 0, 0);
        shadowOf(note).receiveResult(shadowOf(note).getNextStartedActivity(), Activity.RESULT_OK, pickedPicture());
        remindFirstFan(note);
        note.findViewById(R.id.note_tv_send).performClick();
        assertTrue(idleUntil(note::isFinishing));
        assertEquals("发帖成功！", toast());
        JSONObject topic = topic("第四次化疗结束");
        // CategoryId 1 comes from the section that was checked by default.
        assertEquals(1, topic.getIntValue("CategoryId"));
        assertEquals(Arrays.asList(12), topic.getJSONArray("Tags"));
        assertEquals(1, topic.getJSONArray("Pics").size());
        // The reminded fan, user 2, gets a message of kind at whose SourceId is the new topic's
        // id.
        JSONObject at = server.store.first("messages", "UserId", 2);
        assertEquals("at", at.getString("Kind"));
        assertEquals(topic.getString("Id"), at.getString("SourceId"));
        // A new feed shows the post first, at position 4 after the header rows.
        assertEquals("第四次化疗结束", text(row(feed(), 4), R.id.item_ntopic_tv_name));
    }

    /** The reply screen as a comment list's reply link opens it (type 9: a case, 10: an expert video). */
    private static ReplyActivity reply(int type, Object value, int postId) {
        // Type 9 takes the case owner's user id and the comment id as RecivesCommitId; any other
        // type takes the video id and the comment id as postId; value is passed as a string,
        // postId as an int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplyActivity.class);
        intent.putExtra("type", type);
        if (type == 9) {
            intent.putExtra("userId", "" + value);
            intent.putExtra("RecivesCommitId", postId);
        } else {
            intent.putExtra("postId", postId);
            intent.putExtra("videoId", "" + value);
        }
        return Robolectric.buildActivity(ReplyActivity.class, intent).setup().get();
    }

    private JSONObject comment(String table, String owner, int ownerId) {
        // A top-level comment (ParentId 0) by user 2 on ownerId in the owner column; the stored
        // row is returned so its Id can be compared.
        JSONObject comment = new JSONObject();
        comment.put(owner, ownerId);
        comment.put("UserId", 2);
        comment.put("Content", "这个方案效果怎么样？");
        comment.put("Pics", new JSONArray());
        comment.put("ParentId", 0);
        comment.put("AddDate", "2024-04-02 09:00");
        return server.store.insert(table, comment);
    }

    @Test
    public void replyToACaseCommentFromTheEvaluationTabShowsUnderIt() throws Exception {
        Utils.saveUserId("1");
        // A comment on user 4's case, which the evaluation tab of user 4's case screen lists.
        JSONObject comment = comment("casecomments", "CaseUserId", 4);
        FriendCureActivity cure = Robolectric.buildActivity(FriendCureActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), FriendCureActivity.class).putExtra("postUserId", "4")).setup().get();
        cure.findViewById(R.id.fc_bt_pingjia).performClick();
        // The tab's list only exists after the click, so the wait checks for null before counting.
        assertTrue(idleUntil(() -> cure.findViewById(R.id.fcasePing_lv) != null
                && ((ListView) cure.findViewById(R.id.fcasePing_lv)).getCount() == 1));
        ListView comments = cure.findViewById(R.id.fcasePing_lv);
        row(comments, 0).findViewById(R.id.item_commit_tv_reply).performClick();
        Intent started = shadowOf(cure).peekNextStartedActivity();
        ReplyActivity reply = next(cure);
        ((EditText) reply.findViewById(R.id.comment_et_content)).setText("效果不错，已经稳定两年");
        reply.findViewById(R.id.comment_tv_send).performClick();
        assertTrue(idleUntil(reply::isFinishing));
        assertEquals("回复成功", toast());
        JSONObject stored = server.store.first("casecomments", "Content", "效果不错，已经稳定两年");
        // The reply's ParentId is the comment's Id, and user 4 gets a message of kind case.
        assertEquals(comment.getIntValue("Id"), stored.getIntValue("ParentId"));
        assertEquals("case", server.store.first("messages", "UserId", 4).getString("Kind"));
        shadowOf(cure).receiveResult(started, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
        // 2 rows after the reload: the reply first, showing the comment it answers in its quote
        // layout.
        assertTrue(idleUntil(() -> comments.getCount() == 2));
        assertEquals("效果不错，已经稳定两年", text(row(comments, 0), R.id.item_commit_tv_title));
        View reply0 = row(comments, 0);
        assertEquals(View.VISIBLE, reply0.findViewById(R.id.item_commit_layout_re).getVisibility());
        assertEquals("这个方案效果怎么样？", text(reply0, R.id.item_commit_tv_reContent));
    }

    @Test
    public void replyToAnExpertVideoCommentIsStoredAgainstIt() throws Exception {
        Utils.saveUserId("3");
        JSONObject comment = comment("videocomments", "VideoId", 6);
        ReplyActivity reply = reply(10, 6, comment.getIntValue("Id"));
        // Replies to a video comment hide the add-picture area.
        assertEquals(View.GONE, reply.findViewById(R.id.comment_layout_addPic).getVisibility());
        ((EditText) reply.findViewById(R.id.comment_et_content)).setText("我也想知道");
        reply.findViewById(R.id.comment_tv_send).performClick();
        assertTrue(idleUntil(reply::isFinishing));
        JSONObject stored = server.store.first("videocomments", "Content", "我也想知道");
        assertEquals(comment.getIntValue("Id"), stored.getIntValue("ParentId"));
        assertEquals(6, stored.getIntValue("VideoId"));
        assertEquals(3, stored.getIntValue("UserId"));
    }

    @Test
    public void loggedOutSignInAndFavouriteAskToLogIn() throws Exception {
        ListView feed = feed();
        row(feed, 1).findViewById(R.id.circleRcl_layout_sign).performClick();
        // Logged out, sign-in shows a login dialog instead of signing in; favouriting below does
        // the same.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        TopicDetailsActivity detail = openTopic("每天快走半小时");
        detail.findViewById(R.id.topic_iv_collect).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Neither action wrote a row to points or favourites.
        assertTrue(server.store.table("points").isEmpty() && server.store.table("favourites").isEmpty());
    }

    @Test
    public void emptyOrShortFieldsToastAndSendNothing() throws Exception {
        Utils.saveUserId("1");
        TopicDetailsActivity detail = openTopic("每天快走半小时");
        // The empty comment is refused with a toast read without idling the looper.
        detail.findViewById(R.id.topic_tv_send).performClick();
        assertEquals("内容不能为空", toast());
        NoteActivity note = note();
        EditText title = note.findViewById(R.id.note_et_title);
        note.findViewById(R.id.note_tv_send).performClick();
        assertEquals("请填写标题", toast());
        // Title checks run in order: no title, then fewer than 5 characters (this one has 2), then
        // no content.
        title.setText("求助");
        note.findViewById(R.id.note_tv_send).performClick();
        assertEquals("标题不能少于5个字", toast());
        title.setText("化疗后怎么吃");
        note.findViewById(R.id.note_tv_send).performClick();
        assertEquals("请填写内容", toast());
        note.findViewById(R.id.note_layout_tixing).performClick();
        SendtoFriendActivity friends = next(note);
        friends.findViewById(R.id.sendto_tv_ensure).performClick();
        assertEquals("您还没有选择朋友", toast());
        // Still 14 topics and only user 1's 2 stored replies, so no refused send reached the
        // store.
        assertEquals(14, server.store.table("topics").size());
        assertTrue(server.store.where("replies", "UserId", 1).size() == 2);
    }

    @Test
    public void aUserWithoutASectionMustChooseOne() throws Exception {
        // A copy of user 3 saved as user 6 with DiseaseId 9; for this user no section button
        // starts checked.
        JSONObject user = (JSONObject) server.store.user(3).clone();
        user.put("UserId", 6);
        user.put("DiseaseId", 9);
        server.store.insert("users", user);
        Utils.saveUserId("6");
        NoteActivity note = note();
        ViewGroup sections = note.findViewById(R.id.note_fl_sendTo);
        for (int i = 0; i < sections.getChildCount(); i++) {
            assertTrue(!((CompoundButton) sections.getChildAt(i)).isChecked());
        }
        ((EditText) note.findViewById(R.id.note_et_title)).setText("第一次发帖子");
        ((EditText) note.findViewById(R.id.note_et_content)).setText("大家好");
        note.findViewById(R.id.note_tv_send).performClick();
        assertEquals("请选择疾病板块", toast());
        // Checking the fourth section makes the topic's CategoryId 5.
        sections.getChildAt(3).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        note.findViewById(R.id.note_tv_send).performClick();
        assertTrue(idleUntil(note::isFinishing));
        assertEquals(5, topic("第一次发帖子").getIntValue("CategoryId"));
    }

    @Test
    public void errorRepliesAreShown() throws Exception {
        Utils.saveUserId("1");
        // 999 is not a stored comment id; the screen toasts the failure, stays open and nothing is
        // stored.
        ReplyActivity reply = reply(9, 4, 999);
        ((EditText) reply.findViewById(R.id.comment_et_content)).setText("谢谢");
        reply.findViewById(R.id.comment_tv_send).performClick();
        assertTrue(idleUntil(() -> "回复失败".equals(toast())));
        assertTrue(!reply.isFinishing() && server.store.table("casecomments").isEmpty());
        // User 99 is not in the store, so saving tags fails with the server's no-such-user message
        // and the editor stays open.
        Utils.saveUserId("99");
        MyCircleTagActivity tags = Robolectric.buildActivity(MyCircleTagActivity.class).setup().get();
        GridView grid = tags.findViewById(R.id.mcTag_gv);
        assertTrue(idleUntil(() -> grid.getCount() == 9));
        tags.findViewById(R.id.mcTag_tv_finsh).performClick();
        assertTrue(idleUntil(() -> "用户不存在".equals(toast())));
        assertTrue(!tags.isFinishing());
    }

    /**
     * The Activity form of text, for views outside list rows.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
