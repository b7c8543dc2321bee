/*
 * API stand-in: the paths of Url.java for knowledge: news, clinical trials, NCI, medicines, expert talk and its comments.
 */
package apistub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Answers the knowledge paths by combining the data sets the server holds by name (news, trials,
 * medicines, videos, filters) with the Store's tables for medication records, users, video asks
 * and video comments. Filters are built from matches, where a value of 0 means any, and latest
 * sorts rows by their AddDate text, newest first, before any limit or paging. The bean methods
 * rename row fields into the shapes each path replies with. Every expert-video detail request
 * without pageIndex inserts a videoasks row, and plays adds those rows to the video's stored
 * Views, so play counts grow only through that path. Comments posted through replyvideo land in
 * videocomments, which detail then pages newest first, and post nests the comment that each reply
 * answers.
 */
class KnowRoutes {
    /** The news category that lists expert videos instead of articles. */
    static final int EXPERT_CATEGORY = 559;
    /** The treatment-progress news category, the one the app shows the disease and stage filters on. */
    static final int PROGRESS_CATEGORY = 39;

    static void register(ApiServer server) {
        Store store = server.store;
        // the news filters: categories, diseases, stages
        server.route("api/v1/news/search", request -> {
            JSONObject options = new JSONObject();
            options.put("Category", server.rows("know-categories"));
            options.put("Disease", server.rows("know-diseases"));
            options.put("Molds", server.rows("know-stages"));
            return options;
        });
        // every disease, as {Key, Value}
        server.route("api/v1/basevalue/langcancerall", request -> server.rows("know-diseases"));
        // the knowledge home for a disease (0 = all): banners and the latest news, trials, medicines, videos
        server.route("api/v1/news/aggregate", request -> {
            Predicate<JSONObject> ofDisease = matches("DiseaseId", request.getInt("id", 0));
            JSONObject home = new JSONObject();
            home.put("Banners", server.rows("know-banners"));
            home.put("DiseaseNewses", latest(rows(server, "know-news"), ofDisease, 3));
            home.put("ClinicalNewses", latest(rows(server, "know-trials"), ofDisease, 3));
            home.put("MedicineNewses", rows(server, "medicines").stream().filter(ofDisease).limit(4).map(m -> {
                JSONObject row = new JSONObject();
                row.put("Id", m.get("Id"));
                row.put("Title", m.get("Name"));
                row.put("Description", m.get("Indication"));
                row.put("ImgSmall", m.get("Img"));
                row.put("Views", m.get("Views"));
                row.put("ResearchStatus", m.get("TypeName"));
                row.put("TrialStage", listed(m));
                return row;
            }).collect(Collectors.toList()));
            home.put("News", latest(rows(server, "know-videos"), ofDisease, 2).stream()
                    .map(v -> videoAsNews(store, v)).collect(Collectors.toList()));
            return home;
        });
        // news of a category and the caller's disease, newest first; Total = pages. Only the treatment-progress
        // category has the disease and stage pop-ups: there their picks (the disease over the caller's) filter too
        server.route("api/v1/news/index", request -> {
            int type = request.getInt("NewsType", 0);
            boolean picks = type == PROGRESS_CATEGORY;
            int disease = picks && request.getInt("diseaseIdTwo", 0) != 0
                    ? request.getInt("diseaseIdTwo", 0) : request.getInt("DiseaseId", 0);
            List<JSONObject> news;
            if (type == EXPERT_CATEGORY) {
                news = latest(rows(server, "know-videos"), matches("DiseaseId", disease), Integer.MAX_VALUE).stream()
                        .map(v -> videoAsNews(store, v)).collect(Collectors.toList());
            } else {
                news = latest(rows(server, "know-news"), matches("CategoryId", type).and(matches("DiseaseId", disease))
                        .and(matches("StageId", picks ? request.getInt("Molds", 0) : 0)), Integer.MAX_VALUE).stream()
                        .map(KnowRoutes::newsBean).collect(Collectors.toList());
            }
            return Store.paged(news, request.getInt("pageIndex", 1), "News");
        });
        // an article's audio and, as JSON texts, its related news, medicines (same disease) and services
        server.route("api/v1/news/newsrelevant", request -> {
            JSONObject article = byId(rows(server, "know-news"), request.get("Id"));
            if (article == null) {
                return null;
            }
            Predicate<JSONObject> sameDisease = matches("DiseaseId", article.getIntValue("DiseaseId"));
            JSONObject reply = new JSONObject();
            String mp3 = article.getString("Mp3");
            reply.put("Mp3", mp3 == null || mp3.isEmpty() ? "" : server.url() + mp3);
            reply.put("News", JSON.toJSONString(latest(rows(server, "know-news"),
                    sameDisease.and(n -> !n.get("Id").equals(article.get("Id"))), 3).stream()
                    .map(KnowRoutes::newsBean).collect(Collectors.toList())));
            reply.put("Medicines", JSON.toJSONString(rows(server, "medicines").stream().filter(sameDisease).limit(3)
                    .map(KnowRoutes::medicineBean).collect(Collectors.toList())));
            reply.put("Services", JSON.toJSONString(server.rows("know-services")));
            return reply;
        });
        // the NCI (PDQ) documents
        server.route("api/v1/news/nci", request -> server.rows("know-nci"));
        // the trial filters, from the trials held
        server.route("api/v1/clinicaltrial/search", request -> {
            List<JSONObject> trials = rows(server, "know-trials");
            JSONObject options = new JSONObject();
            options.put("Disease", rows(server, "know-diseases").stream()
                    .filter(d -> trials.stream().anyMatch(matches("DiseaseId", d.getIntValue("Key"))))
                    .collect(Collectors.toList()));
            options.put("Location", options(trials, "LocationId", "Location"));
            options.put("Status", options(trials, "StatusId", "ResearchStatus"));
            return options;
        });
        // trials of a disease, location and status (each left out = any), newest first; Total = pages
        server.route("api/v1/clinicaltrial/index", request -> {
            List<JSONObject> trials = latest(rows(server, "know-trials"), matches("DiseaseId", request.getInt("diseaseId", 0))
                    .and(matches("LocationId", request.getInt("locationId", 0)))
                    .and(matches("StatusId", request.getInt("state", 0))), Integer.MAX_VALUE).stream().map(t -> {
                JSONObject row = new JSONObject();
                row.put("ClinicalTrialId", t.get("Id"));
                row.put("Name", t.get("Title"));
                row.put("Description", t.get("Description"));
                row.put("Img", t.get("ImgSmall"));
                row.put("Views", t.get("Views"));
                row.put("trialLocation", t.get("Location"));
                row.put("trialStageMolds", t.get("TrialStage"));
                row.put("researchStatus", t.get("ResearchStatus"));
                row.put("AddDate", t.get("AddDate"));
                return row;
            }).collect(Collectors.toList());
            int pageIndex = request.getInt("pageIndex", 1);
            JSONObject reply = new JSONObject();
            reply.put("Total", Store.pages(trials));
            reply.put("PageSize", Store.PAGE_SIZE);
            reply.put("PageIndex", pageIndex);
            reply.put("ClinicalTrials", Store.page(trials, pageIndex));
            return reply;
        });
        // the medicine filters: diseases, types, listed in China or not
        server.route("api/v1/medicine/search", request -> {
            List<JSONObject> medicines = rows(server, "medicines");
            JSONObject options = new JSONObject();
            options.put("Disease", rows(server, "know-diseases").stream()
                    .filter(d -> medicines.stream().anyMatch(matches("DiseaseId", d.getIntValue("Key"))))
                    .collect(Collectors.toList()));
            options.put("Type", options(medicines, "Type", "TypeName"));
            options.put("Listed", JSON.parseArray("[{\"Key\":1,\"Value\":\"已上市\"},{\"Key\":0,\"Value\":\"未上市\"}]"));
            return options;
        });
        // medicines of a disease, type and listed state (each left out = any); Total = pages
        server.route("api/v1/medicine/index", request -> {
            Predicate<JSONObject> filter = m -> true;
            for (String[] param : new String[][]{{"DiseaseId", "DiseaseId"}, {"TypeId", "Type"}, {"IsChinaAllow", "IsListed"}}) {
                if (!request.get(param[0]).isEmpty()) {
                    filter = filter.and(m -> m.getString(param[1]).equals(request.get(param[0])));
                }
            }
            List<JSONObject> medicines = rows(server, "medicines").stream().filter(filter)
                    .map(KnowRoutes::medicineBean).collect(Collectors.toList());
            return Store.paged(medicines, request.getInt("pageIndex", 1), "Medicines");
        });
        // the patients whose medication records (treatments, Kind 3) name the medicine, pageSize a page; Total = pages
        server.route("api/v1/medicine/friends", request -> {
            String medicineId = request.get("id");
            Map<Object, JSONObject> byUser = new LinkedHashMap<>();
            for (JSONObject treatment : store.where("treatments", "Kind", 3)) {
                JSONObject user = store.user(treatment.get("UserId"));
                if (user != null && Arrays.asList(treatment.getString("MedicineIds").split(",")).contains(medicineId)) {
                    byUser.putIfAbsent(user.get("UserId"), patient(server, user, treatment));
                }
            }
            List<JSONObject> patients = new ArrayList<>(byUser.values());
            int size = request.getInt("pageSize", Store.PAGE_SIZE);
            int pageIndex = request.getInt("pageIndex", 1);
            int from = Math.min(patients.size(), (pageIndex - 1) * size);
            JSONObject reply = new JSONObject();
            reply.put("Total", (patients.size() + size - 1) / size);
            reply.put("PageSize", size);
            reply.put("PageIndex", pageIndex);
            reply.put("UserInfos", patients.subList(from, Math.min(patients.size(), from + size)));
            return reply;
        });
        // the customer-service chat token of a user, as a bare text
        server.route("api/v1/account/rongcloudtoken", request -> {
            JSONObject user = store.user(request.get("UserId"));
            return user == null ? ApiServer.result(false, "用户不存在")
                    : "rc-" + user.get("UserId") + "-" + Integer.toHexString(user.getString("Mobile").hashCode());
        });
        // an expert video, the other videos and a page of its comments (with the comment each reply answers);
        // an ask without pageIndex (not a comment page) is kept, to count the plays
        server.route("api/v1/expertsay/detail", request -> {
            List<JSONObject> videos = rows(server, "know-videos");
            JSONObject video = byId(videos, request.get("id"));
            if (video == null) {
                return null;
            }
            if (request.get("pageIndex").isEmpty()) {
                JSONObject ask = new JSONObject();
                ask.put("VideoId", video.get("Id"));
                ask.put("AddDate", Store.now());
                store.insert("videoasks", ask);
            }
            // newest first, so that a comment just sent shows on the first page
            List<JSONObject> comments = store.where("videocomments", "VideoId", video.get("Id")).stream()
                    .map(c -> post(store, c)).collect(Collectors.toList());
            Collections.reverse(comments);
            int pageIndex = request.getInt("pageIndex", 1);
            JSONObject commits = new JSONObject();
            commits.put("PageSize", Store.PAGE_SIZE);
            commits.put("PageIndex", pageIndex);
            commits.put("Total", Store.pages(comments));
            commits.put("Postses", Store.page(comments, pageIndex));
            JSONObject reply = new JSONObject();
            reply.put("Cur", videoBean(server, video));
            reply.put("Relevant", videos.stream().filter(v -> !v.get("Id").equals(video.get("Id")))
                    .map(v -> videoBean(server, v)).collect(Collectors.toList()));
            reply.put("Commits", commits);
            return reply;
        });
        // a comment on an expert video
        server.route("api/v1/expertsay/replyvideo", request -> {
            if (store.user(request.get("UserId")) == null) {
                return ApiServer.result(false, "用户不存在");
            }
            if (byId(rows(server, "know-videos"), request.get("VideoId")) == null || request.get("Content").trim().isEmpty()) {
                return ApiServer.result(false, "评论失败");
            }
            JSONObject comment = new JSONObject();
            comment.put("VideoId", request.getInt("VideoId", 0));
            comment.put("UserId", request.getInt("UserId", 0));
            comment.put("Content", request.get("Content"));
            comment.put("ParentId", 0);
            comment.put("AddDate", Store.now());
            store.insert("videocomments", comment);
            return ApiServer.result(true, "评论成功");
        });
    }

