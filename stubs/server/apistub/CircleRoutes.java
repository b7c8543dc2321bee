/*
 * API stand-in: the paths of Url.java for circle: topics, replies, sections, tags, sign-in, friends and follows, a patient's profile and case record.
 */
package apistub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

class CircleRoutes {

    static void register(ApiServer server) {
        Store store = server.store;
        friends(server);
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
            JSONObject page = new JSONObject();
            page.put("Total", Store.pages(users));
            page.put("Users", Store.page(users, request.getInt("pageIndex", 1)));
            return page;
        });
        // a user's info with the counters computed from the stored follows and favourites
        server.route("api/v1/person/info", request -> {
            JSONObject user = store.user(request.get("userId"));
            if (user == null) {
                return ApiServer.result(false, "用户不存在");
            }
            JSONObject info = (JSONObject) user.clone();
            info.remove("Password");
            info.put("Age", age(user.getString("Birthday")) + "岁");
            info.put("DiagnosisAgeStr", age(user.getString("DiagnosisDate")) + "年");
            info.put("FollowTimes", store.where("follows", "UserId", user.get("UserId")).size());
            info.put("FansTimes", store.where("follows", "FollowUserId", user.get("UserId")).size());
            info.put("FavouriteTimes", store.where("favourites", "UserId", user.get("UserId")).size());
            info.put("CouponCount", "" + store.where("coupons", "UserId", user.get("UserId")).stream()
                    .filter(c -> c.getIntValue("State") == 0).count());
            return info;
        });
        // a user's topics, newest first; Total = pages
        server.route("api/v1/person/topics", request -> {
            JSONObject user = store.user(request.get("userId"));
            List<JSONObject> topics = store.where("topics", "UserId", request.get("userId")).stream()
                    .sorted(Comparator.comparing((JSONObject t) -> t.getString("AddDate")).reversed())
                    .map(t -> topic(t, user)).collect(Collectors.toList());
            JSONObject page = new JSONObject();
            page.put("Total", Store.pages(topics));
            page.put("Topics", Store.page(topics, request.getInt("pageIndex", 1)));
            return page;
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
            total.put("DiseaseCheck", latest(store, "examines", request.get("userId")));
            total.put("Diagnosis", latest(store, "diagnoses", request.get("userId")));
            total.put("Treatment", treatments(store, request.get("userId"), request.get("postUserId"), 1));
            return total;
        });
        // a patient's latest examination and diagnosis (null when none)
        server.route("api/v1/person/diseasechecks", request -> String.valueOf(latest(store, "examines", request.get("userId"))));
        server.route("api/v1/person/diagnosises", request -> String.valueOf(latest(store, "diagnoses", request.get("userId"))));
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
            ShopRoutes.message(store, row.get("CaseUserId"), row.get("UserId"), "case", row.get("Id"), row.getString("Content"));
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

    /** Whole years since a "yyyy-MM-dd" date, 0 when unknown. */
    private static int age(String date) {
        return date == null || date.length() < 10 ? 0 : Period.between(LocalDate.parse(date.substring(0, 10)), LocalDate.now()).getYears();
    }

    private static JSONObject following(Store store, String userId, String followUserId) {
        return store.where("follows", "UserId", userId).stream()
                .filter(f -> f.getString("FollowUserId").equals(followUserId)).findFirst().orElse(null);
    }

    /** A row of topics in the shape of Topic.TopicsBean. */
    private static JSONObject topic(JSONObject row, JSONObject user) {
        JSONObject topic = ShopRoutes.renamed(row, "TopicId", "Id", "UserId", "UserId", "TopicName", "Title",
                "TopicNameWithToken", "Title", "TopicContent", "Content", "TopicToken", "Tags", "Views", "Views",
                "Commits", "ReplyCount", "AddDate", "AddDate", "AddDateDiffNow", "AddDate");
        topic.put("DiseaseIssues", user == null ? "" : user.get("DiseaseNames"));
        topic.put("User", user == null ? null : brief(user));
        topic.put("UploadedFiles", files(row));
        return topic;
    }

    /** A row's Pics as uploaded files (Filename, FilenameSmall). */
    private static JSONArray files(JSONObject row) {
        JSONArray files = new JSONArray();
        for (Object pic : row.getJSONArray("Pics") == null ? new JSONArray() : row.getJSONArray("Pics")) {
            JSONObject file = new JSONObject();
            file.put("Filename", pic);
            file.put("FilenameSmall", pic);
            files.add(file);
        }
        return files;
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
        commit.put("Files", files(row));
        rows.stream().filter(r -> r.getIntValue("Id") == row.getIntValue("ParentId") && r.getIntValue("Id") != 0)
                .findFirst().ifPresent(parent -> commit.put("RecivedCommit", commit(store, parent, rows)));
        return commit;
    }
}
