/*
 * API stand-in: the paths of Url.java for the personal centre: profile, regions, favourites, coupons, points, invitations, messages, settings, shares.
 */
package apistub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Answers the personal-centre paths. The option lists, the regions and the rules are read once at
 * registration, with the rules' relative img/ paths rewritten to start with the server's URL, and
 * every route then shares these objects. Reads come from the Store's tables, and several routes
 * change rows in place: modifyinfo writes the sent fields onto the user row, the favourite deletes
 * remove rows, changepassword and the phone binding overwrite user fields, and each list route for
 * replies, reminders, case comments or system messages marks that kind of message read. The
 * profile helper clones a user row without Password, and person adds the level that the user's
 * points reach. Most lists go through newest, which orders by AddDate and then Id, both
 * descending, and then through paged, which adds PageIndex to the page that Store.paged builds.
 */
class PersonRoutes {

    static void register(ApiServer server) {
        Store store = server.store;
        JSONObject options = JSON.parseObject(ApiServer.data("person-options"));
        JSONArray regions = server.rows("person-regions");
        JSONObject rules = JSON.parseObject(ApiServer.data("person-rules").replace("\"img/", "\"" + server.url() + "img/"));

        // the My tab's card: the user with counters computed from the stored rows
        server.route("api/v1/person/info", request -> {
            JSONObject user = store.user(request.get("userId"));
            if (user == null) {
                return ApiServer.result(false, "用户不存在");
            }
            JSONObject info = person(store, rules, user);
            int id = user.getIntValue("UserId");
            info.put("FansTimes", store.where("follows", "FollowUserId", id).size());
            info.put("FollowTimes", store.where("follows", "UserId", id).size());
            info.put("FavouriteTimes", store.where("favourites", "UserId", id).size());
            info.put("CouponCount", coupons(store, id, 0).size() + "张");
            return info;
        });
        // the profile form: the user's fields under the names BaseMsgActivity reads
        server.route("api/v1/member/info", request -> {
            JSONObject user = store.user(request.get("userId"));
            return user == null ? ApiServer.result(false, "用户不存在") : profile(store, user);
        });
        server.route("api/v1/member/infodata", request -> options);
        server.route("api/v1/basevalue/regions", request -> regions);
        // "提交": every field sent is stored on the user, names resolved from the option lists and regions
        server.route("api/v1/member/modifyinfo", request -> {
            JSONObject user = store.user(request.get("UserId"));
            if (user == null) {
                return ApiServer.result(false, "用户不存在");
            }
            for (String key : Arrays.asList("NickName", "Birthday", "DiagnosisDate", "FirstMensesAge", "MenopauseAge",
                    "FirstBirthAge")) {
                if (request.params.containsKey(key)) {
                    user.put(key, request.get(key));
                }
            }
            user.put("Sex", request.getInt("Sex", user.getIntValue("Sex")));
            user.put("SexName", user.getIntValue("Sex") == 1 ? "男" : "女");
            choose(user, request, options, "UserIdentity", "UserIdentity", "UserIdentity", "UserIdentityName");
            choose(user, request, options, "Symptoms", "Disease", "DiseaseId", "DiseaseNames");
            choose(user, request, options, "ByStages", "ByStages", "ByStages", "ByStagesName");
            choose(user, request, options, "DiagnosisMolds", "DiagnosisMolds", "DiagnosisMolds", "DiagnosisMoldsName");
            choose(user, request, options, "BiomarkersId", "Biomarkers", "BiomarkersId", "Biomarkers");
            for (Object province : regions) {
                for (Object city : ((JSONObject) province).getJSONArray("Children")) {
                    if (((JSONObject) city).getString("Key").equals(request.get("Region"))) {
                        user.put("ProviceId", ((JSONObject) province).getIntValue("Key"));
                        user.put("Provice", ((JSONObject) province).getString("Value"));
                        user.put("CityId", ((JSONObject) city).getIntValue("Key"));
                        user.put("City", ((JSONObject) city).getString("Value"));
                    }
                }
            }
            if (!request.files.isEmpty()) {
                String avatar = server.upload(request.files.values().iterator().next());
                user.put("UserAvatar", avatar);
                user.put("UserAvatarSmall", avatar);
            }
            return ApiServer.result(true, "保存成功");
        });

        // favourites: topics (Molds 0) and knowledge (the Molds the app sent), newest first, paged
        server.route("api/v1/member/topiccollect", request -> {
            List<JSONObject> rows = favourites(store, request.get("userId"), true).stream()
                    .map(f -> store.first("topics", "Id", f.getIntValue("SourceId"))).filter(t -> t != null)
                    .map(t -> CircleRoutes.bean(store, t, null)).collect(Collectors.toList());
            return topics(rows, request);
        });
        server.route("api/v1/member/knowledgecollect", request -> {
            List<JSONObject> rows = favourites(store, request.get("userId"), false).stream()
                    .map(f -> knowledge(server, f)).collect(Collectors.toList());
            return paged(rows, request, "Collect");
        });
        // batch delete of favourites: the ids (and their Molds) joined with commas
        server.route("api/v1/Topic/favourites", request -> {
            List<String> ids = Arrays.asList(request.get("TopicIds").split(","));
            store.table("favourites").removeIf(f -> f.getString("UserId").equals(request.get("UserId"))
                    && f.getIntValue("Molds") == 0 && ids.contains(f.getString("SourceId")));
            return ApiServer.result(true, "删除成功");
        });
        server.route("api/v1/member/knowledgefavourites", request -> {
            String[] ids = request.get("SourceIds").split(",");
            String[] molds = request.get("Molds").split(",");
            for (int i = 0; i < ids.length && i < molds.length; i++) {
                String id = ids[i];
                String mold = molds[i];
                store.table("favourites").removeIf(f -> f.getString("UserId").equals(request.get("UserId"))
                        && f.getString("Molds").equals(mold) && f.getString("SourceId").equals(id));
            }
            return ApiServer.result(true, "删除成功");
        });
        registerAccount(server, store, rules);

        // the topics of the people the user follows (a user's own topics: CircleRoutes)
        server.route("api/v1/person/fanstopics", request -> {
            List<String> followed = store.where("follows", "UserId", request.get("userId")).stream()
                    .map(f -> f.getString("FollowUserId")).collect(Collectors.toList());
            return topics(newest(store.table("topics").stream().filter(t -> followed.contains(t.getString("UserId")))
                    .collect(Collectors.toList())).stream().map(t -> CircleRoutes.bean(store, t, null)).collect(Collectors.toList()), request);
        });
        registerMessages(server, store, rules);
        registerSettings(server, store);
    }

