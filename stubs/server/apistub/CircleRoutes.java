/*
 * API stand-in: the paths of Url.java for circle: topics, replies, sections, tags, sign-in, friends and follows, a patient's profile and case record.
 */
package apistub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

class CircleRoutes {
    /** The tags a topic can carry (Key, Value). */
    private static final JSONArray TAGS = JSON.parseArray(ApiServer.data("circle-tags"));

    static void register(ApiServer server) {
        Store store = server.store;
        friends(server);
        // --- topics, replies, sections, tags, sign-in, activity topics, posting (circle jobs) ---
        JSONArray sections = server.rows("circle-sections");
        List<JSONObject> seeded = new ArrayList<>();
        for (Object o : server.rows("circle-topics")) {
            JSONObject topic = (JSONObject) o;
            topic.put("ReplyCount", 0);
            topic.put("FriendIds", "");
            seeded.add(store.insert("topics", topic));
        }
        List<JSONObject> seededReplies = new ArrayList<>();
        for (Object o : server.rows("circle-replies")) {
            JSONObject reply = (JSONObject) o;
            JSONObject topic = seeded.get((Integer) reply.remove("Topic") - 1);
            Object quoted = reply.remove("Reply");
            reply.put("TopicId", topic.getIntValue("Id"));
            reply.put("ReplyId", quoted == null ? 0 : seededReplies.get((Integer) quoted - 1).getIntValue("Id"));
            topic.put("ReplyCount", topic.getIntValue("ReplyCount") + 1);
            seededReplies.add(store.insert("replies", reply));
        }
        // the circle home's header: banners, pinned topics and the user's tag options
        server.route("api/v1/forummaster/index1", request -> {
            JSONObject user = store.user(request.get("userId"));
            JSONArray banners = new JSONArray();
            for (Object o : server.rows("circle-banners")) {
                JSONObject row = (JSONObject) o;
                JSONObject extra = new JSONObject();
                extra.put("Source", row.getString("Source"));
                if (row.containsKey("Topic")) {
                    JSONObject topic = seeded.get(row.getIntValue("Topic") - 1);
                    extra.put("TopicId", topic.getString("Id"));
                    extra.put("Title", topic.getString("Title"));
                }
                JSONObject banner = new JSONObject();
                banner.put("Img", row.getString("Img"));
                banner.put("Extra", extra.toJSONString());
                banners.add(banner);
            }
            List<JSONObject> tops = topics(store, t -> t.getBooleanValue("IsTop"));
            JSONArray options = new JSONArray();
            options.add(option(1, "最新"));
            options.add(option(2, "最热"));
            options.addAll(myTags(user));
            JSONObject circle = new JSONObject();
            circle.put("Display", user != null);
            circle.put("Banners", banners);
            circle.put("Tops", beans(store, tops, user));
            circle.put("Tags", options);
            return circle;
        });
        // the feed: order 1 newest, 2 most replied, a tag key: that tag's topics, newest first
        server.route("api/v1/forummaster/hotornewtopics", request -> {
            int order = request.getInt("order", 1);
            List<JSONObject> rows = topics(store, t -> order < 3 || tagged(t, order));
            if (order == 2) {
                rows.sort(Comparator.comparingInt((JSONObject t) -> t.getIntValue("ReplyCount")).reversed());
            }
            return page(store, rows, request.getInt("pageIndex", 1), store.user(request.get("userId")));
        });
        // the sections, each with its number of topics
        server.route("api/v1/forummaster/categoryagg", request -> {
            JSONArray answer = new JSONArray();
            for (Object o : sections) {
                answer.add(section(store, (JSONObject) o));
            }
            return answer;
        });
        // one section's header, pinned topics and sort options
        server.route("api/v1/forummaster/category1", request -> {
            JSONObject section = find(sections, "CategoryId", request.get("id"));
            if (section == null) {
                return ApiServer.result(false, "板块不存在");
            }
            JSONObject user = store.user(request.get("userId"));
            JSONArray orders = new JSONArray();
            orders.add(option(0, "最新"));
            orders.add(option(1, "最热"));
            orders.addAll(myTags(user));
            JSONObject answer = new JSONObject();
            answer.put("Category", section(store, section));
            answer.put("Tops", beans(store, topics(store, t -> t.getBooleanValue("IsTop")
                    && t.getString("CategoryId").equals(request.get("id"))), user));
            answer.put("Orders", orders);
            answer.put("Display", user != null);
            return answer;
        });
        // one section's topics: order 0 newest, 1 most replied, a tag key: that tag's topics
        server.route("api/v1/forummaster/topics", request -> {
            int order = request.getInt("order", 0);
            List<JSONObject> rows = topics(store, t -> t.getString("CategoryId").equals(request.get("id"))
                    && (order < 2 || tagged(t, order)));
            if (order == 1) {
                rows.sort(Comparator.comparingInt((JSONObject t) -> t.getIntValue("ReplyCount")).reversed());
            }
            return page(store, rows, request.getInt("pageIndex", 1), null);
        });
        // the tags a user can choose, the two fixed sorts first, each with its checked state
        server.route("api/v1/tag/mytags", request -> {
            JSONObject user = store.user(request.get("userId"));
            List<Integer> mine = user == null ? new ArrayList<>() : user.getJSONArray("CircleTags") == null
                    ? new ArrayList<>() : user.getJSONArray("CircleTags").toJavaList(Integer.class);
            JSONArray answer = new JSONArray();
            answer.add(option(1, "最新"));
            answer.add(option(2, "最热"));
            for (Object o : TAGS) {
                JSONObject tag = (JSONObject) ((JSONObject) o).clone();
                tag.put("Enable", mine.contains(tag.getInteger("Key")));
                answer.add(tag);
            }
            for (int i = 0; i < 2; i++) {
                answer.getJSONObject(i).put("Enable", true);
            }
            return answer;
        });
        // saves the tags the user checked (the fixed sorts are not tags)
        server.route("api/v1/tag/savetags", request -> {
            JSONObject user = store.user(request.get("UserId"));
            if (user == null) {
                return ApiServer.result(false, "用户不存在");
            }
            List<Integer> chosen = new ArrayList<>();
            for (String id : request.get("Ids").split(",")) {
                if (!id.isEmpty() && find(TAGS, "Key", id) != null) {
                    chosen.add(Integer.parseInt(id));
                }
            }
            user.put("CircleTags", chosen);
            return ApiServer.result(true, "修改成功");
        });
        // the daily sign-in: points once a day
        server.route("api/v1/member/sign", request -> {
            JSONObject user = store.user(request.get("UserId"));
            if (user == null) {
                return ApiServer.result(false, "用户不存在");
            }
            String today = Store.now().substring(0, 10);
            boolean signed = store.where("points", "UserId", user.get("UserId")).stream()
                    .anyMatch(p -> "签到".equals(p.getString("Reason")) && p.getString("AddDate").startsWith(today));
            if (signed) {
                return ApiServer.result(false, "今天已经签到过了");
            }
            store.addPoints(user, 5, "签到");
            return ApiServer.result(true, "签到成功，贡献值+5");
        });
        // the activity section's topics
        server.route("api/v1/activity/topicIndex", request -> page(store,
                topics(store, t -> t.getBooleanValue("IsActivity")), request.getInt("pageIndex", 1), null));
        // one topic for the reader (views counted, favourite star for userId)
        server.route("api/v1/forummaster/topic", request -> {
            JSONObject topic = store.first("topics", "Id", request.get("id"));
            if (topic == null) {
                return ApiServer.result(false, "帖子不存在");
            }
            topic.put("Views", topic.getIntValue("Views") + 1);
            return bean(store, topic, store.user(request.get("userId")));
        });
        // a topic's replies, oldest first, each with the reply it quotes
        server.route("api/v1/forummaster/posts", request -> {
            List<JSONObject> rows = store.where("replies", "TopicId", request.get("id"));
            JSONObject answer = new JSONObject();
            answer.put("Total", Store.pages(rows));
            answer.put("Postses", Store.page(rows, request.getInt("pageIndex", 1)).stream()
                    .map(r -> post(store, r, true)).collect(Collectors.toList()));
            return answer;
        });
        // a reply to a topic, with pictures
        server.route("api/v1/Topic/ReplyTopic", request -> reply(server, request, 0));
        // a reply to a topic's reply, with pictures
        server.route("api/v1/Topic/ReplyTopic2", request -> reply(server, request, request.getInt("PostId", 0)));
        // favourite a topic, or take it out of the favourites
        server.route("api/v1/Topic/favourite", request -> {
            JSONObject user = store.user(request.get("UserId"));
            if (user == null || store.first("topics", "Id", request.get("TopicId")) == null) {
                return ApiServer.result(false, "收藏失败");
            }
            JSONObject mine = favourite(store, user, request.getInt("TopicId", 0));
            if (mine != null) {
                store.table("favourites").remove(mine);
                return ApiServer.result(true, "已取消收藏");
            }
            JSONObject row = new JSONObject();
            row.put("UserId", user.getIntValue("UserId"));
            row.put("SourceId", request.getInt("TopicId", 0));
            row.put("Molds", 0);
            row.put("AddDate", Store.now());
            store.insert("favourites", row);
            return ApiServer.result(true, "收藏成功");
        });
        // a reply to a comment on a patient's case, with pictures
        server.route("api/v1/person/casehistorycommit2", request -> {
            JSONObject me = store.user(request.get("PostUserId"));
            JSONObject parent = store.first("casecomments", "Id", request.get("RecivesCommitId"));
            if (me == null || parent == null || request.get("Content").isEmpty()) {
                return ApiServer.result(false, "回复失败");
            }
            JSONObject row = new JSONObject();
            row.put("CaseUserId", parent.getIntValue("CaseUserId"));
            row.put("UserId", me.getIntValue("UserId"));
            row.put("Content", request.get("Content"));
            row.put("Pics", pictures(server, request, null));
            row.put("ParentId", parent.getIntValue("Id"));
            row.put("AddDate", Store.now());
            store.insert("casecomments", row);
            if (me.getIntValue("UserId") != parent.getIntValue("CaseUserId")) {
                ShopRoutes.message(store, parent.getIntValue("CaseUserId"), me.getIntValue("UserId"), "case",
                        parent.getIntValue("Id"), row.getString("Content"));
            }
            return ApiServer.result(true, "回复成功");
        });
        // a reply to a comment on an expert's video
        server.route("api/v1/expertsay/replyvideo2", request -> {
            JSONObject me = store.user(request.get("UserId"));
            JSONObject parent = store.first("videocomments", "Id", request.get("PostId"));
            if (me == null || parent == null || request.get("Content").isEmpty()) {
                return ApiServer.result(false, "回复失败");
            }
            JSONObject row = new JSONObject();
            row.put("VideoId", parent.get("VideoId"));
            row.put("UserId", me.getIntValue("UserId"));
            row.put("Content", request.get("Content"));
            row.put("ParentId", parent.getIntValue("Id"));
            row.put("AddDate", Store.now());
            store.insert("videocomments", row);
            return ApiServer.result(true, "回复成功");
        });
        // the section a user posts in by default (the one of the user's disease), as a bare number
        server.route("api/v1/basevalue/categorybyuser", request -> {
            JSONObject user = store.user(request.get("userId"));
            JSONObject section = user == null ? null : find(sections, "DiseaseId", user.getString("DiseaseId"));
            return section == null ? "0" : section.getString("CategoryId");
        });
        // what a post can choose: the sections open to posts and the tags
        server.route("api/v1/topic/sendtopicdata", request -> {
            JSONArray categorys = new JSONArray();
            for (Object o : sections) {
                JSONObject section = (JSONObject) o;
                if (!section.getBooleanValue("IsActivity")) {
                    categorys.add(option(section.getIntValue("CategoryId"), section.getString("Name")));
                }
            }
            JSONObject answer = new JSONObject();
            answer.put("Categorys", categorys);
            answer.put("Tokens", TAGS);
            return answer;
        });
        // a new topic with pictures or a video; each reminded friend gets an "at" message
        server.route("api/v1/Topic/PostTopic1", request -> {
            JSONObject user = store.user(request.get("UserId"));
            JSONObject section = find(sections, "CategoryId", request.get("CategoryId"));
            if (user == null || section == null || request.get("TopicTitle").length() < 5
                    || request.get("TopicContent").isEmpty()) {
                return ApiServer.result(false, "发帖失败");
            }
            JSONObject topic = new JSONObject();
            topic.put("UserId", user.getIntValue("UserId"));
            topic.put("CategoryId", section.getIntValue("CategoryId"));
            topic.put("Title", request.get("TopicTitle"));
            topic.put("Content", request.get("TopicContent"));
            String video = "";
            String thumbnail = "";
            if ("true".equals(request.get("hasVideo"))) {
                for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
                    if (file.getKey().equals("videoImage.png")) {
                        thumbnail = server.upload(file.getValue());
                    } else if (!file.getKey().endsWith(".jpg")) {
                        video = server.upload(file.getValue());
                    }
                }
            }
            topic.put("Pics", pictures(server, request, ".jpg"));
            topic.put("Video", video);
            topic.put("VideoThumbnail", thumbnail);
            List<Integer> tagIds = new ArrayList<>();
            for (String id : request.get("tokenIds").split(",")) {
                if (!id.isEmpty()) {
                    tagIds.add(Integer.parseInt(id));
                }
            }
            topic.put("Tags", tagIds);
            topic.put("IsTop", false);
            topic.put("IsActivity", section.getBooleanValue("IsActivity"));
            topic.put("Views", 0);
            topic.put("ReplyCount", 0);
            topic.put("FriendIds", request.get("FriendIds"));
            topic.put("AddDate", Store.now());
            store.insert("topics", topic);
            for (String friend : request.get("FriendIds").split(",")) {
                if (store.user(friend) != null) {
                    ShopRoutes.message(store, Integer.parseInt(friend), user.getIntValue("UserId"), "at", topic.getIntValue("Id"), topic.getString("Title"));
                }
            }
            return ApiServer.result(true, "发帖成功");
        });
        // the user's fans, whom a post can remind
        server.route("api/v1/Topic/GetFans", request -> {
            JSONArray answer = new JSONArray();
            for (JSONObject follow : store.where("follows", "FollowUserId", request.get("id"))) {
                JSONObject fan = store.user(follow.get("UserId"));
                if (fan != null) {
                    JSONObject row = new JSONObject();
                    row.put("FansId", follow.getIntValue("Id"));
                    row.put("UserId", follow.getIntValue("FollowUserId"));
                    row.put("PostsUserId", fan.getIntValue("UserId"));
                    row.put("AddDate", follow.getString("AddDate"));
                    row.put("PostUser", author(fan));
                    answer.add(row);
                }
            }
            return answer;
        });
        // --- end of the circle jobs' paths ---
    }

    static JSONObject option(int key, String value) {
        JSONObject option = new JSONObject();
        option.put("Key", key);
        option.put("Value", value);
        return option;
    }

    /** The tags the user chose for the circle home, in the order of circle-tags. */
    private static List<Object> myTags(JSONObject user) {
        JSONArray mine = user == null ? null : user.getJSONArray("CircleTags");
        return TAGS.stream().filter(t -> mine != null && mine.contains(((JSONObject) t).getInteger("Key")))
                .collect(Collectors.toList());
    }

    private static boolean tagged(JSONObject topic, int tag) {
        JSONArray topicTags = topic.getJSONArray("Tags");
        return topicTags != null && topicTags.contains(tag);
    }

    private static JSONObject find(JSONArray rows, String field, String value) {
        for (Object o : rows) {
            if (((JSONObject) o).getString(field).equals(value)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The topics that pass, newest first. */
    private static List<JSONObject> topics(Store store, java.util.function.Predicate<JSONObject> filter) {
        return store.table("topics").stream().filter(filter)
                .sorted(Comparator.comparing((JSONObject t) -> t.getString("AddDate"))
                        .thenComparingInt(t -> t.getIntValue("Id")).reversed())
                .collect(Collectors.toList());
    }

    private static JSONObject section(Store store, JSONObject section) {
        JSONObject answer = (JSONObject) section.clone();
        answer.put("TopicTimes", store.where("topics", "CategoryId", section.get("CategoryId")).size());
        return answer;
    }

    /** A page of topics in the shape of Topic: Total is the number of pages. */
    private static JSONObject page(Store store, List<JSONObject> rows, int pageIndex, JSONObject user) {
        JSONObject answer = new JSONObject();
        answer.put("Total", Store.pages(rows));
        answer.put("PageSize", Store.PAGE_SIZE);
        answer.put("PageIndex", pageIndex);
        answer.put("Topics", beans(store, Store.page(rows, pageIndex), user));
        return answer;
    }

    private static List<JSONObject> beans(Store store, List<JSONObject> topics, JSONObject user) {
        return topics.stream().map(t -> bean(store, t, user)).collect(Collectors.toList());
    }

    /** A topic row in the shape of Topic.TopicsBean and TopicContent. */
    static JSONObject bean(Store store, JSONObject topic, JSONObject user) {
        JSONObject author = store.user(topic.get("UserId"));
        List<String> tokens = TAGS.stream().filter(t -> tagged(topic, ((JSONObject) t).getIntValue("Key")))
                .map(t -> ((JSONObject) t).getString("Value")).collect(Collectors.toList());
        JSONObject bean = new JSONObject();
        bean.put("TopicId", topic.getIntValue("Id"));
        bean.put("UserId", topic.getIntValue("UserId"));
        bean.put("TopicName", topic.getString("Title"));
        bean.put("TopicToken", String.join(" ", tokens));
        bean.put("TopicNameWithToken", (tokens.isEmpty() ? "" : "[" + String.join("][", tokens) + "]")
                + topic.getString("Title"));
        bean.put("TopicContent", topic.getString("Content"));
        bean.put("DiseaseIssues", author == null ? "" : author.getString("DiseaseNames"));
        bean.put("Views", topic.getIntValue("Views"));
        bean.put("Commits", topic.getIntValue("ReplyCount"));
        bean.put("CategoryCategoryId", topic.getIntValue("CategoryId"));
        bean.put("Toped", topic.getBooleanValue("IsTop"));
        bean.put("AddDate", topic.getString("AddDate"));
        bean.put("AddDateDiffNow", diffNow(topic.getString("AddDate")));
        bean.put("IsCollect", user != null && favourite(store, user, topic.getIntValue("Id")) != null);
        bean.put("User", author == null ? null : author(author));
        JSONArray files = PersonRoutes.files(topic);
        bean.put("UploadedFiles", files);
        bean.put("ImageUrlBanner", files.isEmpty() ? "" : files.getJSONObject(0).getString("Filename"));
        bean.put("ImageUrlSmall", bean.getString("ImageUrlBanner"));
        JSONArray videos = new JSONArray();
        if (topic.getString("Video") != null && !topic.getString("Video").isEmpty()) {
            JSONObject video = new JSONObject();
            video.put("Videoname", topic.getString("Video"));
            video.put("Thumbnail", topic.getString("VideoThumbnail"));
            videos.add(video);
        }
        bean.put("UploadedVideos", videos);
        return bean;
    }

    private static JSONObject author(JSONObject user) {
        JSONObject author = new JSONObject();
        for (String field : Arrays.asList("UserId", "NickName", "UserAvatar", "UserAvatarSmall", "GradeNum",
                "Medals", "DiseaseNames", "IntegralNum", "Sex")) {
            author.put(field, user.get(field));
        }
        return author;
    }

    /** A reply row in the shape of PostsesBean, with the reply it quotes. */
    private static JSONObject post(Store store, JSONObject reply, boolean withQuote) {
        JSONObject user = store.user(reply.get("UserId"));
        JSONObject post = new JSONObject();
        post.put("PostId", reply.getIntValue("Id"));
        post.put("UserId", reply.getIntValue("UserId"));
        post.put("PostContent", reply.getString("Content"));
        post.put("AddDate", reply.getString("AddDate"));
        post.put("AddDateStr", reply.getString("AddDate"));
        post.put("AddDateDiffNow", diffNow(reply.getString("AddDate")));
        post.put("RecivedPostId", reply.getIntValue("ReplyId"));
        post.put("User", user == null ? null : author(user));
        JSONArray files = new JSONArray();
        for (Object pic : reply.getJSONArray("Pics")) {
            JSONObject file = new JSONObject();
            file.put("Filename", pic);
            files.add(file);
        }
        post.put("UploadedFiles", files);
        JSONObject quoted = store.first("replies", "Id", reply.getIntValue("ReplyId"));
        if (withQuote && quoted != null) {
            post.put("RecivedPosts", post(store, quoted, false));
        }
        return post;
    }

    /** Stores a reply to a topic (quoting replyId when not 0) and tells the author it answers. */
    private static Object reply(ApiServer server, ApiServer.Request request, int replyId) {
        Store store = server.store;
        JSONObject user = store.user(request.get("UserId"));
        JSONObject topic = store.first("topics", "Id", request.get("TopicId"));
        JSONObject quoted = replyId == 0 ? null : store.first("replies", "Id", replyId);
        if (user == null || topic == null || (replyId != 0 && quoted == null)) {
            return ApiServer.result(false, "回复失败");
        }
        if (request.get("Content").isEmpty()) {
            return ApiServer.result(false, "内容不能为空");
        }
        JSONObject row = new JSONObject();
        row.put("TopicId", topic.getIntValue("Id"));
        row.put("UserId", user.getIntValue("UserId"));
        row.put("Content", request.get("Content"));
        row.put("Pics", pictures(server, request, null));
        row.put("ReplyId", replyId);
        row.put("AddDate", Store.now());
        store.insert("replies", row);
        topic.put("ReplyCount", topic.getIntValue("ReplyCount") + 1);
        int to = (quoted == null ? topic : quoted).getIntValue("UserId");
        if (to != user.getIntValue("UserId")) {
            ShopRoutes.message(store, to, user.getIntValue("UserId"), "reply", topic.getIntValue("Id"), row.getString("Content"));
        }
        return ApiServer.result(true, "发送成功");
    }

    /** The addresses of the request's uploaded pictures (those ending in suffix, or all). */
    private static List<String> pictures(ApiServer server, ApiServer.Request request, String suffix) {
        return request.files.entrySet().stream().filter(f -> suffix == null || f.getKey().endsWith(suffix))
                .sorted(Map.Entry.comparingByKey()).map(f -> server.upload(f.getValue())).collect(Collectors.toList());
    }

    private static JSONObject favourite(Store store, JSONObject user, int topicId) {
        return store.where("favourites", "UserId", user.get("UserId")).stream()
                .filter(f -> f.getIntValue("Molds") == 0 && f.getIntValue("SourceId") == topicId)
                .findFirst().orElse(null);
    }

    /** "刚刚", "n分钟前", "n小时前" or "n天前" from a "yyyy-MM-dd HH:mm" date. */
    private static String diffNow(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            long minutes = (format.parse(Store.now()).getTime() - format.parse(date).getTime()) / 60000;
            return minutes < 1 ? "刚刚" : minutes < 60 ? minutes + "分钟前"
                    : minutes < 1440 ? minutes / 60 + "小时前" : minutes / 1440 + "天前";
        } catch (ParseException e) {
            return date;
        }
    }

    /** Friends, follows, a patient's profile and topics, case record, plan unlocks and case comments. */
    private static void friends(ApiServer server) {
        Store store = server.store;
        // find patients: molds 1 recommended (not me, not yet followed), 2 whom userId follows, 3 userId's fans; Total = pages
        server.route("api/v1/friend/index", request -> {
            String userId = request.get("userId");
            List<String> follows = store.where("follows", "UserId", userId).stream()
                    .map(f -> f.getString("FollowUserId")).collect(Collectors.toList());
            List<String> fans = store.where("follows", "FollowUserId", userId).stream()
                    .map(f -> f.getString("UserId")).collect(Collectors.toList());
            int molds = request.getInt("molds", 1);
            List<JSONObject> users = store.table("users").stream().filter(u -> molds == 2
                    ? follows.contains(u.getString("UserId")) : molds == 3 ? fans.contains(u.getString("UserId"))
                    : !u.getString("UserId").equals(userId) && !follows.contains(u.getString("UserId")))
                    .map(CircleRoutes::brief).collect(Collectors.toList());
            return Store.paged(users, request.getInt("pageIndex", 1), "Users");
        });
        // a user's topics, newest first; Total = pages
        server.route("api/v1/person/topics", request -> {
            JSONObject user = store.user(request.get("userId"));
            List<JSONObject> topics = store.where("topics", "UserId", request.get("userId")).stream()
                    .sorted(Comparator.comparing((JSONObject t) -> t.getString("AddDate")).reversed())
                    .map(t -> bean(store, t, null)).collect(Collectors.toList());
            return Store.paged(topics, request.getInt("pageIndex", 1), "Topics");
        });
        // whether UserId follows PostUserId: Success true if so
        server.route("api/v1/person/isfollow", request -> ApiServer.result(
                following(store, request.get("UserId"), request.get("PostUserId")) != null, ""));
        // follow PostUserId, or unfollow when UserId follows already
        server.route("api/v1/person/follow", request -> {
            JSONObject follow = following(store, request.get("UserId"), request.get("PostUserId"));
            if (follow != null) {
                store.table("follows").remove(follow);
                return ApiServer.result(true, "已取消关注");
            }
            if (store.user(request.get("UserId")) == null || store.user(request.get("PostUserId")) == null
                    || request.get("UserId").equals(request.get("PostUserId"))) {
                return ApiServer.result(false, "不能关注该用户");
            }
            JSONObject row = new JSONObject();
            row.put("UserId", request.getInt("UserId", 0));
            row.put("FollowUserId", request.getInt("PostUserId", 0));
            row.put("AddDate", Store.now());
            store.insert("follows", row);
            return ApiServer.result(true, "关注成功");
        });
        // a patient's case overview: the latest symptom, examination and diagnosis, and the treatments' first page
        server.route("api/v1/person/treataggregate", request -> {
            JSONObject total = new JSONObject();
            JSONObject symptom = latest(store, "symptoms", request.get("userId"));
            if (symptom != null && !symptom.containsKey("AddDate")) {
                symptom = ((JSONObject) symptom.clone()).fluentPut("AddDate", symptom.get("HappenDate"));
            }
            total.put("Symptom", symptom);
            total.put("DiseaseCheck", examine(store, request.get("userId")));
            total.put("Diagnosis", diagnosis(store, request.get("userId")));
            total.put("Treatment", treatments(store, request.get("userId"), request.get("postUserId"), 1));
            return total;
        });
        // a patient's latest examination and diagnosis (null when none)
        server.route("api/v1/person/diseasechecks", request -> String.valueOf(examine(store, request.get("userId"))));
        server.route("api/v1/person/diagnosises", request -> String.valueOf(diagnosis(store, request.get("userId"))));
        // a patient's treatments by date, shown to the owner and to whoever unlocked them; Total = pages
        server.route("api/v1/person/treatments", request -> treatments(store, request.get("userId"),
                request.get("postUserId"), request.getInt("pageIndex", 1)));
        // unlock UserId's plan for PostUserId with points
        server.route("api/v1/person/exchangecasehistory", request -> {
            JSONObject me = store.user(request.get("PostUserId"));
            JSONObject plan = treatments(store, request.get("UserId"), request.get("PostUserId"), 1);
            if (me == null || !plan.getBooleanValue("HasTreatment")) {
                return ApiServer.result(false, "没有可兑换的治疗方案");
            } else if (plan.getBooleanValue("HasExchange")) {
                return ApiServer.result(false, "您已兑换过该方案");
            } else if (plan.getIntValue("Integral") > me.getIntValue("IntegralNum")) {
                return ApiServer.result(false, "贡献值不足");
            }
            store.addPoints(me, -plan.getIntValue("Integral"), "兑换治疗方案");
            JSONObject row = new JSONObject();
            row.put("UserId", me.getIntValue("UserId"));
            row.put("CaseUserId", request.getInt("UserId", 0));
            row.put("Points", plan.getIntValue("Integral"));
            row.put("Satisfied", false);
            row.put("AddDate", Store.now());
            store.insert("exchanges", row);
            return ApiServer.result(true, "兑换成功");
        });
        // PostUserId is satisfied with UserId's plan: once, after unlocking it
        server.route("api/v1/person/satisfy", request -> {
            JSONObject exchange = store.where("exchanges", "CaseUserId", request.get("UserId")).stream()
                    .filter(e -> e.getString("UserId").equals(request.get("PostUserId"))).findFirst().orElse(null);
            if (exchange == null) {
                return ApiServer.result(false, "兑换方案后才能评价");
            } else if (exchange.getBooleanValue("Satisfied")) {
                return ApiServer.result(false, "您已评价过");
            }
            exchange.put("Satisfied", true);
            return ApiServer.result(true, "评价成功");
        });
        // the comments on userId's case, newest first, with the satisfied count; Total = pages
        server.route("api/v1/person/commits", request -> {
            List<JSONObject> rows = store.where("casecomments", "CaseUserId", request.get("userId"));
            List<JSONObject> commits = rows.stream().sorted(Comparator.comparing((JSONObject c) -> c.getIntValue("Id")).reversed())
                    .map(c -> commit(store, c, rows)).collect(Collectors.toList());
            JSONObject page = new JSONObject();
            page.put("Total", Store.pages(commits));
            page.put("SatisfyViews", store.where("exchanges", "CaseUserId", request.get("userId")).stream()
                    .filter(e -> e.getBooleanValue("Satisfied")).count());
            page.put("Commits", Store.page(commits, request.getInt("pageIndex", 1)));
            return page;
        });
        // PostUserId comments on UserId's case (text and pictures); the owner gets a "case" message
        server.route("api/v1/person/casehistorycommit", request -> {
            if (store.user(request.get("UserId")) == null || store.user(request.get("PostUserId")) == null) {
                return ApiServer.result(false, "用户不存在");
            } else if (request.get("Content").trim().isEmpty()) {
                return ApiServer.result(false, "请输入内容");
            } else if (store.user(request.get("UserId")).getBoolean("IsCommit") == Boolean.FALSE) {
                return ApiServer.result(false, "该病友不允许评论");
            }
            JSONArray pics = new JSONArray();
            request.files.values().forEach(bytes -> pics.add(server.upload(bytes)));
            JSONObject row = new JSONObject();
            row.put("CaseUserId", request.getInt("UserId", 0));
            row.put("UserId", request.getInt("PostUserId", 0));
            row.put("Content", request.get("Content"));
            row.put("Pics", pics);
            row.put("ParentId", 0);
            row.put("AddDate", Store.now());
            store.insert("casecomments", row);
            if (!row.get("CaseUserId").equals(row.get("UserId"))) {
                ShopRoutes.message(store, row.get("CaseUserId"), row.get("UserId"), "case", row.get("Id"), row.getString("Content"));
            }
            return ApiServer.result(true, "评论成功");
        });
    }

    /** A user as the lists show one. */
    private static JSONObject brief(JSONObject user) {
        JSONObject brief = new JSONObject();
        for (String key : new String[]{"UserId", "NickName", "DiseaseNames", "GradeNum", "UserAvatarSmall", "Medals"}) {
            brief.put(key, user.get(key));
        }
        return brief;
    }

    private static JSONObject following(Store store, String userId, String followUserId) {
        return store.where("follows", "UserId", userId).stream()
                .filter(f -> f.getString("FollowUserId").equals(followUserId)).findFirst().orElse(null);
    }

    /** The user's latest examination, its pictures as the {Original} files the app reads, or null. */
    private static JSONObject examine(Store store, String userId) {
        JSONObject row = latest(store, "examines", userId);
        return row == null || row.getJSONArray("Files") == null ? row : ((JSONObject) row.clone()).fluentPut("Files",
                row.getJSONArray("Files").stream().map(f -> new JSONObject().fluentPut("Original", f)).collect(Collectors.toList()));
    }

    /** The user's latest diagnosis with the family history kept on the user, or null. */
    private static JSONObject diagnosis(Store store, String userId) {
        JSONObject row = latest(store, "diagnoses", userId);
        return row == null ? null : ((JSONObject) row.clone()).fluentPut("GeneticHistoryNames", store.user(userId).getString("GeneticHistoryNames"));
    }

    /** The user's latest row of a case-record table, or null. */
    private static JSONObject latest(Store store, String table, String userId) {
        List<JSONObject> rows = store.where(table, "UserId", userId);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    /**
     * The owner's treatments in the shape of MyCure: by date, newest first (Total = pages), the
     * points to unlock them (10 a record) and the viewer's points; the dates only when the viewer
     * is the owner or has unlocked them.
     */
    private static JSONObject treatments(Store store, String userId, String viewerId, int pageIndex) {
        List<JSONObject> rows = store.where("treatments", "UserId", userId);
        JSONObject viewer = store.user(viewerId);
        boolean exchanged = userId.equals(viewerId) || store.where("exchanges", "CaseUserId", userId).stream()
                .anyMatch(e -> e.getString("UserId").equals(viewerId));
        Map<String, JSONArray> byDate = new TreeMap<>(Comparator.reverseOrder());
        String[] kinds = {"Surgery", "Teletherapy", "UseDosage", "OtherTreat"};
        for (JSONObject row : rows) {
            String date = row.getString(row.containsKey("HappenDate") ? "HappenDate" : "StartDate");
            JSONObject treatment = new JSONObject();
            treatment.put("Molds", row.getIntValue("Kind"));
            treatment.put(kinds[Math.max(0, Math.min(3, row.getIntValue("Kind") - 1))], row);
            byDate.computeIfAbsent(date == null ? "" : date, d -> new JSONArray()).add(treatment);
        }
        List<JSONObject> dates = new ArrayList<>();
        byDate.forEach((date, treatments) -> {
            JSONObject day = new JSONObject();
            day.put("Date", date);
            day.put("Treatments", treatments);
            dates.add(day);
        });
        JSONObject cure = new JSONObject();
        cure.put("HasTreatment", !rows.isEmpty());
        cure.put("HasExchange", exchanged);
        cure.put("HasMyTreatment", !store.where("treatments", "UserId", viewerId).isEmpty());
        cure.put("Integral", 10 * rows.size());
        cure.put("SurplusIntegral", viewer == null ? 0 : viewer.getIntValue("IntegralNum"));
        cure.put("Total", Store.pages(dates));
        cure.put("PageIndex", pageIndex);
        cure.put("Collection", exchanged ? Store.page(dates, pageIndex) : null);
        return cure;
    }

    /** A row of casecomments in the shape of Commit.CommitsBean, with the comment it answers. */
    private static JSONObject commit(Store store, JSONObject row, List<JSONObject> rows) {
        JSONObject commit = ShopRoutes.renamed(row, "CaseHistoryCommitId", "Id", "PostUserId", "UserId",
                "RecivesCommitId", "ParentId", "Content", "Content", "AddDateDiff", "AddDate");
        JSONObject user = store.user(row.get("UserId"));
        commit.put("PostUser", user == null ? null : brief(user));
        commit.put("Files", PersonRoutes.files(row));
        rows.stream().filter(r -> r.getIntValue("Id") == row.getIntValue("ParentId") && r.getIntValue("Id") != 0)
                .findFirst().ifPresent(parent -> commit.put("RecivedCommit", commit(store, parent, rows)));
        return commit;
    }
}
