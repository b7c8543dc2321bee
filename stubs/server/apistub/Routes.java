/*
 * API stand-in: the paths of Url.java that the jobs call, each computed from the request and the store,
 * one routes class per area.
 */
package apistub;

class Routes {

    static void register(ApiServer server) {
        CoreRoutes.register(server);
        CircleRoutes.register(server);
        ShopRoutes.register(server);
        KnowRoutes.register(server);
        ServiceRoutes.register(server);
        PersonRoutes.register(server);
        CaseRoutes.register(server);
    }
}