    /** Settings: the bound phone, the password and a new phone number. */
    private static void registerSettings(ApiServer server, Store store) {
        // the old password is checked where the user has one; both come MD5 as the app sends them
        server.route("api/v1/member/changepassword", request -> {
            JSONObject user = store.user(request.get("UserId"));
            if (user == null) {
                return ApiServer.result(false, "用户不存在");
            }
            String old = user.getString("Password");
            if (old != null && !old.isEmpty() && !old.equalsIgnoreCase(request.get("OriginPassword"))) {
                return ApiServer.result(false, "原密码不正确");
            }
            user.put("Password", request.get("Password"));
            return ApiServer.result(true, "密码修改成功");
        });
        // the code the user got by SMS (smscodes, as sendmsg4 keeps them) binds the new number
        server.route("api/v1/setting/bingmobilephone2", request -> {
            JSONObject user = store.user(request.get("UserId"));
            String mobile = request.get("MobilePhone");
            JSONObject owner = store.first("users", "Mobile", mobile);
            JSONObject sent = store.first("smscodes", "Mobile", mobile);
            if (user == null) {
                return ApiServer.result(false, "用户不存在");
            } else if (sent == null || !sent.getString("Code").equals(request.get("Code"))) {
                return ApiServer.result(false, "验证码不正确");
            } else if (owner != null && owner != user) {
                return ApiServer.result(false, "该手机号已被其他用户绑定");
            }
            user.put("Mobile", mobile);
            return ApiServer.result(true, "手机号修改成功");
        });
    }

