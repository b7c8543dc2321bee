/*
 * API stand-in: the paths of Url.java for the personal centre: profile, regions, favourites, coupons, points, invitations, messages, settings.
 */
package apistub;

class PersonRoutes {

    static void register(ApiServer server) {
        Store store = server.store;
    }
}
