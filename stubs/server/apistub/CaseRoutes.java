/*
 * API stand-in: the paths of Url.java for the user's own case record: symptoms, examinations, diagnoses, family history, treatments, comments.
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Records, one row per record with UserId and the fields the add screens send (ints as ints) plus
 * the names resolved when storing: symptoms (Symptoms, Othersymptom, HappenDate; BaseSymptoms),
 * examines (ProjectIds, CheckResult, IsGeneDetection, GeneMutationIds, GeneDetectionIds,
 * BiomarkersId, Files; Projects, GeneMutations, Biomarkers), diagnoses (DiseaseId, BiomarkersId,
 * IssuesMolds, TypeMolds, DiseaseTransferIds, OtherTransfer; DiseaseName, Biomarkers,
 * IssuesMoldsName, TypeMoldsName, DiseaseTransferNames), treatments (Kind 1 surgery: SurgeryId,
 * HospitalId, HappenDate; 2 radiotherapy: TeletherapyMolds, ByeffectMoldIds, HospitalId,
 * HappenDate; 3 medication: MedicineIds, StartDate, StopDate, StateMolds, StopReason,
 * SideEffectIds, OtherMedicine, OtherSideEffect; 4 other: Name, HappenDate, EffectMolds; names:
 * BaseSurgeryName, HospitalName, TeletherapyMoldsName, ByeffectMoldNames, MedicineNames,
 * SideEffectNames, StateMoldsName, StopReasonName, EffectMoldsName).
 * On the users row: Grandparent, AbroadGrandparent, Parent, BrotherAndSister, Children (disease
 * ids), GeneticHistoryNames, and the switches IsShare and IsCommit (absent means on).
 */
class CaseRoutes {
    private static final String[] RELATIONS = {"Grandparent", "AbroadGrandparent", "Parent", "BrotherAndSister", "Children"};
    private static final String[] RELATION_NAMES = {"祖父母", "外祖父母", "父母", "兄弟姐妹", "子女"};
    private static final String[] KINDS = {"", "surgery", "teletherapy", "usedosage", "othertreat"};
    private static final List<String> INTS = Arrays.asList("UserId", "HospitalId", "SurgeryId", "TeletherapyMolds",
            "StopReason", "EffectMolds", "BiomarkersId", "DiseaseId", "IssuesMolds", "TypeMolds");

