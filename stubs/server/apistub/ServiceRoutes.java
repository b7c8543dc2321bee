/*
 * API stand-in: the paths of Url.java for services (abroad cure, advisory, Watson) and similar cases.
 */
package apistub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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
import java.util.Objects;
import java.util.stream.Collectors;

class ServiceRoutes {

    static void register(ApiServer server) {
        Store store = server.store;
        // a service's banners: Id 4 abroad cure, 3 remote advisory
        server.route("api/v1/service/servicebanner", request -> rows(server, "service-banners", "ServiceId", request.get("Id")));
        // the abroad hospitals grouped by country, each with the address of its page
        server.route("api/v1/service/hospitals", request -> {
            Map<String, JSONObject> groups = new LinkedHashMap<>();
            for (JSONObject hospital : hospitals(server)) {
                JSONObject group = groups.computeIfAbsent(hospital.getString("Country"), name -> new JSONObject());
                group.put("Name", hospital.getString("Country"));
                group.computeIfAbsent("Hospitals", k -> new JSONArray());
                group.getJSONArray("Hospitals").add(hospital);
            }
            return new ArrayList<>(groups.values());
        });
        // the hospitals a hospital's page recommends next
        server.route("api/v1/service/morehospital", request -> {
            List<JSONObject> all = hospitals(server);
            JSONObject hospital = all.stream().filter(h -> h.getString("HospitalId").equals(request.get("Id"))).findFirst().orElse(null);
            List<Object> more = hospital == null ? new ArrayList<>() : hospital.getJSONArray("More");
            return all.stream().filter(h -> more.contains(h.getIntValue("HospitalId"))).collect(Collectors.toList());
        });
        // a service's common questions: Id 1 abroad cure, 3 remote advisory
        server.route("api/v1/service/problem", request -> rows(server, "service-faqs", "ServiceId", request.get("Id")));
        // without id the list of advisories, with id that advisory's detail
        server.route("api/v1/service/consultation", request -> {
            if (request.get("id").isEmpty()) {
                return server.rows("service-advisories");
            }
            List<JSONObject> found = rows(server, "service-advisories", "Id", request.get("id"));
            if (found.isEmpty()) {
                return ApiServer.result(false, "该咨询不存在");
            }
            JSONObject detail = found.get(0);
            detail.put("Name", detail.getString("Field1"));
            return detail;
        });
        // the Watson prize: enabled until its end date; the prize page names the user
        server.route("api/v1/watson/watsonprize", request -> {
            JSONObject prize = JSON.parseObject(ApiServer.data("service-watson"));
            JSONObject answer = new JSONObject();
            answer.put("Enable", prize.getBooleanValue("Enable") && !LocalDate.now().isAfter(LocalDate.parse(prize.getString("EndDate"))));
            answer.put("Url", server.url() + prize.getString("Url") + "?userId=" + request.get("userId"));
            return answer;
        });
        // whether the user has a mobile number (Data: the number)
        server.route("api/v1/basevalue/hasmobilephone", request -> {
            JSONObject user = store.user(request.get("UserId"));
            if (user == null) {
                return ApiServer.result(false, "用户不存在");
            }
            String mobile = user.getString("Mobile");
            JSONObject answer = ApiServer.result(mobile != null && !mobile.isEmpty(), mobile == null || mobile.isEmpty() ? "未绑定手机号" : "已绑定手机号");
            answer.put("Data", mobile);
            return answer;
        });
        // binds a mobile number to the user without a code
        server.route("api/v1/setting/bingmobilephone", request -> {
            JSONObject user = store.user(request.get("UserId"));
            String mobile = request.get("MobilePhone");
            if (user == null) {
                return ApiServer.result(false, "用户不存在");
            } else if (!mobile.matches("1\\d{10}")) {
                return ApiServer.result(false, "请输入正确的手机号");
            } else if (store.first("users", "Mobile", mobile) != null && store.first("users", "Mobile", mobile) != user) {
                return ApiServer.result(false, "该手机号已被绑定");
            }
            user.put("Mobile", mobile);
            return ApiServer.result(true, "绑定成功");
        });
        // patients of the user's disease who record medicines, same stage first
        server.route("api/v1/similarity/recommendfriends", request -> {
            JSONObject me = store.user(request.get("UserId"));
            List<JSONObject> list = patients(store, me, me == null ? 0 : me.getIntValue("DiseaseId")).stream()
                    .filter(u -> !medications(store, u).isEmpty())
                    .sorted(Comparator.comparing(u -> me == null || u.getIntValue("ByStages") != me.getIntValue("ByStages")))
                    .limit(5).collect(Collectors.toList());
            List<JSONObject> answer = new ArrayList<>();
            for (JSONObject u : list) {
                List<JSONObject> meds = medications(store, u);
                JSONObject row = person(u);
                row.put("DiseaseAge", years(u.getString("DiagnosisDate"), "年"));
                row.put("DiseaseName", u.getString("DiseaseNames"));
                row.put("ByStages", u.getString("ByStagesName"));
                row.put("Medicines", String.join("、", medicineNames(server, meds)));
                String effect = meds.get(meds.size() - 1).getString("EffectMoldsName");
                row.put("Effect", effect == null ? "不详" : effect);
                answer.add(row);
            }
            return answer;
        });
        // the filters' options and the medicines patients of the user's disease take
        server.route("api/v1/similarity/search2", request -> {
            JSONObject me = store.user(request.get("userId"));
            JSONObject answer = JSON.parseObject(ApiServer.data("service-options"));
            List<JSONObject> users = patients(store, me, me == null ? 0 : me.getIntValue("DiseaseId"));
            answer.put("MedicinePie", chart(users.stream().flatMap(u -> medicineNames(server, medications(store, u)).stream())
                    .collect(Collectors.toList()), 0));
            return answer;
        });
        // patients like the user, narrowed by the filters and ordered by Sort, paged
        server.route("api/v1/similarity/index2", request -> {
            JSONObject me = store.user(request.get("userId"));
            List<JSONObject> users = patients(store, me, request.getInt("DiseaseId", me == null ? 0 : me.getIntValue("DiseaseId")))
                    .stream().filter(u -> filtered(store, u, request)).collect(Collectors.toList());
            int sort = request.getInt("Sort", 0);
            if (sort == 1 || sort == 3) {
                users.sort(Comparator.comparing(u -> String.valueOf(u.getString("DiagnosisDate"))));
                if (sort == 1) {
                    Collections.reverse(users);
                }
            } else if (sort == 2) {
                users.sort(Comparator.comparing(u -> -u.getIntValue("GradeNum")));
            }
            List<JSONObject> infos = new ArrayList<>();
            for (JSONObject u : Store.page(users, request.getInt("pageIndex", 1))) {
                JSONObject info = person(u);
                info.put("Sex", u.getString("SexName"));
                info.put("Age", years(u.getString("Birthday"), "岁"));
                info.put("ProviceName", u.getString("Provice"));
                info.put("CityName", u.getString("City"));
                List<String> option = new ArrayList<>(Arrays.asList(u.getString("ByStagesName"), u.getString("Biomarkers")));
                option.addAll(medicineNames(server, medications(store, u)));
                option.removeIf(Objects::isNull);
                info.put("Option", option);
                info.put("HasExchange", me != null && store.where("exchanges", "UserId", me.get("UserId")).stream()
                        .anyMatch(e -> e.getString("CaseUserId").equals(u.getString("UserId"))));
                infos.add(info);
            }
            JSONObject answer = new JSONObject();
            answer.put("Total", Store.pages(users));
            answer.put("Infos", infos);
            return answer;
        });
        // charts over the patients of the user's disease; HasTreatment: the user records treatments
        server.route("api/v1/similarity/morechart2", request -> {
            JSONObject me = store.user(request.get("UserId"));
            List<JSONObject> users = patients(store, me, me == null ? 0 : me.getIntValue("DiseaseId"));
            if (me != null) {
                users.add(me);
            }
            List<String> kinds = Arrays.asList("手术", "放疗", "用药", "其他");
            JSONObject stages = chart(users.stream().map(u -> u.getString("ByStagesName")).collect(Collectors.toList()), 1);
            stages.put("Category", "分期分布");
            JSONObject treatments = chart(users.stream().flatMap(u -> store.where("treatments", "UserId", u.get("UserId")).stream()
                    .map(t -> kinds.get(t.getIntValue("Kind") - 1)).distinct()).collect(Collectors.toList()), 2);
            treatments.put("Category", "治疗方式");
            treatments.put("Total", users.size());
            JSONObject medicines = chart(users.stream().flatMap(u -> medicineNames(server, medications(store, u)).stream().distinct())
                    .collect(Collectors.toList()), 3);
            medicines.put("Category", "常用药物");
            medicines.put("Total", users.size());
            for (Object point : medicines.getJSONArray("Data")) {
                JSONObject medicine = first(server.rows("medicines"), "Name", ((JSONObject) point).getString("Key"));
                ((JSONObject) point).put("Id", medicine.get("Id"));
                ((JSONObject) point).put("ViewType", 3);
            }
            JSONObject answer = new JSONObject();
            answer.put("HasTreatment", me != null && !store.where("treatments", "UserId", me.get("UserId")).isEmpty());
            answer.put("Charts", Arrays.asList(stages, treatments, medicines));
            return answer;
        });
    }

