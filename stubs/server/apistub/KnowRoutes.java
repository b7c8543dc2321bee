/*
 * API stand-in: the paths of Url.java for knowledge: news, clinical trials, NCI, medicines, expert talk and its comments.
 */
package apistub;

class KnowRoutes {

    static void register(ApiServer server) {
        Store store = server.store;
    }
}
