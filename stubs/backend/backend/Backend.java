// Stand-in for the app's backend server: a small in-process HTTP server that answers the app's
// requests (plain paths on BASEURL, or absolute URLs sent through the JVM's HTTP proxy settings)
// by path and the act/op query parameters, computing each reply from the records in Store.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Backend {

    /** Answers one request. Returns a Reply, a String (sent as JSON text) or any object (written as JSON). */
    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    /** A reply body with its content type and status. */
    public static class Reply {
        public final int status;
        public final String type;
        public final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(Object o) {
            return new Reply(200, "application/json; charset=utf-8", ascii(o instanceof String ? (String) o : Backend.json(o)));
        }

        /** For replies the app reads as plain text. */
        public static Reply text(String s) {
            return new Reply(200, "text/html; charset=utf-8", ascii(s));
        }

        public static Reply bytes(byte[] b, String type) {
            return new Reply(200, type, b);
        }
    }

    /** An uploaded file (multipart part with a filename). */
    public static class Upload {
        public final String filename;
        public final String type;
        public final byte[] data;

        public Upload(String filename, String type, byte[] data) {
            this.filename = filename;
            this.type = type;
            this.data = data;
        }
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    /** User key (token) handed out at login -> member_id. */
    public static final Map<String, Integer> keys = new ConcurrentHashMap<String, Integer>();
    /** RongCloud token handed out by im/regedit -> member_id. */
    public static final Map<String, String> rongTokens = new ConcurrentHashMap<String, String>();
    /** Uploaded files, served back by path. */
    public static final Map<String, Reply> files = new ConcurrentHashMap<String, Reply>();

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, Handler> routes = new HashMap<String, Handler>();
    private HttpServer server;
    private ExecutorService pool;
    private ServerSocket front;

    /** Starts a fresh server (records reloaded, keys and tokens cleared) on 127.0.0.1, a free port. */
    public static Backend start() {
        keys.clear();
        rongTokens.clear();
        files.clear();
        Store.reset();
        final Backend b = new Backend();
        Core.register(b);
        Shop.register(b);
        Community.register(b);
        Personal.register(b);
        Video.register(b);
        Account.register(b);
        Weather.register(b);
        Tide.register(b);
        Places.register(b);
        WeChatServer.register(b);
        try {
            b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        b.pool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }
        });
        b.server.setExecutor(b.pool);
        b.server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                b.serve(ex);
            }
        });
        // The dispatcher thread inherits daemon status from the thread that starts the server.
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                b.server.start();
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
            b.front = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        b.pool.execute(new Runnable() {
            @Override
            public void run() {
                b.acceptLoop();
            }
        });
        return b;
    }

    public int port() {
        return front.getLocalPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
            // already closed
        }
        server.stop(0);
        pool.shutdownNow();
    }

    /** Registers a handler; act or op null means the parameter is absent (or, for op, any value when no exact route). */
    public void route(String path, String act, String op, Handler h) {
        routes.put(path + "|" + (act == null ? "" : act) + "|" + (op == null ? "*" : op), h);
    }

    /** Registers a handler unless the route has one already: a route that several areas' screens call. */
    public void routeIfAbsent(String path, String act, String op, Handler h) {
        routes.putIfAbsent(path + "|" + (act == null ? "" : act) + "|" + (op == null ? "*" : op), h);
    }

    /** The member the request's key belongs to (key from query or form), or null. */
    public static Integer memberOf(Request r) {
        String key = r.param("key");
        return key == null ? null : keys.get(key);
    }

    /** Keeps an uploaded file to be served back at path, also in the folder dytx.records names; returns the path. */
    public static String keep(String path, Upload u) {
        files.put(path, Reply.bytes(u.data, u.type == null ? "application/octet-stream" : u.type));
        File kept = kept(path);
        if (kept != null) {
            try {
                kept.getParentFile().mkdirs();
                Files.write(kept.toPath(), u.data);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return path;
    }

    /** Where an uploaded file is kept between starts (under the records' folder), or null. */
    private static File kept(String path) {
        File dir = Store.records();
        return dir == null ? null : new File(dir, "files" + path);
    }

    public static String newToken() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    /** Gson JSON of o, every non-ASCII character as a \\uXXXX escape. */
    public static String json(Object o) {
        return escape(GSON.toJson(o));
    }

    static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 128) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    static byte[] ascii(String s) {
        return escape(s).getBytes(StandardCharsets.US_ASCII);
    }

    private Handler find(Request r) {
        String act = r.query.get("act") == null ? "" : r.query.get("act");
        Handler h = routes.get(r.path + "|" + act + "|" + (r.query.get("op") == null ? "*" : r.query.get("op")));
        return h != null ? h : routes.get(r.path + "|" + act + "|*");
    }

    private final AtomicLong requests = new AtomicLong();
    private final AtomicInteger busy = new AtomicInteger();

    /** How many requests have arrived so far (the host waits until this stops moving). */
    public long requestCount() {
        return requests.get();
    }

    /** How many requests are being answered now. */
    public int busy() {
        return busy.get();
    }

    private void serve(HttpExchange ex) throws IOException {
        requests.incrementAndGet();
        busy.incrementAndGet();
        try {
            answer(ex);
        } finally {
            busy.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request r = new Request(ex);
            Handler h = find(r);
            String lower = r.path.toLowerCase();
            File kept = kept(r.path);
            if (files.containsKey(r.path)) {
                reply = files.get(r.path);
            } else if (h != null) {
                Object o;
                synchronized (Store.class) { // records change one request at a time
                    o = h.handle(r);
                }
                reply = o instanceof Reply ? (Reply) o : Reply.json(o);
            } else if (kept != null && kept.isFile()) { // uploaded in an earlier start
                String type = URLConnection.guessContentTypeFromName(r.path);
                reply = Reply.bytes(Files.readAllBytes(kept.toPath()), type == null ? "application/octet-stream" : type);
            } else if (lower.endsWith(".mp4") && Store.find("videos", "article_url", r.path) != null) {
                reply = Reply.bytes(recordedVideo(Store.find("videos", "article_url", r.path)), "video/mp4");
            } else if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".gif")) {
                reply = Reply.bytes(placeholderPng(r.path), "image/png");
            } else {
                Map<String, Object> err = new LinkedHashMap<String, Object>();
                err.put("code", 404);
                err.put("error", "no route: " + r.path + " act=" + r.query.get("act") + " op=" + r.query.get("op"));
                reply = new Reply(404, "application/json; charset=utf-8", ascii(json(err)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "application/json; charset=utf-8", ascii("{\"code\":500,\"error\":" + GSON.toJson(String.valueOf(e)) + "}"));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        OutputStream out = ex.getResponseBody();
        out.write(reply.body);
        out.close();
    }

    // The JDK's HttpURLConnection (Volley, under Robolectric) sends non-ASCII URL characters as raw
    // UTF-8 bytes, which HttpServer rejects with 400. So clients talk to a front socket that
    // percent-encodes such bytes (and spaces) in the request line and relays to HttpServer; every
    // reply says Connection: close, so each connection carries one request.
    private void acceptLoop() {
        while (!front.isClosed()) {
            try {
                final Socket client = front.accept();
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        relay(client);
                    }
                });
            } catch (IOException e) {
                // front closed by stop()
            }
        }
    }

    private void relay(final Socket client) {
        try {
            final Socket inner = new Socket("127.0.0.1", server.getAddress().getPort());
            InputStream in = client.getInputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) >= 0 && c != '\n') {
                line.write(c);
            }
            String text = new String(line.toByteArray(), StandardCharsets.ISO_8859_1).trim();
            int sp = text.indexOf(' ');
            int end = text.lastIndexOf(" HTTP/");
            StringBuilder sb = new StringBuilder();
            if (sp > 0 && end > sp) {
                sb.append(text, 0, sp + 1);
                for (int i = sp + 1; i < end; i++) {
                    char ch = text.charAt(i);
                    if (ch > 126 || ch <= ' ') {
                        sb.append(String.format("%%%02X", (int) ch));
                    } else {
                        sb.append(ch);
                    }
                }
                sb.append(text.substring(end));
            } else {
                sb.append(text);
            }
            sb.append("\r\n");
            final OutputStream toInner = inner.getOutputStream();
            toInner.write(sb.toString().getBytes(StandardCharsets.ISO_8859_1));
            final OutputStream toClient = client.getOutputStream();
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        pipe(inner.getInputStream(), toClient);
                        client.close();
                    } catch (IOException ignored) {
                        // connection ended
                    }
                }
            });
            pipe(in, toInner);
            inner.close();
        } catch (IOException ignored) {
            // connection ended
        } finally {
            try {
                client.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private static void pipe(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
            out.flush();
        }
    }

    /** The video file a record names: a plain MP4 as long as the record's article_changtime (mm:ss). */
    static byte[] recordedVideo(com.google.gson.JsonObject v) {
        String[] t = Store.str(v, "article_changtime").split(":");
        return mp4((Long.parseLong(t[0].trim()) * 60 + Long.parseLong(t[1].trim())) * 1000);
    }

    /** A plain MP4 of this length (ms): its file type box and movie header (mvhd, timescale 1000); no picture, no sound. */
    public static byte[] mp4(long ms) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(24 + 8 + 108);
        b.putInt(24).put(ascii("ftyp")).put(ascii("isom")).putInt(0x200).put(ascii("isom")).put(ascii("mp41"));
        b.putInt(8 + 108).put(ascii("moov"));
        b.putInt(108).put(ascii("mvhd")).putInt(0).putInt(0).putInt(0).putInt(1000).putInt((int) ms);
        b.putInt(0x00010000).putShort((short) 0x0100).put(new byte[10]); // rate 1.0, volume 1.0
        for (int m : new int[] {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000}) { // identity matrix
            b.putInt(m);
        }
        b.put(new byte[24]).putInt(1);
        return b.array();
    }

    /** A 16x16 PNG of one colour derived from the path. */
    static byte[] placeholderPng(String path) throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xffff) / 65536f, 0.5f, 0.85f);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        return bos.toByteArray();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

}