    /** The message centre: summaries from the user's messages, lists from the rows they tell of. */
    private static void registerMessages(ApiServer server, Store store, JSONObject rules) {
        server.route("api/v1/message/ringmsg", request -> {
            // a kind the user has no messages of is left out, as the app skips an absent kind
            JSONObject answer = new JSONObject();
            if (!messages(store, request.get("UserId"), "reply").isEmpty()) {
                answer.put("Recives", summary(store, request.get("UserId"), "reply", "Recives"));
            }
            if (!messages(store, request.get("UserId"), "at").isEmpty()) {
                answer.put("Remind", summary(store, request.get("UserId"), "at", "Remind"));
            }
            return answer;
        });
        server.route("api/v1/message/casehistoryaggmsg", request -> summary(store, request.get("userId"), "case", "Recives"));
        server.route("api/v1/message/systemaggmsg", request -> summary(store, request.get("userId"), "system", "Recives"));
        // replies to the user's topics and replies
        server.route("api/v1/message/recivesmsg", request -> {
            String userId = request.get("userId");
            read(store, userId, "reply");
            List<JSONObject> rows = newest(store.table("replies")).stream().filter(r -> !r.getString("UserId").equals(userId))
                    .map(r -> {
                        JSONObject quoted = store.first("replies", "Id", r.getIntValue("ReplyId"));
                        JSONObject topic = store.first("topics", "Id", r.getIntValue("TopicId"));
                        JSONObject mine = r.getIntValue("ReplyId") != 0 ? quoted : topic;
                        if (mine == null || !mine.getString("UserId").equals(userId)) {
                            return null;
                        }
                        JSONObject post = new JSONObject();
                        post.put("PostId", r.getIntValue("Id"));
                        post.put("TopicId", r.getIntValue("TopicId"));
                        post.put("UserId", r.getIntValue("UserId"));
                        post.put("Content", r.getString("Content"));
                        post.put("PostContent", mine == topic ? topic.getString("Title") : mine.getString("Content"));
                        post.put("AddDate", r.getString("AddDate"));
                        post.put("Files", files(r));
                        post.put("PostUser", person(store, rules, store.user(r.getIntValue("UserId"))));
                        return post;
                    }).filter(p -> p != null).collect(Collectors.toList());
            return paged(rows, request, "Postses");
        });
        // topics whose author reminded the user
        server.route("api/v1/message/remindmsg", request -> {
            String userId = request.get("userId");
            read(store, userId, "at");
            List<JSONObject> rows = newest(store.table("topics")).stream()
                    .filter(t -> Arrays.asList(String.valueOf(t.get("FriendIds")).split("\\D+")).contains(userId))
                    .map(t -> {
                        JSONObject remind = new JSONObject();
                        remind.put("RemindId", t.getIntValue("Id"));
                        remind.put("TopicId", t.getIntValue("Id"));
                        remind.put("TopicContent", t.getString("Title"));
                        remind.put("TopicDate", t.getString("AddDate"));
                        remind.put("RemindUser", person(store, rules, store.user(t.getIntValue("UserId"))));
                        return remind;
                    }).collect(Collectors.toList());
            return paged(rows, request, "Reminds");
        });
        // comments of others on the user's case, with the comment each answers
        server.route("api/v1/message/casehistorymsg", request -> {
            String userId = request.get("userId");
            read(store, userId, "case");
            List<JSONObject> rows = newest(store.where("casecomments", "CaseUserId", userId)).stream()
                    .filter(c -> !c.getString("UserId").equals(userId)).map(c -> {
                        JSONObject commit = comment(store, rules, c);
                        JSONObject parent = store.first("casecomments", "Id", c.getIntValue("ParentId"));
                        commit.put("RecivedCommit", parent == null ? null : comment(store, rules, parent));
                        return commit;
                    }).collect(Collectors.toList());
            return paged(rows, request, "CaseHistorys");
        });
        server.route("api/v1/message/systemmsg", request -> {
            List<JSONObject> rows = newest(messages(store, request.get("userId"), "system")).stream().map(m -> {
                JSONObject message = new JSONObject();
                message.put("Title", "系统消息");
                message.put("Content", m.getString("Content"));
                message.put("AddDate", m.getString("AddDate"));
                return message;
            }).collect(Collectors.toList());
            read(store, request.get("userId"), "system");
            return paged(rows, request, "Messages");
        });
    }

