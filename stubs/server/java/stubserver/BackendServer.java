/*
 * Stands in for the app's company backend, which can't be had: a small working replacement of the
 * web services the app calls (login, settings, global data, shows, orders, inventory, receipts,
 * contacts, calendar, wishlists, password reset), on the JDK's HTTP server, listening on loopback
 * at a port chosen when it starts. It answers from what the app sends, which it keeps in memory,
 * and from its data file (stubs/server/data/backend-data.json).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public final class BackendServer {
    private static final Gson GSON = new Gson();
    private static final long DAY = 24L * 3600 * 1000;
    /** The parts of a show, each kept as a list of objects under the name the app's JSON uses. */
    static final String[] KINDS = {"guests", "billTos", "orders", "orderItems", "shipTos", "shipToItems"};
    /** Fields naming another object of the show; a mobileUID there is replaced by the uid given. */
    private static final String[] REFS = {"guestUID", "orderUID", "orderItemUID", "shipToUID"};
    private static final String[] COLLECTIONS = {"contacts", "contactGroups", "calendarEvents"};

    private final HttpServer http;
    private final ExecutorService executor;
    private final JsonObject data;
    private final JsonObject account;
    private final long loaded = System.currentTimeMillis();
    private long nextUid = 100000;
    private boolean maintenance;
    private String minVersion;
    private final Map<Long, JsonObject> shows = new LinkedHashMap<>();
    private final Map<String, Integer> stock = new HashMap<>();
    private final Map<String, Map<Long, JsonObject>> collections = new HashMap<>();
    private final Map<String, Map<Long, Long>> deletedAt = new HashMap<>();
    private final List<JsonObject> submissions = new ArrayList<>();
    private final List<JsonObject> submittedOrders = new ArrayList<>();
    private final List<JsonObject> receipts = new ArrayList<>();
    private final List<JsonObject> conversions = new ArrayList<>();
    private final List<JsonObject> reservations = new ArrayList<>();
    private final List<String> resetRequests = new ArrayList<>();

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        account = data.getAsJsonObject("account");
        maintenance = data.get("maintenance").getAsBoolean();
        minVersion = data.get("minVersion").getAsString();
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            p.addProperty("lastModDate", loaded);
            if (bool(p, "isInventoryManaged")) {
                stock.put(str(p, "uid"), p.get("stock").getAsInt());
            }
        }
        for (String name : COLLECTIONS) {
            collections.put(name, new LinkedHashMap<>());
            deletedAt.put(name, new LinkedHashMap<>());
        }
        for (JsonElement e : data.getAsJsonArray("shows")) {
            JsonObject request = e.getAsJsonObject().deepCopy();
            JsonObject header = request.getAsJsonObject("header");
            header.addProperty("startDate", loaded + header.remove("startDays").getAsLong() * DAY);
            header.addProperty("endDate", header.get("startDate").getAsLong() + DAY / 8);
            header.addProperty("closeDate", loaded + header.remove("closeDays").getAsLong() * DAY);
            JsonObject guests = new JsonObject();
            guests.add("adds", request.remove("guests"));
            request.add("guests", guests);
            addShow(request);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-replacement");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts the replacement on a free loopback port. */
    public static BackendServer start() throws IOException {
        return new BackendServer(0);
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend replacement listening at " + server.url());
        System.out.println("Consultant login: " + str(server.account, "email") + " / " + str(server.account, "password"));
        Thread.currentThread().join();
    }

    /** The base URL the app's URL setting takes; every path the app builds is relative to it. */
    public String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---- switches and accessors for tests and the launcher ----

    public synchronized void setMaintenance(boolean on) { maintenance = on; }

    public synchronized void setMinVersion(String version) { minVersion = version; }

    /** Changes a product's price, so the next global data run brings new products and price rows. */
    public synchronized void setPrice(String productUid, double price) {
        JsonObject p = product(productUid);
        p.addProperty("price", price);
        p.addProperty("lastModDate", System.currentTimeMillis());
    }

    public synchronized void setStock(String productUid, int count) { stock.put(productUid, count); }

    public synchronized Integer stock(String productUid) { return stock.get(productUid); }

    /** Adds a show as if made on the backend's side; takes the app's show sync body. */
    public synchronized long addShow(JsonObject request) {
        JsonObject show = new JsonObject();
        long uid = nextUid++;
        JsonObject header = request.has("header") ? request.getAsJsonObject("header").deepCopy() : new JsonObject();
        header.addProperty("uid", uid);
        // the app hashes these header fields of every show it is sent: a backend show always has them
        for (String money : new String[] {"commissionableSales", "showFPV", "foodTaxPercent", "salesTaxPercent"}) {
            putIfAbsent(header, money, 0);
        }
        putIfAbsent(header, "status", "UNSUBMITTED");
        putIfAbsent(header, "showState", "");
        putIfAbsent(header, "shipToState", "");
        show.add("header", header);
        for (String kind : KINDS) {
            show.add(kind, new JsonArray());
        }
        shows.put(uid, show);
        apply(show, request);
        return uid;
    }

    /** Changes one header field of a show on the backend's side. */
    public synchronized void changeShow(long uid, String field, String value) {
        JsonObject header = shows.get(uid).getAsJsonObject("header");
        header.addProperty(field, value);
        header.addProperty("lastModDate", System.currentTimeMillis());
    }

    /** A show as kept: its header and one array per part (guests, orders, ...). */
    public synchronized JsonObject show(long uid) {
        JsonObject show = shows.get(uid);
        return show == null ? null : show.deepCopy();
    }

    public synchronized List<Long> showUids() { return new ArrayList<>(shows.keySet()); }

    public synchronized List<JsonObject> submissions() { return new ArrayList<>(submissions); }

    public synchronized List<JsonObject> submittedOrders() { return new ArrayList<>(submittedOrders); }

    public synchronized List<JsonObject> receipts() { return new ArrayList<>(receipts); }

    public synchronized List<JsonObject> conversions() { return new ArrayList<>(conversions); }

    public synchronized List<JsonObject> reservations() { return new ArrayList<>(reservations); }

    public synchronized List<String> resetRequests() { return new ArrayList<>(resetRequests); }

    /** Contacts, contactGroups or calendarEvents as the app sent them. */
    public synchronized List<JsonObject> collection(String name) { return new ArrayList<>(collections.get(name).values()); }

    public synchronized boolean isAutoSend() { return bool(account, "isAutoSend"); }

    // ---- HTTP ----

    private static final class Req {
        final String method;
        final String path;
        final Map<String, String> query = new HashMap<>();
        final HttpExchange exchange;
        final String body;

        Req(HttpExchange ex) throws IOException {
            exchange = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    query.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }

        String q(String name) { return query.get(name); }

        JsonElement json() { return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body); }

        String header(String name) { return exchange.getRequestHeaders().getFirst(name); }
    }

    private static final class Reply {
        final int status;
        final byte[] bytes;
        final String type;

        Reply(int status, byte[] bytes, String type) {
            this.status = status;
            this.bytes = bytes;
            this.type = type;
        }
    }

    private static Reply reply(int status, JsonElement json) {
        return new Reply(status, json.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static Reply ok(JsonElement json) { return reply(200, json); }

    private static Reply error(int status, String key, String message) { return reply(status, obj(key, message)); }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = new Req(ex);
            synchronized (this) {
                reply = route(req);
            }
        } catch (RuntimeException e) {
            reply = error(400, "error", "Bad request: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    private Reply route(Req r) throws IOException {
        String p = r.path;
        if (p.startsWith("/images/") && p.endsWith(".png")) {
            return image(p.substring(8, p.length() - 4));
        }
        if (p.startsWith("/news/") && p.endsWith(".pdf")) {
            return newsPdf(p.substring(6, p.length() - 4));
        }
        if (p.startsWith("/sellingTips/") && p.endsWith(".html")) {
            return sellingTips(p.substring(13, p.length() - 5));
        }
        if (outdated(r.header("tpc-version"))) {
            return error(426, "msg", "This version of the app is no longer supported. Please update to version "
                    + minVersion + " or later.");
        }
        switch (r.method + " " + p) {
            case "GET /mobile/maintenance.json":
                return ok(obj("maintenance", maintenance, "message", data.get("maintenanceMessage")));
            case "GET /mobile/config":
                return ok(config());
            case "POST /mobile/login":
                return user(r) == null ? unauthorized() : ok(obj("success", true, "uid", str(account, "uid"),
                        "inPartyToolsPilot", bool(account, "inPartyToolsPilot")));
            case "POST /mobile/resetPassword":
                return resetPassword(r.q("email"));
            case "GET /mobile/products":
                return global(r, products());
            case "GET /mobile/priceRows":
                return global(r, priceRows());
            case "GET /mobile/productCategories":
                return global(r, items("categories"));
            case "GET /mobile/promotions":
                return global(r, items("promotions"));
            case "GET /mobile/charities":
                return global(r, items("charities"));
            case "GET /mobile/showTypes":
                return global(r, items("showTypes"));
            case "GET /mobile/shippingPlan":
                return global(r, items("shippingPlan"));
            case "GET /mobile/hostPlan":
                return global(r, items("hostPlan"));
            case "GET /mobile/newsItems":
                return global(r, newsItems());
            // InventoryMachine sends no credentials for the stock counts
            case "GET /mobile/inventoryManaged":
                return inventory();
            default:
                break;
        }
        if (user(r) == null) {
            return unauthorized();
        }
        switch (r.method + " " + p) {
            case "GET /mobile/shows":
                return showList(Long.parseLong(r.q("heldAfter")));
            case "POST /mobile/shows":
                return deleteShows(r.json().getAsJsonObject());
            case "GET /showSync.rest":
                return getSync(Long.parseLong(r.q("uid")));
            case "POST /showSync.rest":
                return postSync(r.json().getAsJsonObject());
            case "PUT /showSync.rest":
                return putSync(Long.parseLong(r.q("uid")), r.json().getAsJsonObject());
            case "POST /mobile/submitShow":
                return submitShow(r.json().getAsJsonObject());
            case "POST /mobile/submitOrder":
                return submitOrder(str(r.json().getAsJsonObject(), "orderUID"));
            case "POST /mobile/inventoryRequested":
                return reserve(r.q("showId"), r.json().getAsJsonArray());
            case "PUT /sendReceipt.rest":
                return sendReceipt(r.q("uid"));
            case "GET /mobile/consultantInfo":
                return consultantInfo();
            case "PUT /mobile/consultantInfo":
                account.add("isAutoSend", r.json().getAsJsonObject().get("isAutoSend"));
                account.addProperty("lastModDate", System.currentTimeMillis());
                return ok(obj("success", true));
            case "POST /mobile/editShowUrl":
                return editShowUrl(Long.parseLong(r.q("showUid")), r.q("requestedUrl"));
            case "GET /mobile/wishlist/find":
                return findWishlists(r.q("email"));
            case "GET /mobile/wishlist/contents":
                return wishlistContents(r.q("wishlistId"));
            case "POST /mobile/wishlist/associate":
                return associateWishlist(r.q("wishlistId"), r.q("showId"));
            case "POST /mobile/wishlist/remove":
                return associateWishlist(null, r.q("showId"));
            default:
                break;
        }
        if (r.method.equals("POST") && p.startsWith("/mobile/convertGuestOrder/")) {
            return convertGuestOrder(Long.parseLong(p.substring(26)), r.json().getAsJsonObject());
        }
        for (String name : COLLECTIONS) {
            String base = "/mobile/" + name;
            if (p.equals(base) || p.startsWith(base + "/")) {
                return rest(r, name, p.length() > base.length() ? Long.parseLong(p.substring(base.length() + 1)) : null);
            }
        }
        return error(404, "error", "No such endpoint: " + r.method + " " + p);
    }

    // ---- login, settings, forced update ----

    /** The account's email when the Basic credentials match it, else null. */
    private String user(Req r) {
        String auth = r.header("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) {
            return null;
        }
        String pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = pair.indexOf(':');
        if (colon < 0) {
            return null;
        }
        String email = pair.substring(0, colon);
        boolean good = email.equalsIgnoreCase(str(account, "email")) && pair.substring(colon + 1).equals(str(account, "password"));
        return good ? email : null;
    }

    private static Reply unauthorized() {
        return reply(401, obj("errorType", "PASSWORD", "error", "The email address or password you entered is incorrect."));
    }

    /** True when the app names its version and it is older than the minimum. */
    private boolean outdated(String version) {
        if (version == null || !version.matches("\\d+(\\.\\d+)*")) {
            return false;
        }
        String[] have = version.split("\\.");
        String[] need = minVersion.split("\\.");
        for (int i = 0; i < Math.max(have.length, need.length); i++) {
            long a = i < have.length ? Long.parseLong(have[i]) : 0;
            long b = i < need.length ? Long.parseLong(need[i]) : 0;
            if (a != b) {
                return a < b;
            }
        }
        return false;
    }

    private JsonObject config() {
        JsonObject config = data.getAsJsonObject("config").deepCopy();
        JsonArray accepted = new JsonArray();
        accepted.add(minVersion + "+");
        config.add("android.acceptedVersions", accepted);
        config.add("iOS.acceptedVersions", accepted.deepCopy());
        return config;
    }

    private Reply resetPassword(String email) {
        if (email == null || !email.equalsIgnoreCase(str(account, "email"))) {
            return error(404, "error", "No account uses this email address.");
        }
        if (resetRequests.contains(email.toLowerCase())) {
            return error(409, "error", "A password reset was already requested for this email address.");
        }
        resetRequests.add(email.toLowerCase());
        return ok(new JsonObject());
    }

    // ---- global data ----

    /** Answers a global list: the full data, or none when the app's hash is already the current one. */
    private static Reply global(Req r, JsonArray items) {
        String hash = sha1(items.toString());
        boolean current = hash.equals(r.q("hash"));
        return ok(obj("hash", hash, "current", current, "data", current ? new JsonArray() : items));
    }

    /** A copy of a data file list with lastModDate and a validity span filled in where absent. */
    private JsonArray items(String name) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(name)) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            putIfAbsent(o, "lastModDate", loaded);
            putIfAbsent(o, "startDate", loaded - 365 * DAY);
            putIfAbsent(o, "endDate", loaded + 365 * DAY);
            out.add(o);
        }
        return out;
    }

    private JsonArray products() {
        JsonArray out = new JsonArray();
        for (JsonElement e : items("products")) {
            JsonObject p = e.getAsJsonObject();
            p.add("price", obj("USD", p.get("price")));
            p.addProperty("imageURL", url() + "images/" + str(p, "code") + ".png");
            p.addProperty("imageLastModDate", loaded);
            p.addProperty("sellingTipsURL", url() + "sellingTips/" + str(p, "code") + ".html");
            p.remove("sellingTips");
            p.addProperty("availableForPurchaseDate", p.remove("startDate").getAsLong());
            p.addProperty("availableForPurchaseEndDate", p.remove("endDate").getAsLong());
            putIfAbsent(p, "countries", List.of("US"));
            putIfAbsent(p, "relatedProducts", List.of());
            putIfAbsent(p, "productInfo", p.get("shortDesc"));
            if (stock.containsKey(str(p, "uid"))) {
                p.addProperty("stock", stock.get(str(p, "uid")));
            }
            out.add(p);
        }
        return out;
    }

    private JsonArray priceRows() {
        JsonArray out = new JsonArray();
        for (JsonElement e : items("products")) {
            JsonObject p = e.getAsJsonObject();
            out.add(obj("uid", "9" + str(p, "uid"), "productUID", str(p, "uid"), "price", p.get("price"),
                    "startDate", p.get("startDate"), "endDate", p.get("endDate"), "lastModDate", p.get("lastModDate")));
        }
        return out;
    }

    private JsonArray newsItems() {
        JsonArray out = items("newsItems");
        for (JsonElement e : out) {
            JsonObject n = e.getAsJsonObject();
            n.add("detailURL", obj("en", url() + "news/" + str(n, "uid") + ".pdf"));
        }
        return out;
    }

    private JsonObject product(String uid) {
        for (JsonElement e : data.getAsJsonArray("products")) {
            if (str(e.getAsJsonObject(), "uid").equals(uid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A product picture: a plain square in a colour taken from the product code. */
    private Reply image(String code) throws IOException {
        boolean known = false;
        for (JsonElement e : data.getAsJsonArray("products")) {
            known |= str(e.getAsJsonObject(), "code").equals(code);
        }
        if (!known) {
            return error(404, "error", "No image for " + code);
        }
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(code.hashCode() | 0x404040).getRGB();
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Reply(200, out.toByteArray(), "image/png");
    }

    /** A one-page PDF holding the news item's title. */
    private Reply newsPdf(String uid) {
        for (JsonElement e : data.getAsJsonArray("newsItems")) {
            JsonObject n = e.getAsJsonObject();
            if (str(n, "uid").equals(uid)) {
                String title = n.getAsJsonObject("title").get("en").getAsString().replaceAll("[^ -~]", "?");
                return new Reply(200, pdf(title.replaceAll("([()\\\\])", "\\\\$1")), "application/pdf");
            }
        }
        return error(404, "error", "No news item " + uid);
    }

    /** A product's selling tips page: its name over the tips the data file holds for it. */
    private Reply sellingTips(String code) {
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "code").equals(code)) {
                String name = html(p.getAsJsonObject("name").get("en").getAsString());
                String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>\n<body><h1>"
                        + name + "</h1>\n<p>" + html(p.getAsJsonObject("sellingTips").get("en").getAsString()) + "</p></body></html>\n";
                return new Reply(200, page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            }
        }
        return error(404, "error", "No selling tips for " + code);
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static byte[] pdf(String text) {
        String content = "BT /F1 14 Tf 20 70 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 400 144] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---- shows ----

    private Reply showList(long heldAfter) {
        JsonArray out = new JsonArray();
        for (JsonObject show : shows.values()) {
            JsonObject h = show.getAsJsonObject("header");
            if (num(h, "startDate") >= heldAfter) {
                out.add(obj("uid", num(h, "uid"), "lastModDate", num(h, "lastModDate")));
            }
        }
        return ok(out);
    }

    private Reply deleteShows(JsonObject request) {
        JsonArray out = new JsonArray();
        for (JsonElement e : request.getAsJsonArray("deletedUIDs")) {
            long uid = e.getAsLong();
            JsonObject show = shows.get(uid);
            // a submitted show stays: its orders are on their way
            boolean success = show != null && !"SUBMITTED".equals(str(show.getAsJsonObject("header"), "status"));
            if (success) {
                shows.remove(uid);
                // its calendar event goes with it
                collections.get("calendarEvents").remove(uid);
                deletedAt.get("calendarEvents").put(uid, System.currentTimeMillis());
            }
            out.add(obj("uid", uid, "success", success));
        }
        return ok(out);
    }

    private Reply getSync(long uid) {
        JsonObject show = shows.get(uid);
        return show == null ? error(404, "error", "Show " + uid + " not found") : ok(showResponse(show, null));
    }

    private Reply postSync(JsonObject request) {
        String mobileUid = request.has("header") ? str(request.getAsJsonObject("header"), "mobileUID") : null;
        for (JsonObject show : shows.values()) {
            if (mobileUid != null && mobileUid.equals(str(show.getAsJsonObject("header"), "mobileUID"))) {
                // the show was sent before: the app takes the kept one
                return reply(409, showResponse(show, request));
            }
        }
        return ok(showResponse(shows.get(addShow(request)), request));
    }

    private Reply putSync(long uid, JsonObject request) {
        JsonObject show = shows.get(uid);
        if (show == null) {
            return error(404, "error", "Show " + uid + " not found");
        }
        JsonObject header = show.getAsJsonObject("header");
        JsonObject sent = request.has("header") && request.get("header").isJsonObject() ? request.getAsJsonObject("header") : null;
        if (sent != null && sent.has("lastModDate") && num(sent, "lastModDate") < num(header, "lastModDate")) {
            // changed here since the app last had it: the app gets the kept show back
            return reply(409, showResponse(show, request));
        }
        if (sent != null) {
            for (Map.Entry<String, JsonElement> field : sent.entrySet()) {
                if (!field.getKey().equals("uid")) {
                    header.add(field.getKey(), field.getValue());
                }
            }
        }
        apply(show, request);
        return ok(showResponse(show, request));
    }

    /** Applies the adds, mods and deletedUIDs of a show sync body, giving uids to new objects. */
    private void apply(JsonObject show, JsonObject request) {
        long now = System.currentTimeMillis();
        JsonObject header = show.getAsJsonObject("header");
        Map<String, String> given = new HashMap<>();
        if (header.has("mobileUID")) {
            given.put(str(header, "mobileUID"), str(header, "uid"));
        }
        for (String kind : KINDS) {
            if (!request.has(kind) || !request.get(kind).isJsonObject()) {
                continue;
            }
            JsonObject wrapper = request.getAsJsonObject(kind);
            JsonArray list = show.getAsJsonArray(kind);
            for (String part : new String[] {"adds", "mods"}) {
                if (!wrapper.has(part) || wrapper.get(part).isJsonNull()) {
                    continue;
                }
                for (JsonElement e : wrapper.getAsJsonArray(part)) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    long uid = num(o, "uid");
                    if (uid <= 0) {
                        uid = nextUid++;
                        o.addProperty("uid", uid);
                        if (o.has("mobileUID")) {
                            given.put(str(o, "mobileUID"), Long.toString(uid));
                        }
                    }
                    remove(list, uid);
                    o.addProperty("lastModDate", now);
                    list.add(o);
                }
            }
            if (wrapper.has("deletedUIDs") && !wrapper.get("deletedUIDs").isJsonNull()) {
                for (JsonElement e : wrapper.getAsJsonArray("deletedUIDs")) {
                    remove(list, e.getAsLong());
                }
            }
        }
        for (String kind : KINDS) {
            for (JsonElement e : show.getAsJsonArray(kind)) {
                JsonObject o = e.getAsJsonObject();
                for (String ref : REFS) {
                    if (o.has(ref) && !o.get(ref).isJsonNull() && given.containsKey(o.get(ref).getAsString())) {
                        o.addProperty(ref, given.get(o.get(ref).getAsString()));
                    }
                }
                if (kind.equals("guests")) {
                    o.addProperty("showUID", str(header, "uid"));
                }
            }
        }
        header.addProperty("lastModDate", now);
    }

    /**
     * A show as the app reads it. The app matches an object carrying a mobileUID to its own row by that
     * mobile uid, so only the objects sent in this request (null: none) carry theirs back.
     */
    private JsonObject showResponse(JsonObject show, JsonObject request) {
        Set<String> sent = new HashSet<>();
        if (request != null) {
            collectMobileUids(request, sent);
        }
        JsonObject out = obj("header", withoutOtherMobileUid(show.getAsJsonObject("header"), sent));
        for (String kind : KINDS) {
            JsonArray list = new JsonArray();
            for (JsonElement e : show.getAsJsonArray(kind)) {
                JsonObject o = withoutOtherMobileUid(e.getAsJsonObject(), sent);
                JsonObject promotion = kind.equals("orderItems") ? appliedPromotion(o) : null;
                if (promotion != null) {
                    double price = product(str(o, "productUID")).get("price").getAsDouble();
                    o.addProperty("effectivePrice", Math.round(price * (100 - promotion.get("discountPercent").getAsDouble())) / 100.0);
                } else if (kind.equals("orders")) {
                    o.add("availablePromotions", availablePromotions(show, o));
                }
                list.add(o);
            }
            out.add(kind, obj("allObjects", list));
        }
        return out;
    }

    /** The promotion an order item was taken under (its first applied one), or null. */
    private JsonObject appliedPromotion(JsonObject item) {
        JsonElement applied = item.get("appliedPromotions");
        if (applied != null && applied.isJsonPrimitive()) {
            applied = JsonParser.parseString(applied.getAsString());
        }
        if (applied == null || !applied.isJsonArray() || applied.getAsJsonArray().size() == 0) {
            return null;
        }
        String uid = applied.getAsJsonArray().get(0).getAsString();
        for (JsonElement e : data.getAsJsonArray("promotions")) {
            if (str(e.getAsJsonObject(), "uid").equals(uid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The promotions an order qualifies for: made for the show's type and for the guest's cart (every
     * guest's is ShowGuest, the host's also ShowHost), with the order's items at full price (none taken
     * under a promotion or at half price) reaching the promotion's minimum.
     */
    private JsonArray availablePromotions(JsonObject show, JsonObject order) {
        double sales = 0;
        for (JsonElement e : show.getAsJsonArray("orderItems")) {
            JsonObject item = e.getAsJsonObject();
            if (str(order, "uid").equals(str(item, "orderUID")) && appliedPromotion(item) == null && !bool(item, "halfPricedItem")) {
                sales += product(str(item, "productUID")).get("price").getAsDouble() * num(item, "quantity");
            }
        }
        JsonObject guest = find(show, "guests", "uid", str(order, "guestUID"));
        boolean isHost = guest != null && bool(guest, "host");
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("promotions")) {
            JsonObject promotion = e.getAsJsonObject();
            boolean cart = has(promotion, "cartTypes", "ShowGuest") || isHost && has(promotion, "cartTypes", "ShowHost");
            if (cart && has(promotion, "showTypes", str(show.getAsJsonObject("header"), "typeUID"))
                    && sales >= promotion.getAsJsonObject("qualification").get("minimum_fpv").getAsDouble()) {
                out.add(num(promotion, "uid"));
            }
        }
        return out;
    }

    private static boolean has(JsonObject o, String list, String value) {
        for (JsonElement e : o.getAsJsonArray(list)) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static void collectMobileUids(JsonElement e, Set<String> into) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(item -> collectMobileUids(item, into));
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                if (field.getKey().equals("mobileUID") && field.getValue().isJsonPrimitive()) {
                    into.add(field.getValue().getAsString());
                } else {
                    collectMobileUids(field.getValue(), into);
                }
            }
        }
    }

    private static JsonObject withoutOtherMobileUid(JsonObject o, Set<String> sent) {
        JsonObject copy = o.deepCopy();
        if (copy.has("mobileUID") && !sent.contains(str(copy, "mobileUID"))) {
            copy.remove("mobileUID");
        }
        return copy;
    }

    private static void remove(JsonArray list, long uid) {
        for (Iterator<JsonElement> it = list.iterator(); it.hasNext(); ) {
            if (num(it.next().getAsJsonObject(), "uid") == uid) {
                it.remove();
            }
        }
    }

    private static JsonObject find(JsonObject show, String kind, String field, String value) {
        for (JsonElement e : show.getAsJsonArray(kind)) {
            if (value != null && value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The show holding the order with this uid, or null. */
    private JsonObject showOfOrder(String orderUid) {
        for (JsonObject show : shows.values()) {
            if (find(show, "orders", "uid", orderUid) != null) {
                return show;
            }
        }
        return null;
    }

    private Reply submitShow(JsonObject payment) {
        long uid = num(payment, "showUID");
        JsonObject show = shows.get(uid);
        if (show == null) {
            return error(404, "errorMsg", "The show was not found. Sync the show and submit again.");
        }
        JsonObject header = show.getAsJsonObject("header");
        if ("SUBMITTED".equals(str(header, "status"))) {
            return error(409, "errorMsg", "This show has already been submitted.");
        }
        long now = System.currentTimeMillis();
        String prefix = "S";
        for (JsonElement e : data.getAsJsonArray("showTypes")) {
            if (str(e.getAsJsonObject(), "uid").equals(str(header, "typeUID"))) {
                prefix = str(e.getAsJsonObject(), "prefix");
            }
        }
        String orderNumber = prefix + uid;
        String email = str(header, "orderConfirmationEmail");
        email = email == null || email.isEmpty() ? str(account, "email") : email;
        header.addProperty("status", "SUBMITTED");
        header.addProperty("submittedDate", now);
        header.addProperty("lastModDate", now);
        submissions.add(obj("showUID", uid, "orderNumber", orderNumber, "payment", payment));
        return ok(obj("submitDate", now, "orderNumber", orderNumber, "confEmail", email));
    }

    private Reply submitOrder(String orderUid) {
        JsonObject show = showOfOrder(orderUid);
        if (show == null) {
            return error(404, "error", "The order was not found. Sync the show and try again.");
        }
        JsonObject order = find(show, "orders", "uid", orderUid);
        if (num(order, "submittedDate") > 0) {
            return ok(obj("success", false, "message", "This order has already been submitted."));
        }
        long now = System.currentTimeMillis();
        order.addProperty("submittedDate", now);
        order.addProperty("lastModDate", now);
        show.getAsJsonObject("header").addProperty("lastModDate", now);
        submittedOrders.add(order.deepCopy());
        return ok(obj("success", true, "message", "Order " + orderUid + " was submitted."));
    }

    /** Moves a guest's order, with the guest and what ships or bills to them, into an individual order show. */
    private Reply convertGuestOrder(long showUid, JsonObject conversion) {
        JsonObject show = shows.get(showUid);
        if (show == null) {
            return error(404, "error", "Show " + showUid + " not found");
        }
        JsonObject order = find(show, "orders", "uid", str(conversion, "guestOrderUID"));
        if (order == null) {
            return error(400, "error", "The guest's order is not part of this show.");
        }
        JsonObject header = new JsonObject();
        for (JsonElement e : data.getAsJsonArray("showTypes")) {
            if ("INDIVIDUAL".equals(str(e.getAsJsonObject(), "logicType"))) {
                header.addProperty("typeUID", num(e.getAsJsonObject(), "uid"));
            }
        }
        String[][] fields = {{"firstName", "showFirstName"}, {"lastName", "showLastName"}, {"address1", "showAddress1"},
                {"address2", "showAddress2"}, {"address3", "showAddress3"}, {"city", "showCity"}, {"state", "showState"},
                {"zip", "showZip"}, {"country", "showCountry"}, {"email", "orderConfirmationEmail"}};
        for (String[] f : fields) {
            if (conversion.has(f[0])) {
                header.add(f[1], conversion.get(f[0]));
            }
        }
        header.addProperty("name", str(conversion, "firstName") + " " + str(conversion, "lastName"));
        header.addProperty("status", "UNSUBMITTED");
        header.addProperty("startDate", System.currentTimeMillis());
        long uid = addShow(obj("header", header));
        JsonObject target = shows.get(uid);
        String guestUid = str(order, "guestUID");
        String orderUid = str(order, "uid");
        move(show, target, "orders", o -> orderUid.equals(str(o, "uid")));
        List<String> items = new ArrayList<>();
        move(show, target, "orderItems", o -> orderUid.equals(str(o, "orderUID")) && items.add(str(o, "uid")));
        move(show, target, "shipToItems", o -> items.contains(str(o, "orderItemUID")));
        move(show, target, "guests", o -> guestUid != null && guestUid.equals(str(o, "uid")));
        move(show, target, "billTos", o -> guestUid != null && guestUid.equals(str(o, "guestUID")));
        move(show, target, "shipTos", o -> guestUid != null && guestUid.equals(str(o, "guestUID")));
        for (JsonElement e : target.getAsJsonArray("guests")) {
            e.getAsJsonObject().addProperty("showUID", Long.toString(uid));
        }
        show.getAsJsonObject("header").addProperty("lastModDate", System.currentTimeMillis());
        conversions.add(obj("showUID", showUid, "individualOrderShowUID", uid, "conversion", conversion));
        return ok(obj("success", true, "message", "The order now ships as an individual order.", "individualOrderShowUID", uid));
    }

    private static void move(JsonObject from, JsonObject to, String kind, Predicate<JsonObject> which) {
        for (Iterator<JsonElement> it = from.getAsJsonArray(kind).iterator(); it.hasNext(); ) {
            JsonObject o = it.next().getAsJsonObject();
            if (which.test(o)) {
                it.remove();
                to.getAsJsonArray(kind).add(o);
            }
        }
    }

    private Reply editShowUrl(long showUid, String requested) {
        JsonObject show = shows.get(showUid);
        if (show == null) {
            return error(404, "error", "Show " + showUid + " not found");
        }
        if (requested == null || !requested.matches("\\S+")) {
            return error(400, "error", "The show URL may not be empty or hold spaces.");
        }
        for (JsonObject other : shows.values()) {
            if (other != show && requested.equalsIgnoreCase(str(other.getAsJsonObject("header"), "showUrl"))) {
                return error(409, "error", "This show URL is already taken.");
            }
        }
        JsonObject header = show.getAsJsonObject("header");
        header.addProperty("showUrl", requested);
        header.addProperty("lastModDate", System.currentTimeMillis());
        return ok(obj("showUrl", requested));
    }

    // ---- inventory, receipts, consultant ----

    private Reply inventory() {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> e : stock.entrySet()) {
            out.add(obj("productId", e.getKey(), "stock", e.getValue()));
        }
        return ok(out);
    }

    /** Takes (or, with a negative quantity, gives back) stock for a show; all or nothing. */
    private Reply reserve(String showId, JsonArray requests) {
        Map<String, Integer> wanted = new LinkedHashMap<>();
        for (JsonElement e : requests) {
            JsonObject o = e.getAsJsonObject();
            wanted.merge(str(o, "productId"), o.has("quantity") ? o.get("quantity").getAsInt() : 0, Integer::sum);
        }
        JsonArray failed = new JsonArray();
        for (Map.Entry<String, Integer> e : wanted.entrySet()) {
            boolean managed = stock.containsKey(e.getKey());
            if (managed ? stock.get(e.getKey()) < e.getValue() : product(e.getKey()) == null) {
                failed.add(e.getKey());
            }
        }
        if (failed.size() > 0) {
            return reply(409, failed);
        }
        for (Map.Entry<String, Integer> e : wanted.entrySet()) {
            stock.computeIfPresent(e.getKey(), (k, v) -> v - e.getValue());
        }
        reservations.add(obj("showId", showId, "items", requests));
        return ok(new JsonObject());
    }

    private Reply sendReceipt(String orderUid) {
        JsonObject show = showOfOrder(orderUid);
        if (show == null) {
            return error(404, "error", "The order was not found. Sync the show and try again.");
        }
        JsonObject order = find(show, "orders", "uid", orderUid);
        JsonObject guest = find(show, "guests", "uid", str(order, "guestUID"));
        String email = guest == null ? null : str(guest, "email");
        if (email == null || email.trim().isEmpty()) {
            return error(409, "error", "The guest has no email address to send the receipt to.");
        }
        // the app shows the order's sentReceipt as the ISO 8601 date-time the receipt went out
        String sent = java.time.Instant.now().toString();
        receipts.add(obj("orderUID", orderUid, "email", email, "time", sent));
        order.addProperty("sentReceipt", sent);
        return ok(obj("sentReceipt", sent));
    }

    private Reply consultantInfo() {
        JsonObject info = account.deepCopy();
        info.remove("password");
        info.addProperty("lastModDate", Long.toString(account.has("lastModDate") ? num(account, "lastModDate") : loaded));
        return ok(info);
    }

    // ---- contacts, contact groups, calendar events ----

    private Reply rest(Req r, String name, Long id) {
        Map<Long, JsonObject> items = collections.get(name);
        Map<Long, Long> gone = deletedAt.get(name);
        long now = System.currentTimeMillis();
        if (id == null && r.method.equals("GET")) {
            long after = r.q("modifiedAfter") == null ? 0 : Long.parseLong(r.q("modifiedAfter"));
            JsonArray list = new JsonArray();
            JsonArray deletes = new JsonArray();
            items.values().stream().filter(o -> num(o, "lastModDate") > after).forEach(list::add);
            if (name.equals("calendarEvents")) {
                showEvents().stream().filter(o -> num(o, "lastModDate") > after).forEach(list::add);
            }
            gone.forEach((uid, when) -> {
                if (when > after) {
                    deletes.add(uid);
                }
            });
            return ok(obj("data", list, "deletes", deletes));
        }
        if (id == null && r.method.equals("POST")) {
            JsonObject o = r.json().getAsJsonObject();
            for (JsonObject kept : items.values()) {
                if (same(o, kept, "mobileUID") || (name.equals("contacts") && same(o, kept, "email"))) {
                    return error(409, "error", "This one is already stored on the server.");
                }
            }
            long uid = nextUid++;
            o.remove("_id");
            o.addProperty("uid", uid);
            o.addProperty("lastModDate", now);
            items.put(uid, o);
            return ok(obj("uid", uid, "lastModDate", now));
        }
        JsonObject kept = id == null ? null : items.get(id);
        if (kept == null && id != null && name.equals("calendarEvents")) {
            // a show's event, found as a stored one; an edit stores it, a delete lists its uid among the deletes
            kept = showEvents().stream().filter(o -> num(o, "uid") == id).findFirst().orElse(null);
        }
        if (kept == null) {
            return error(404, "error", "Not found");
        }
        switch (r.method) {
            case "GET":
                return ok(kept);
            case "PUT":
                JsonObject o = r.json().getAsJsonObject();
                if (o.has("lastModDate") && num(o, "lastModDate") < num(kept, "lastModDate")) {
                    return ok(obj("success", false));
                }
                o.remove("_id");
                o.addProperty("uid", id);
                o.addProperty("lastModDate", now);
                items.put(id, o);
                return ok(obj("success", true));
            case "DELETE":
                items.remove(id);
                gone.put(id, now);
                return ok(obj("success", true));
            default:
                return error(405, "error", "Method not allowed");
        }
    }

    /**
     * Each show held that has a name and a start, as the SHOW-type calendar event the app lists it by:
     * the show's uid (as its own uid and its showUID), name, start and end (its start when it has none);
     * not once the app has edited (stored) or deleted that event.
     */
    private List<JsonObject> showEvents() {
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject show : shows.values()) {
            JsonObject h = show.getAsJsonObject("header");
            long start = num(h, "startDate");
            long uid = num(h, "uid");
            if (str(h, "name") != null && start > 0 && !collections.get("calendarEvents").containsKey(uid)
                    && !deletedAt.get("calendarEvents").containsKey(uid)) {
                events.add(obj("uid", uid, "showUID", uid, "type", "SHOW", "title", str(h, "name"),
                        "startDate", start, "endDate", Math.max(start, num(h, "endDate")), "isPublic", false,
                        "lastModDate", num(h, "lastModDate")));
            }
        }
        return events;
    }

    private static boolean same(JsonObject a, JsonObject b, String field) {
        String value = str(a, field);
        return value != null && !value.isEmpty() && value.equalsIgnoreCase(str(b, field));
    }

    // ---- wishlists ----

    private JsonObject wishlist(String id) {
        for (JsonElement e : data.getAsJsonArray("wishlists")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Reply findWishlists(String email) {
        JsonArray ids = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("wishlists")) {
            if (str(e.getAsJsonObject(), "email").equalsIgnoreCase(email)) {
                ids.add(str(e.getAsJsonObject(), "id"));
            }
        }
        return ok(ids);
    }

    private Reply wishlistContents(String id) {
        JsonObject list = wishlist(id);
        if (list == null) {
            return error(404, "error", "Wishlist " + id + " not found");
        }
        return ok(obj("name", list.get("name"), "type", list.get("type"), "items", list.get("items")));
    }

    /** Sets (or with a null id clears) the wishlist a show is tied to. */
    private Reply associateWishlist(String wishlistId, String showId) {
        JsonObject show = showId == null ? null : shows.get(Long.parseLong(showId));
        if (show == null || (wishlistId != null && wishlist(wishlistId) == null)) {
            return error(404, "error", "Show or wishlist not found");
        }
        JsonObject header = show.getAsJsonObject("header");
        header.addProperty("wishlistId", wishlistId == null ? "" : wishlistId);
        header.addProperty("lastModDate", System.currentTimeMillis());
        return ok(new JsonObject());
    }

    // ---- JSON helpers ----

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    private static void putIfAbsent(JsonObject o, String key, Object value) {
        if (!o.has(key)) {
            o.add(key, value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsLong();
        } catch (NumberFormatException notANumber) {
            return 0;
        }
    }

    /** True for true, "true" or 1, as the data file and the app write booleans. */
    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && (e.getAsString().equals("true") || e.getAsString().equals("1"));
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