    static void register(ApiServer server) {
        Store store = server.store;
        JSONArray symptoms = server.rows("case-symptoms");
        JSONArray projects = server.rows("case-checkprojects");
        JSONArray pathologies = server.rows("case-pathologies");
        JSONArray mutations = server.rows("case-genemutations");
        JSONArray detections = server.rows("case-genedetections");
        JSONArray biomarkers = server.rows("case-biomarkers");
        JSONObject diagnosis = JSON.parseObject(ApiServer.data("case-diagnosis"));
        JSONArray transfers = server.rows("case-transfers");
        JSONArray diseases = server.rows("case-diseases");
        JSONArray surgeries = server.rows("case-surgeries");
        JSONObject teletherapy = JSON.parseObject(ApiServer.data("case-teletherapy"));
        JSONObject usedosage = JSON.parseObject(ApiServer.data("case-usedosage"));
        JSONArray sideEffects = server.rows("case-sideeffects");
        JSONArray effects = server.rows("case-effects");
        JSONArray hospitals = server.rows("case-hospitals");
        JSONArray medicines = new JSONArray();
        for (Object m : server.rows("medicines")) {
            medicines.add(CircleRoutes.option(((JSONObject) m).getIntValue("Id"), ((JSONObject) m).getString("Name")));
        }
        JSONArray hospitalOptions = new JSONArray();
        hospitals.forEach(h -> hospitalOptions.add(CircleRoutes.option(((JSONObject) h).getIntValue("Id"), ((JSONObject) h).getString("Name"))));

        // option lists
        server.route("api/v1/casehistory/basesymptomses", request -> symptoms);
        server.route("api/v1/casehistory/checkprojects", request -> projects);
        server.route("api/v1/casehistory/pathologies", request -> pathologies);
        server.route("api/v1/casehistory/genemutations", request -> mutations);
        server.route("api/v1/casehistory/genedetections", request -> detections);
        server.route("api/v1/basevalue/biomarkers", request -> biomarkers);
        server.route("api/v1/casehistory/diseasetransfers", request -> transfers);
        server.route("api/v1/basevalue/parentdisease", request -> diseases);
        server.route("api/v1/casehistory/diagnosisdata", request -> {
            JSONObject options = (JSONObject) diagnosis.clone();
            options.put("Biomarkers", biomarkers);
            return options;
        });
        server.route("api/v1/casehistory/surgerydata", request -> {
            JSONObject options = new JSONObject();
            options.put("Surgery", surgeries);
            return options;
        });
        server.route("api/v1/casehistory/teletherapydata", request -> teletherapy);
        server.route("api/v1/casehistory/usedosagedata", request -> usedosage);
        server.route("api/v1/casehistory/othertreatdata", request -> effects);
        // medicines grouped by their type; a group of long names is shown one a line
        server.route("api/v1/casehistory/groupmedicines", request -> {
            Map<String, JSONObject> groups = new LinkedHashMap<>();
            for (Object m : server.rows("medicines")) {
                JSONObject medicine = (JSONObject) m;
                JSONObject group = groups.computeIfAbsent(medicine.getString("TypeName"), name -> {
                    JSONObject g = new JSONObject();
                    g.put("GroupName", name);
                    g.put("Data", new JSONArray());
                    return g;
                });
                group.getJSONArray("Data").add(CircleRoutes.option(medicine.getIntValue("Id"), medicine.getString("Name")));
                group.put("HasInLine", group.getBooleanValue("HasInLine") || medicine.getString("Name").length() > 6);
            }
            return new JSONArray(new ArrayList<>(groups.values()));
        });
        // the side effects known for any of the medicines Ids
        server.route("api/v1/casehistory/sideeffects", request -> {
            List<String> ids = split(request.get("Ids"));
            return sideEffects.stream().map(e -> (JSONObject) e)
                    .filter(e -> e.getJSONArray("MedicineIds").stream().anyMatch(id -> ids.contains(String.valueOf(id))))
                    .map(e -> CircleRoutes.option(e.getIntValue("Key"), e.getString("Value"))).collect(Collectors.toList());
        });
        server.route("api/v1/basevalue/provice", request -> {
            JSONArray provinces = new JSONArray();
            for (Object h : hospitals) {
                JSONObject p = CircleRoutes.option(((JSONObject) h).getIntValue("ProviceId"), ((JSONObject) h).getString("Provice"));
                if (!provinces.contains(p)) {
                    provinces.add(p);
                }
            }
            return provinces;
        });
        server.route("api/v1/casehistory/hospitals", request -> hospitals.stream().map(h -> (JSONObject) h)
                .filter(h -> h.getString("ProviceId").equals(request.get("proviceId")) && h.getString("Name").contains(request.get("likeName")))
                .map(h -> CircleRoutes.option(h.getIntValue("Id"), h.getString("Name"))).collect(Collectors.toList()));

        // privacy switches
        server.route("api/v1/mycasehistory/setting", request -> {
            JSONObject user = store.user(request.get("userId"));
            JSONObject setting = new JSONObject();
            setting.put("UserId", user.getIntValue("UserId"));
            setting.put("IsShare", user.getBoolean("IsShare") != Boolean.FALSE);
            setting.put("IsCommit", user.getBoolean("IsCommit") != Boolean.FALSE);
            return setting;
        });
        server.route("api/v1/member/sharecasehistory", request -> allow(store, request, "IsShare"));
        server.route("api/v1/member/commitcasehistory", request -> allow(store, request, "IsCommit"));

        // symptoms: one record a user, added again to edit
        server.route("api/v1/mycasehistory/symptoms", request -> {
            JSONObject row = store.first("symptoms", "UserId", request.get("userId"));
            if (row == null) {
                return "null";
            }
            JSONObject view = new JSONObject();
            view.put("Id", row.get("Id"));
            view.put("BaseSymptomIds", row.getString("Symptoms"));
            view.put("BaseSymptoms", row.getString("BaseSymptoms"));
            view.put("OtherSymptom", row.getString("Othersymptom"));
            view.put("AddDate", row.getString("HappenDate"));
            view.put("DistributionBar", bar(store.table("symptoms"), "Symptoms", symptoms, row.getString("Symptoms")));
            return view;
        });
        server.route("api/v1/casehistory/addsymptom", request -> save(store, request, "symptoms", row ->
                row.put("BaseSymptoms", names(symptoms, row.getString("Symptoms")))));
        server.route("api/v1/casehistory/removesymptom", request -> remove(store, "symptoms", request));

        // examinations: one record a user; pictures come as multipart files and are kept unless new ones come.
        // ProjectIds hold the ticked check projects and pathologies alike.
        JSONArray checks = new JSONArray();
        checks.addAll(projects);
        checks.addAll(pathologies);
        server.route("api/v1/mycasehistory/diseasechecks", request -> {
            JSONObject row = store.first("examines", "UserId", request.get("userId"));
            if (row == null) {
                return "null";
            }
            JSONObject view = (JSONObject) row.clone();
            view.put("CheckProjectBar", bar(store.table("examines"), "ProjectIds", checks, row.getString("ProjectIds")));
            view.put("GeneMutationBar", bar(store.table("examines"), "GeneMutationIds", mutations, row.getString("GeneMutationIds")));
            view.put("Files", row.getJSONArray("Files").stream().map(f -> JSON.parseObject("{}").fluentPut("Original", f))
                    .collect(Collectors.toList()));
            return view;
        });
        server.route("api/v1/casehistory/adddiseasecheck", request -> {
            JSONObject old = store.first("examines", "UserId", request.get("UserId"));
            JSONArray files = new JSONArray();
            request.files.values().forEach(bytes -> files.add(server.upload(bytes)));
            return save(store, request, "examines", row -> {
                row.put("IsGeneDetection", row.getBooleanValue("IsGeneDetection"));
                row.put("Projects", names(checks, row.getString("ProjectIds")));
                row.put("GeneMutations", names(mutations, row.getString("GeneMutationIds")));
                row.put("Biomarkers", names(biomarkers, row.getString("BiomarkersId")));
                row.put("Files", files.isEmpty() && old != null ? old.getJSONArray("Files") : files);
            });
        });
        server.route("api/v1/casehistory/removediseasecheck", request -> remove(store, "examines", request));

        // diagnosis: one record a user, with how the user's disease, transfers and mutations stand among all patients
        server.route("api/v1/mycasehistory/diagnosises", request -> {
            JSONObject row = store.first("diagnoses", "UserId", request.get("userId"));
            if (row == null) {
                return "null";
            }
            JSONObject view = (JSONObject) row.clone();
            JSONObject examine = store.first("examines", "UserId", request.get("userId"));
            view.put("GeneMutations", examine == null ? "" : examine.getString("GeneMutations"));
            view.put("GeneticHistoryNames", store.user(request.get("userId")).getString("GeneticHistoryNames"));
            view.put("DistributionBar", bar(store.table("diagnoses"), "DiseaseId", diagnosis.getJSONArray("Disease"), null));
            JSONObject pie = bar(store.table("diagnoses"), "DiseaseTransferIds", transfers, null);
            pie.put("Total", pie.getJSONArray("Data").stream().mapToInt(d -> ((JSONObject) d).getIntValue("Value")).sum());
            view.put("TransferPie", pie);
            view.put("GeneMutationBar", bar(store.table("examines"), "GeneMutationIds", mutations, null));
            return view;
        });
        server.route("api/v1/casehistory/adddiagnosis", request -> save(store, request, "diagnoses", row -> {
            row.put("DiseaseName", names(diagnosis.getJSONArray("Disease"), row.getString("DiseaseId")));
            row.put("Biomarkers", names(biomarkers, row.getString("BiomarkersId")));
            row.put("IssuesMoldsName", names(diagnosis.getJSONArray("Issues"), row.getString("IssuesMolds")));
            row.put("TypeMoldsName", names(diagnosis.getJSONArray("Type"), row.getString("TypeMolds")));
            row.put("DiseaseTransferNames", names(transfers, row.getString("DiseaseTransferIds")));
        }));
        server.route("api/v1/casehistory/removediagnosis", request -> remove(store, "diagnoses", request));

        // family history on the users row, five relations in the order the screen reads them
        server.route("api/v1/member/genetichistory", request -> {
            JSONObject user = store.user(request.get("UserId"));
            JSONArray history = new JSONArray();
            for (int i = 0; i < RELATIONS.length; i++) {
                JSONObject relation = new JSONObject();
                relation.put("RelationId", i + 1);
                relation.put("RelationName", RELATION_NAMES[i]);
                relation.put("DiseaseIds", user.getString(RELATIONS[i]));
                relation.put("DiseaseNames", names(diseases, user.getString(RELATIONS[i])));
                history.add(relation);
            }
            return history;
        });
        server.route("api/v1/member/addgenetichistory", request -> {
            JSONObject user = store.user(request.get("UserId"));
            if (user == null) {
                return ApiServer.result(false, "用户不存在");
            }
            List<String> names = new ArrayList<>();
            for (int i = 0; i < RELATIONS.length; i++) {
                user.put(RELATIONS[i], request.get(RELATIONS[i]));
                if (!request.get(RELATIONS[i]).isEmpty()) {
                    names.add(RELATION_NAMES[i]);
                }
            }
            user.put("GeneticHistoryNames", String.join(",", names));
            return ApiServer.result(true, "保存成功");
        });

        // treatments: add, modify and remove for each kind
        for (int kind = 1; kind <= 4; kind++) {
            final int k = kind;
            ApiServer.Route add = request -> save(store, request, null, row -> {
                row.put("Kind", k);
                name(row, "HospitalId", hospitalOptions, "HospitalName");
                name(row, "SurgeryId", surgeries, "BaseSurgeryName");
                name(row, "TeletherapyMolds", teletherapy.getJSONArray("Statu"), "TeletherapyMoldsName");
                name(row, "ByeffectMoldIds", teletherapy.getJSONArray("Byeffect"), "ByeffectMoldNames");
                name(row, "StopReason", usedosage.getJSONArray("StopReason"), "StopReasonName");
                name(row, "SideEffectIds", sideEffects, "SideEffectNames");
                name(row, "EffectMolds", effects, "EffectMoldsName");
                if (k == 3) {
                    row.put("StateMolds", row.getBooleanValue("StateMolds"));
                    row.put("StateMoldsName", names(usedosage.getJSONArray("Statu"), row.getString("StateMolds")));
                    row.put("MedicineNames", names(medicines, row.getString("MedicineIds")));
                }
            });
            server.route("api/v1/casehistory/add" + KINDS[k], add);
            server.route("api/v1/casehistory/modify" + KINDS[k], add);
            server.route("api/v1/casehistory/remove" + KINDS[k], request -> remove(store, "treatments", request));
        }
        // the user's treatments, newest first, grouped by date, 10 dates a page; Total is the page count
        server.route("api/v1/mycasehistory/treatments", request -> {
            Map<String, List<JSONObject>> dates = store.where("treatments", "UserId", request.get("userId")).stream()
                    .sorted(Comparator.comparing((JSONObject t) -> date(t)).thenComparing(t -> t.getIntValue("Id")).reversed())
                    .collect(Collectors.groupingBy(CaseRoutes::date, LinkedHashMap::new, Collectors.toList()));
            List<JSONObject> collection = new ArrayList<>();
            dates.forEach((date, rows) -> {
                JSONObject group = new JSONObject();
                group.put("Date", date);
                group.put("Treatments", rows.stream().map(t -> treatment(store, t, surgeries, teletherapy, medicines)).collect(Collectors.toList()));
                collection.add(group);
            });
            JSONObject cure = new JSONObject();
            cure.put("Total", Store.pages(collection));
            cure.put("PageIndex", request.getInt("pageIndex", 1));
            cure.put("PageSize", Store.PAGE_SIZE);
            cure.put("Collection", Store.page(collection, request.getInt("pageIndex", 1)));
            return cure;
        });
        // the patients who had this surgery (type 1), radiotherapy (2) or medicine (3): pies of what they recorded
        server.route("api/v1/mycasehistory/chartdetail", request -> {
            int type = request.getInt("type", 0);
            String field = new String[]{"", "SurgeryId", "TeletherapyMolds", "MedicineIds"}[type];
            List<JSONObject> rows = store.where("treatments", "Kind", type).stream()
                    .filter(t -> split(t.getString(field)).contains(request.get("id"))).collect(Collectors.toList());
            String[][] pies = type == 3 ? new String[][]{{"StateMoldsName", "用药状态"}, {"SideEffectNames", "副作用"}}
                    : new String[][]{{"HospitalName", "就诊医院"}, {"ByeffectMoldNames", "副作用"}};
            JSONArray charts = new JSONArray();
            for (String[] pie : pies) {
                Map<String, Integer> counts = new LinkedHashMap<>();
                rows.forEach(t -> split(t.getString(pie[0])).forEach(n -> counts.merge(n, 1, Integer::sum)));
                if (!counts.isEmpty()) {
                    JSONObject chart = new JSONObject();
                    chart.put("Category", pie[1]);
                    chart.put("Unit", "人");
                    chart.put("ChartType", 1);
                    chart.put("Total", counts.values().stream().mapToInt(Integer::intValue).sum());
                    chart.put("Data", counts.entrySet().stream().map(e -> JSON.parseObject("{}")
                            .fluentPut("Key", e.getKey()).fluentPut("Value", e.getValue())).collect(Collectors.toList()));
                    charts.add(chart);
                }
            }
            // and the stages and diseases of the patients who had it
            List<JSONObject> users = rows.stream().map(t -> store.user(t.get("UserId"))).filter(u -> u != null).distinct()
                    .collect(Collectors.toList());
            charts.add(ServiceRoutes.chart(users.stream().map(u -> u.getString("ByStagesName")).collect(Collectors.toList()), 1)
                    .fluentPut("Category", "患者分期"));
            charts.add(ServiceRoutes.chart(users.stream().map(u -> u.getString("DiseaseNames")).collect(Collectors.toList()), 1)
                    .fluentPut("Category", "患者病种"));
            return charts;
        });

        // comments and replies others left on my case, newest first; Total is the page count
        server.route("api/v1/mycasehistory/commits", request -> {
            List<JSONObject> rows = store.where("casecomments", "CaseUserId", request.get("userId"));
            rows.sort(Comparator.comparing((JSONObject c) -> c.getIntValue("Id")).reversed());
            List<JSONObject> exchanges = store.where("exchanges", "CaseUserId", request.get("userId"));
            JSONObject commit = new JSONObject();
            commit.put("SatisfyViews", exchanges.stream().filter(e -> e.getBooleanValue("Satisfied")).count());
            commit.put("UnSatisfyViews", exchanges.stream().filter(e -> !e.getBooleanValue("Satisfied")).count());
            commit.put("Total", Store.pages(rows));
            commit.put("Commits", Store.page(rows, request.getInt("pageIndex", 1)).stream().map(c -> {
                JSONObject bean = comment(store, c);
                JSONObject parent = store.first("casecomments", "Id", c.getIntValue("ParentId"));
                bean.put("RecivedCommit", parent == null ? null : comment(store, parent));
                return bean;
            }).collect(Collectors.toList()));
            return commit;
        });
    }

