/*
 * API stand-in: its in-memory store, one list of JSON rows per table, each row with an "Id".
 * Tables shared by the areas (ints are stored as ints, dates as "yyyy-MM-dd HH:mm"):
 *   users        seeded from stubs/data/users.json; UserId, Mobile, NickName, UserAvatar, IntegralNum (points), ...
 *   topics, replies, follows, favourites, messages, points, coupons, exchanges, orders, addresses,
 *   casecomments, videocomments and the case records: see the areas' routes classes.
 */
package apistub;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class Store {
    /** Rows a page of a list holds. */
    public static final int PAGE_SIZE = 10;
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private int lastId;

    public synchronized List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds the row with a new Id and returns it. */
    public synchronized JSONObject insert(String table, JSONObject row) {
        row.put("Id", ++lastId);
        table(table).add(row);
        return row;
    }

    /** The rows of table whose field, read as text, equals value. */
    public synchronized List<JSONObject> where(String table, String field, Object value) {
        return table(table).stream().filter(row -> String.valueOf(value).equals(row.getString(field)))
                .collect(Collectors.toList());
    }

    /** The first row of table whose field equals value, or null. */
    public JSONObject first(String table, String field, Object value) {
        List<JSONObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The row of users with that UserId, or null. */
    public JSONObject user(Object userId) {
        return first("users", "UserId", userId);
    }

    /** Changes the user's IntegralNum (points) by delta and records it in "points" with its reason. */
    public synchronized JSONObject addPoints(JSONObject user, int delta, String reason) {
        user.put("IntegralNum", user.getIntValue("IntegralNum") + delta);
        JSONObject record = new JSONObject();
        record.put("UserId", user.getIntValue("UserId"));
        record.put("Points", delta);
        record.put("Reason", reason);
        record.put("AddDate", now());
        return insert("points", record);
    }

    /** The rows of page pageIndex (from 1). */
    public static <T> List<T> page(List<T> rows, int pageIndex) {
        int from = Math.max(0, (pageIndex - 1) * PAGE_SIZE);
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE_SIZE, rows.size())));
    }

    /** {Total: the page count, name: the rows of page pageIndex}, the shape the paged lists read. */
    public static JSONObject paged(List<?> rows, int pageIndex, String name) {
        JSONObject answer = new JSONObject();
        answer.put("Total", pages(rows));
        answer.put(name, page(rows, pageIndex));
        return answer;
    }

    /** How many pages rows fill. */
    public static int pages(List<?> rows) {
        return (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
