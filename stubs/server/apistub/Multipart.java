/*
 * API stand-in: reads a multipart/form-data body into a request's fields and files.
 */
package apistub;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

class Multipart {

    static void parse(byte[] body, String contentType, ApiServer.Request request) {
        // Everything after boundary= becomes the boundary here, so quotes or a later parameter
        // stay in it; RFC 2046 allows a quoted boundary.
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf(boundary);
        while (start >= 0) {
            int headStart = start + boundary.length() + 2;
            int headEnd = text.indexOf("\r\n\r\n", headStart);
            int next = text.indexOf("\r\n" + boundary, headStart);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = text.substring(headStart, headEnd);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
            String name = value(head, "name");
            String fileName = value(head, "filename");
            if (fileName != null) {
                request.files.put(fileName, content);
            } else if (name != null) {
                request.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next + 2;
        }
    }

    private static String value(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }
}
