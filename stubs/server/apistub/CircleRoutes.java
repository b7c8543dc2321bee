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
import java.util.stream.Collectors;

class CircleRoutes {
    /** The tags a topic can carry (Key, Value). */
    private static final JSONArray TAGS = JSON.parseArray(ApiServer.data("circle-tags"));

    static void register(ApiServer server) {
        Store store = server.store;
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
            message(store, parent.getIntValue("CaseUserId"), me, "case", parent.getIntValue("Id"), row.getString("Content"));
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
                    message(store, Integer.parseInt(friend), user, "at", topic.getIntValue("Id"), topic.getString("Title"));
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

    private static JSONObject option(int key, String value) {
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
    private static JSONObject bean(Store store, JSONObject topic, JSONObject user) {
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
        JSONArray files = new JSONArray();
        for (Object pic : topic.containsKey("Pics") ? topic.getJSONArray("Pics") : new JSONArray()) {
            JSONObject file = new JSONObject();
            file.put("Filename", pic);
            file.put("FilenameSmall", pic);
            files.add(file);
        }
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
            message(store, to, user, "reply", topic.getIntValue("Id"), row.getString("Content"));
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

    private static void message(Store store, int to, JSONObject from, String kind, int sourceId, String content) {
        JSONObject message = new JSONObject();
        message.put("UserId", to);
        message.put("FromUserId", from.getIntValue("UserId"));
        message.put("Kind", kind);
        message.put("SourceId", sourceId);
        message.put("Content", content);
        message.put("IsRead", false);
        message.put("AddDate", Store.now());
        store.insert("messages", message);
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
}
