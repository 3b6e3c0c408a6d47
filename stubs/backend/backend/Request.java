// Stand-in for the app's backend server: one parsed request (method, path, query parameters,
// urlencoded form fields, multipart fields and files), all UTF-8.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Request {

    public final String method;
    /** Path only, also for proxied requests whose request line carries an absolute URL. */
    public final String path;
    /** Host the client addressed (with port), from the absolute URL or the Host header. */
    public final String host;
    public final Map<String, String> query = new LinkedHashMap<String, String>();
    /** Fields of a urlencoded or multipart POST body. */
    public final Map<String, String> form = new LinkedHashMap<String, String>();
    public final Map<String, Backend.Upload> files = new LinkedHashMap<String, Backend.Upload>();

    Request(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        URI uri = ex.getRequestURI();
        path = uri.getRawPath() == null ? "/" : decode(uri.getRawPath(), false);
        String h = uri.getRawAuthority();
        if (h == null) {
            h = ex.getRequestHeaders().getFirst("Host");
        }
        host = h == null ? "127.0.0.1:" + ex.getLocalAddress().getPort() : h;
        parsePairs(uri.getRawQuery(), query);
        byte[] body = Backend.readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.toLowerCase().startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) {
                parseMultipart(body, m.group(1));
            }
        } else if (body.length > 0) {
            parsePairs(new String(body, StandardCharsets.ISO_8859_1), form);
        }
    }

    /** A query parameter, else a form field, else null. */
    public String param(String name) {
        return query.containsKey(name) ? query.get(name) : form.get(name);
    }

    /** An absolute URL on the host the client addressed; absolute URLs are returned unchanged. */
    public String url(String pathOrUrl) {
        if (pathOrUrl == null || pathOrUrl.length() == 0 || pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://")) {
            return pathOrUrl;
        }
        return "http://" + host + (pathOrUrl.startsWith("/") ? "" : "/") + pathOrUrl;
    }

    private static void parsePairs(String s, Map<String, String> into) {
        if (s == null || s.length() == 0) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k, true), decode(v, true));
        }
    }

    /** Percent-decodes to UTF-8; chars below 256 (raw bytes read as Latin-1) count as bytes. */
    static String decode(String s, boolean plusIsSpace) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '+' && plusIsSpace) {
                bos.write(' ');
            } else if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                bos.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c < 256) {
                bos.write(c);
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                bos.write(b, 0, b.length);
            }
        }
        return new String(bos.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }

    private void parseMultipart(byte[] body, String boundary) {
        // Latin-1 maps bytes to chars one to one, so offsets in the text are offsets in the body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = text.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (text.startsWith("--", start)) {
                break;
            }
            start = text.indexOf("\r\n", start) + 2;
            int next = text.indexOf("\r\n" + delim, start);
            if (start < 2 || next < 0) {
                break;
            }
            int headEnd = text.indexOf("\r\n\r\n", start);
            if (headEnd >= 0 && headEnd < next) {
                String head = text.substring(start, headEnd);
                int from = headEnd + 4;
                byte[] content = new byte[next - from];
                System.arraycopy(body, from, content, 0, content.length);
                String name = headerParam(head, "name");
                String filename = headerParam(head, "filename");
                Matcher ct = Pattern.compile("(?i)content-type:\\s*([^\r\n]+)").matcher(head);
                if (name != null && filename != null) {
                    files.put(name, new Backend.Upload(filename, ct.find() ? ct.group(1).trim() : null, content));
                } else if (name != null) {
                    form.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static String headerParam(String head, String key) {
        Matcher m = Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        if (!m.find()) {
            return null;
        }
        // Header bytes were read as Latin-1; names may be UTF-8.
        return new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }
}