    static List<JSONObject> rows(ApiServer server, String name) {
        return server.rows(name).toJavaList(JSONObject.class);
    }

    static JSONObject byId(List<JSONObject> rows, String id) {
        return rows.stream().filter(r -> r.getString("Id").equals(id)).findFirst().orElse(null);
    }

    /** Rows whose field equals value; value 0 means any. */
    static Predicate<JSONObject> matches(String field, int value) {
        return row -> value == 0 || row.getIntValue(field) == value;
    }

    static List<JSONObject> latest(List<JSONObject> rows, Predicate<JSONObject> filter, int limit) {
        return rows.stream().filter(filter).sorted(Comparator.comparing((JSONObject r) -> r.getString("AddDate")).reversed())
                .limit(limit).collect(Collectors.toList());
    }

    /** The distinct {Key, Value} pairs that rows hold in keyField and valueField, by key. */
    static List<JSONObject> options(List<JSONObject> rows, String keyField, String valueField) {
        Map<Integer, JSONObject> options = new TreeMap<>();
        for (JSONObject row : rows) {
            JSONObject option = new JSONObject();
            option.put("Key", row.getIntValue(keyField));
            option.put("Value", row.getString(valueField));
            options.putIfAbsent(row.getIntValue(keyField), option);
        }
        return new ArrayList<>(options.values());
    }