    private static List<String> split(String ids) {
        return ids == null || ids.isEmpty() ? new ArrayList<>() : Arrays.asList(ids.split(","));
    }

    /** The names of options for comma-joined keys, comma-joined in the same order. */
    private static String names(JSONArray options, String ids) {
        return split(ids).stream().map(id -> options.stream().map(o -> (JSONObject) o)
                .filter(o -> o.getString("Key").equals(id)).map(o -> o.getString("Value")).findFirst().orElse(""))
                .filter(n -> !n.isEmpty()).collect(Collectors.joining(","));
    }

    private static void name(JSONObject row, String field, JSONArray options, String nameField) {
        if (row.containsKey(field)) {
            row.put(nameField, names(options, row.getString(field)));
        }
    }

    /** How many rows hold each option of field (all options, or those in ids), of all rows: {Total, Data[{Key, Value, Id}]}. */
    private static JSONObject bar(List<JSONObject> rows, String field, JSONArray options, String ids) {
        JSONArray data = new JSONArray();
        for (Object o : options) {
            String key = ((JSONObject) o).getString("Key");
            long count = rows.stream().filter(r -> split(r.getString(field)).contains(key)).count();
            if (count > 0 && (ids == null || split(ids).contains(key))) {
                data.add(JSON.parseObject("{}").fluentPut("Key", ((JSONObject) o).getString("Value"))
                        .fluentPut("Value", count).fluentPut("Id", Integer.parseInt(key)));
            }
        }
        return JSON.parseObject("{}").fluentPut("Total", rows.size()).fluentPut("Data", data);
    }

