// Stand-in for the app's server (https://app.server.example/appserver/), which can't be had.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request. Its params are merged from the query string, a urlencoded form body, the text
 * parts of a multipart body, a JSON body and a "json" form field (its object's keys); later
 * sources win. Multipart file parts are kept in files, by part name.
 */
public class Request {

    /** Path under /appserver/, doubled slashes collapsed, e.g. "module/getHomeDataSecond.do". */
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** File name the client gave for each file part. */
    public final Map<String, String> fileNames = new LinkedHashMap<>();
    /** Value of the JSESSIONID cookie, or null. */
    final String sessionId;
    /** Set-Cookie header to send back, or null. */
    String setCookie;
    /** HTTP status of the reply (200 unless the endpoint sets it). */
    int status = 200;
    /** More headers of the reply. */
    final Map<String, String> replyHeaders = new LinkedHashMap<>();

    Request(String path, String rawQuery, String contentType, byte[] body, String cookieHeader) {
        this.path = path;
        this.sessionId = cookie(cookieHeader, "JSESSIONID");
        parseForm(rawQuery);
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, boundary(contentType));
        } else if (type.startsWith("application/json")) {
            mergeJson(new String(body, StandardCharsets.UTF_8));
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
        String json = params.remove("json");
        if (json != null) {
            mergeJson(json);
        }
    }

    /** The trimmed param, or "" when it was not sent. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    /** The param as an int, or def when it is missing or not a number. */
    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!name.isEmpty()) {
                params.put(decode(name), decode(value));
            }
        }
    }

    private void mergeJson(String text) {
        try {
            JsonElement root = new JsonParser().parse(text);
            if (!root.isJsonObject()) {
                return;
            }
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonNull()) {
                    continue;
                }
                params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } catch (RuntimeException e) {
            System.out.println("[stand-in] not JSON: " + text);
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2; // skip CRLF, or "--" after the last one
            int next = indexOf(body, delimiter, start);
            int split = indexOf(body, headerEnd, start);
            if (next < 0 || split < 0 || split > next) {
                break;
            }
            String headers = new String(body, start, split - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, split + 4, next - 2); // drop CRLF before delimiter
            String name = match(headers, "[;\\s]name=\"([^\"]*)\"");
            String fileName = match(headers, "filename=\"([^\"]*)\"");
            if (name != null && fileName != null) {
                files.put(name, content);
                fileNames.put(name, fileName);
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String boundary(String contentType) {
        String b = match(contentType, "boundary=(\"[^\"]+\"|[^;\\s]+)");
        return b == null ? null : b.replace("\"", "");
    }

    private static String cookie(String header, String name) {
        if (header == null) {
            return null;
        }
        for (String part : header.split("[;,]")) {
            String p = part.trim();
            if (p.startsWith(name + "=")) {
                return p.substring(name.length() + 1);
            }
        }
        return null;
    }

    private static String match(String text, String regex) {
        Matcher m = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
