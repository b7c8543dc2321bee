/*
 * API stand-in: the paths of Url.java for the points shop: products, exchanges, orders and addresses.
 */
package apistub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

class ShopRoutes {

    static void register(ApiServer server) {
        Store store = server.store;
        JSONArray products = server.rows("shop-products");
        // the products, a page at a time; Total = pages
        server.route("api/v1/exchange/products", request -> {
            return Store.paged(products, request.getInt("pageIndex", 1), "Products");
        });
        // one product
        server.route("api/v1/exchange/product", request -> {
            JSONObject product = product(products, request.get("id"));
            return product == null ? ApiServer.result(false, "商品不存在") : product;
        });
        // a coupon product: points spent, the coupon stored for the user
        server.route("api/v1/exchange/triedcoupon", request -> {
            JSONObject product = product(products, request.get("ProductId"));
            JSONObject user = store.user(request.get("UserId"));
            String error = check(product, user, true);
            if (error != null) {
                return ApiServer.result(false, error);
            }
            store.addPoints(user, -product.getIntValue("Integral"), "兑换" + product.getString("ProductName"));
            JSONObject coupon = new JSONObject();
            coupon.put("UserId", user.getIntValue("UserId"));
            coupon.put("CouponName", product.getString("ProductName"));
            coupon.put("Amount", product.getIntValue("Amount"));
            coupon.put("EffectiveDate", LocalDate.now().plusDays(product.getIntValue("EffectiveDays")).toString());
            coupon.put("State", 0);
            coupon.put("AddDate", Store.now());
            store.insert("coupons", coupon);
            return ApiServer.result(true, "兑换成功");
        });
        // the user's addresses, the default first
        server.route("api/v1/exchange/myaddresses", request -> store.where("addresses", "UserId", request.get("userId"))
                .stream().sorted(Comparator.comparing((JSONObject a) -> !a.getBooleanValue("IsDefault")))
                .map(ShopRoutes::address).collect(Collectors.toList()));
        // a new address; the user's first becomes the default
        server.route("api/v1/exchange/addaddress", request -> {
            if (store.user(request.get("UserId")) == null) {
                return ApiServer.result(false, "用户不存在");
            }
            saveAddress(store, request, new JSONObject());
            return ApiServer.result(true, "添加成功");
        });
        // an address changed
        server.route("api/v1/exchange/editaddress", request -> {
            JSONObject address = store.first("addresses", "Id", request.get("AddressId"));
            if (address == null) {
                return ApiServer.result(false, "地址不存在");
            }
            saveAddress(store, request, address);
            return ApiServer.result(true, "保存成功");
        });
        // the address becomes its user's default
        server.route("api/v1/exchange/setdefaultaddress", request -> {
            JSONObject address = store.first("addresses", "Id", request.get("Id"));
            if (address == null) {
                return ApiServer.result(false, "地址不存在");
            }
            store.where("addresses", "UserId", address.get("UserId")).forEach(a -> a.put("IsDefault", a == address));
            return ApiServer.result(true, "设置成功");
        });
        // an address removed; when it was the default, the user's next one becomes the default
        server.route("api/v1/exchange/deleteaddress", request -> {
            JSONObject address = store.first("addresses", "Id", request.get("Id"));
            if (address == null) {
                return ApiServer.result(false, "地址不存在");
            }
            store.table("addresses").remove(address);
            List<JSONObject> rest = store.where("addresses", "UserId", address.get("UserId"));
            if (address.getBooleanValue("IsDefault") && !rest.isEmpty()) {
                rest.get(0).put("IsDefault", true);
            }
            return ApiServer.result(true, "删除成功");
        });
        // an order to a new address (kept as the user's address)
        server.route("api/v1/exchange/tried", request -> {
            JSONObject product = product(products, request.get("ProductId"));
            JSONObject user = store.user(request.get("UserId"));
            String error = check(product, user, false);
            if (error != null) {
                return ApiServer.result(false, error);
            }
            return order(store, product, user, saveAddress(store, request, new JSONObject()));
        });
        // an order to one of the user's addresses
        server.route("api/v1/exchange/tried2", request -> {
            JSONObject product = product(products, request.get("ProductId"));
            JSONObject user = store.user(request.get("UserId"));
            JSONObject address = store.first("addresses", "Id", request.get("AddressId"));
            String error = check(product, user, false);
            if (error == null && (address == null || !address.getString("UserId").equals(request.get("UserId")))) {
                error = "请选择收货地址";
            }
            return error != null ? ApiServer.result(false, error) : order(store, product, user, address);
        });
        // the user's orders, newest first, with their product; Total = pages
        server.route("api/v1/exchange/myorders", request -> {
            List<JSONObject> orders = store.where("orders", "UserId", request.get("id")).stream()
                    .sorted(Comparator.comparing((JSONObject o) -> o.getIntValue("Id")).reversed()).map(o -> {
                        JSONObject order = new JSONObject();
                        order.put("Product", product(products, o.getString("ProductId")));
                        order.put("CourierNumber", o.getString("CourierNumber"));
                        order.put("Reviewed", o.getIntValue("State") == 1);
                        return order;
                    }).collect(Collectors.toList());
            return Store.paged(orders, request.getInt("pageIndex", 1), "Orders");
        });
    }