    /**
     * Stores a record from the request's fields (numbers as ints): into table by user (replacing the
     * user's record) or, for treatments (table null), a new row or the row of the request's Id.
     */
    private static JSONObject save(Store store, ApiServer.Request request, String table, java.util.function.Consumer<JSONObject> names) {
        JSONObject user = store.user(request.get("UserId"));
        if (user == null) {
            return ApiServer.result(false, "用户不存在");
        }
        JSONObject row = table != null ? store.first(table, "UserId", user.get("UserId"))
                : request.get("Id").isEmpty() ? null : store.first("treatments", "Id", request.get("Id"));
        if (table == null && !request.get("Id").isEmpty() && (row == null || !row.getString("UserId").equals(user.getString("UserId")))) {
            return ApiServer.result(false, "记录不存在");
        }
        JSONObject fields = new JSONObject();
        request.params.forEach((key, value) -> {
            if (!key.equals("Id") && !key.equals("sign") && !key.equals("timestamp")) {
                fields.put(key, INTS.contains(key) ? (Object) Integer.parseInt(value) : value);
            }
        });
        names.accept(fields);
        if (row == null) {
            store.insert(table != null ? table : "treatments", fields);
        } else {
            row.keySet().retainAll(Arrays.asList("Id", "Files"));
            row.putAll(fields);
        }
        return ApiServer.result(true, "提交成功");
    }

