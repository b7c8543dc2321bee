/*
 * API stand-in: the paths of Url.java for circle: topics, replies, sections, tags, sign-in, friends and follows, a patient's profile and case record.
 */
package apistub;

class CircleRoutes {

    static void register(ApiServer server) {
        Store store = server.store;
    }
}