    static String listed(JSONObject medicine) {
        return medicine.getIntValue("IsListed") == 1 ? "已上市" : "未上市";
    }

    static JSONObject newsBean(JSONObject news) {
        JSONObject bean = new JSONObject();
        bean.put("NewsId", news.get("Id"));
        bean.put("NewsTitle", news.get("Title"));
        bean.put("NewsDescription", news.get("Description"));
        bean.put("SmallPic", news.get("ImgSmall"));
        bean.put("Views", news.get("Views"));
        bean.put("NewsType", news.get("CategoryId"));
        bean.put("CancerStage", news.get("StageName"));
        bean.put("AddDate", news.get("AddDate"));
        return bean;
    }

    /** The video's plays: those of its data and one for each ask for its talk without pageIndex. */
    static int plays(Store store, JSONObject video) {
        return video.getIntValue("Views") + store.where("videoasks", "VideoId", video.get("Id")).size();
    }

    static JSONObject videoAsNews(Store store, JSONObject video) {
        JSONObject bean = new JSONObject();
        bean.put("NewsId", video.get("Id"));
        bean.put("NewsTitle", video.get("Title"));
        bean.put("NewsDescription", video.get("ShareText"));
        bean.put("SmallPic", video.get("SmallPhoto"));
        bean.put("Views", plays(store, video));
        bean.put("NewsType", EXPERT_CATEGORY);
        bean.put("CancerStage", video.get("StageName"));
        bean.put("AddDate", video.get("AddDate"));
        return bean;
    }