    private static JSONObject product(JSONArray products, String id) {
        return products.stream().map(p -> (JSONObject) p).filter(p -> p.getString("ProductId").equals(id))
                .findFirst().orElse(null);
    }

    /** Why the user can't exchange the product (of that kind), or null. */
    private static String check(JSONObject product, JSONObject user, boolean coupon) {
        if (product == null || product.getBooleanValue("IsCoupon") != coupon) {
            return "商品不存在";
        } else if (user == null) {
            return "用户不存在";
        }
        return user.getIntValue("IntegralNum") < product.getIntValue("Integral") ? "贡献值不足" : null;
    }

    /** Stores the address fields the screens send into row (a new row gets the user and, if first, the default). */
    private static JSONObject saveAddress(Store store, ApiServer.Request request, JSONObject row) {
        row.put("Name", request.get("PersonalName"));
        row.put("Mobile", request.get("Mobile"));
        row.put("Location", request.get("Location"));
        row.put("Address", request.get("Addesss"));
        if (!row.containsKey("Id")) {
            row.put("UserId", request.getInt("UserId", 0));
            row.put("IsDefault", store.where("addresses", "UserId", request.get("UserId")).isEmpty());
            store.insert("addresses", row);
        }
        return row;
    }

    /** A row of addresses in the shape of AddressBean. */
    private static JSONObject address(JSONObject row) {
        return renamed(row, "AddressId", "Id", "PersonalName", "Name", "Mobile", "Mobile", "Location", "Location",
                "Content", "Address", "IsDefault", "IsDefault");
    }

    /** A new object with row's values under other names: pairs of (new name, row's name). */
    static JSONObject renamed(JSONObject row, String... pairs) {
        JSONObject result = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            result.put(pairs[i], row.get(pairs[i + 1]));
        }
        return result;
    }

    /** Spends the points and stores the order, under review, with a system message. */
    private static JSONObject order(Store store, JSONObject product, JSONObject user, JSONObject address) {
        store.addPoints(user, -product.getIntValue("Integral"), "兑换" + product.getString("ProductName"));
        JSONObject order = new JSONObject();
        order.put("UserId", user.getIntValue("UserId"));
        order.put("ProductId", product.getIntValue("ProductId"));
        order.put("ProductName", product.getString("ProductName"));
        order.put("Points", product.getIntValue("Integral"));
        order.put("State", 0);
        for (String key : new String[]{"Name", "Mobile", "Location", "Address"}) {
            order.put(key, address.get(key));
        }
        order.put("AddDate", Store.now());
        store.insert("orders", order);
        message(store, order.get("UserId"), 0, "system", order.get("Id"), "您兑换的" + order.get("ProductName") + "已下单，正在审核");
        return ApiServer.result(true, "下单成功");
    }

    /** Stores an unread message for userId. */
    static void message(Store store, Object userId, Object fromUserId, String kind, Object sourceId, String content) {
        JSONObject message = new JSONObject();
        message.put("UserId", userId);
        message.put("FromUserId", fromUserId);
        message.put("Kind", kind);
        message.put("SourceId", sourceId);
        message.put("Content", content);
        message.put("IsRead", false);
        message.put("AddDate", Store.now());
        store.insert("messages", message);
    }
}
