/*
 * API stand-in: the paths of Url.java for services (abroad cure, advisory, Watson) and similar cases.
 */
package apistub;

class ServiceRoutes {

    static void register(ApiServer server) {
        Store store = server.store;
    }
}