    private static JSONObject remove(Store store, String table, ApiServer.Request request) {
        JSONObject row = store.first(table, "Id", request.get("Id"));
        if (row == null) {
            return ApiServer.result(false, "记录不存在");
        }
        store.table(table).remove(row);
        return ApiServer.result(true, "删除成功");
    }

    private static JSONObject allow(Store store, ApiServer.Request request, String field) {
        JSONObject user = store.user(request.get("UserId"));
        if (user == null) {
            return ApiServer.result(false, "用户不存在");
        }
        user.put(field, Boolean.parseBoolean(request.get("IsAllow")));
        return ApiServer.result(true, "设置成功");
    }

    private static String date(JSONObject treatment) {
        String date = treatment.getString(treatment.getIntValue("Kind") == 3 ? "StartDate" : "HappenDate");
        return date == null ? "" : date;
    }

    /** A treatments row as the list draws it: {Molds, Surgery|Teletherapy|UseDosage|OtherTreat} with the kind's bars. */
    private static JSONObject treatment(Store store, JSONObject row, JSONArray surgeries, JSONObject teletherapy, JSONArray medicines) {
        int kind = row.getIntValue("Kind");
        List<JSONObject> same = store.where("treatments", "Kind", kind);
        JSONObject bean = (JSONObject) row.clone();
        JSONObject treatment = new JSONObject();
        treatment.put("Molds", kind);
        if (kind == 1) {
            bean.put("SurgeryId", row.get("Id"));
            bean.put("BaseSurgeryId", row.getIntValue("SurgeryId"));
            bean.put("BaseSurgeryChart", bar(same, "SurgeryId", surgeries, row.getString("SurgeryId")));
            treatment.put("Surgery", bean);
        } else if (kind == 2) {
            bean.put("TeletherapyId", row.get("Id"));
            bean.put("MoldsChart", bar(same, "TeletherapyMolds", teletherapy.getJSONArray("Statu"), row.getString("TeletherapyMolds")));
            bean.put("ByeffectChart", bar(same, "ByeffectMoldIds", teletherapy.getJSONArray("Byeffect"), row.getString("ByeffectMoldIds")));
            treatment.put("Teletherapy", bean);
        } else if (kind == 3) {
            bean.put("UseDosageId", row.get("Id"));
            bean.put("MedicineIds", row.getString("MedicineIds") == null ? "" : row.getString("MedicineIds"));
            bean.put("MedicineNames", row.getString("MedicineNames"));
            bean.put("MedicineChart", bar(same, "MedicineIds", medicines, bean.getString("MedicineIds")));
            treatment.put("UseDosage", bean);
        } else {
            bean.put("OtherTreatId", row.get("Id"));
            treatment.put("OtherTreat", bean);
        }
        return treatment;
    }