    static List<JSONObject> messages(Store store, String userId, String kind) {
        return store.where("messages", "UserId", userId).stream().filter(m -> kind.equals(m.getString("Kind")))
                .collect(Collectors.toList());
    }

    /** The latest message of a kind, who sent it and how many are unread, under the prefix's names. */
    static JSONObject summary(Store store, String userId, String kind, String prefix) {
        List<JSONObject> rows = newest(messages(store, userId, kind));
        JSONObject answer = new JSONObject();
        if (!rows.isEmpty()) {
            JSONObject from = store.user(rows.get(0).getIntValue("FromUserId"));
            answer.put(prefix + "User", from == null ? "系统" : from.getString("NickName"));
            answer.put(prefix + "Content", rows.get(0).getString("Content"));
            answer.put(prefix + "Date", rows.get(0).getString("AddDate"));
        }
        answer.put(prefix + "Count", rows.stream().filter(m -> !m.getBooleanValue("IsRead")).count());
        return answer;
    }

    /** Marks the user's messages of a kind read, as opening their list does. */
    static void read(Store store, String userId, String kind) {
        messages(store, userId, kind).forEach(m -> m.put("IsRead", true));
    }

    /** A casecomments row as CaseMsg.CaseHistorysBean. */
    static JSONObject comment(Store store, JSONObject rules, JSONObject row) {
        JSONObject commit = new JSONObject();
        commit.put("CommitId", row.getIntValue("Id"));
        commit.put("CaseHistoryUserId", row.getIntValue("CaseUserId"));
        commit.put("UserId", row.getIntValue("UserId"));
        commit.put("CommitContent", row.getString("Content"));
        commit.put("CommitDate", row.getString("AddDate"));
        commit.put("Files", files(row));
        commit.put("CommitUser", person(store, rules, store.user(row.getIntValue("UserId"))));
        return commit;
    }

    /** A row's Pics as the Filename/FilenameSmall pairs the beans read. */
    static JSONArray files(JSONObject row) {
        JSONArray files = new JSONArray();
        for (Object pic : row.getJSONArray("Pics") == null ? new JSONArray() : row.getJSONArray("Pics")) {
            JSONObject file = new JSONObject();
            file.put("Filename", pic);
            file.put("FilenameSmall", pic);
            files.add(file);
        }
        return files;
    }

