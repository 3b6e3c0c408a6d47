// Stand-in for the app's backend server: its records, loaded from the classpath
// (/backend/data/<name>.json, copied from stubs/backend/data) and changed in memory; where the JVM property
// dytx.records names a folder, the records kept there by an earlier run (save) are read instead.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class Store {

    private static final Map<String, JsonArray> tables = new HashMap<String, JsonArray>();

    /** Drops every change: tables are read afresh from the data files on next use. */
    public static synchronized void reset() {
        tables.clear();
    }

    /** The records of data/<name>.json (an array of objects), loaded on first use. */
    public static synchronized JsonArray table(String name) {
        JsonArray t = tables.get(name);
        if (t == null) {
            File kept = kept(name);
            InputStream in;
            try {
                in = kept != null && kept.isFile() ? new FileInputStream(kept)
                        : Store.class.getResourceAsStream("/backend/data/" + name + ".json");
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            if (in == null) {
                throw new IllegalStateException("no record file backend/data/" + name + ".json on the classpath");
            }
            try {
                t = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
                in.close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            tables.put(name, t);
        }
        return t;
    }

    /** Keeps every table read so far, as it stands, in the folder dytx.records names (nothing when it names none). */
    public static synchronized void save() throws IOException {
        for (Map.Entry<String, JsonArray> t : tables.entrySet()) {
            File f = kept(t.getKey());
            if (f != null) {
                f.getParentFile().mkdirs();
                Files.write(f.toPath(), t.getValue().toString().getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static File kept(String name) {
        File dir = records();
        return dir == null ? null : new File(dir, name + ".json");
    }

    /** The folder dytx.records names, where the records are kept between runs, or null. */
    static File records() {
        String dir = System.getProperty("dytx.records");
        return dir == null || dir.isEmpty() ? null : new File(dir);
    }

    /** The first record whose field equals value (compared as text), or null. */
    public static synchronized JsonObject find(String table, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (value.equals(str(o, field))) {
                return o;
            }
        }
        return null;
    }

    /** One more than the largest numeric value of field in the table, as text. */
    public static synchronized String nextId(String table, String field) {
        long max = 0;
        for (JsonElement e : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), field)));
            } catch (NumberFormatException ignored) {
                // not a number: skipped
            }
        }
        return String.valueOf(max + 1);
    }

    /** A field as text, or null when absent or JSON null. */
    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
