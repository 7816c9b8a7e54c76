/*
 * Stand-in for the monitoring server, used by runs of the app and by tests. It is not a rebuild of
 * any monitoring product: a small HTTPS server on 127.0.0.1 (self-signed certificate made at start
 * with the JDK's keytool) that serves the endpoints of shared/catalogue/jobs-and-server-api.md section 3
 * from one data file of made-up content (data.json next to this file):
 *   - lists and filters are computed from the data (type, severity, group, time, search text,
 *     page/rows with meta.total = number of pages, which is how the app reads it);
 *   - actions change the in-memory state (the data file itself is never written);
 *   - log-in checks user name and password; two-factor users get a code fixed in the data file.
 *
 * Envelopes: /AppManager/json/* {"response-code":"4000","response":{"result":[...]}}
 *            /api/v3/*          {"message":"success","data":[...],"meta":{"total":N}},
 *                               errors: HTTP 4xx + {"errors":[{"message":"..."}]}
 *            /api/v2/apminsight {"response-code":"4000","message":"success","data":...}
 * Codes: 4000 ok, 4001 log-in failed, 4002 bad request, 4003 role may not, 4004 bad API key,
 * 4037 search found nothing. The API key is read from the apikey query/form field or from the
 * Authorization header (the bare key or "APMI-authtoken<key>"). ListAlarms&time=N keeps alarms
 * newer than N (epoch ms when N is large, else minutes back).
 *
 * Run: java -cp <org.json, e.g. the android-all jar>:<classes> standin.server.MonitoringServer [port [dataFile]]
 * (port 0 = a free port; system properties standin.port, standin.data, standin.log=true|false).
 */
package standin.server;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import javax.net.ssl.*;
import org.json.*;

/**
 * Each request goes the same way. handle parses it into a Req, then holds one lock while it ends
 * expired unmanage and suppress periods and routes by path to the AppManager, v3 or v2 insight
 * handlers. Handlers read and change one JSON tree loaded at start, mostly through View records.
 * These give monitors, insight applications, instances and groups one shape, with codes 1 critical
 * or down, 4 warning, 5 clear or up, 6 unmanaged and 7 unknown. Group, type and dashboard figures
 * are recomputed from the members on each request, so an action shows in every later answer. No
 * monitored host is polled or pinged.
 */
public final class MonitoringServer {

    private static final String JSON_TYPE = "application/json;charset=UTF-8";
    private static final long MINUTE = 60_000L;
    private static final String INS_TYPE = "APM-Insight-Instance", APP_TYPE = "APM-Insight-Application";
    private static final Set<String> COUNTS = Set.of("satisfied", "tolerating", "frustrated", "errorCount",
            "requestCount", "throughput", "fatalCount", "warningCount", "httpBytesIn", "httpBytesOut");

    /**
     * Guards state and pendingTfa, because the pool's threads may serve requests at once; handle
     * holds it for expiry and routing, and data() holds it for its copy.
     */
    private final Object lock = new Object();
    private final JSONObject state;
    private final HttpsServer http;
    private final ExecutorService pool;
    private final Path tlsDir;
    private final Map<String, String> pendingTfa = new HashMap<>(); // two-factor authKey -> user name
    private final SecureRandom random = new SecureRandom();
    private final boolean log = Boolean.getBoolean("standin.log");

    // ------------------------------------------------------------------ life cycle

    /** Starts the server on 127.0.0.1:port (0 = a free port); dataFile null = the default file. */
    public static MonitoringServer start(int port, File dataFile) {
        try {
            return new MonitoringServer(port, dataFile == null ? defaultDataFile() : dataFile);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start: " + e.getMessage(), e);
        }
    }