    private static JSONObject comment(Store store, JSONObject row) {
        JSONObject bean = new JSONObject();
        bean.put("CaseHistoryCommitId", row.get("Id"));
        bean.put("PostUserId", row.getIntValue("UserId"));
        bean.put("RecivesCommitId", row.getIntValue("ParentId"));
        bean.put("Content", row.getString("Content"));
        bean.put("AddDateDiff", dateDiff(row.getString("AddDate")));
        JSONObject user = store.user(row.get("UserId"));
        JSONObject postUser = new JSONObject();
        for (String field : new String[]{"UserId", "NickName", "UserAvatar", "UserAvatarSmall", "GradeNum", "UserIdentity"}) {
            postUser.put(field, user.get(field));
        }
        bean.put("PostUser", postUser);
        Object pics = row.get("Pics");
        List<String> files = pics instanceof List ? ((List<?>) pics).stream().map(String::valueOf).collect(Collectors.toList())
                : split(pics == null ? "" : pics.toString());
        bean.put("Files", files.stream().map(f -> JSON.parseObject("{}").fluentPut("Filename", f)).collect(Collectors.toList()));
        return bean;
    }

    /** "刚刚", "5分钟前", "3小时前", "2天前", or the date itself after a month. */
    private static String dateDiff(String date) {
        try {
            long minutes = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date).getTime()) / 60000;
            return minutes < 1 ? "刚刚" : minutes < 60 ? minutes + "分钟前" : minutes < 1440 ? minutes / 60 + "小时前"
                    : minutes < 43200 ? minutes / 1440 + "天前" : date.substring(0, 10);
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }
}