    static JSONObject videoBean(ApiServer server, JSONObject video) {
        JSONObject bean = new JSONObject();
        bean.put("VideoId", video.get("Id"));
        for (String field : new String[]{"Title", "VideoContent", "Speaker", "SmallPhoto", "AddDate", "ShareText"}) {
            bean.put(field, video.get(field));
        }
        bean.put("Views", plays(server.store, video));
        bean.put("VideoUrl", server.url() + video.getString("VideoUrl"));
        bean.put("WebSite", server.url() + "expertsay/appdetail/" + video.get("Id"));
        return bean;
    }

    static JSONObject medicineBean(JSONObject medicine) {
        JSONObject bean = new JSONObject();
        bean.put("MedicineId", medicine.get("Id"));
        bean.put("MedicineName", medicine.get("Name"));
        bean.put("GeneralName", medicine.get("Name"));
        bean.put("ProductName", medicine.get("TradeName"));
        bean.put("SmallPicture", medicine.get("Img"));
        bean.put("IsChinaAllow", medicine.getIntValue("IsListed") == 1);
        bean.put("Indication", medicine.get("Indication"));
        bean.put("MedicineType", medicine.get("Type"));
        bean.put("MedicineTypeName", medicine.get("TypeName"));
        bean.put("LocationMolds", listed(medicine));
        bean.put("Views", medicine.get("Views"));
        return bean;
    }

    /** A patient taking the medicine: the user's profile and the medicines of that medication record. */
    static JSONObject patient(ApiServer server, JSONObject user, JSONObject treatment) {
        JSONObject bean = new JSONObject();
        for (String field : new String[]{"UserId", "NickName", "Sex", "GradeNum", "UserAvatar", "UserAvatarSmall",
                "DiseaseNames", "ByStages", "ByStagesName"}) {
            bean.put(field, user.get(field));
        }
        bean.put("Symptoms", user.get("DiseaseId"));
        String diagnosed = user.getString("DiagnosisDate");
        if (diagnosed != null && !diagnosed.isEmpty()) {
            int years = Period.between(LocalDate.parse(diagnosed.substring(0, 10)), LocalDate.now()).getYears();
            bean.put("DiagnosisAge", years);
            bean.put("DiagnosisAgeStr", "确诊" + years + "年");
        }
        String names = treatment.getString("MedicineNames");
        if (names == null) {
            List<String> ids = Arrays.asList(treatment.getString("MedicineIds").split(","));
            names = rows(server, "medicines").stream().filter(m -> ids.contains(m.getString("Id")))
                    .map(m -> m.getString("Name")).collect(Collectors.joining(","));
        }
        bean.put("MedicineNames", names);
        return bean;
    }

    /** A video comment in the shape of a post: its author and, for a reply, the comment it answers. */
    static JSONObject post(Store store, JSONObject comment) {
        JSONObject post = new JSONObject();
        post.put("PostId", comment.get("Id"));
        post.put("UserId", comment.get("UserId"));
        post.put("PostContent", comment.get("Content"));
        post.put("AddDate", comment.get("AddDate"));
        post.put("AddDateStr", comment.get("AddDate"));
        post.put("AddDateDiffNow", comment.get("AddDate"));
        JSONObject user = store.user(comment.get("UserId"));
        if (user != null) {
            JSONObject author = new JSONObject();
            for (String field : new String[]{"UserId", "NickName", "UserAvatar", "UserAvatarSmall", "GradeNum", "Medals"}) {
                author.put(field, user.get(field));
            }
            post.put("User", author);
        }
        if (comment.getIntValue("ParentId") != 0) {
            JSONObject parent = store.first("videocomments", "Id", comment.get("ParentId"));
            if (parent != null) {
                JSONObject answered = post(store, parent);
                answered.remove("RecivedPosts");
                post.put("RecivedPosts", answered);
            }
        }
        return post;
    }
}
