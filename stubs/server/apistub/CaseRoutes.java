/*
 * API stand-in: the paths of Url.java for the user's own case record: symptoms, examinations, diagnoses, family history, treatments, comments.
 */
package apistub;

class CaseRoutes {

    static void register(ApiServer server) {
        Store store = server.store;
    }
}