    /** Coupons, exchanged cases, points and invitations. */
    private static void registerAccount(ApiServer server, Store store, JSONObject rules) {
        // molds 1 unused, 2 used, 3 expired (State + 1), with the three counts
        server.route("api/v1/coupon/my", request -> {
            int userId = request.getInt("userId", 0);
            List<JSONObject> rows = coupons(store, userId, request.getInt("molds", 1) - 1).stream().map(c -> {
                JSONObject coupon = (JSONObject) c.clone();
                coupon.put("CouponId", c.getIntValue("Id"));
                return coupon;
            }).collect(Collectors.toList());
            JSONObject answer = paged(rows, request, "Coupons");
            answer.put("UnusedTimes", coupons(store, userId, 0).size());
            answer.put("UsedTimes", coupons(store, userId, 1).size());
            answer.put("ExpiredTimes", coupons(store, userId, 2).size());
            return answer;
        });
        // the patients whose plans the user unlocked with points
        server.route("api/v1/member/exchangecasehistory", request -> {
            List<JSONObject> rows = newest(store.where("exchanges", "UserId", request.get("userId"))).stream()
                    .map(e -> store.user(e.getIntValue("CaseUserId"))).filter(u -> u != null).distinct()
                    .map(u -> person(store, rules, u)).collect(Collectors.toList());
            return paged(rows, request, "UserInfos");
        });
        // the level gauge: the level the points reach, the next one, and the earning rules
        server.route("api/v1/integral/info", request -> {
            JSONObject user = store.user(request.get("UserId"));
            if (user == null) {
                return ApiServer.result(false, "用户不存在");
            }
            int points = user.getIntValue("IntegralNum");
            JSONObject begin = level(rules, points);
            JSONArray levels = rules.getJSONArray("Levels");
            JSONObject end = levels.getJSONObject(Math.min(levels.indexOf(begin) + 1, levels.size() - 1));
            int spent = store.where("points", "UserId", user.getIntValue("UserId")).stream()
                    .mapToInt(p -> Math.min(0, p.getIntValue("Points"))).sum();
            JSONObject answer = new JSONObject();
            answer.put("BeginGradeName", begin.getString("GradeName"));
            answer.put("BeginIntegral", begin.getIntValue("Integral"));
            answer.put("EndGradeName", end.getString("GradeName"));
            answer.put("EndIntegral", end.getIntValue("Integral"));
            answer.put("SurplusIntegral", Math.max(0, end.getIntValue("Integral") - points));
            answer.put("CumulateIntegral", points - spent);
            answer.put("Integral", points);
            answer.put("Percent", end == begin ? 100 : (points - begin.getIntValue("Integral")) * 100
                    / (end.getIntValue("Integral") - begin.getIntValue("Integral")));
            answer.put("Tasks", rules.getJSONArray("Tasks"));
            return answer;
        });
        // the user's points records, newest first
        server.route("api/v1/member/integralconsume", request -> {
            List<JSONObject> rows = newest(store.where("points", "UserId", request.get("userId"))).stream().map(p -> {
                JSONObject record = new JSONObject();
                record.put("IntegralSumeId", p.getIntValue("Id"));
                record.put("UserId", p.getIntValue("UserId"));
                record.put("Integral", p.getIntValue("Points"));
                record.put("RuleName", p.getString("Reason"));
                record.put("AddDate", p.getString("AddDate"));
                return record;
            }).collect(Collectors.toList());
            return paged(rows, request, "IntegralConsumes");
        });
        // who registered with the user's invite code, each worth the rules' invite points
        server.route("api/v1/member/invitecode", request -> {
            JSONObject inviter = store.user(request.get("userId"));
            int points = rules.getIntValue("InvitePoints");
            List<JSONObject> rows = store.where("users", "InvitedBy", request.get("userId")).stream().map(u -> {
                JSONObject invite = new JSONObject();
                invite.put("InviteCodeId", u.getIntValue("UserId"));
                invite.put("UserId", u.getIntValue("InvitedBy"));
                invite.put("InviteUserId", u.getIntValue("UserId"));
                invite.put("Code", inviter == null ? "" : inviter.getString("InviteCode"));
                invite.put("Integral", points);
                invite.put("User", profile(store, u));
                return invite;
            }).collect(Collectors.toList());
            JSONObject answer = paged(rows, request, "InviteCodes");
            answer.put("InviteCount", rows.size());
            answer.put("InviteIntegral", rows.size() * points);
            return answer;
        });
        // a share the app reports after the share sheet: who shared which item (Molds as in Flag.SHARE_*)
        server.route("api/v1/person/sourceshare", request -> {
            store.insert("shares", CoreRoutes.sourceRow(request));
            return ApiServer.result(true, "分享成功");
        });
    }

    /** A user as a row of a people list: the profile with the level its points reach. */
    static JSONObject person(Store store, JSONObject rules, JSONObject user) {
        JSONObject info = profile(store, user);
        info.put("GradeNum", level(rules, user.getIntValue("IntegralNum")).getIntValue("GradeNum"));
        info.put("DiagnosisAgeStr", years(user.getString("DiagnosisDate")) + "年");
        info.put("DiagnosisAge", years(user.getString("DiagnosisDate")));
        return info;
    }

