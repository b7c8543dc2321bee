/*
 * API stand-in: the paths of Url.java for accounts, login and registration, search, knowledge
 * favourites, the app's version and the message count.
 */
package apistub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class CoreRoutes {

    static void register(ApiServer server) {
        Store store = server.store;
        // the splash's ad: the image address points at this server
        server.route("api/v1/basevalue/loading", request -> {
            JSONObject start = JSON.parseObject(ApiServer.data("start"));
            start.put("Img", server.url() + start.getString("Img"));
            return start;
        });
        // the latest release of the app
        server.route("api/v1/basevalue/version", request -> JSON.parseObject(ApiServer.data("version")));
        // a user's unread messages, as a bare number
        server.route("api/v1/message/allcount", request -> {
            String userId = request.get("UserId");
            return "" + store.table("messages").stream()
                    .filter(m -> m.getString("UserId").equals(userId) && !m.getBooleanValue("IsRead")).count();
        });
    }
}
