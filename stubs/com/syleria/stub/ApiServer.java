// Stand-in for the app's backend API (http/IApiInterface), which can't be had here: a small HTTP server on
// loopback that keeps its state in memory, seeded from stubs/api-data.json, and answers every endpoint with
// the JSON of the app's models. It answers Google's Directions request too (a straight route), under
// directions/. What a driver's app would do is a method here that a test or a run calls.
// On its own: java -cp <the test classpath> com.syleria.stub.ApiServer [port]
package com.syleria.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    private static final Gson GSON = new Gson();
    private static final long DAY = 86400000L;
    private static final String[] TABLES = {"users", "organizations", "stops", "routes", "vehicles", "drivers", "shuttles",
            "wallet_plans", "access_tokens", "sessions", "rides", "cards", "places", "notifications", "wallets", "stop_requests"};
    private static final Set<String> WORDS = new HashSet<>(Arrays.asList("login", "signup-request", "signup", "generate-otp",
            "cards", "verify-otp", "forget-password-otp", "reset-password-by-otp", "details", "search", "update-token",
            "profile", "status", "recent", "feedback", "change-password", "logout"));
    private static final Set<String> NO_SESSION = new HashSet<>(Arrays.asList("POST users/login", "POST users/signup-request",
            "POST users/signup", "POST users/forget-password-otp", "POST users/verify-otp", "POST users/reset-password-by-otp"));

    private final HttpServer http;
    private final Map<String, Map<String, JsonObject>> db = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, JsonObject> signups = new HashMap<>();
    private final Map<String, Object[]> images = new HashMap<>();
    private final Random random = new Random();
    private final double nearbyKm;
    private final int pageSize;
    private int nextId = 1000;

    /** A request the server refuses: code 200 with a status other than "Success", or the HTTP code given. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public ApiServer(int port) throws IOException {
        JsonObject seed;
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs", "api-data.json"), UTF_8)) {
            seed = new JsonParser().parse(reader).getAsJsonObject();
        }
        nearbyKm = seed.get("nearby_km").getAsDouble();
        pageSize = seed.get("page_size").getAsInt();
        for (String table : TABLES) {
            Map<String, JsonObject> rows = new LinkedHashMap<>();
            if (seed.has(table))
                for (JsonElement row : seed.getAsJsonArray(table)) rows.put(string(row.getAsJsonObject(), "id"), row.getAsJsonObject());
            db.put(table, rows);
        }
        long today = System.currentTimeMillis() / DAY * DAY;
        for (JsonObject sh : table("shuttles").values()) {
            sh.addProperty("expected_start_time", time(today + sh.get("day").getAsLong() * DAY + ms("1970-01-01 " + string(sh, "start"))));
            sh.addProperty("status", "sch");
            sh.add("reached", new JsonArray());
            sh.add("latitude", stop(sh, 0).get("latitude"));
            sh.add("longitude", stop(sh, 0).get("longitude"));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/v1/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start();
        System.out.println("API stand-in at " + server.getBaseUrl() + " (directions.url: " + server.getBaseUrl() + "directions/)");
    }

    /**
     * Starts a server on the port of the api.base.url setting when that names this machine (DataManager keeps the
     * base URL it first reads for the whole process), else on a free port, and points api.base.url and
     * directions.url at it.
     */
    public static ApiServer startLocal() throws IOException {
        Matcher m = Pattern.compile("^http://127\\.0\\.0\\.1:(\\d+)/v1/$").matcher(System.getProperty("api.base.url", ""));
        ApiServer server = new ApiServer(m.find() ? Integer.parseInt(m.group(1)) : 0);
        server.start();
        System.setProperty("api.base.url", server.getBaseUrl());
        System.setProperty("directions.url", server.getBaseUrl() + "directions/");
        return server;
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/v1/";
    }

    /** The OTP last sent to this phone (or e-mail), as the SMS would bring it; null if none is pending. */
    public synchronized String lastOtp(String phoneOrEmail) {
        return otps.get(phoneOrEmail);
    }

    /** A copy of the rows of a table: users, sessions, rides, cards, places, notifications, wallets, stop_requests, shuttles... */
    public synchronized List<JsonObject> rows(String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table).values()) rows.add(row.deepCopy());
        return rows;
    }

    // region Driver's side

    /** The driver starts the trip at the route's first stop. */
    public synchronized void startShuttle(String shuttleId) {
        JsonObject sh = row("shuttles", shuttleId);
        sh.addProperty("status", "cur");
        sh.addProperty("started_at", time(System.currentTimeMillis()));
        reachStop(shuttleId, string(stop(sh, 0), "id"));
    }

    /** The shuttle (and its driver) reports a position. */
    public synchronized void moveShuttle(String shuttleId, double latitude, double longitude) {
        JsonObject sh = row("shuttles", shuttleId);
        for (JsonObject o : new JsonObject[]{sh, row("drivers", string(sh, "driver_id"))}) {
            o.addProperty("latitude", latitude);
            o.addProperty("longitude", longitude);
        }
    }

    /** The shuttle reaches a stop: riders for it get off, and booked riders of stops passed have missed it. */
    public synchronized void reachStop(String shuttleId, String stopId) {
        JsonObject sh = row("shuttles", shuttleId);
        int k = index(sh, stopId);
        if (k < 0) throw new IllegalArgumentException("stop " + stopId + " is not on shuttle " + shuttleId);
        JsonArray reached = sh.getAsJsonArray("reached");
        while (reached.size() <= k) reached.add(time(System.currentTimeMillis()));
        moveShuttle(shuttleId, stop(sh, k).get("latitude").getAsDouble(), stop(sh, k).get("longitude").getAsDouble());
        for (JsonObject r : table("rides").values()) {
            if (!string(r, "shuttle_id").equals(shuttleId)) continue;
            if (string(r, "status").equals("cur") && index(sh, string(r, "to_stop_id")) <= k) setStatus(r, "cpl", "checkout_time");
            else if (string(r, "status").equals("sch") && index(sh, string(r, "from_stop_id")) < k) setStatus(r, "lst", null);
        }
    }

    /** The driver ends the trip at the last stop. */
    public synchronized void endRide(String shuttleId) {
        JsonObject sh = row("shuttles", shuttleId);
        reachStop(shuttleId, string(stop(sh, stops(sh).size() - 1), "id"));
        for (JsonObject r : table("rides").values())
            if (string(r, "shuttle_id").equals(shuttleId) && string(r, "status").equals("sch")) setStatus(r, "lst", null);
        sh.addProperty("status", "cpl");
        sh.addProperty("finished_at", time(System.currentTimeMillis()));
    }

    /** The operator withdraws a shuttle: rides booked on it are given with no shuttle. */
    public synchronized void withdrawShuttle(String shuttleId) {
        table("shuttles").remove(shuttleId);
    }

    // endregion

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/v1/".length());
        int code = 200;
        JsonObject reply = new JsonObject();
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            if (path.startsWith("images/") && images.containsKey(path.substring(7))) {
                Object[] image = images.get(path.substring(7));
                send(ex, 200, (String) image[1], (byte[]) image[0]);
                return;
            }
            if (path.equals("directions/json")) {
                send(ex, 200, "application/json", GSON.toJson(directions(query)).getBytes(UTF_8));
                return;
            }
            JsonElement data;
            synchronized (this) {
                data = route(ex.getRequestMethod(), path, query, body, ex.getRequestHeaders());
            }
            reply = object("status", "Success", "data", data, "error", object("error_message", new JsonArray()));
        } catch (Fail f) {
            code = f.code;
            reply = object("status", "Failure", "data", new JsonArray(), "error", object("error_message", list(f.getMessage())));
        } catch (RuntimeException e) {
            System.err.println("API stand-in: bad request " + path + ": " + e);
            code = 400;
            reply = object("status", "Failure", "data", new JsonArray(), "error", object("error_message", list("Bad request")));
        }
        send(ex, code, "application/json", GSON.toJson(reply).getBytes(UTF_8));
    }

    private JsonElement route(String method, String path, Map<String, String> q, byte[] body, Headers headers) {
        String[] p = path.split("/");
        StringBuilder key = new StringBuilder(method + " " + p[0]);
        String id = null;
        for (int i = 1; i < p.length; i++) {
            key.append(WORDS.contains(p[i]) ? "/" + p[i] : "/*");
            if (!WORDS.contains(p[i]) && id == null) id = p[i];
        }
        String k = key.toString();
        if (k.equals("POST basic-auth")) {
            String token = UUID.randomUUID().toString().replace("-", "");
            table("access_tokens").put(token, object("id", token, "created_at", time(System.currentTimeMillis())));
            return list(token);
        }
        String contentType = headers.getFirst("Content-Type");
        JsonObject in = contentType != null && contentType.startsWith("multipart/") ? multipart(contentType, body)
                : body.length == 0 ? new JsonObject() : new JsonParser().parse(new String(body, UTF_8)).getAsJsonObject();
        require(table("access_tokens").containsKey(String.valueOf(headers.getFirst("oauth"))), "Invalid access token");
        String uid = null;
        if (!NO_SESSION.contains(k)) {
            JsonObject session = table("sessions").get(String.valueOf(headers.getFirst("session")));
            require(session != null, "Your session has expired, please log in again");
            uid = string(session, "user_id");
        }
        JsonObject user = uid == null ? null : row("users", uid);
        switch (k) {
            case "POST users/login": {
                JsonObject u = userBy("email", string(in, "email"));
                require(u != null && string(u, "password").equals(string(in, "password")), "Invalid email or password");
                return list(loginData(u));
            }
            case "POST users/signup-request":
                checkSignup(in);
                signups.put(string(in, "phone"), in);
                return list(sendOtp(string(in, "phone")));
            case "POST users/signup": {
                JsonObject request = signups.get(string(in, "phone"));
                require(request != null, "Please sign up first");
                checkOtp(string(in, "phone"), string(in, "otp"));
                checkSignup(request);
                signups.remove(string(in, "phone"));
                JsonObject u = pick(request, "name", "email", "phone", "password");
                u.addProperty("image", "");
                return list(loginData(add("users", u)));
            }
            case "POST users/forget-password-otp":
                require(userBy("phone", string(in, "phone")) != null, "No account uses this phone number");
                return list(sendOtp(string(in, "phone")));
            case "POST users/verify-otp":
                require(!string(in, "otp").isEmpty() && string(in, "otp").equals(otps.get(string(in, "phone"))), "Invalid OTP");
                return list("OTP verified");
            case "POST users/reset-password-by-otp": {
                JsonObject u = userBy("phone", string(in, "phone"));
                require(u != null, "No account uses this phone number");
                require(string(in, "new_password").length() >= 8, "The password must have at least 8 characters");
                checkOtp(string(in, "phone"), string(in, "otp"));
                u.addProperty("password", string(in, "new_password"));
                return list("Your password has been reset");
            }
            case "POST users/generate-otp": {
                JsonObject other = userBy("phone", string(in, "phone"));
                require(!string(in, "phone").isEmpty(), "Please enter your phone number");
                require(other == null || other == user, "This phone number is already registered");
                return list(sendOtp(string(in, "phone")));
            }
            case "POST users/change-password":
                require(string(user, "password").equals(string(in, "old_password")), "The old password is wrong");
                require(string(in, "new_password").length() >= 8, "The password must have at least 8 characters");
                user.addProperty("password", string(in, "new_password"));
                return list("Your password has been changed");
            case "GET users/logout":
                table("sessions").remove(headers.getFirst("session"));
                return list("You have been logged out");
            case "PUT users/update-token":
                require(!string(in, "token").isEmpty(), "No token given");
                user.addProperty("fcm_token", string(in, "token"));
                return list("Token updated");
            case "GET users/profile":
                return list(userJson(user));
            case "POST users/profile": {
                JsonObject other = userBy("email", string(in, "email"));
                require(!string(in, "name").isEmpty(), "Please enter your name");
                require(string(in, "email").contains("@") && (other == null || other == user), "This e-mail can't be used");
                if (in.has("phone") && !string(in, "phone").equals(string(user, "phone"))) {
                    require(userBy("phone", string(in, "phone")) == null, "This phone number is already registered");
                    checkOtp(string(in, "phone"), string(in, "otp"));
                    user.addProperty("phone", string(in, "phone"));
                }
                user.addProperty("name", string(in, "name"));
                user.addProperty("email", string(in, "email"));
                if (in.has("image")) user.addProperty("image", string(in, "image"));
                return list(userJson(user));
            }
            case "POST upload":
                require(in.has("_file"), "No image was sent");
                return list(string(in, "_file"));
            case "GET users/cards":
                return cards(uid);
            case "POST users/cards": {
                String token = string(in, "token");
                require(!token.isEmpty(), "The card could not be read");
                for (JsonObject c : mine("cards", uid)) require(!string(c, "token").equals(token), "This card is already saved");
                String[] parts = token.split("_");
                add("cards", object("user_id", uid, "token", token, "brand", parts.length > 2 ? cap(parts[1]) : "Card",
                        "last4", token.substring(Math.max(0, token.length() - 4))));
                return cards(uid);
            }
            case "DELETE users/cards/*":
                table("cards").remove(string(own("cards", id, uid), "id"));
                return list("Card deleted");
            case "GET wallet-plans": {
                JsonArray plans = new JsonArray();
                for (JsonObject plan : table("wallet_plans").values()) plans.add(plan.deepCopy());
                return plans;
            }
            case "GET wallets": {
                JsonObject wallet = activeWallet(uid);
                return wallet == null ? new JsonArray() : list(walletJson(wallet));
            }
            case "POST wallets": {
                JsonObject plan = table("wallet_plans").get(string(in, "plan_id"));
                JsonObject card = table("cards").get(string(in, "card_id"));
                require(plan != null, "Please choose a plan");
                require(card != null && string(card, "user_id").equals(uid), "Please choose a saved card");
                require(activeWallet(uid) == null, "You already have an active plan");
                long start = string(in, "start_date").isEmpty() ? System.currentTimeMillis() : ms(string(in, "start_date") + " 00:00:00");
                Calendar end = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
                end.setTimeInMillis(start);
                end.add(Calendar.MONTH, plan.get("duration").getAsInt());
                add("wallets", object("user_id", uid, "plan_id", string(plan, "id"), "card_id", string(card, "id"), "amount", string(plan, "amount"),
                        "total", string(plan, "total"), "consumed", 0, "start_date", time(start), "end_date", time(end.getTimeInMillis())));
                return list("Your " + string(plan, "title") + " plan is active until " + time(end.getTimeInMillis()).substring(0, 10));
            }
            case "GET stops": {
                String text = q.containsKey("q") ? q.get("q").toLowerCase(Locale.US) : "";
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject st : table("stops").values())
                    if ((string(st, "title") + "\n" + string(st, "address")).toLowerCase(Locale.US).contains(text)) found.add(st);
                int page = Math.max(1, q.containsKey("page") ? Integer.parseInt(q.get("page")) : 1);
                JsonArray data = new JsonArray();
                for (int i = (page - 1) * pageSize; i < Math.min(found.size(), page * pageSize); i++) data.add(found.get(i).deepCopy());
                return list(object("current_page", page, "last_page", Math.max(1, (found.size() + pageSize - 1) / pageSize),
                        "total", found.size(), "data", data));
            }
            case "POST stop-requests":
                require(!string(in, "address").isEmpty() && in.get("latitude").getAsDouble() != 0, "Please pick a place");
                add("stop_requests", object("user_id", uid, "address", string(in, "address"), "latitude", in.get("latitude"),
                        "longitude", in.get("longitude"), "created_at", time(System.currentTimeMillis())));
                return list("Thank you, your request for a stop at " + string(in, "address") + " has been sent");
            case "GET favourite-addresses": {
                JsonArray places = new JsonArray();
                for (JsonObject place : mine("places", uid)) places.add(place.deepCopy());
                return places;
            }
            case "POST favourite-addresses":
                require(!string(in, "address").isEmpty() && !string(in, "type").isEmpty(), "Please pick a place and its type");
                add("places", object("user_id", uid, "type", string(in, "type"), "address", string(in, "address"),
                        "latitude", in.get("latitude"), "longitude", in.get("longitude")));
                return list("Address saved");
            case "DELETE favourite-addresses/*":
                table("places").remove(string(own("places", id, uid), "id"));
                return list("Address deleted");
            case "GET near-by-drivers": {
                double lat = Double.parseDouble(q.get("lat")), lng = Double.parseDouble(q.get("long"));
                JsonArray drivers = new JsonArray();
                for (JsonObject d : table("drivers").values())
                    if (km(lat, lng, d.get("latitude").getAsDouble(), d.get("longitude").getAsDouble()) <= nearbyKm)
                        drivers.add(d.deepCopy());
                return drivers;
            }
            case "POST shuttles/search": {
                String from = stopFor(string(in, "from")), to = stopFor(string(in, "to"));
                require(!from.isEmpty() && !to.isEmpty() && !from.equals(to), "Please choose two different stops");
                long start = ms(string(in, "start_time")), end = ms(string(in, "end_time"));
                JsonArray found = new JsonArray();
                for (JsonObject sh : table("shuttles").values()) {
                    int i = index(sh, from), j = index(sh, to);
                    if (i < 0 || j <= i || string(sh, "status").equals("cpl") || reached(sh, i + 1)) continue;
                    if (timeAt(sh, i) >= start && timeAt(sh, i) < end && seats(sh, i, j) > 0) found.add(shuttleData(sh, i, j));
                }
                return found;
            }
            case "GET shuttles/details/*":
                for (JsonObject sh : table("shuttles").values())
                    if (string(sh, "qr_code").equals(id) && !string(sh, "status").equals("cpl"))
                        return list(shuttleData(sh, 0, stops(sh).size() - 1));
                throw new Fail(200, "No running shuttle has this code");
            case "POST rides/details": {
                JsonObject sh = table("shuttles").get(string(in, "shuttle_id"));
                require(sh != null, "This shuttle is not available");
                int i = index(sh, string(in, "from_id")), j = index(sh, string(in, "to_id"));
                require(i >= 0 && j > i, "This shuttle does not go from this stop to that one");
                return list(shuttleData(sh, i, j));
            }
            case "POST rides":
                return list(book(uid, in));
            case "GET rides": {
                JsonArray rides = new JsonArray();
                String status = String.valueOf(q.get("status"));
                for (JsonObject r : mine("rides", uid))
                    if (string(r, "status").equals(status) || status.equals("cpl") && string(r, "status").equals("lst")) rides.add(rideData(r));
                return list(object("current_page", 1, "data", rides));
            }
            case "PUT rides/*": {
                JsonObject r = own("rides", id, uid);
                require(string(in, "status").equals("cnc"), "Unknown ride status");
                require(string(r, "status").equals("sch"), "Only a scheduled ride can be cancelled");
                setStatus(r, "cnc", null);
                JsonObject wallet = table("wallets").get(string(r, "wallet_id"));
                if (wallet != null) wallet.addProperty("consumed", wallet.get("consumed").getAsInt() - r.get("no_of_seats").getAsInt());
                notify(uid, "Ride cancelled", "Your ride " + trip(r) + " has been cancelled.");
                return list("Your ride has been cancelled");
            }
            case "PUT rides/status": {
                JsonObject r = table("rides").get(string(in, "ride_id"));
                require(r != null && string(r, "user_id").equals(uid), "Ride not found");
                JsonObject sh = row("shuttles", string(r, "shuttle_id"));
                require(string(in, "status").equals("cur"), "Unknown ride status");
                require(string(r, "status").equals("sch"), "This ride can't be started");
                require(string(in, "shuttle_id").isEmpty() || string(in, "shuttle_id").equals(string(sh, "id")), "This ride is on another shuttle");
                require(string(in, "qr").isEmpty() || string(in, "qr").equals(string(sh, "qr_code")), "This QR code belongs to another shuttle");
                setStatus(r, "cur", "checkin_time");
                return list("Your ride has started");
            }
            case "GET rides/recent": {
                JsonObject recent = null;
                for (JsonObject r : mine("rides", uid))
                    if (string(r, "status").equals("cur")
                            || string(r, "status").equals("sch") && (recent == null || !string(recent, "status").equals("cur")))
                        recent = r;
                return list(recent == null ? new JsonObject() : object("data", currentRide(row("shuttles", string(recent, "shuttle_id")), recent)));
            }
            case "GET rides/*": {
                JsonObject r = own("rides", id, uid);
                return list(currentRide(row("shuttles", string(r, "shuttle_id")), r));
            }
            case "GET shuttles/*": {
                JsonObject sh = row("shuttles", id), current = currentRide(sh);
                for (JsonObject r : mine("rides", uid))
                    if (string(r, "shuttle_id").equals(id) && (string(r, "status").equals("sch") || string(r, "status").equals("cur")))
                        current.getAsJsonArray("rides").add(pick(r, RIDE_KEYS));
                return list(current);
            }
            case "POST rides/*/feedback": {
                JsonObject r = own("rides", id, uid);
                require(string(r, "status").equals("cpl"), "Only a completed ride can be rated");
                float rating = Float.parseFloat(string(in, "rating"));
                require(rating >= 1 && rating <= 5, "Please rate from 1 to 5");
                r.addProperty("rating", rating);
                r.addProperty("review", string(in, "review"));
                return list("Thank you for your feedback");
            }
            case "GET notifications": {
                JsonArray notes = new JsonArray();
                List<JsonObject> mine = mine("notifications", uid);
                for (int i = mine.size() - 1; i >= 0; i--) notes.add(mine.get(i).deepCopy());
                return list(object("data", notes));
            }
            case "DELETE notifications":
                for (JsonObject n : mine("notifications", uid)) table("notifications").remove(string(n, "id"));
                return list("All notifications deleted");
            case "DELETE notifications/*":
                table("notifications").remove(string(own("notifications", id, uid), "id"));
                return list("Notification deleted");
            default:
                throw new Fail(404, "Not found");
        }
    }

    // region Accounts

    private JsonObject loginData(JsonObject user) {
        JsonObject session = object("id", UUID.randomUUID().toString(), "user_id", string(user, "id"));
        table("sessions").put(string(session, "id"), session);
        return object("session", object("session", string(session, "id"), "user_id", string(user, "id")), "user", userJson(user));
    }

    private void checkSignup(JsonObject in) {
        for (String field : new String[]{"name", "email", "phone", "password"})
            require(!string(in, field).isEmpty(), "Please enter your " + field);
        require(userBy("email", string(in, "email")) == null, "This e-mail is already registered");
        require(userBy("phone", string(in, "phone")) == null, "This phone number is already registered");
        boolean known = string(in, "promo_code").isEmpty();
        for (JsonObject org : table("organizations").values()) known |= string(org, "code").equalsIgnoreCase(string(in, "promo_code"));
        require(known, "Unknown organisation code");
    }

    private String sendOtp(String phoneOrEmail) {
        String otp = String.format(Locale.US, "%04d", random.nextInt(10000));
        otps.put(phoneOrEmail, otp);
        System.out.println("OTP for " + phoneOrEmail + ": " + otp);
        return "An OTP has been sent to " + phoneOrEmail;
    }

    /** Checks and uses up the OTP sent to the phone. */
    private void checkOtp(String phone, String otp) {
        require(!otp.isEmpty() && otp.equals(otps.get(phone)), "Invalid OTP");
        otps.remove(phone);
    }

    private JsonObject userBy(String field, String value) {
        for (JsonObject u : table("users").values()) if (!value.isEmpty() && string(u, field).equalsIgnoreCase(value)) return u;
        return null;
    }

    private static JsonObject userJson(JsonObject user) {
        return pick(user, "id", "name", "email", "phone", "image");
    }

    // endregion

    // region Payments

    private JsonArray cards(String uid) {
        JsonArray cards = new JsonArray();
        for (JsonObject c : mine("cards", uid)) cards.add(pick(c, "id", "brand", "last4"));
        return list(object("data", cards));
    }

    private JsonObject activeWallet(String uid) {
        for (JsonObject w : mine("wallets", uid)) if (ms(string(w, "end_date")) > System.currentTimeMillis()) return w;
        return null;
    }

    private JsonObject walletJson(JsonObject wallet) {
        JsonObject json = pick(wallet, "id", "amount", "total", "consumed", "start_date", "end_date");
        json.add("wallet_plan", row("wallet_plans", string(wallet, "plan_id")).deepCopy());
        return json;
    }

    // endregion

    // region Shuttles and rides

    private static final String[] RIDE_KEYS = {"id", "user_id", "shuttle_id", "from_stop_id", "to_stop_id", "no_of_seats", "fare",
            "status", "ride_start_time", "ride_end_time", "checkin_time", "checkout_time", "created_at", "updated_at"};

    private JsonObject book(String uid, JsonObject in) {
        JsonObject sh = table("shuttles").get(string(in, "shuttle_id"));
        require(sh != null && !string(sh, "status").equals("cpl"), "This shuttle is not available");
        int i = index(sh, string(in, "from_stop_id")), j = index(sh, string(in, "to_stop_id"));
        require(i >= 0 && j > i, "This shuttle does not go from this stop to that one");
        require(!reached(sh, i + 1), "This shuttle has left your stop");
        int seats = Integer.parseInt(string(in, "no_of_seats"));
        require(seats > 0, "Please choose the seats");
        require(seats <= seats(sh, i, j), "Only " + seats(sh, i, j) + " seats are left");
        JsonObject ride = object("user_id", uid, "shuttle_id", string(sh, "id"), "from_stop_id", string(in, "from_stop_id"), "to_stop_id",
                string(in, "to_stop_id"), "no_of_seats", seats, "fare", sh.get("fare").getAsInt() * (j - i) * seats, "status", "sch",
                "ride_start_time", time(timeAt(sh, i)), "ride_end_time", time(timeAt(sh, j)));
        if (!string(in, "card_id").isEmpty()) {
            JsonObject card = table("cards").get(string(in, "card_id"));
            require(card != null && string(card, "user_id").equals(uid), "Please choose a saved card");
            ride.addProperty("card_id", string(card, "id"));
        } else {
            JsonObject wallet = activeWallet(uid);
            require(wallet != null, "Please choose a card or buy a plan");
            int left = wallet.get("total").getAsInt() - wallet.get("consumed").getAsInt();
            require(left >= seats, "Your plan has " + left + " rides left");
            wallet.addProperty("consumed", wallet.get("consumed").getAsInt() + seats);
            ride.addProperty("wallet_id", string(wallet, "id"));
        }
        setStatus(add("rides", ride), "sch", "created_at");
        notify(uid, "Ride booked", "Your ride " + trip(ride) + " is booked.");
        return object("id", string(ride, "id"), "status", "sch");
    }

    private void setStatus(JsonObject ride, String status, String timeKey) {
        String now = time(System.currentTimeMillis());
        ride.addProperty("status", status);
        ride.addProperty("updated_at", now);
        if (timeKey != null) ride.addProperty(timeKey, now);
    }

    private String trip(JsonObject ride) {
        return "from " + string(row("stops", string(ride, "from_stop_id")), "title") + " to " + string(row("stops", string(ride, "to_stop_id")), "title")
                + " at " + string(ride, "ride_start_time") + " GMT";
    }

    private void notify(String uid, String title, String body) {
        add("notifications", object("user_id", uid, "title", title, "body", body, "created_at", time(System.currentTimeMillis())));
    }

    private JsonArray stops(JsonObject sh) {
        return row("routes", string(sh, "route_id")).getAsJsonArray("stops");
    }

    private JsonObject stop(JsonObject sh, int i) {
        return row("stops", stops(sh).get(i).getAsJsonArray().get(0).getAsString());
    }

    private int index(JsonObject sh, String stopId) {
        for (int i = 0; i < stops(sh).size(); i++) if (string(stop(sh, i), "id").equals(stopId)) return i;
        return -1;
    }

    private boolean reached(JsonObject sh, int i) {
        return i < sh.getAsJsonArray("reached").size();
    }

    private long timeAt(JsonObject sh, int i) {
        long at = ms(string(sh, "expected_start_time"));
        for (int k = 1; k <= i; k++) at += stops(sh).get(k).getAsJsonArray().get(1).getAsLong() * 60000;
        return at;
    }

    /** Seats free at stop i: the total less the seats of booked or riding passengers on board there. */
    private int seatsAt(JsonObject sh, int i) {
        int free = sh.get("total_seats").getAsInt();
        for (JsonObject r : table("rides").values())
            if (string(r, "shuttle_id").equals(string(sh, "id")) && (string(r, "status").equals("sch") || string(r, "status").equals("cur"))
                    && index(sh, string(r, "from_stop_id")) <= i && i < index(sh, string(r, "to_stop_id")))
                free -= r.get("no_of_seats").getAsInt();
        return free;
    }

    private int seats(JsonObject sh, int from, int to) {
        int free = Integer.MAX_VALUE;
        for (int i = from; i < to; i++) free = Math.min(free, seatsAt(sh, i));
        return free;
    }

    private String stopFor(String id) {
        JsonObject place = table("places").get(id);
        if (place == null) return id;
        JsonObject nearest = null;
        for (JsonObject st : table("stops").values())
            if (nearest == null || distance(place, st) < distance(place, nearest)) nearest = st;
        return string(nearest, "id");
    }

    private static double distance(JsonObject a, JsonObject b) {
        return km(a.get("latitude").getAsDouble(), a.get("longitude").getAsDouble(),
                b.get("latitude").getAsDouble(), b.get("longitude").getAsDouble());
    }

    private JsonObject shuttleJson(JsonObject sh) {
        int last = stops(sh).size() - 1;
        JsonObject json = pick(sh, "id", "title", "status", "total_seats", "expected_start_time", "started_at", "finished_at",
                "latitude", "longitude");
        json.addProperty("expected_reach_time", time(timeAt(sh, last)));
        json.addProperty("total_duration", (timeAt(sh, last) - timeAt(sh, 0)) / 60000);
        json.add("vehicle", row("vehicles", string(sh, "vehicle_id")).deepCopy());
        return json;
    }

    private JsonObject routeJson(JsonObject sh) {
        JsonObject route = row("routes", string(sh, "route_id"));
        JsonArray stops = new JsonArray();
        for (int i = 0; i < stops(sh).size(); i++) {
            JsonObject st = stop(sh, i).deepCopy();
            st.add("stop_status", object("reached", reached(sh, i) ? 1 : 0,
                    "reached_at", reached(sh, i) ? sh.getAsJsonArray("reached").get(i) : null,
                    "seats_available", seatsAt(sh, i)));
            stops.add(st);
        }
        return object("id", string(route, "id"), "title", string(route, "title"), "source", list(stop(sh, 0).deepCopy()),
                "destination", list(stop(sh, stops.size() - 1).deepCopy()), "stops", stops,
                "organization", row("organizations", string(route, "organization_id")).deepCopy());
    }

    /** A shuttle as search, ride details and QR lookup give it, for the ride from stop i to stop j. */
    private JsonObject shuttleData(JsonObject sh, int i, int j) {
        JsonObject json = shuttleJson(sh);
        json.addProperty("ride_start_time", time(timeAt(sh, i)));
        json.addProperty("ride_end_time", time(timeAt(sh, j)));
        json.addProperty("available_seats", seats(sh, i, j));
        json.addProperty("fare", sh.get("fare").getAsBigDecimal().multiply(java.math.BigDecimal.valueOf(j - i)).toPlainString());
        json.add("route", routeJson(sh));
        return json;
    }

    /** A shuttle's status with the given rides of the user on it. */
    private JsonObject currentRide(JsonObject sh, JsonObject... rides) {
        JsonObject json = shuttleJson(sh), route = routeJson(sh);
        JsonArray list = new JsonArray();
        for (JsonObject r : rides) list.add(pick(r, RIDE_KEYS));
        json.addProperty("latitude", string(sh, "latitude"));
        json.addProperty("longitude", string(sh, "longitude"));
        json.add("rides", list);
        json.add("route", route);
        json.add("driver", row("drivers", string(sh, "driver_id")).deepCopy());
        json.add("organization", route.get("organization"));
        return json;
    }

    private JsonObject rideData(JsonObject ride) {
        JsonObject json = pick(ride, "id", "status", "fare", "no_of_seats", "ride_start_time", "ride_end_time");
        json.add("from", row("stops", string(ride, "from_stop_id")).deepCopy());
        json.add("to", row("stops", string(ride, "to_stop_id")).deepCopy());
        json.add("shuttle", table("shuttles").containsKey(string(ride, "shuttle_id")) ? shuttleJson(row("shuttles", string(ride, "shuttle_id"))) : null);
        return json;
    }

    // endregion

    /** Google's Directions answer for a straight route at 30 km/h. */
    private static JsonObject directions(Map<String, String> q) {
        String[] from = String.valueOf(q.get("origin")).split(","), to = String.valueOf(q.get("destination")).split(",");
        // Only "lat,lng" pairs are read; an address or place id, which Google's Directions API
        // would geocode, gives INVALID_REQUEST here, and parameters such as mode, waypoints and
        // key are ignored.
        if (from.length != 2 || to.length != 2) return object("status", "INVALID_REQUEST", "routes", new JsonArray());
        double lat1 = Double.parseDouble(from[0]), lng1 = Double.parseDouble(from[1]);
        double lat2 = Double.parseDouble(to[0]), lng2 = Double.parseDouble(to[1]), km = km(lat1, lng1, lat2, lng2);
        long minutes = Math.max(1, Math.round(km * 2));
        StringBuilder points = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (int i = 0; i <= 10; i++) {
            long lat = Math.round((lat1 + (lat2 - lat1) * i / 10) * 1e5), lng = Math.round((lng1 + (lng2 - lng1) * i / 10) * 1e5);
            encode(lat - lastLat, points);
            encode(lng - lastLng, points);
            lastLat = lat;
            lastLng = lng;
        }
        JsonObject distance = object("text", String.format(Locale.US, "%.1f km", km), "value", Math.round(km * 1000));
        JsonObject duration = object("text", minutes + (minutes == 1 ? " min" : " mins"), "value", minutes * 60);
        JsonObject step = object("distance", distance, "duration", duration, "polyline", object("points", points.toString()),
                "start_location", object("lat", lat1, "lng", lng1), "end_location", object("lat", lat2, "lng", lng2));
        JsonObject leg = object("distance", distance, "duration", duration, "start_location", step.get("start_location"),
                "end_location", step.get("end_location"), "steps", list(step));
        return object("status", "OK", "routes", list(object("legs", list(leg), "overview_polyline", object("points", points.toString()))));
    }

    private static void encode(long value, StringBuilder out) {
        value = value < 0 ? ~(value << 1) : value << 1;
        for (; value >= 0x20; value >>= 5) out.append((char) ((0x20 | (value & 0x1f)) + 63));
        out.append((char) (value + 63));
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** The text fields of a multipart body; a file part is stored as an image and its field holds the image's URL. */
    private JsonObject multipart(String contentType, byte[] body) {
        JsonObject in = new JsonObject();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (!name.find()) continue;
            String headers = part.substring(0, head), content = part.substring(head + 4, part.length() - 2);
            if (headers.contains("filename=")) {
                Matcher type = Pattern.compile("(?i)content-type: *([^\\s;]+)").matcher(headers);
                String id = String.valueOf(nextId++), url = getBaseUrl() + "images/" + id;
                images.put(id, new Object[]{content.getBytes(ISO_8859_1), type.find() ? type.group(1) : "application/octet-stream"});
                in.addProperty(name.group(1), url);
                in.addProperty("_file", url);
            } else {
                in.addProperty(name.group(1), new String(content.getBytes(ISO_8859_1), UTF_8));
            }
        }
        return in;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null)
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                try {
                    query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                } catch (IOException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        return query;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // region Store helpers

    private Map<String, JsonObject> table(String table) {
        return db.get(table);
    }

    /** A row by id; an id that names none is answered 404. */
    private JsonObject row(String table, String id) {
        JsonObject row = table(table).get(id);
        if (row == null) throw new Fail(404, "Not found");
        return row;
    }

    private JsonObject own(String table, String id, String uid) {
        JsonObject row = row(table, id);
        if (!string(row, "user_id").equals(uid)) throw new Fail(404, "Not found");
        return row;
    }

    private List<JsonObject> mine(String table, String uid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table).values()) if (string(row, "user_id").equals(uid)) rows.add(row);
        return rows;
    }

    private JsonObject add(String table, JsonObject row) {
        row.addProperty("id", String.valueOf(nextId++));
        table(table).put(string(row, "id"), row);
        return row;
    }

    private static void require(boolean condition, String message) {
        if (!condition) throw new Fail(200, message);
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String cap(String text) {
        return text.isEmpty() ? text : text.substring(0, 1).toUpperCase(Locale.US) + text.substring(1);
    }

    private static JsonObject object(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2)
            if (keysAndValues[i + 1] != null)
                o.add((String) keysAndValues[i], keysAndValues[i + 1] instanceof JsonElement ? (JsonElement) keysAndValues[i + 1]
                        : GSON.toJsonTree(keysAndValues[i + 1]));
        return o;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) if (from.has(key)) o.add(key, from.get(key).deepCopy());
        return o;
    }

    private static JsonArray list(Object item) {
        JsonArray list = new JsonArray();
        list.add(item instanceof JsonElement ? (JsonElement) item : GSON.toJsonTree(item));
        return list;
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    private static String time(long ms) {
        return format().format(new Date(ms));
    }

    private static long ms(String time) {
        try {
            return format().parse(time).getTime();
        } catch (ParseException e) {
            throw new Fail(200, "Invalid time: " + time);
        }
    }

    // endregion
}
