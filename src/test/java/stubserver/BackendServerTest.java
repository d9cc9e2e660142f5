package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The backend replacement's own rules that the app's jobs rest on, over HTTP. */
public class BackendServerTest {
    private static final String GOOD = "consultant@mail.example:Garden123";
    private BackendServer server;
    private int status;

    @Before
    public void start() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private String call(String method, String path, String body, String credentials) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        status = c.getResponseCode();
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void loginChecksCredentials() throws Exception {
        call("POST", "mobile/login?version=1", "{}", GOOD);
        assertEquals(200, status);
        String refusal = call("POST", "mobile/login?version=1", "{}", "consultant@mail.example:wrong");
        assertEquals(401, status);
        assertTrue(refusal.contains("\"errorType\":\"PASSWORD\""));
    }

    @Test
    public void storedShowComesBackInShowList() throws Exception {
        String sent = "{\"header\":{\"mobileUID\":-3,\"uid\":0,\"name\":\"Tea\",\"startDate\":5000},"
                + "\"guests\":{\"adds\":[{\"mobileUID\":-4,\"uid\":0,\"firstName\":\"Bo\"}]}}";
        JsonObject back = JsonParser.parseString(call("POST", "showSync.rest?version=0", sent, GOOD)).getAsJsonObject();
        long uid = back.getAsJsonObject("header").get("uid").getAsLong();
        JsonObject guest = back.getAsJsonObject("guests").getAsJsonArray("allObjects").get(0).getAsJsonObject();
        assertEquals(Long.toString(uid), guest.get("showUID").getAsString());
        assertTrue(call("GET", "mobile/shows?version=0&heldAfter=4000", null, GOOD).contains("\"uid\":" + uid + ","));
        call("POST", "showSync.rest?version=0", sent, GOOD);
        assertEquals(409, status);
    }

    @Test
    public void staleShowUpdateIsAConflict() throws Exception {
        long uid = server.showUids().get(0);
        long lastMod = server.show(uid).getAsJsonObject("header").get("lastModDate").getAsLong();
        call("PUT", "showSync.rest?version=0&uid=" + uid, "{\"header\":{\"lastModDate\":" + (lastMod - 1) + "}}", GOOD);
        assertEquals(409, status);
        call("PUT", "showSync.rest?version=0&uid=" + uid, "{\"header\":{\"lastModDate\":" + lastMod + ",\"name\":\"X\"}}", GOOD);
        assertEquals(200, status);
        assertEquals("X", server.show(uid).getAsJsonObject("header").get("name").getAsString());
    }

    @Test
    public void contactWithKnownEmailIsAConflict() throws Exception {
        call("POST", "mobile/contacts?version=1", "{\"_id\":-2,\"email\":\"amy@mail.example\"}", GOOD);
        assertEquals(200, status);
        call("POST", "mobile/contacts?version=1", "{\"_id\":-5,\"email\":\"AMY@mail.example\"}", GOOD);
        assertEquals(409, status);
        assertEquals(1, server.collection("contacts").size());
    }

    @Test
    public void inventoryPastStockFails() throws Exception {
        String failed = call("POST", "mobile/inventoryRequested?showId=7", "[{\"productId\":\"1003\",\"quantity\":3}]", GOOD);
        assertEquals(409, status);
        assertEquals("[\"1003\"]", failed);
        call("POST", "mobile/inventoryRequested?showId=7", "[{\"productId\":\"1003\",\"quantity\":2}]", GOOD);
        assertEquals(200, status);
        assertEquals(Integer.valueOf(0), server.stock("1003"));
    }

    @Test
    public void globalDataHashFollowsPrice() throws Exception {
        String hash = JsonParser.parseString(call("GET", "mobile/priceRows?version=0", null, GOOD)).getAsJsonObject().get("hash").getAsString();
        assertTrue(call("GET", "mobile/priceRows?version=0&hash=" + hash, null, GOOD).contains("\"current\":true"));
        server.setPrice("1002", 64.0);
        JsonObject changed = JsonParser.parseString(call("GET", "mobile/priceRows?version=0&hash=" + hash, null, GOOD)).getAsJsonObject();
        assertNotEquals(hash, changed.get("hash").getAsString());
        assertTrue(changed.get("data").toString().contains("64.0"));
    }
}