    /** Rows of a data file whose field equals value, as text. */
    private static List<JSONObject> rows(ApiServer server, String name, String field, String value) {
        return server.rows(name).stream().map(o -> (JSONObject) o).filter(r -> value.equals(r.getString(field)))
                .collect(Collectors.toList());
    }

    private static JSONObject first(JSONArray rows, String field, String value) {
        return rows.stream().map(o -> (JSONObject) o).filter(r -> value.equals(r.getString(field))).findFirst().orElse(null);
    }

    private static List<JSONObject> hospitals(ApiServer server) {
        List<JSONObject> hospitals = server.rows("service-hospitals").toJavaList(JSONObject.class);
        for (JSONObject hospital : hospitals) {
            hospital.put("Link", server.url() + "service/hospital/" + hospital.getIntValue("HospitalId"));
        }
        return hospitals;
    }

    /** The other patients, of the disease when diseaseId is not 0. */
    private static List<JSONObject> patients(Store store, JSONObject me, int diseaseId) {
        return store.table("users").stream().filter(u -> u != me && (diseaseId == 0 || u.getIntValue("DiseaseId") == diseaseId))
                .collect(Collectors.toList());
    }

    /** Whether the patient passes the list's filters (stage, gene, diagnosis, treatment kind, transfers). */
    private static boolean filtered(Store store, JSONObject u, ApiServer.Request request) {
        int kind = request.getInt("TreatmentMolds", 0);
        List<String> transfers = Arrays.asList(request.get("DiseaseTransferId").split(","));
        return is(u, "ByStages", request.getInt("ByStages", 0)) && is(u, "BiomarkersId", request.getInt("GeneMutationId", 0))
                && is(u, "DiagnosisMolds", request.getInt("DiagnosisMolds", 0))
                && (kind == 0 || store.where("treatments", "UserId", u.get("UserId")).stream().anyMatch(t -> t.getIntValue("Kind") == kind))
                && (request.get("DiseaseTransferId").isEmpty() || store.where("diagnoses", "UserId", u.get("UserId")).stream()
                .anyMatch(d -> Arrays.stream(String.valueOf(d.getString("DiseaseTransferIds")).split(",")).anyMatch(transfers::contains)));
    }

