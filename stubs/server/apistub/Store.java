/*
 * API stand-in: its in-memory store, one list of JSON rows per table, each row with an "Id".
 */
package apistub;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {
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
}
