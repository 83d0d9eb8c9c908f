// Backend replacement: one HTTP request as the handlers see it, with the query string, the form
// or multipart fields (and uploaded files) and the JSON body merged into one lookup.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Req {

    static class Part {
        final String filename;
        final byte[] data;

        Part(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    final HttpExchange ex;
    final String method;
    final String path;
    final Map<String, String> fields = new HashMap<>();
    final Map<String, Part> files = new HashMap<>();
    JSONObject json = new JSONObject();
    /** The user of the Authorization token, set by the dispatcher on paths that need a login. */
    Model.User user;

    Req(HttpExchange ex) throws IOException {
        this.ex = ex;
        this.method = ex.getRequestMethod();
        this.path = ex.getRequestURI().getPath();
        parseUrlEncoded(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String rawType = ex.getRequestHeaders().getFirst("Content-Type");
        String type = rawType == null ? "" : rawType.toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("(?i)boundary=\"?([^\";]+)").matcher(rawType);
            if (m.find()) {
                parseMultipart(body, m.group(1));
            }
        } else if (type.contains("x-www-form-urlencoded")) {
            parseUrlEncoded(text);
        } else if (text.startsWith("{")) {
            json = JSON.parseObject(text);
        }
    }

    String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** A field from the query, the form or the JSON body, as text; null when absent. */
    String str(String key) {
        if (fields.containsKey(key)) {
            return fields.get(key);
        }
        Object v = json.get(key);
        return v == null ? null : v.toString();
    }

    String str(String key, String def) {
        String v = str(key);
        return v == null ? def : v;
    }

    int intv(String key, int def) {
        String v = str(key);
        try {
            return v == null || v.isEmpty() ? def : new java.math.BigDecimal(v.trim()).intValue();
        } catch (NumberFormatException e) {
            return def;
        }
    }

    long longv(String key, long def) {
        String v = str(key);
        try {
            return v == null || v.isEmpty() ? def : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    boolean bool(String key) {
        String v = str(key);
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }

    private void parseUrlEncoded(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            fields.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int headEnd = indexOf(body, blank, start);
            if (headEnd < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + blank.length;
            int next = indexOf(body, delim, dataStart);
            if (next < 0) {
                break;
            }
            byte[] data = Arrays.copyOfRange(body, dataStart, Math.max(dataStart, next - 2));
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (name != null) {
                if (filename != null) {
                    files.put(name, new Part(filename, data));
                } else {
                    fields.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String name) {
        Matcher m = Pattern.compile("[;\\s]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
