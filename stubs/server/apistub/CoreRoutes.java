/*
 * API stand-in: the paths of Url.java for accounts, login and registration, search, knowledge
 * favourites, the app's version and the message count.
 */
package apistub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class CoreRoutes {

    static void register(ApiServer server) {
        Store store = server.store;
        // the splash's ad: the newest "start" row, else stubs/data/start.json; the image address points at this server
        server.route("api/v1/basevalue/loading", request -> {
            List<JSONObject> ads = store.table("start");
            JSONObject start = ads.isEmpty() ? JSON.parseObject(ApiServer.data("start"))
                    : (JSONObject) ads.get(ads.size() - 1).clone();
            start.put("Img", server.url() + start.getString("Img"));
            return start;
        });
        // the latest release of the app: the newest "version" row, else the release the app was built as
        server.route("api/v1/basevalue/version", request -> {
            List<JSONObject> releases = store.table("version");
            if (releases.isEmpty()) {
                return JSON.parseObject(ApiServer.data("version"));
            }
            JSONObject release = (JSONObject) releases.get(releases.size() - 1).clone();
            release.put("Path", server.url() + "apk/breastcancer.apk?v=" + release.getString("Version"));
            return release;
        });
        // the release's package, a zip naming its version
        server.route("apk/breastcancer.apk", request -> {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                // The body is a zip with a single manifest entry naming the requested version, not
                // an Android package: it has no AndroidManifest.xml or compiled code, so Android
                // cannot install it as an update.
                zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
                zip.write(("Manifest-Version: 1.0\nVersion-Name: " + request.get("v") + "\n").getBytes("UTF-8"));
            }
            return bytes.toByteArray();
        });
        // a user's unread messages, as a bare number
        server.route("api/v1/message/allcount", request -> {
            String userId = request.get("UserId");
            return "" + store.table("messages").stream()
                    .filter(m -> m.getString("UserId").equals(userId) && !m.getBooleanValue("IsRead")).count();
        });

        // accounts: an SMS code per mobile (table "smscodes": Mobile, Code), kept here and checked at login, registration
        // and binding, never sent back
        Random random = new Random();
        server.route("api/v1/account/sendmsg4", request -> {
            String mobile = request.get("mobile");
            if (!mobile.matches("1\\d{10}")) {
                return ApiServer.result(false, "手机号格式有误");
            }
            String code = String.format("%04d", random.nextInt(10000));
            store.table("smscodes").removeAll(store.where("smscodes", "Mobile", mobile));
            JSONObject sent = new JSONObject();
            sent.put("Mobile", mobile);
            sent.put("Code", code);
            store.insert("smscodes", sent);
            return ApiServer.result(true, "验证码已发送");
        });
        server.route("api/v1/account/msglogin", request -> {
            String mobile = request.get("Mobile");
            if (!codeSent(store, request)) {
                return ApiServer.result(false, "验证码错误");
            }
            JSONObject user = store.first("users", "Mobile", mobile);
            JSONObject result = ApiServer.result(true, user == null ? "请完善资料" : "登录成功");
            result.put("HasLogin", user != null);
            result.put("UserId", user == null ? 0 : user.getIntValue("UserId"));
            return result;
        });
        server.route("api/v1/account/registeritems", request -> ApiServer.data("core-registeritems"));
        server.route("api/v1/account/register2", request -> {
            String mobile = request.get("Mobile");
            if (!codeSent(store, request)) {
                return ApiServer.result(false, "验证码错误");
            }
            if (store.first("users", "Mobile", mobile) != null) {
                return ApiServer.result(false, "该手机号已注册");
            }
            JSONArray items = JSON.parseArray(ApiServer.data("core-registeritems"));
            JSONObject user = new JSONObject();
            user.put("UserId", store.table("users").stream().mapToInt(u -> u.getIntValue("UserId")).max().orElse(0) + 1);
            user.put("Mobile", mobile);
            user.put("Password", "");
            user.put("NickName", request.get("NickName"));
            user.put("UserAvatar", request.get("Avatar"));
            user.put("UserAvatarSmall", request.get("Avatar"));
            user.put("Birthday", request.get("Birthday"));
            user.put("DiagnosisDate", request.get("DiagnosisDate"));
            user.put("BiomarkersId", request.getInt("Biomarkers", 0));
            user.put("Biomarkers", option(items, 0, request.getInt("Biomarkers", 0)));
            user.put("DiseaseId", request.getInt("DiseaseId", 0));
            user.put("DiseaseNames", option(items, 1, request.getInt("DiseaseId", 0)));
            user.put("Provice", "");
            user.put("City", "");
            // the registration's DiagnosisMolds is the stage picked there
            user.put("ByStages", request.getInt("DiagnosisMolds", 0));
            user.put("ByStagesName", option(items, 2, request.getInt("DiagnosisMolds", 0)));
            user.put("IntegralNum", 0);
            user.put("GradeNum", 1);
            user.put("InviteCode", "BC" + String.format("%04d", user.getIntValue("UserId")));
            user.put("Medals", "");
            user.put("UserIdentity", 1);
            store.insert("users", user);
            JSONObject coupon = new JSONObject();
            coupon.put("UserId", user.getIntValue("UserId"));
            coupon.put("CouponName", "新用户专享券");
            coupon.put("Amount", 50);
            coupon.put("EffectiveDate", LocalDate.now().plusDays(30).toString());
            coupon.put("State", 0);
            coupon.put("AddDate", Store.now());
            store.insert("coupons", coupon);
            JSONObject result = ApiServer.result(true, "注册成功");
            result.put("Data", "" + user.getIntValue("UserId"));
            result.put("Coupons", coupon);
            return result;
        });

        // search: hot tags, topics, patients, knowledge (news and medicines); Total is a page count
        server.route("api/v1/basevalue/searchtags", request -> ApiServer.data("core-searchtags"));
        server.route("api/v1/Topic/search", request -> {
            String str = request.get("str");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject topic : store.table("topics")) {
                if (topic.getString("Title").contains(str) || topic.getString("Content").contains(str)) {
                    found.add(0, CircleRoutes.bean(store, topic, null));
                }
            }
            return Store.paged(found, request.getInt("pageIndex", 1), "Topics");
        });
        server.route("api/v1/friend/search", request -> {
            String str = request.get("str");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject user : store.table("users")) {
                if (user.getString("NickName").contains(str) || String.valueOf(user.get("DiseaseNames")).contains(str)) {
                    found.add(user);
                }
            }
            return Store.paged(found, request.getInt("pageIndex", 1), "Users");
        });
        server.route("api/v1/knowledge/index", request -> {
            String str = request.get("str");
            String molds = request.get("molds");
            List<JSONObject> found = new ArrayList<>();
            for (Object row : molds.isEmpty() || molds.equals("1") ? server.rows("know-news") : new JSONArray()) {
                JSONObject news = (JSONObject) row;
                if (news.getString("Title").contains(str) || news.getString("Description").contains(str)) {
                    JSONObject item = new JSONObject();
                    for (String key : new String[]{"Id", "Title", "Description", "ImgSmall", "AddDate", "Views"}) {
                        item.put(key, news.get(key));
                    }
                    item.put("Molds", 1);
                    found.add(item);
                }
            }
            for (Object row : molds.isEmpty() || molds.equals("4") ? server.rows("medicines") : new JSONArray()) {
                JSONObject medicine = (JSONObject) row;
                if (medicine.getString("Name").contains(str) || medicine.getString("TradeName").contains(str)) {
                    JSONObject item = new JSONObject();
                    item.put("Id", medicine.get("Id"));
                    item.put("Molds", 4);
                    item.put("Title", medicine.getString("Name"));
                    item.put("TrialStage", medicine.getString("TradeName"));
                    item.put("ImgSmall", medicine.getString("Img"));
                    found.add(item);
                }
            }
            return Store.paged(found, request.getInt("pageIndex", 1), "Collect");
        });

        // knowledge favourites: asking answers Success when the user keeps it; the action toggles
        server.route("api/v1/member/isknowledgefavourite", request -> {
            boolean kept = favourite(store, request) != null;
            return ApiServer.result(kept, kept ? "已收藏" : "未收藏");
        });
        server.route("api/v1/member/knowledgefavourite", request -> {
            if (store.user(request.get("UserId")) == null) {
                return ApiServer.result(false, "用户不存在");
            }
            JSONObject kept = favourite(store, request);
            if (kept != null) {
                store.table("favourites").remove(kept);
                return ApiServer.result(true, "已取消收藏");
            }
            store.insert("favourites", sourceRow(request));
            return ApiServer.result(true, "收藏成功");
        });
    }

    /** A row of who (UserId) did it to which item (SourceId, of kind Molds), and when. */
    static JSONObject sourceRow(ApiServer.Request request) {
        JSONObject row = new JSONObject();
        row.put("UserId", request.getInt("UserId", 0));
        row.put("SourceId", request.getInt("SourceId", 0));
        row.put("Molds", request.getInt("Molds", 0));
        row.put("AddDate", Store.now());
        return row;
    }

    /** Whether Code is the code last sent to Mobile. */
    private static boolean codeSent(Store store, ApiServer.Request request) {
        JSONObject sent = store.first("smscodes", "Mobile", request.get("Mobile"));
        return sent != null && sent.getString("Code").equals(request.get("Code"));
    }

    /** The Value of the option with that Key in group index of the registration items, or "". */
    private static String option(JSONArray items, int index, int key) {
        for (Object option : items.getJSONObject(index).getJSONArray("Aggregate")) {
            if (((JSONObject) option).getIntValue("Key") == key) {
                return ((JSONObject) option).getString("Value");
            }
        }
        return "";
    }

    /** The user's favourites row for SourceId and Molds, or null. */
    private static JSONObject favourite(Store store, ApiServer.Request request) {
        for (JSONObject row : store.where("favourites", "UserId", request.get("UserId"))) {
            if (row.getString("SourceId").equals(request.get("SourceId")) && row.getString("Molds").equals(request.get("Molds"))) {
                return row;
            }
        }
        return null;
    }
}