    private static boolean is(JSONObject u, String field, int value) {
        return value == 0 || u.getIntValue(field) == value;
    }

    private static List<JSONObject> medications(Store store, JSONObject u) {
        return store.where("treatments", "UserId", u.get("UserId")).stream().filter(t -> t.getIntValue("Kind") == 3)
                .collect(Collectors.toList());
    }

    /** The names of the medicines of medication rows (MedicineIds: ids of medicines.json). */
    private static List<String> medicineNames(ApiServer server, List<JSONObject> medications) {
        JSONArray medicines = server.rows("medicines");
        return medications.stream().flatMap(t -> Arrays.stream(String.valueOf(t.getString("MedicineIds")).split(",")))
                .map(id -> first(medicines, "Id", id)).filter(m -> m != null).map(m -> m.getString("Name"))
                .collect(Collectors.toList());
    }

    /** A chart counting each key: {ChartType, Total, Data: [{Key, Value}]}. */
    static JSONObject chart(List<String> keys, int chartType) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        keys.removeIf(Objects::isNull);
        keys.forEach(key -> counts.merge(key, 1, Integer::sum));
        List<JSONObject> data = new ArrayList<>();
        counts.forEach((key, value) -> {
            JSONObject point = new JSONObject();
            point.put("Key", key);
            point.put("Value", value);
            data.add(point);
        });
        JSONObject chart = new JSONObject();
        chart.put("ChartType", chartType);
        chart.put("Unit", "单位：人");
        chart.put("Total", keys.size());
        chart.put("Data", data);
        return chart;
    }

    /** Whole years since a date ("yyyy-MM-dd..."), with unit; "" when the date is not filled in. */
    private static String years(String date, String unit) {
        return date == null || date.length() < 10 ? "" : Period.between(LocalDate.parse(date.substring(0, 10)), LocalDate.now()).getYears() + unit;
    }

    /** The fields a patient's card shows. */
    private static JSONObject person(JSONObject u) {
        JSONObject row = new JSONObject();
        row.put("UserId", u.get("UserId"));
        row.put("NickName", u.getString("NickName"));
        row.put("Avatar", u.getString("UserAvatarSmall"));
        row.put("GradeNum", u.getIntValue("GradeNum"));
        return row;
    }
}