    /** The user's favourite topics (Molds 0) or knowledge (other Molds), newest first. */
    static List<JSONObject> favourites(Store store, String userId, boolean topics) {
        return newest(store.where("favourites", "UserId", userId).stream()
                .filter(f -> (f.getIntValue("Molds") == 0) == topics).collect(Collectors.toList()));
    }

    /** A favourite knowledge item as NewsCollect.CollectBean: news and medicines looked up in their data. */
    static JSONObject knowledge(ApiServer server, JSONObject favourite) {
        int molds = favourite.getIntValue("Molds");
        JSONObject item = new JSONObject();
        String data = molds == 1 ? "know-news" : molds == 4 ? "medicines" : null;
        if (data != null) {
            for (Object row : server.rows(data)) {
                if (((JSONObject) row).getIntValue("Id") == favourite.getIntValue("SourceId")) {
                    item.putAll((JSONObject) row);
                }
            }
        }
        item.putIfAbsent("Title", item.getString("Name"));
        item.putIfAbsent("ImgSmall", item.getString("Img"));
        item.put("Id", favourite.getIntValue("SourceId"));
        item.put("Molds", molds);
        item.putIfAbsent("AddDate", favourite.getString("AddDate"));
        return item;
    }

    /** A page of topic beans as Topic. */
    static JSONObject topics(List<JSONObject> rows, ApiServer.Request request) {
        return paged(rows, request, "Topics");
    }

    /** The page pageIndex of rows under name, with Total the page count the callers compare with. */
    static JSONObject paged(List<JSONObject> rows, ApiServer.Request request, String name) {
        return Store.paged(rows, request.getInt("pageIndex", 1), name).fluentPut("PageIndex", request.getInt("pageIndex", 1));
    }

    /** The user's row under the names the profile beans read. */
    static JSONObject profile(Store store, JSONObject user) {
        JSONObject info = (JSONObject) user.clone();
        String birthday = user.getString("Birthday");
        info.put("Age", years(birthday) + "岁");
        info.put("Symptoms", user.getIntValue("DiseaseId"));
        info.put("Region", user.getIntValue("CityId"));
        info.put("DiagnosisAge", user.getString("DiagnosisDate"));
        info.remove("Password");
        return info;
    }

    /** Whole years since a "yyyy-..." date, 0 without one. */
    static int years(String date) {
        return date == null || date.length() < 4 ? 0
                : Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(date.substring(0, 4));
    }

    /** Stores the option picked under param (its Key) and its Value, from the option list named list. */
    private static void choose(JSONObject user, ApiServer.Request request, JSONObject options, String param, String list,
                               String keyField, String nameField) {
        if (!request.params.containsKey(param)) {
            return;
        }
        user.put(keyField, request.getInt(param, 0));
        user.put(nameField, "");
        for (Object option : options.getJSONArray(list)) {
            if (((JSONObject) option).getIntValue("Key") == request.getInt(param, 0)) {
                user.put(nameField, ((JSONObject) option).getString("Value"));
            }
        }
    }

    /** The user's coupons in that State (0 unused, 1 used, 2 expired), newest first. */
    static List<JSONObject> coupons(Store store, int userId, int state) {
        String today = LocalDate.now().toString();
        // an unused coupon past its EffectiveDate counts as expired
        return newest(store.where("coupons", "UserId", userId).stream().filter(c -> (c.getIntValue("State") == 0
                && c.getString("EffectiveDate") != null && c.getString("EffectiveDate").compareTo(today) < 0
                ? 2 : c.getIntValue("State")) == state).collect(Collectors.toList()));
    }

    /** The highest level of the rules that points reach. */
    static JSONObject level(JSONObject rules, int points) {
        JSONObject level = null;
        for (Object row : rules.getJSONArray("Levels")) {
            if (((JSONObject) row).getIntValue("Integral") <= points) {
                level = (JSONObject) row;
            }
        }
        return level;
    }

    static List<JSONObject> newest(List<JSONObject> rows) {
        List<JSONObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparing((JSONObject row) -> String.valueOf(row.getString("AddDate")))
                .thenComparing(row -> row.getIntValue("Id")).reversed());
        return sorted;
    }
}
