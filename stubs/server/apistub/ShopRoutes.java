/*
 * API stand-in: the paths of Url.java for the points shop: products, exchanges, orders and addresses.
 */
package apistub;

class ShopRoutes {

    static void register(ApiServer server) {
        Store store = server.store;
    }
}