    private MonitoringServer(int port, File dataFile) throws Exception {
        state = load(dataFile);
        tlsDir = Files.createTempDirectory("standin-tls");
        // Bound to the loopback address only; with port 0 the system picks a free port, which
        // getPort reads back.
        http = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(selfSignedContext(tlsDir)));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public int getPort() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        File[] files = tlsDir.toFile().listFiles();
        if (files != null) for (File f : files) f.delete();
        tlsDir.toFile().delete();
    }

    /** A copy of the current state, so tests can check that actions changed it. */
    public JSONObject data() {
        synchronized (lock) {
            try {
                return new JSONObject(state.toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        if (System.getProperty("standin.log") == null) System.setProperty("standin.log", "true");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", 0);
        MonitoringServer server = start(port, args.length > 1 ? new File(args[1]) : defaultDataFile());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("stand-in server on https://127.0.0.1:" + server.getPort());
        System.out.flush();
        // The latch is never counted down, so main blocks until the JVM is stopped, and the
        // shutdown hook then runs stop.
        new CountDownLatch(1).await();
    }

    private static File defaultDataFile() { return new File(System.getProperty("standin.data", "stubs/standin/server/data.json")); }

    /** Reads the data file; relative times (minutes/days ago) become epoch milliseconds. */
    private static JSONObject load(File file) throws Exception {
        JSONObject s = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        long now = System.currentTimeMillis();
        for (String name : new String[] {"alarms", "outages", "devices", "groups", "monitors", "users", "types", "locations", "domains", "actions"})
            if (s.optJSONArray(name) == null) s.put(name, new JSONArray());
        if (s.optJSONObject("server") == null) s.put("server", new JSONObject());
        JSONObject ins = s.optJSONObject("insight");
        if (ins == null) s.put("insight", ins = new JSONObject());
        for (String name : new String[] {"applications", "instances"}) if (ins.optJSONArray(name) == null) ins.put(name, new JSONArray());
        for (JSONObject a : list(s.getJSONArray("alarms"))) relative(a, "minutesAgo", "modTime", now, MINUTE, 0);
        for (JSONObject m : list(s.getJSONArray("monitors"))) relative(m, "polledMinutesAgo", "lastPolled", now, MINUTE, 5);
        for (JSONObject a : list(ins.getJSONArray("applications"))) relative(a, "statusChangeMinutesAgo", "statusChange", now, MINUTE, 60);
        for (JSONObject i : list(ins.getJSONArray("instances"))) relative(i, "createdDaysAgo", "created", now, 1440 * MINUTE, 30);
        for (JSONObject o : list(s.getJSONArray("outages"))) {
            relative(o, "startMinutesAgo", "start", now, MINUTE, 0);
            long dur = o.optLong("durationMinutes", -1);
            // Example: startMinutesAgo 90 and durationMinutes 30 give start = now - 90 min and end
            // = now - 60 min. Without a duration, end is 0, which summary counts as an outage
            // still going on.
            put(o, "end", dur < 0 ? 0 : o.optLong("start") + dur * MINUTE).remove("durationMinutes");
        }
        return s;
    }

    private static void relative(JSONObject j, String from, String to, long now, long unit, long fallback) {
        // Example: a monitor without polledMinutesAgo gets fallback 5, so lastPolled = now - 5 ×
        // 60 000 ms. The relative key is removed, so only the absolute one stays.
        put(j, to, now - j.optLong(from, fallback) * unit).remove(from);
    }

    private static SSLContext selfSignedContext(Path dir) throws Exception {
        Path store = dir.resolve("standin.p12");
        String pw = "standin-" + Long.toHexString(new SecureRandom().nextLong());
        File keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toFile();
        Process p = new ProcessBuilder(keytool.canExecute() ? keytool.getPath() : "keytool",
                "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
                "-keystore", store.toString(), "-storetype", "PKCS12", "-storepass", pw, "-keypass", pw, "-noprompt")
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store)) {
            ks.load(in, pw.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private record Reply(int status, String type, String body) {}

    private static final class Req {
        final String method, path;
        final Headers headers;
        final Map<String, String> params = new LinkedHashMap<>();

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            headers = ex.getRequestHeaders();
            String p = Objects.toString(ex.getRequestURI().getPath(), "/").replaceAll("/{2,}", "/");
            // Example: //api//v3/productMeta/ becomes /api/v3/productMeta, so route and the v3
            // switch see one form.
            path = p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
            parse(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = headers.getFirst("Content-Type");
            // Only form bodies are read; a body with another Content-Type, such as JSON, is
            // ignored. The query is parsed first and parse uses putIfAbsent, so a name given in
            // both keeps the query's value.
            if (body.length > 0 && (ct == null || ct.contains("x-www-form-urlencoded"))) parse(new String(body, StandardCharsets.UTF_8));
        }

        /** Query and form fields are decoded once (the app pre-encodes j_username/j_password). */
        private void parse(String q) {
            if (q != null) for (String part : q.split("&")) {
                if (part.isEmpty()) continue;
                int eq = part.indexOf('=');
                params.putIfAbsent(decode(eq < 0 ? part : part.substring(0, eq)), eq < 0 ? "" : decode(part.substring(eq + 1)));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return s;
            }
        }

        /** Parameter from the query or the form; exact name first, then any case. Never null. */
        String p(String name) {
            String v = params.get(name);
            if (v != null) return v.trim();
            for (Map.Entry<String, String> e : params.entrySet()) if (e.getKey().equalsIgnoreCase(name)) return e.getValue().trim();
            return "";
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = new Req(ex);
            synchronized (lock) {
                expireTimers();
                reply = route(r);
            }
        } catch (Exception e) {
            // Any failure, on AppManager paths too, is answered 500 in the v3 error shape.
            reply = json(500, o("errors", ja(o("message", String.valueOf(e)))));
        }
        if (log) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status());
        byte[] bytes = reply.body().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.sendResponseHeaders(reply.status(), bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply route(Req r) throws Exception {
        String p = r.path;
        int i;
        // indexOf lets any prefix, such as a context path, come before the API path. 17, 19 and 8
        // are the lengths of the matched markers, so the handlers get only the rest of the path.
        if ((i = p.indexOf("/AppManager/json/")) >= 0) return appManager(r, p.substring(i + 17));
        if ((i = p.indexOf("/api/v2/apminsight/")) >= 0) return insightV2(r, p.substring(i + 19).split("/"));
        if ((i = p.indexOf("/api/v3/")) >= 0) return v3(r, p.substring(i + 8));
        if (p.equals("/")) return new Reply(200, "text/html;charset=UTF-8", "<html><body>stand-in monitoring server</body></html>");
        if (p.startsWith("/mobileNativeLogin")) return json(404, o("error", o("message", "Only the Authenticator log-in is served here")));
        return v3err(404, "No such endpoint: " + p);
    }

    // ------------------------------------------------------------------ small helpers

    /** Puts key/value pairs into j (org.json's put throws a checked exception). */
    private static JSONObject put(JSONObject j, Object... kv) {
        try {
            for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return j;
    }

    private static JSONObject o(Object... kv) { return put(new JSONObject(), kv); }

    private static JSONArray ja(Object... items) { return new JSONArray(Arrays.asList(items)); }

    private static List<JSONObject> list(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) if (a.optJSONObject(i) != null) l.add(a.optJSONObject(i));
        return l;
    }

    private static List<String> strings(JSONArray a) {
        List<String> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) l.add(a.optString(i));
        return l;
    }

    private static List<String> csv(String s) {
        List<String> l = new ArrayList<>();
        for (String x : s.split(",")) if (!x.trim().isEmpty()) l.add(x.trim());
        return l;
    }

    private static double r2(double v) { return Math.round(v * 100) / 100.0; }

    private static long toLong(String s, long fallback) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String plural(int n, String word) { return n + " " + word + (n == 1 ? "" : "s"); }

    private static Reply json(int status, JSONObject body) { return new Reply(status, JSON_TYPE, body.toString()); }

    /** The /AppManager/json envelope. */
    private static Reply am(String code, JSONArray result) { return json(200, o("response-code", code, "response", o("result", result))); }

    private static Reply amMsg(String code, String message) { return am(code, ja(o("message", message))); }

    /** An empty list is answered with a message: the app reads result[0] and shows a non-empty message as the error. */
    private static Reply amList(JSONArray rows, String emptyMessage) { return rows.length() == 0 ? amMsg("4000", emptyMessage) : am("4000", rows); }

    private static Reply v3ok(JSONArray data, JSONObject meta) {
        JSONObject j = o("message", "success", "data", data);
        return json(200, meta == null ? j : put(j, "meta", meta));
    }

    private static Reply v3err(int status, String message) {
        return json(status, o("message", "failure", "errors", ja(o("code", status, "message", message))));
    }

    private static Reply v2(Object data) { return json(200, o("response-code", "4000", "message", "success", "data", data)); }

    private JSONArray arr(String name) { return state.optJSONArray(name); }

    private JSONArray insightArr(String name) { return state.optJSONObject("insight").optJSONArray(name); }

    private static JSONObject byId(JSONArray a, String id) {
        for (JSONObject j : list(a)) if (j.optString("id").equals(id)) return j;
        return null;
    }

    private String fmtTime(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("MMM d, yyyy h:mm:ss a", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone(state.optJSONObject("server").optString("timeZone", "UTC")));
        return f.format(new Date(ms));
    }

    // ------------------------------------------------------------------ users and roles

    private JSONObject user(Req r) {
        // The header "APMI-authtoken abc123" and the field apikey=abc123 both find the user whose
        // apikey is abc123. The prefix matches in any case, and a user with an empty apikey
        // matches nothing.
        String h = Objects.toString(r.headers.getFirst("Authorization"), "").trim().replaceFirst("^(?i)APMI-authtoken", "").trim();
        for (JSONObject u : list(arr("users"))) {
            String key = u.optString("apikey");
            if (!key.isEmpty() && (key.equals(r.p("apikey")) || key.equals(h))) return u;
        }
        return null;
    }

    /** Null when the user's role may do an operation of this level, else the refusal message.
     *  Levels: 3 = group administration (admin roles), 2 = manage/unmanage/actions (operator),
     *  1 = alarm actions, poll, ping (users); demo and manager are read-only. */
    private static String refuse(JSONObject u, int needed) {
        String role = u.optString("role").toUpperCase(Locale.ROOT);
        // Example: OPERATOR is level 2, so manage and actions pass but group administration (3) is
        // refused. Every other role, DEMO and MANAGER among them, is 0 and may only read.
        int level = Set.of("ADMIN", "ENTERPRISEADMIN", "DELEGATEDADMIN").contains(role) ? 3
                : role.equals("OPERATOR") ? 2 : role.equals("USERS") ? 1 : 0;
        if (level >= needed) return null;
        return role.equals("DEMO") ? "This feature is disabled for online demo. It is available when you download and install the software for evaluation or in production."
                : "Access denied: the role " + u.optString("role") + " cannot perform this operation.";
    }

    // ------------------------------------------------------------------ resources (views)

    /** One monitor-like thing: a monitor, an insight application or instance, or a monitor group. */
    private record View(String id, String kind, String name, String type, String typeName, String category, String image,
                        int health, int avail, double todayAvail, boolean managed, String host, String ip, JSONObject src) {}

    private JSONObject typeInfo(String type) {
        for (JSONObject t : list(arr("types"))) if (t.optString("type").equalsIgnoreCase(type)) return t;
        return o("type", type, "displayName", type, "category", "", "image", "/images/icon_monitor.gif");
    }

    /** critical 1, warning 4, clear 5, else 7 (alarm severities and insight health strings alike). */
    private static int sevCode(String name) {
        switch (name.toLowerCase(Locale.ROOT)) {
            case "critical": return 1;
            case "warning": return 4;
            case "clear": return 5;
            default: return 7;
        }
    }

    private static String sevName(int code) { return code == 1 ? "critical" : code == 4 ? "warning" : code == 5 ? "clear" : "unknown"; }

    private static int insightAvail(String a) { return a.equalsIgnoreCase("AVAILABLE") ? 5 : a.equalsIgnoreCase("NOTAVAILABLE") ? 1 : 7; }

    /** Unmanaged things report health and availability 6. */
    private View view(String id) {
        JSONObject m = byId(arr("monitors"), id);
        if (m != null) {
            JSONObject t = typeInfo(m.optString("type"));
            boolean managed = m.optBoolean("managed", true);
            return new View(id, "monitor", m.optString("name"), m.optString("type"), t.optString("displayName"), t.optString("category"),
                    t.optString("image"), managed ? m.optInt("health", 7) : 6, managed ? m.optInt("availability", 7) : 6,
                    m.optDouble("todayAvail", 100), managed, m.optString("host"), m.optString("ip"), m);
        }
        JSONObject a = byId(insightArr("applications"), id), in = byId(insightArr("instances"), id);
        if (a != null || in != null) {
            JSONObject src = a != null ? a : in, t = typeInfo(a != null ? APP_TYPE : INS_TYPE);
            JSONObject hostOf = in != null ? in : instancesOf(a).stream().findFirst().orElse(new JSONObject());
            boolean managed = src.optBoolean("managed", true);
            int av = insightAvail(src.optString("availability"));
            return new View(id, a != null ? "insight-app" : "insight-ins", src.optString("name"), t.optString("type"),
                    t.optString("displayName"), t.optString("category"), t.optString("image"),
                    managed ? sevCode(src.optString("health")) : 6, managed ? av : 6, src.optDouble("todayAvail", av == 1 ? 95.5 : 100),
                    managed, hostOf.optString("host"), hostOf.optString("ip"), src);
        }
        JSONObject g = byId(arr("groups"), id);
        if (g == null) return null;
        JSONObject s = summary(members(g));
        boolean managed = g.optBoolean("managed", true);
        return new View(id, "group", g.optString("name"), "HAI", "Monitor Group", "", "/images/icon_monitors_mg.gif",
                managed ? s.optInt("HEALTHSEVERITY") : 6, managed ? s.optInt("AVAILABILITYSEVERITY") : 6,
                s.optDouble("TODAYAVAILPERCENT"), managed, "", "", g);
    }

    private List<View> allMonitors() {
        List<View> l = new ArrayList<>();
        for (JSONArray a : new JSONArray[] {arr("monitors"), insightArr("applications"), insightArr("instances")})
            for (JSONObject j : list(a)) l.add(view(j.optString("id")));
        return l;
    }

    private List<JSONObject> childGroups(String id) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject g : list(arr("groups"))) if (g.optString("parent").equals(id)) l.add(g);
        return l;
    }

    /** Adds the monitor ids of a group and its sub-groups to ids, and the group ids to seen. */
    private void collect(JSONObject g, Set<String> ids, Set<String> seen) {
        // seen stops a parent loop in the data from recursing forever, and it counts each group
        // once.
        if (!seen.add(g.optString("id"))) return;
        ids.addAll(strings(g.optJSONArray("monitors")));
        for (JSONObject c : childGroups(g.optString("id"))) collect(c, ids, seen);
    }

    private Set<String> subGroupIds(JSONObject g) {
        Set<String> groups = new LinkedHashSet<>();
        collect(g, new LinkedHashSet<>(), groups);
        return groups;
    }

    /** Monitors of a group and of all its sub-groups, each once. */
    private List<View> members(JSONObject g) {
        Set<String> ids = new LinkedHashSet<>();
        collect(g, ids, new LinkedHashSet<>());
        List<View> l = new ArrayList<>();
        for (String id : ids) {
            View v = view(id);
            if (v != null && !v.kind().equals("group")) l.add(v);
        }
        return l;
    }

    /** The group's own monitors, the ones its details list under "Monitors". */
    private List<View> own(JSONObject g) {
        List<View> l = new ArrayList<>();
        for (String id : strings(g.optJSONArray("monitors"))) {
            View v = view(id);
            if (v != null) l.add(v);
        }
        return l;
    }

    private static String groupTypeName(String t) {
        switch (t.toLowerCase(Locale.ROOT)) {
            case "monitorgroup": return "Monitor Group";
            case "webappgroup": return "Web Application Group";
            case "sub-group": return "Sub-Group";
            default: return t.replaceAll("([a-z])([A-Z])", "$1 $2");
        }
    }

    /** Health, availability, counts and texts over a set of monitors (monitor groups, monitor types). */
    private JSONObject summary(List<View> vs) {
        // Example: members with health 1, 5 and 6 give HEALTHSEVERITY 1 and "1 critical, 0
        // warning, 1 clear, 1 unknown". Today's percentage averages managed members only, so 100
        // and 90 give 95.0, and no managed member gives 100.0.
        int crit = 0, warn = 0, clear = 0, hUnknown = 0, up = 0, down = 0, aUnknown = 0, n = 0, outages = 0;
        double avail = 0;
        Set<String> ids = new HashSet<>();
        for (View v : vs) {
            ids.add(v.id());
            switch (v.health()) { case 1: crit++; break; case 4: warn++; break; case 5: clear++; break; default: hUnknown++; }
            switch (v.avail()) { case 1: down++; break; case 5: up++; break; default: aUnknown++; }
            if (v.managed()) { avail += v.todayAvail(); n++; }
        }
        long dayAgo = System.currentTimeMillis() - 1440 * MINUTE;
        // An outage counts when it is still open (end 0) or ended within the last 24 hours.
        for (JSONObject o : list(arr("outages")))
            if (ids.contains(o.optString("resourceId")) && (o.optLong("end") == 0 || o.optLong("end") > dayAgo)) outages++;
        int avSev = down > 0 ? 1 : up > 0 ? 5 : 7;
        return o("HEALTHSEVERITY", crit > 0 ? 1 : warn > 0 ? 4 : clear > 0 ? 5 : 7, "AVAILABILITYSEVERITY", avSev, "AVAILSEVERITY", avSev,
                "TODAYAVAILPERCENT", n == 0 ? 100.0 : r2(avail / n), "OUTAGES", outages == 0 ? "No Outages" : plural(outages, "Outage"),
                "CRITICALCOUNT", crit, "WARNINGCOUNT", warn, "CLEARCOUNT", clear, "HEALTHUNKNOWNCOUNT", hUnknown,
                "UPCOUNT", up, "DOWNCOUNT", down, "AVAILUNKNOWNCOUNT", aUnknown, "TOTAL", vs.size(),
                "AVAILMSG", down + " down, " + up + " up" + (aUnknown > 0 ? ", " + aUnknown + " unknown" : ""),
                "HEALTHMSG", crit + " critical, " + warn + " warning, " + clear + " clear" + (hUnknown > 0 ? ", " + hUnknown + " unknown" : ""));
    }

    private JSONObject monitorRow(View v) {
        return o("RESOURCEID", v.id(), "DISPLAYNAME", v.name(), "TYPE", v.type(), "TYPEDISPLAYNAME", v.typeName(),
                "HEALTHSEVERITY", v.health(), "AVAILABILITYSEVERITY", v.avail(), "TODAYAVAILPERCENT", v.todayAvail(),
                "IMAGEPATH", v.image(), "MANAGED", v.managed(), "LASTALARMTIME", alarmOf(v.id()) != null ? alarmOf(v.id()).optLong("modTime") : 0L);
    }

    /** Today's split for the older screens' chart: no downtime is scheduled; unavailable is what available and unmanaged leave. */
    private static JSONObject todaySplit(JSONObject row, boolean managed) {
        if (!row.has("TODAYUNMANGDPERCENT")) put(row, "TODAYUNMANGDPERCENT", managed ? 0.0 : 100.0);
        // Example: TODAYAVAILPERCENT 92.5 and TODAYUNMANGDPERCENT 0 leave 7.5 unavailable; a
        // negative rest is cut to 0.
        double rest = 100.0 - row.optDouble("TODAYAVAILPERCENT", 0) - row.optDouble("TODAYUNMANGDPERCENT", 0);
        return put(row, "TODAYSCHEDDOWNPERCENT", 0.0, "TODAYUNAVAILPERCENT", r2(Math.max(0, rest)));
    }

    /** A ListMonitorGroups row; nested adds SubMonitorGroup recursively. */
    private JSONObject groupRow(JSONObject g, boolean nested) {
        View v = view(g.optString("id"));
        JSONObject row = put(summary(members(g)), "RESOURCEID", v.id(), "DISPLAYNAME", v.name(), "TYPE", "HAI",
                "Type", groupTypeName(g.optString("groupType")), "HEALTHSEVERITY", v.health(), "AVAILABILITYSEVERITY", v.avail(),
                "DESCRIPTION", g.optString("description"), "MANAGED", v.managed(), "IMAGEPATH", v.image());
        // the counts cover the group's own monitors: a count opens the list of its details' "Monitors"
        JSONObject counts = summary(own(g));
        for (String k : new String[] {"CRITICALCOUNT", "WARNINGCOUNT", "CLEARCOUNT", "HEALTHUNKNOWNCOUNT", "UPCOUNT", "DOWNCOUNT", "AVAILUNKNOWNCOUNT"})
            put(row, k, counts.opt(k));
        if (!nested) return row;
        JSONArray subs = new JSONArray();
        for (JSONObject c : childGroups(v.id())) subs.put(groupRow(c, true));
        return put(row, "SubMonitorGroup", subs);
    }

    private JSONObject alarmOf(String rid) {
        JSONObject best = null;
        for (JSONObject a : list(arr("alarms")))
            if (a.optString("resourceId").equals(rid) && (best == null || a.optLong("modTime") > best.optLong("modTime"))) best = a;
        return best;
    }

    private JSONObject alarmRow(JSONObject a, View v) {
        String sev = a.optString("severity");
        return o("RESOURCEID", v.id(), "DISPLAYNAME", v.name(), "TYPE", v.type(), "TYPEDISPLAYNAME", v.typeName(),
                "IMAGEPATH", v.image(), "STATUS", sev, "HEALTHSEVERITY", sevCode(sev), "MODTIME", a.optLong("modTime"),
                "HEALTHMODTIME", a.optLong("modTime"), "SHORTMESSAGE", a.optString("shortMessage"), "MESSAGE", a.optString("message"),
                "TECHNICIAN", a.optString("technician", "None"), "ATTRIBUTEID", a.optString("attributeId"),
                "ENTITY", v.id() + "_" + a.optString("attributeId"), "MANAGED", v.managed());
    }

    /** The alarm's root-cause text when it matches the current health, else null. */
    private String alarmMessage(View v) {
        JSONObject a = alarmOf(v.id());
        return a != null && sevCode(a.optString("severity")) == v.health() ? a.optString("message") : null;
    }

    private String healthMessage(View v) {
        String m = alarmMessage(v);
        return m != null ? m : v.health() == 6 ? v.name() + " is unmanaged." : "Health of " + v.name() + " is " + sevName(v.health()) + ".";
    }

    /** Unmanage and suppress periods that have ended are undone. */
    private void expireTimers() {
        long now = System.currentTimeMillis();
        for (JSONArray a : new JSONArray[] {arr("monitors"), arr("groups"), insightArr("applications"), insightArr("instances")})
            for (JSONObject j : list(a)) {
                long until = j.optLong("unmanagedUntil", 0), sup = j.optLong("suppressedUntil", 0);
                // Checked only when a request arrives, just before it is routed.
                if (until > 0 && now >= until) put(j, "managed", true).remove("unmanagedUntil");
                if (sup > 0 && now >= sup) j.remove("suppressedUntil");
            }
    }

    // ------------------------------------------------------------------ /AppManager/json

    private Reply appManager(Req r, String name) throws Exception {
        if (name.equals("ApmAdminServices/DomainDetails")) return am("4000", arr("domains"));
        if (name.equals("Authenticator")) return authenticator(r);
        JSONObject u = user(r);
        if (u == null) return amMsg("4004", "Invalid API key. Log in again or check the key.");
        switch (name) {
            case "ListAlarms": return listAlarms(r);
            case "AlarmAction": return alarmAction(r, u);
            case "ListMonitorGroups": return listGroups(r);
            case "ListMGDetails": return groupDetails(r.p("groupId"));
            case "AssociateMonitortoMG": return associate(r, u, true);
            case "removemonitor/group": return associate(r, u, false);
            case "subgroup/delete": return deleteSubGroups(r, u);
            case "ManageMonitor": return manage(r, u, "manage");
            case "UnmanageMonitor": return manage(r, u, r.p("suppresstype").equals("1") ? "suppress" : "unmanage");
            case "AddMonitorGroup": return addGroup(r, u, false);
            case "AddSubGroup": return addGroup(r, u, true);
            case "Users": return users();
            case "GetMonitorData": return monitorData(r.p("resourceid"));
            case "PollNow": return pollNow(r, u);
            case "Ping": return ping(r, u);
            case "ListMonitorTypes": return monitorTypes();
            case "ListMonitor": return listMonitor(r.p("type"));
            case "Search": return search(r.p("query"));
            case "RegisterForPNS": return register(r, u);
            case "DeRegisterForPNS": return deregister(r);
            case "ListActions": return listActions();
            case "ExecuteAction": return executeAction(r, u);
            default: return amMsg("4002", "Unknown operation: " + name);
        }
    }

    // ---- Log-in (L1 is answered above from "domains"; L2 user/password, L3 code, L4 resend)

    private static Reply tfa(JSONObject details) { return json(200, o("TwoFactorAuth", o("Details", details))); }

    private Reply authenticator(Req r) {
        String op = r.p("operationName");
        // The authKey is single-use: success or resend removes it, and resend issues a new one.
        // The code checked is the fixed one from the data file; nothing is mailed or generated.
        if (op.equals("twoFactorAuth") || op.equals("resendOTP")) {
            String key = r.p("authKey"), name = pendingTfa.get(key);
            JSONObject u = null;
            for (JSONObject x : list(arr("users"))) if (x.optString("userName").equals(name)) u = x;
            if (u == null) return tfa(o("invalidSession", "true", "status", "Failure"));
            JSONObject tf = u.optJSONObject("twoFactor");
            if (op.equals("resendOTP")) {
                pendingTfa.remove(key);
                return twoFactorStart(u, tf);
            }
            if (!tf.optString("code").equals(r.p("2factor_password")))
                return tfa(o("message", "Invalid verification code. Please try again.", "status", "Failure"));
            pendingTfa.remove(key);
            return loginOk(u);
        }
        String login = r.p("j_username"), domain = "";
        // Example: CORP\bob logs in bob of domain CORP; without a backslash, the user must have no
        // domain.
        int bs = login.indexOf('\\');
        if (bs >= 0) {
            domain = login.substring(0, bs);
            login = login.substring(bs + 1);
        }
        JSONObject u = null;
        for (JSONObject x : list(arr("users")))
            if (x.optString("userName").equalsIgnoreCase(login) && x.optString("domain").equalsIgnoreCase(domain)) u = x;
        if (u == null || !u.optString("password").equals(r.p("j_password"))) return amMsg("4001", "Invalid username or password");
        // The lock is reported only after the right password is given. It is a fixed number of
        // seconds from the data, not a count of failed attempts.
        if (u.optInt("lockedSeconds", 0) > 0)
            return tfa(o("accountLocked", "true", "timeLeft", String.valueOf(u.optInt("lockedSeconds")),
                    "message", "Account locked due to invalid login attempts. ", "status", "Failure"));
        JSONObject tf = u.optJSONObject("twoFactor");
        if (tf == null) return loginOk(u);
        if (tf.optString("mode").equals("NOT_CONFIGURED")) return tfa(o("totpAppNotConfigured", "true"));
        return twoFactorStart(u, tf);
    }

    private Reply twoFactorStart(JSONObject u, JSONObject tf) {
        String key = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        pendingTfa.put(key, u.optString("userName"));
        JSONObject d = o("authKey", key, "tfaMode", tf.optString("mode"));
        return tfa(tf.optString("mode").equals("EMAIL") ? put(d, "email", tf.optString("email")) : d);
    }

    /** Success: the key and the build number go under the old names (APIKey, BuildNo) and the new ones. */
    private Reply loginOk(JSONObject u) {
        JSONObject srv = state.optJSONObject("server");
        String build = srv.optString("buildNumber", "174900");
        return am("4000", ja(o("APIKey", u.optString("apikey"), "apikey", u.optString("apikey"), "BuildNo", build,
                "buildno", build, "Build Number", build, "GroupName", u.optString("role"), "UserName", u.optString("userName"),
                "TimeZone", srv.optString("timeZone", "UTC"), "Email", u.optString("email"))));
    }

    // ---- Alarms (A1-A3)

    private Reply listAlarms(Req r) {
        String rid = r.p("resourceid");
        if (!rid.isEmpty()) { // A2: the newest alarm of the resource, or a made-up "no alarm" row
            View v = view(rid);
            if (v == null) return amMsg("4002", "No resource with the id " + rid);
            JSONObject a = alarmOf(rid);
            return am("4000", ja(alarmRow(a != null ? a : o("attributeId", "0", "severity", sevName(v.health()),
                    "modTime", System.currentTimeMillis(), "technician", "None", "shortMessage", v.name() + " has no alarm",
                    "message", "No alarm has been raised for " + v.name() + "."), v)));
        }
        String type = r.p("type");
        Set<String> scope = null;
        if (!r.p("groupName").isEmpty()) {
            JSONObject g = null;
            for (JSONObject x : list(arr("groups")))
                if (x.optString("id").equals(r.p("groupName")) || x.optString("name").equalsIgnoreCase(r.p("groupName"))) g = x;
            if (g == null) return amMsg("4002", "No monitor group named " + r.p("groupName"));
            scope = new HashSet<>();
            // One set serves as both ids and seen, so the group and its sub-groups join the scope,
            // and alarms raised on them pass the filter too.
            collect(g, scope, scope);
        }
        // Example: time=30 keeps alarms of the last 30 minutes, and a value above 100 000 000 000
        // is taken as epoch milliseconds. 0, a negative value or a non-number keeps all alarms.
        long t = toLong(r.p("time"), 0), since = t <= 0 ? 0 : t > 100_000_000_000L ? t : System.currentTimeMillis() - t * MINUTE;
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : list(arr("alarms"))) {
            View v = view(a.optString("resourceId"));
            if (v == null || a.optLong("modTime") < since || (scope != null && !scope.contains(v.id()))) continue;
            if (type.isEmpty() || type.equalsIgnoreCase("all") || a.optString("severity").equalsIgnoreCase(type)) rows.add(alarmRow(a, v));
        }
        rows.sort(Comparator.comparingLong((JSONObject x) -> x.optLong("MODTIME")).reversed());
        return amList(new JSONArray(rows), "No alarms found");
    }

    private Reply alarmAction(Req r, JSONObject u) {
        if (refuse(u, 1) != null) return amMsg("4003", refuse(u, 1));
        String entity = r.p("entity"), action = r.p("action");
        int us = entity.lastIndexOf('_');
        // Example: entity 10000012_3 gives resource 10000012 and attribute 3. With no underscore,
        // any alarm of the resource matches, and the last match in the list is used.
        String rid = us < 0 ? entity : entity.substring(0, us), attr = us < 0 ? "" : entity.substring(us + 1);
        JSONObject alarm = null;
        for (JSONObject a : list(arr("alarms")))
            if (a.optString("resourceId").equals(rid) && (attr.isEmpty() || a.optString("attributeId").equals(attr))) alarm = a;
        if (alarm == null) return amMsg("4002", "No alarm for the entity " + entity);
        String who = u.optString("userName");
        put(alarm, "lastActionMethod", r.method); // how the app sent it: POST from build 15780 on, GET before
        switch (action) {
            case "PickupAlarm":
                put(alarm, "technician", who);
                return amMsg("4000", "Alarm picked up by " + who + ".");
            case "UnpickupAlarm":
                put(alarm, "technician", "None");
                return amMsg("4000", "Alarm unpicked.");
            case "ClearAlarm":
                long now = System.currentTimeMillis();
                put(alarm, "severity", "clear", "modTime", now, "shortMessage", "Cleared manually by " + who,
                        "message", alarm.optString("message") + "<br>Cleared manually by " + who + " at " + fmtTime(now) + ".");
                View v = view(rid);
                // The source's health follows the cleared alarm, so views, group summaries and
                // health messages show clear from the next request on.
                if (v != null && v.kind().equals("monitor")) put(v.src(), "health", 5);
                if (v != null && v.kind().startsWith("insight")) put(v.src(), "health", "Clear");
                return amMsg("4000", "Alarm cleared.");
            default:
                return amMsg("4002", "Unknown alarm action: " + action);
        }
    }

    // ---- Monitor groups (G1-G12, A5)

    private Reply listGroups(Req r) {
        boolean nested = !r.p("listOnlyParentGroups").equalsIgnoreCase("true");
        JSONArray rows = new JSONArray();
        for (JSONObject g : list(arr("groups"))) if (g.optString("parent").isEmpty()) rows.put(groupRow(g, nested));
        return amList(rows, "No monitor groups found");
    }

    private Reply groupDetails(String id) {
        JSONObject g = byId(arr("groups"), id);
        if (g == null) return amMsg("4002", "No monitor group with the id " + id);
        View v = view(id);
        JSONArray subs = new JSONArray(), mons = new JSONArray();
        for (JSONObject c : childGroups(id)) {
            View cv = view(c.optString("id"));
            subs.put(o("RESOURCEID", cv.id(), "DISPLAYNAME", cv.name(), "TYPE", "HAI", "HEALTHSEVERITY", cv.health(),
                    "AVAILABILITYSEVERITY", cv.avail(), "TODAYAVAILPERCENT", cv.todayAvail()));
        }
        int unmanaged = 0;
        for (View mv : own(g)) {
            mons.put(monitorRow(mv));
            if (!mv.managed()) unmanaged++;
        }
        StringBuilder rca = new StringBuilder(healthMessage(v));
        if (alarmMessage(v) == null)
            for (View m : members(g)) if (m.health() == 1 || m.health() == 4) rca.append("<br>").append(m.name()).append(" is ").append(sevName(m.health())).append('.');
        return am("4000", ja(todaySplit(put(groupRow(g, false), "HEALTHMESSAGE", rca.toString(),
                "TODAYUNMANGDPERCENT", !v.managed() ? 100.0 : mons.length() == 0 ? 0.0 : r2(100.0 * unmanaged / mons.length()),
                "LOCATIONID", g.optString("locationId"), "OWNERS", Objects.requireNonNullElse(g.optJSONArray("owners"), new JSONArray()),
                "SubMonitorGroup", subs, "Monitors", mons), v.managed())));
    }

    private Reply associate(Req r, JSONObject u, boolean add) {
        if (refuse(u, 3) != null) return amMsg("4003", refuse(u, 3));
        JSONObject g = byId(arr("groups"), r.p("haid"));
        if (g == null) return amMsg("4002", "No monitor group with the id " + r.p("haid"));
        List<String> ids = csv(r.p("resourceid")), current = strings(g.optJSONArray("monitors"));
        if (ids.isEmpty()) return amMsg("4002", "No monitors given");
        int n = 0;
        for (String id : ids) {
            View v = view(id);
            // current is written back only after the loop, so an unknown id returns before
            // anything changes. n counts only the ids that were really added or removed.
            if (v == null || v.kind().equals("group")) return amMsg("4002", "No monitor with the id " + id);
            if (add ? !current.contains(id) && current.add(id) : current.remove(id)) n++;
        }
        put(g, "monitors", new JSONArray(current));
        return amMsg("4000", plural(n, "monitor") + (add ? " associated to " : " removed from ") + g.optString("name") + ".");
    }

    /** Deletes sub-groups and their own sub-groups; their monitors stay. */
    private Reply deleteSubGroups(Req r, JSONObject u) {
        if (refuse(u, 3) != null) return amMsg("4003", refuse(u, 3));
        List<String> ids = csv(r.p("haid"));
        if (ids.isEmpty()) return amMsg("4002", "No sub-groups given");
        Set<String> gone = new HashSet<>();
        for (String id : ids) {
            JSONObject g = byId(arr("groups"), id);
            if (g == null || g.optString("parent").isEmpty()) return amMsg("4002", id + " is not a sub-group");
            gone.addAll(subGroupIds(g));
        }
        JSONArray keep = new JSONArray();
        for (JSONObject g : list(arr("groups"))) if (!gone.contains(g.optString("id"))) keep.put(g);
        put(state, "groups", keep);
        return amMsg("4000", plural(ids.size(), "sub-group") + " deleted.");
    }

    private String nextId() {
        long max = 10000000;
        // Example: ids 10000005 and 10000012 give 10000013; with no numeric ids, the first id is
        // 10000001.
        for (String a : new String[] {"groups", "monitors"}) for (JSONObject j : list(arr(a))) max = Math.max(max, toLong(j.optString("id"), 0));
        return String.valueOf(max + 1);
    }

    /** G11/G12; a web-application group also gets one sub-group per "<Kind>Group=enable" parameter. */
    private Reply addGroup(Req r, JSONObject u, boolean sub) {
        if (refuse(u, 3) != null) return amMsg("4003", refuse(u, 3));
        String name = r.p("name"), parent = sub ? r.p("haid") : "", loc = r.p("locationid");
        if (name.isEmpty()) return amMsg("4002", "The group name is empty");
        if (sub && byId(arr("groups"), parent) == null) return amMsg("4002", "No monitor group with the id " + parent);
        for (JSONObject g : list(arr("groups")))
            if (g.optString("name").equalsIgnoreCase(name) && g.optString("parent").equals(parent))
                return amMsg("4002", "A monitor group named " + name + " already exists");
        if (!loc.isEmpty() && list(arr("locations")).stream().noneMatch(l -> l.optString("id").equals(loc)))
            return amMsg("4002", "No location with the id " + loc);
        String type = r.p("grouptype").isEmpty() ? (sub ? "sub-group" : "monitorgroup") : r.p("grouptype"), id = nextId();
        arr("groups").put(o("id", id, "name", name, "groupType", type, "description", r.p("description"), "parent", parent,
                "locationId", loc, "owners", new JSONArray(csv(r.p("userid"))), "managed", true, "monitors", new JSONArray(),
                "createdBy", u.optString("userName")));
        // Example: grouptype=webappgroup with DatabaseGroup=enable adds a sub-group named Database
        // Group under the new group, with the next free id.
        if (type.equalsIgnoreCase("webappgroup"))
            for (Map.Entry<String, String> e : r.params.entrySet())
                if (e.getValue().equalsIgnoreCase("enable") && e.getKey().endsWith("Group"))
                    arr("groups").put(o("id", nextId(), "name", groupTypeName(e.getKey()), "groupType", e.getKey(), "description", "",
                            "parent", id, "locationId", loc, "owners", new JSONArray(csv(r.p("userid"))), "managed", true, "monitors", new JSONArray()));
        String msg = (sub ? "Sub-group " : "Monitor group ") + name + " created successfully.";
        return json(200, o("response-code", "4000", "resourceid", id, "response", o("result", ja(o("message", msg, "resourceid", id)))));
    }

    private Reply users() {
        JSONArray rows = new JSONArray();
        for (JSONObject u : list(arr("users")))
            rows.put(o("userName", u.optString("userName"), "role", u.optString("role"), "email", u.optString("email"),
                    "userId", u.optString("userId"), "IsDelegatedAdmin", u.optString("isDelegatedAdmin", "false")));
        return am("4000", rows);
    }

    // ---- Monitors (M1-M5; G7/G8 share ManageMonitor/UnmanageMonitor)

    private Reply monitorData(String id) {
        View v = view(id);
        if (v == null || v.kind().equals("group")) return am("4002", ja(o("ErrorMessage", "No monitor with the id " + id)));
        JSONObject m = v.src(), row = put(monitorRow(v), "TODAYAVAILPERCENT", String.valueOf(v.todayAvail()),
                "HEALTHMESSAGE", healthMessage(v), "RESOURCENAME", v.host().isEmpty() ? v.name() : v.host(),
                "ALARMSSUPPRESSED", m.optLong("suppressedUntil", 0) != 0);
        if (v.kind().equals("monitor")) {
            put(row, "LASTPOLLEDTIME", fmtTime(m.optLong("lastPolled")),
                    "Attribute", Objects.requireNonNullElse(m.optJSONArray("attributes"), new JSONArray()),
                    "CHILDMONITORS", Objects.requireNonNullElse(m.optJSONArray("children"), new JSONArray()));
            for (String[] k : new String[][] {{"cpu", "CPUUTIL"}, {"memory", "PHYMEMUTIL"}, {"disk", "DISKUTIL"}})
                if (m.has(k[0])) put(row, k[1], m.optString(k[0]));
        } else {
            put(row, "LASTPOLLEDTIME", fmtTime(lastComm(m)), "CHILDMONITORS", new JSONArray(), "Attribute", ja(
                    o("DISPLAYNAME", "Apdex Score", "Value", String.valueOf(app(m).optDouble("apdex")), "Units", ""),
                    o("DISPLAYNAME", "Response Time", "Value", String.valueOf(num(m, "responseTime")), "Units", "ms"),
                    o("DISPLAYNAME", "Throughput", "Value", String.valueOf(num(m, "throughput")), "Units", "rpm"),
                    o("DISPLAYNAME", "Errors", "Value", String.valueOf((long) num(m, "errorCount")), "Units", "")));
        }
        return am("4000", ja(todaySplit(row, v.managed())));
    }

    private Reply pollNow(Req r, JSONObject u) {
        if (refuse(u, 1) != null) return amMsg("4003", refuse(u, 1));
        View v = view(r.p("resourceid"));
        if (v == null || !v.kind().equals("monitor")) return amMsg("4002", "Poll now is not available for the id " + r.p("resourceid"));
        // Only the poll time moves; no attribute value is collected or changed.
        put(v.src(), "lastPolled", System.currentTimeMillis());
        return amMsg("4000", "Polling of " + v.name() + " started. The data will be updated shortly.");
    }

    /** Made-up ping output for the monitor's host: replies when it is up, time-outs when it is down. */
    private Reply ping(Req r, JSONObject u) {
        if (refuse(u, 1) != null) return amMsg("4003", refuse(u, 1));
        View v = view(r.p("resourceid"));
        if (v == null || v.kind().equals("group")) return amMsg("4002", "No monitor with the id " + r.p("resourceid"));
        String host = v.host().isEmpty() ? v.name() : v.host(), ip = v.ip().isEmpty() ? host : v.ip();
        // Nothing is sent over the network. The seed mixes the host with the current minute, so
        // pings within one minute repeat the same times. A down monitor gives four time-outs and
        // 100% loss.
        Random rnd = new Random(host.hashCode() * 31L + System.currentTimeMillis() / MINUTE);
        StringBuilder out = new StringBuilder("<pre>Pinging " + host + " [" + ip + "] with 32 bytes of data:<br>");
        int got = 0;
        double min = Double.MAX_VALUE, max = 0, sum = 0;
        for (int i = 0; i < 4; i++) {
            if (v.avail() == 1) { out.append("Request timed out.<br>"); continue; }
            double t = r2(0.4 + rnd.nextDouble() * (ip.startsWith("203.") ? 30 : 3));
            got++;
            min = Math.min(min, t);
            max = Math.max(max, t);
            sum += t;
            out.append("Reply from ").append(ip).append(": bytes=32 time=").append(t).append("ms TTL=").append(ip.startsWith("198.") ? 127 : 64).append("<br>");
        }
        out.append("<br>Ping statistics for ").append(ip).append(":<br>    Packets: Sent = 4, Received = ").append(got)
                .append(", Lost = ").append(4 - got).append(" (").append((4 - got) * 25).append("% loss)");
        if (got > 0) out.append("<br>Approximate round trip times in milli-seconds:<br>    Minimum = ").append(min)
                .append("ms, Maximum = ").append(max).append("ms, Average = ").append(r2(sum / got)).append("ms");
        return am("4000", ja(o("message", "", "Output", out.append("</pre>").toString())));
    }

    /** ManageMonitor / UnmanageMonitor (suppresstype 0 unmanage, 1 unmanage and suppress alarms; timestamp = end, absent = forever).
     *  A group passes the change to its sub-groups and monitors, an insight application to its instances. */
    private Reply manage(Req r, JSONObject u, String how) {
        if (refuse(u, 2) != null) return amMsg("4003", refuse(u, 2));
        List<String> ids = csv(r.p("resourceid").isEmpty() ? r.p("haid") : r.p("resourceid")), names = new ArrayList<>();
        if (ids.isEmpty()) return amMsg("4002", "No resource given");
        long until = toLong(r.p("timestamp"), 0);
        for (String id : ids) {
            View v = view(id);
            if (v == null) return amMsg("4002", "No monitor or group with the id " + id);
            names.add(v.name());
            List<JSONObject> targets = new ArrayList<>(List.of(v.src()));
            if (v.kind().equals("group")) {
                for (String gid : subGroupIds(v.src())) targets.add(byId(arr("groups"), gid));
                for (View m : members(v.src())) targets.add(m.src());
            }
            if (v.kind().equals("insight-app")) targets.addAll(instancesOf(v.src()));
            // Without a timestamp, the null removes unmanagedUntil, because org.json drops a key
            // put with null, so unmanaging lasts until a manage. Suppression without a timestamp
            // is stored as -1, which expireTimers skips.
            for (JSONObject t : targets) {
                if (how.equals("manage")) {
                    put(t, "managed", true).remove("unmanagedUntil");
                    t.remove("suppressedUntil");
                } else if (how.equals("unmanage")) put(t, "managed", false, "unmanagedUntil", until > 0 ? until : null);
                else put(t, "managed", false, "unmanagedUntil", until > 0 ? until : null, "suppressedUntil", until > 0 ? until : -1);
            }
        }
        String what = String.join(", ", names), end = until > 0 ? " until " + fmtTime(until) : "";
        return amMsg("4000", how.equals("manage") ? what + " managed successfully." : how.equals("unmanage") ? what + " unmanaged successfully" + end + "."
                : "Alarms suppressed for " + what + (end.isEmpty() ? " until they are managed again" : end) + ".");
    }

    // ---- Infrastructure (I1, I2), search (S1)

    private Reply monitorTypes() {
        JSONArray rows = new JSONArray();
        List<View> all = allMonitors();
        for (JSONObject t : list(arr("types"))) {
            List<View> vs = new ArrayList<>();
            // insight applications are left out: the app opens an insight row of this list as an instance
            for (View v : all) if (v.type().equalsIgnoreCase(t.optString("type")) && !v.kind().equals("insight-app")) vs.add(v);
            if (!vs.isEmpty()) rows.put(put(summary(vs), "DISPLAYNAME", t.optString("displayName"), "SUBGROUP", t.optString("type"),
                    "RESCATEGORY", t.optString("category"), "IMAGE", t.optString("image")));
        }
        return amList(rows, "No data available");
    }

    private Reply listMonitor(String type) {
        JSONArray rows = new JSONArray();
        for (View v : allMonitors()) // "all": every monitor (the dashboard counts them by health and managed state)
            if (type.equalsIgnoreCase("all") || v.type().equalsIgnoreCase(type) || v.typeName().equalsIgnoreCase(type)) rows.put(put(monitorRow(v), "Managed", v.managed()));
        return amList(rows, "No monitors of the type " + type);
    }

    private Reply search(String query) {
        String q = query.toLowerCase(Locale.ROOT);
        if (q.isEmpty()) return amMsg("4037", "Enter a text to search for");
        JSONArray rows = new JSONArray();
        List<View> all = allMonitors();
        for (JSONObject g : list(arr("groups"))) all.add(view(g.optString("id")));
        for (View v : all)
            if ((v.name() + " " + v.host() + " " + v.typeName() + " " + v.type() + " " + v.src().optString("description")).toLowerCase(Locale.ROOT).contains(q))
                rows.put(o("ResourceId", v.id(), "SubGroup", v.type(), "DisplayName", v.name(), "HealthSeverity", v.health(),
                        "ImagePath", v.image(), "TypeDisplayName", v.typeName()));
        return rows.length() == 0 ? amMsg("4037", "No results found for " + query) : am("4000", rows);
    }

    // ---- Push registration (C3, C4) and actions (declared in the API, not called by the app)

    private Reply register(Req r, JSONObject u) {
        String token = r.p("deviceToken");
        if (token.isEmpty()) return amMsg("4002", "The device token is empty");
        JSONObject device = null;
        long max = 1000;
        for (JSONObject d : list(arr("devices"))) {
            max = Math.max(max, toLong(d.optString("DeviceId"), 0));
            if (d.optString("deviceToken").equals(token)) device = d;
        }
        // Ids start at 1001; a token already known updates that device instead of adding a new
        // one.
        if (device == null) arr("devices").put(device = o("DeviceId", String.valueOf(max + 1), "deviceToken", token));
        put(device, "deviceType", r.p("deviceType"), "enabledNotifications", r.p("enabledNotifications"),
                "userName", u.optString("userName"), "registeredAt", System.currentTimeMillis());
        return am("4000", ja(o("DeviceId", device.optString("DeviceId"), "message", "Device registered for notifications.")));
    }

    private Reply deregister(Req r) {
        JSONArray keep = new JSONArray();
        for (JSONObject d : list(arr("devices"))) if (!d.optString("DeviceId").equals(r.p("deviceId"))) keep.put(d);
        boolean found = keep.length() < arr("devices").length();
        put(state, "devices", keep);
        return found ? amMsg("4000", "Device deregistered.") : amMsg("4002", "No device with the id " + r.p("deviceId"));
    }

    private Reply listActions() {
        JSONArray rows = new JSONArray();
        for (JSONObject a : list(arr("actions")))
            rows.put(o("ActionId", a.optString("id"), "ActionName", a.optString("name"), "ActionType", a.optString("type")));
        return amList(rows, "No actions found");
    }

    private Reply executeAction(Req r, JSONObject u) {
        if (refuse(u, 2) != null) return amMsg("4003", refuse(u, 2));
        JSONObject a = byId(arr("actions"), r.p("ActionId"));
        if (a == null) return amMsg("4002", "No action with the id " + r.p("ActionId"));
        put(a, "runs", a.optInt("runs") + 1, "lastRun", System.currentTimeMillis());
        return amMsg("4000", "Action " + a.optString("name") + " executed.");
    }

    // ------------------------------------------------------------------ /api/v3 (C2, A4, G3, G10, I3, I4, P2, P3, P5, P22, P23)

    private Reply v3(Req r, String sub) {
        JSONObject u = user(r);
        if (u == null) return v3err(401, "Invalid API key");
        JSONObject srv = state.optJSONObject("server");
        switch (sub) {
            case "productMeta":
                return v3ok(ja(o("buildNumber", srv.optString("buildNumber", "174900"), "licenseType", srv.optString("licenseType"),
                        "licenseExpiry", srv.optString("licenseExpiry"), "installationType", srv.optString("installationType"),
                        "timeZone", srv.optString("timeZone"))), null);
            case "monitors/inventory/tableview": return tableview(r);
            case "monitors/inventory/donutview": return donutview();
            case "maps/osmap/global/locations": return v3ok(arr("locations"), o("total", arr("locations").length()));
            case "apminsight/home/cache": return v3ok(ja(o("retentionPeriod", srv.optString("retentionPeriod", "30"))), null);
            case "apminsight/info/applications": return insightSummary(true);
            case "apminsight/info/instances": return insightSummary(false);
            default:
        }
        String[] s = sub.split("/");
        if (s.length != 4 || !s[0].equals("apminsight")) return v3err(404, "No such endpoint: /api/v3/" + sub);
        JSONObject res = insightRes(s[1], s[2]);
        if (res == null) return v3err(404, "No APM Insight resource with the id " + s[2]);
        if (s[3].equals("info")) {
            JSONObject app = app(res);
            return v3ok(ja(o("agentType", app.optString("insType"), "agentVersion", app.optString("agentVersion"),
                    "compatibleAgentVersion", app.optString("compatibleAgentVersion"), "oldAgent", app.optBoolean("oldAgent"),
                    "agentUpgradeAllowed", app.optBoolean("agentUpgradeAllowed"),
                    "utilizationInfo", Objects.requireNonNullElse(app.optJSONObject("utilization"), new JSONObject()))), null);
        }
        if (!s[3].equals("manage") && !s[3].equals("unmanage")) return v3err(404, "No such endpoint: /api/v3/" + sub);
        if (!r.method.equals("POST")) return v3err(405, "Use POST");
        if (refuse(u, 2) != null) return v3err(403, refuse(u, 2));
        boolean managed = s[3].equals("manage");
        // Unlike ManageMonitor, this leaves suppressedUntil as it is, and it sets managed on the
        // instances without touching their end times.
        for (JSONObject t : instancesOf(res)) put(t, "managed", managed);
        put(res, "managed", managed).remove("unmanagedUntil");
        return v3ok(ja(o("resourceId", s[2], "managed", managed)), null);
    }

    /** Filters: types, category, severity (health codes); all comma-separated. meta.total is the number of pages. */
    private Reply tableview(Req r) {
        List<String> types = csv(r.p("types")), cats = csv(r.p("category")), sevs = csv(r.p("severity"));
        List<View> hits = new ArrayList<>();
        for (View v : allMonitors()) {
            String bare = v.type().replace(" ", "").replace("-", "");
            boolean typeOk = types.isEmpty() || types.stream().anyMatch(t -> t.equalsIgnoreCase(v.type()) || t.equalsIgnoreCase(v.typeName())
                    || t.replace(" ", "").replace("-", "").equalsIgnoreCase(bare));
            boolean catOk = cats.isEmpty() || cats.stream().anyMatch(c -> c.equalsIgnoreCase(v.category()) || c.equalsIgnoreCase("all"));
            boolean sevOk = sevs.isEmpty() || sevs.contains(String.valueOf(v.health())) || (v.health() == 0 && sevs.contains("7"));
            if (typeOk && catOk && sevOk) hits.add(v);
        }
        hits.sort(Comparator.comparing(v -> v.name().toLowerCase(Locale.ROOT)));
        // Example: 25 hits with rows=10 and page=3 give items 20 to 24 and total (25 + 9) / 10 = 3
        // pages. Without rows, one page holds every hit, and a page past the end is empty.
        int rows = (int) Math.max(1, toLong(r.p("rows"), Math.max(1, hits.size()))), page = (int) Math.max(1, toLong(r.p("page"), 1));
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * rows; i < Math.min(hits.size(), (long) page * rows); i++) {
            View v = hits.get(i);
            data.put(o("displayName", v.name(), "resourceId", v.id(), "healthSeverity", v.health(), "availabilitySeverity", v.avail(),
                    "type", v.type(), "typeDisplayName", v.typeName(), "category", v.category(), "managed", v.managed()));
        }
        return v3ok(data, o("total", (hits.size() + rows - 1) / rows, "page", page, "rows", rows, "records", hits.size()));
    }

    private Reply donutview() {
        JSONObject names = new JSONObject(), counts = new JSONObject();
        int[] health = new int[8];
        for (View v : allMonitors()) {
            put(names, v.type(), v.typeName());
            put(counts, v.type(), counts.optInt(v.type()) + 1);
            // Health codes outside 0 to 7 are clamped into the array; 0 and 7 are both reported as
            // unknown.
            health[Math.min(7, Math.max(0, v.health()))]++;
        }
        return v3ok(ja(o("byType", o("displayNames", names, "count", counts), "byHealth", o("critical", health[1], "warning", health[4],
                "clear", health[5], "unmanaged", health[6], "unknown", health[0] + health[7]))), null);
    }

    // ------------------------------------------------------------------ APM Insight (P1-P23)

    private JSONObject insightRes(String t, String id) {
        JSONObject a = byId(insightArr("applications"), id), i = byId(insightArr("instances"), id);
        // An ins request takes the instance with that id and falls back to an application; any
        // other kind does the reverse.
        return t.equals("ins") ? (i != null ? i : a) : (a != null ? a : i);
    }

    private static boolean isApp(JSONObject res) { return !res.has("appId"); }

    private JSONObject app(JSONObject res) { return isApp(res) ? res : byId(insightArr("applications"), res.optString("appId")); }

    private List<JSONObject> instancesOf(JSONObject res) {
        if (!isApp(res)) return List.of(res);
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject i : list(insightArr("instances"))) if (i.optString("appId").equals(res.optString("id"))) l.add(i);
        return l;
    }

    /** The application's value; for an instance, counts are scaled by the instance's share of the traffic. */
    private double num(JSONObject res, String key) {
        double v = app(res).optDouble(key, 0);
        // Example: an instance with share 0.25 of an application with throughput 120 gets 30.
        // responseTime is not a count, so it keeps the application's value.
        return r2(isApp(res) || !COUNTS.contains(key) ? v : v * res.optDouble("share", 1));
    }

    private double scaled(JSONObject res, double v, double h) { return Math.round(v * h * (isApp(res) ? 1 : res.optDouble("share", 1))); }

    private long lastComm(JSONObject res) {
        long now = System.currentTimeMillis();
        return res.optString("availability").equalsIgnoreCase("NOTAVAILABLE") ? app(res).optLong("statusChange", now) : now - MINUTE;
    }

    /** Period code -> hours: "hH" 1 h, "dD" a day, "wW" a week, "mM" 30 days, or <n><m|h|d|w> (minutes, hours,
     *  days, weeks) such as 30m, 6H, 7D; anything else 1 h. The app's own code-to-label table is not in the tree. */
    private static double hours(String p) {
        switch (p) {
            case "hH": return 1;
            case "dD": return 24;
            case "wW": return 168;
            case "mM": return 720;
            default:
        }
        // Example: 30m gives 0.5, 6H gives 6 and 7D gives 168; only the first number and the
        // letter after it are read.
        Matcher m = Pattern.compile("(\\d+)\\s*([a-zA-Z])").matcher(p);
        if (!m.find()) return 1;
        double n = Double.parseDouble(m.group(1));
        switch (Character.toLowerCase(m.group(2).charAt(0))) {
            case 'm': return n / 60;
            case 'd': return n * 24;
            case 'w': return n * 168;
            default: return n;
        }
    }

    private JSONObject appInfo(JSONObject app) {
        JSONArray ids = new JSONArray();
        JSONObject map = new JSONObject();
        Set<String> hosts = new HashSet<>();
        for (JSONObject i : instancesOf(app)) {
            ids.put(i.optString("id"));
            put(map, i.optString("id"), o("instance_name", i.optString("name"), "ins_type", app.optString("insType")));
            hosts.add(i.optString("host"));
        }
        return o("application_name", app.optString("name"), "application_id", app.optString("id"), "host_count", String.valueOf(hosts.size()),
                "instance_count", String.valueOf(ids.length()), "instance_ids", ids, "instances", map);
    }

    /** The metric groups of P1 (list entry) and P4 (details); counts cover the period. */
    private JSONObject insightEntry(JSONObject res, double h, boolean details) {
        JSONObject app = app(res), e = new JSONObject();
        if (isApp(res)) put(e, "application_info", appInfo(res));
        else {
            put(e, "instance_info", o("instance_name", res.optString("name"), "host", res.optString("host"), "instance_id", res.optString("id"),
                    "application_id", app.optString("id"), "ins_type", app.optString("insType"), "application_name", app.optString("name")));
            if (details) put(e, "application_info", appInfo(app));
        }
        boolean managed = res.optBoolean("managed", true);
        put(e, "availability_health_info", o("health", res.optString("health"), "availability", res.optString("availability"),
                "managed_state", details ? (Object) managed : String.valueOf(managed), "last_communication_time", String.valueOf(lastComm(res)),
                "status_change_time", String.valueOf(app.optLong("statusChange"))));
        // Counts are the stored figures multiplied by the period's hours, so satisfied 200 over dD
        // (24 h) becomes 4800.
        put(e, "apdex_data", o("apdex", String.valueOf(app.optDouble("apdex")), "satisfied", String.valueOf((long) (num(res, "satisfied") * h)),
                "tolerating", String.valueOf((long) (num(res, "tolerating") * h)), "frustrated", String.valueOf((long) (num(res, "frustrated") * h))));
        put(e, "response_time_data", o("response_time", String.valueOf(num(res, "responseTime")), "error_count", String.valueOf((long) (num(res, "errorCount") * h)),
                "request_count", String.valueOf((long) (num(res, "requestCount") * h)), "throughput", String.valueOf(num(res, "throughput"))));
        if (details) put(e, "exception_info", o("fatal_count", String.valueOf((long) (num(res, "fatalCount") * h)),
                        "warning_count", String.valueOf((long) (num(res, "warningCount") * h))),
                "httpbytesin", String.valueOf(num(res, "httpBytesIn")), "httpbytesout", String.valueOf(num(res, "httpBytesOut")));
        return e;
    }

    private Reply insightSummary(boolean apps) {
        List<JSONObject> items = list(insightArr(apps ? "applications" : "instances"));
        int up = 0, down = 0, unmanaged = 0;
        long errors = 0;
        Set<String> hosts = new HashSet<>();
        for (JSONObject x : items) {
            if (!x.optBoolean("managed", true)) unmanaged++;
            else if (x.optString("availability").equalsIgnoreCase("AVAILABLE")) up++;
            else down++;
            errors += (long) num(x, "errorCount");
        }
        for (JSONObject i : list(insightArr("instances"))) hosts.add(i.optString("host"));
        return v3ok(ja(o("downcount", down, "upcount", up, "unmanaged", unmanaged, "errors", errors, "instances", insightArr("instances").length(),
                "hosts", hosts.size(), apps ? "applications" : "count", items.size())), null);
    }

    private Reply insightV2(Req r, String[] s) {
        if (user(r) == null) return v3err(401, "Invalid API key");
        if (s.length == 2) { // P1: {t}/{p}
            JSONArray data = new JSONArray();
            for (JSONObject x : list(insightArr(s[0].equals("ins") ? "instances" : "applications"))) data.put(insightEntry(x, hours(s[1]), false));
            return v2(data);
        }
        JSONObject res = s.length < 3 ? null : insightRes(s[0], s[1]);
        if (res == null) return v3err(404, "No APM Insight resource: " + String.join("/", s));
        JSONObject app = app(res);
        // Example: app/42/graph/apdex/dD splits into kind app, id 42, tail graph/apdex and period
        // dD.
        String tail = String.join("/", Arrays.copyOfRange(s, 2, s.length - 1)), p = s[s.length - 1];
        double h = hours(p);
        boolean bgn = r.p("isBgn").equalsIgnoreCase("true");
        if (s.length == 3) return p.equals("monitor-info") ? monitorInfo(res) : v2(insightEntry(res, h, true)); // P21, P4
        JSONArray data = new JSONArray();
        switch (tail) {
            case "availability": return v2(o("is_apdex_available", "true")); // P6
            case "graph/rtbycomponents": { // P7: the view model reads every line chart from here, by key
                JSONObject charts = new JSONObject();
                for (String k : new String[] {"responsetimegraph", "apdexgraph", "collectioncountgraph", "rategraph", "throughputgraph", "datathroughputgraph"})
                    put(charts, k, line(res, k, h, bgn));
                return chartReply(put(charts, "spilitupgraph", bars(components(res, bgn))), line(res, "responsetimegraph", h, bgn));
            }
            case "graph/apdex": return single(res, "apdexgraph", "apdexgraph", h); // P9
            case "http/graph/info": return single(res, "collectioncountgraph", "collectioncountgraph", h); // P10
            case "http/graph/rate": return single(res, "rategraph", "rategraph", h); // P11
            case "graph/throughput": return single(res, "throughputgraph", "throughputgraph", h); // P12
            case "graph/datathroughput": return single(res, "datathroughputgraph", "datathroughputgraph", h); // P13
            case "graph/excinfo": return single(res, "exceptiongraph", "collectioncountgraph", h); // P14
            case "graph/components": return v2(o("0", o("spilitupgraph", bars(components(res, bgn))))); // P8
            case "txn/graph/excsplit": // P15
                for (JSONObject x : list(app.optJSONArray("exceptions"))) data.put(ja(x.optString("name"), scaled(res, x.optDouble("count"), h)));
                return v2(o("0", o("spilitupgraph", bars(data))));
            case "txn/list/5/avgrt": // P16
                for (JSONObject x : top(app.optJSONArray("transactions"), "avgrt"))
                    data.put(o("value", String.valueOf(x.optDouble("avgrt")), "info", o("transaction_name", x.optString("name"))));
                return v2(data);
            case "tr/list/5": { // P17: the value is at index 4
                // The slowest traces, five at most, are dated h/6 apart going back from now. The
                // k-th trace takes instance k modulo the instance count.
                long now = System.currentTimeMillis(), step = (long) (h * 3_600_000 / 6);
                List<JSONObject> inst = instancesOf(res);
                int k = 0;
                for (JSONObject x : top(app.optJSONArray("slowTraces"), "time"))
                    data.put(ja(o("transaction_name", x.optString("name")), now - (++k) * step,
                            inst.isEmpty() ? "" : inst.get(k % inst.size()).optString("name"), "completed", String.valueOf(x.optDouble("time"))));
                return v2(data);
            }
            case "exc/list/5": // P18
                for (JSONObject x : top(app.optJSONArray("exceptions"), "count"))
                    data.put(o("count", String.valueOf((long) scaled(res, x.optDouble("count"), h)), "exception_info", o("exception_name", x.optString("name"))));
                return v2(data);
            case "http/list/5": { // P19
                JSONArray errs = Objects.requireNonNullElse(app.optJSONArray("httpErrors"), new JSONArray());
                for (int i = 0; i < Math.min(5, errs.length()); i++)
                    data.put(ja(errs.optJSONArray(i).optString(0), String.valueOf((long) scaled(res, errs.optJSONArray(i).optDouble(1), h))));
                return v2(data);
            }
            case "splitup": // P20: status is the health code
                for (JSONObject i : instancesOf(res))
                    data.put(o("instance_info", o("instance_name", i.optString("name"), "instance_id", i.optString("id"), "agent_version",
                                    app.optString("agentVersion"), "ip_address", i.optString("ip"), "ins_type", app.optString("insType")),
                            "availability_health_info", o("status", String.valueOf(i.optBoolean("managed", true) ? sevCode(i.optString("health")) : 6),
                                    "health", i.optString("health"), "availability", i.optString("availability"))));
                return v2(data);
            default: return v3err(404, "No such endpoint: /api/v2/apminsight/" + String.join("/", s));
        }
    }

    private Reply monitorInfo(JSONObject res) { // P21
        List<JSONObject> inst = instancesOf(res);
        if (inst.isEmpty()) return v2(new JSONObject());
        JSONObject i = inst.get(0), app = app(i);
        return v2(o("data", o("os", i.optString("os"), "displayName", i.optString("name"), "javaVersion", i.optString("runtimeVersion"),
                "monitorCreationTime", fmtTime(i.optLong("created")), "osArch", i.optString("osArch"), "ipAddress", i.optString("ip"),
                "service_version", i.optString("serviceVersion"), "lastCommunicationTime", fmtTime(lastComm(i)), "osVersion", i.optString("osVersion"),
                "port", i.optString("port"), "host", i.optString("host"), "actualHostName", i.optString("host"), "agentVersion", app.optString("agentVersion"),
                "agentType", app.optString("insType"), "agentInstallPath", i.optString("agentInstallPath"))));
    }

    private static List<JSONObject> top(JSONArray a, String key) {
        List<JSONObject> l = list(a);
        l.sort(Comparator.comparingDouble((JSONObject x) -> x.optDouble(key)).reversed());
        return l.subList(0, Math.min(5, l.size()));
    }

    private JSONArray components(JSONObject res, boolean bgn) {
        JSONArray rows = new JSONArray(), c = app(res).optJSONArray("components");
        for (int i = 0; c != null && i < c.length(); i++) rows.put(ja(c.optJSONArray(i).optString(0), r2(c.optJSONArray(i).optDouble(1) * (bgn ? 1.6 : 1))));
        return rows;
    }

    private static JSONObject bars(JSONArray rows) {
        double total = 0;
        for (int i = 0; i < rows.length(); i++) total += rows.optJSONArray(i).optDouble(1);
        return o("chart_data", rows, "total", ja(String.valueOf(r2(total))));
    }

    private Reply single(JSONObject res, String kind, String key, double h) {
        JSONObject chart = line(res, kind, h, false);
        return chartReply(o(key, chart), chart);
    }

    /** Moves legends and units from the chart objects up to data, where the app reads them. */
    private static Reply chartReply(JSONObject charts, JSONObject legendSource) {
        // remove takes legends and units from legendSource, then every chart loses its own copy,
        // so they appear once, under data.
        JSONObject data = o("0", charts, "legends", legendSource.remove("legends"), "units", legendSource.remove("units"));
        for (Iterator<String> it = charts.keys(); it.hasNext(); ) {
            JSONObject c = charts.optJSONObject(it.next());
            c.remove("legends");
            c.remove("units");
        }
        return v2(data);
    }

    /** One line chart over the period: rows [time, v1, v2, ...], built from the application's 12-point series,
     *  and percentile_95 = the 95th percentile of the row sums (always a JSON double, the app casts it). */
    private JSONObject line(JSONObject res, String kind, double h, boolean bgn) {
        JSONObject series = app(res).optJSONObject("series");
        double share = isApp(res) ? 1 : res.optDouble("share", 1);
        double[] rt = values(series, "responsetime"), ap = values(series, "apdex"), tp = values(series, "throughput"), er = values(series, "errors");
        int n = rt.length;
        List<double[]> cols = new ArrayList<>();
        List<String> legends = new ArrayList<>();
        String unit;
        switch (kind) {
            case "responsetimegraph": {
                JSONArray comps = components(res, false);
                double total = 0;
                for (int i = 0; i < comps.length(); i++) total += comps.optJSONArray(i).optDouble(1);
                for (int i = 0; i < comps.length(); i++) {
                    legends.add(comps.optJSONArray(i).optString(0));
                    cols.add(mul(rt, comps.optJSONArray(i).optDouble(1) / (total == 0 ? 1 : total) * (bgn ? 1.6 : 1), false));
                }
                unit = "ms";
                break;
            }
            case "apdexgraph": cols.add(ap); legends.add("Apdex"); unit = "score"; break;
            case "collectioncountgraph": cols.add(mul(er, share * h, true)); legends.add("Errors"); unit = "count"; break;
            case "exceptiongraph":
                cols.add(mul(er, share * h * 0.3, true));
                cols.add(mul(er, share * h * 0.7, true));
                legends.addAll(List.of("Fatal", "Warning"));
                unit = "count";
                break;
            case "rategraph": {
                double[] rate = new double[n];
                // Example: 3 errors with throughput 60 give 100 × 3 / 300 = 1%; a throughput of
                // zero gives 0.
                for (int k = 0; k < n; k++) rate[k] = tp[k] == 0 ? 0 : 100 * er[k] / (tp[k] * 5);
                cols.add(rate);
                legends.add("HTTP Error Rate");
                unit = "%";
                break;
            }
            case "throughputgraph": cols.add(mul(tp, share, false)); legends.add("Requests"); unit = "rpm"; break;
            default:
                cols.add(mul(tp, share * 2.4, false));
                cols.add(mul(tp, share * 11.8, false));
                legends.addAll(List.of("Bytes In", "Bytes Out"));
                unit = "KB/min";
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        // Example: 12 points over dD (24 h) are 2 h apart, with the last at the current minute
        // rounded down.
        long end = System.currentTimeMillis() / MINUTE * MINUTE, step = (long) (h * 3_600_000 / Math.max(1, n));
        JSONArray rows = new JSONArray();
        double[] sums = new double[n];
        for (int k = 0; k < n; k++) {
            JSONArray row = ja(f.format(new Date(end - (n - 1 - k) * step)));
            for (double[] c : cols) {
                row.put((Object) r2(c[k]));
                sums[k] += r2(c[k]);
            }
            rows.put(row);
        }
        Arrays.sort(sums);
        // Example: with 12 points, ceil(0.95 × 12) - 1 = 11, which is the largest sum; with no
        // points the value is 0.01.
        double p95 = n == 0 ? 0.01 : r2(sums[Math.max(0, (int) Math.ceil(0.95 * n) - 1)]);
        return o("chart_data", rows, "percentile_95", ja(p95), "legends", new JSONArray(legends), "units", ja(unit));
    }

    private static double[] values(JSONObject series, String key) {
        JSONArray a = series == null ? null : series.optJSONArray(key);
        double[] v = new double[a == null ? 12 : a.length()];
        for (int i = 0; a != null && i < a.length(); i++) v[i] = a.optDouble(i, 0);
        return v;
    }

    private static double[] mul(double[] v, double f, boolean whole) {
        double[] out = new double[v.length];
        for (int i = 0; i < v.length; i++) out[i] = whole ? Math.round(v[i] * f) : v[i] * f;
        return out;
    }
}
