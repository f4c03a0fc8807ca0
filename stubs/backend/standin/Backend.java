/*
 * Stand-in for the servers the app calls, which can't be had here: the property backend
 * (.../property/Api/<method>/), the mortgage web service (CalculateMonthlyPaymentsAdvanced.htm) and
 * the image host (.../property/<file>). One small HTTP server on the loopback address answers them
 * all from its own data file (data.json beside this file) and the users and favourites it is given
 * while it runs. start() also points every HTTP and HTTPS URL this JVM opens at it, so the app's
 * URLs stay as written, and keeps each URL as the app wrote it in OPENED.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Backend {
    static final Path HOME = Paths.get("stubs", "backend");
    static final String IMG = "http://listing-server.example/property/";
    /** The advance search form's spinner positions, 1 and up; 0 is its placeholder. */
    static final List<String> STATUS = Arrays.asList("Sewa", "Jual");
    static final List<String> TYPE = Arrays.asList("Rumah", "Tanah", "Gudang", "Apartement", "Hotel",
            "Ruang Usaha", "Ruko", "Perkantoran", "Pabrik");
    static final double NEARBY_KM = 25;
    private static final String PORT_PROPERTY = "standin.backend.port";
    /** The URLs opened since the last start, as the app wrote them. */
    public static final List<String> OPENED = Collections.synchronizedList(new ArrayList<String>());

    private final HttpServer server;
    private final JSONObject data;
    private final List<JSONObject> users = new ArrayList<>();
    private final List<JSONObject> favorites = new ArrayList<>();
    private int lastUserId, lastFavoriteId;

    private Backend() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(HOME.resolve("data.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts a stand-in and sends this JVM's http and https URLs to it. */
    public static Backend start() throws IOException, JSONException {
        Backend backend = new Backend();
        System.setProperty(PORT_PROPERTY, Integer.toString(backend.server.getAddress().getPort()));
        redirectUrls();
        OPENED.clear();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    private static void redirectUrls() throws IOException {
        // Made before the factory is set, so that URLs resolved against it keep the JDK's own handler.
        final URL local = new URL("http://127.0.0.1/");
        final URLStreamHandler toLocal = new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                String port = System.getProperty(PORT_PROPERTY);
                OPENED.add(url.toString());
                return new URL(local, "//127.0.0.1:" + port + url.getFile()).openConnection();
            }
        };
        try {
            URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
                @Override
                public URLStreamHandler createURLStreamHandler(String protocol) {
                    return protocol.equals("http") || protocol.equals("https") ? toLocal : null;
                }
            });
        } catch (Error alreadySet) {
            // An earlier stand-in in this JVM set it; it reads the port property too.
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json";
        int status = 200;
        try {
            Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
            form.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            if (path.startsWith("/property/Api/")) {
                body = answer(path.substring("/property/Api/".length()).replace("/", ""), form).toString()
                        .getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith("/CalculateMonthlyPaymentsAdvanced.htm")) {
                body = mortgage(form).toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/property/")) {
                body = Files.readAllBytes(HOME.resolve("img").resolve(path.substring("/property/".length())));
                type = "image/png";
            } else {
                throw new NoSuchFileException(path);
            }
        } catch (NoSuchFileException | IllegalArgumentException e) {
            status = 404;
            body = ("{\"error\":\"" + e.getMessage() + "\"}").getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            status = 500;
            body = ("{\"error\":\"" + e.getMessage() + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String encoded) throws UnsupportedEncodingException {
        Map<String, String> form = new HashMap<>();
        if (encoded == null || encoded.isEmpty())
            return form;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    /** The answer of one API method to the form fields the app sends it. */
    public synchronized JSONObject answer(String method, Map<String, String> form) throws JSONException {
        switch (method) {
            case "getCity":
                return new JSONObject().put("city", data.getJSONArray("city"));
            case "userLogin":
                return login(form);
            case "addUser":
                return addUser(form);
            case "forgotPassword":
                return success(findUser("email", form.get("email")) != null);
            case "changePassword":
                return changePassword(form);
            case "updateUser":
                return updateUser(form);
            case "getProperty":
                return property(form);
            case "nearby":
                return nearby(form);
            case "advanceSearch":
                return advanceSearch(form);
            case "getAgent":
                return agents(form);
            case "getFavorite":
                return getFavorites(form.get("User_ID"));
            case "addFavorite":
                return addFavorite(form);
            case "removeFavorite":
                return removeFavorite(form.get("Favorite_ID"));
            case "getEvent":
                return items("event", "Event_ID", form);
            case "getNews":
                return items("news", "News_ID", form);
            case "getOpenHouse":
                return items("openhouse", "Openhouse_ID", form);
            default:
                throw new IllegalArgumentException("no API method " + method);
        }
    }

    private static JSONObject success(boolean success) throws JSONException {
        return new JSONObject().put("success", success ? 1 : 0);
    }

    private static String field(Map<String, String> form, String name) {
        String value = form.get(name);
        return value == null ? "" : value.trim();
    }

    private JSONObject findUser(String key, String value) throws JSONException {
        for (JSONObject user : users)
            if (value != null && !value.isEmpty() && user.getString(key).equalsIgnoreCase(value))
                return user;
        return null;
    }

    private JSONObject login(Map<String, String> form) throws JSONException {
        String name = field(form, "username");
        JSONObject user = findUser("username", name);
        if (user == null)
            user = findUser("email", name);
        if (user == null || !user.getString("password").equals(form.get("password")))
            return success(false);
        JSONObject shown = new JSONObject();
        for (String key : new String[] { "User_ID", "name", "contact", "address", "City_ID", "email" })
            shown.put(key, user.getString(key));
        return success(true).put("user", shown);
    }

    private JSONObject addUser(Map<String, String> form) throws JSONException {
        String email = field(form, "email");
        if (email.isEmpty() || findUser("email", email) != null || findUser("username", field(form, "username")) != null)
            return success(false);
        JSONObject user = new JSONObject().put("User_ID", Integer.toString(++lastUserId));
        for (String key : new String[] { "name", "address", "City_ID", "contact", "dob", "email", "password", "username" })
            user.put(key, field(form, key));
        users.add(user);
        return success(true).put("City_ID", user.getString("City_ID"));
    }

    private JSONObject changePassword(Map<String, String> form) throws JSONException {
        JSONObject user = findUser("User_ID", form.get("User_ID"));
        if (user == null || field(form, "pass").isEmpty())
            return success(false);
        user.put("password", form.get("pass"));
        return success(true);
    }

    private JSONObject updateUser(Map<String, String> form) throws JSONException {
        JSONObject user = findUser("User_ID", form.get("id"));
        if (user == null)
            return success(false);
        for (String key : new String[] { "name", "address", "contact", "email", "City_ID" })
            user.put(key, field(form, key));
        return success(true);
    }

    private JSONObject find(String list, String idKey, String id) throws JSONException {
        JSONArray items = data.getJSONArray(list);
        for (int i = 0; i < items.length(); i++)
            if (items.getJSONObject(i).getString(idKey).equals(id))
                return items.getJSONObject(i);
        return null;
    }

    /** A copy of a data item with its picture file names turned into the image host's URLs. */
    private static JSONObject shown(JSONObject item) throws JSONException {
        JSONObject copy = new JSONObject(item.toString());
        for (String key : new String[] { "img", "img2", "img3", "img4", "img5" })
            if (copy.has(key))
                copy.put(key, IMG + copy.getString(key));
        return copy;
    }

    private List<JSONObject> inCity(String list, String city) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray items = data.getJSONArray(list);
        for (int i = 0; i < items.length(); i++)
            if (city == null || city.isEmpty() || items.getJSONObject(i).getString("City_ID").equals(city))
                found.add(items.getJSONObject(i));
        return found;
    }

    private static JSONArray shownAll(List<JSONObject> items) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject item : items)
            array.put(shown(item));
        return array;
    }

    private JSONObject property(Map<String, String> form) throws JSONException {
        String id = field(form, "Property_ID");
        if (id.isEmpty())
            return new JSONObject().put("property", shownAll(inCity("property", field(form, "city"))));
        JSONObject property = find("property", "Property_ID", id);
        JSONArray one = new JSONArray(), agent = new JSONArray();
        if (property != null) {
            one.put(shown(property));
            JSONObject seller = find("agent", "Agent_ID", property.getString("Agent_ID"));
            if (seller != null)
                agent.put(shown(seller));
        }
        return new JSONObject().put("property", one).put("agent", agent);
    }

    static double kilometres(double lat1, double long1, double lat2, double long2) {
        double dLat = Math.toRadians(lat2 - lat1), dLong = Math.toRadians(long2 - long1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLong / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JSONObject nearby(Map<String, String> form) throws JSONException {
        final double lat = Double.parseDouble(field(form, "lat")), lon = Double.parseDouble(field(form, "long"));
        List<JSONObject> near = new ArrayList<>();
        final Map<JSONObject, Double> distance = new HashMap<>();
        for (JSONObject p : inCity("property", field(form, "city"))) {
            double km = kilometres(lat, lon, p.getDouble("lat"), p.getDouble("long"));
            if (km <= NEARBY_KM) {
                near.add(p);
                distance.put(p, km);
            }
        }
        near.sort((a, b) -> Double.compare(distance.get(a), distance.get(b)));
        return new JSONObject().put("property", shownAll(near));
    }

    /** A value that is not a number is none: no bound for a bound, no match for a price. */
    private static double bound(String value, double none) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            return none;
        }
    }

    private static String position(List<String> names, String position) {
        int index = (int) bound(position, 0) - 1;
        return index >= 0 && index < names.size() ? names.get(index) : null;
    }

    private JSONObject advanceSearch(Map<String, String> form) throws JSONException {
        double min = bound(form.get("min"), Double.NEGATIVE_INFINITY), max = bound(form.get("max"), Double.POSITIVE_INFINITY);
        double bedrooms = bound(form.get("bedroom"), 0), bathrooms = bound(form.get("bathroom"), 0);
        String status = position(STATUS, form.get("status")), type = position(TYPE, form.get("type"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : inCity("property", field(form, "city"))) {
            double price = bound(p.getString("harga"), Double.NaN);
            if (price >= min && price <= max && p.getDouble("kt") >= bedrooms && p.getDouble("km") >= bathrooms
                    && (status == null || status.equals(p.getString("status")))
                    && (type == null || type.equals(p.getString("type"))))
                found.add(p);
        }
        return new JSONObject().put("property", shownAll(found));
    }

    private JSONObject agents(Map<String, String> form) throws JSONException {
        String search = field(form, "search").toLowerCase();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject agent : inCity("agent", field(form, "city")))
            if (agent.getString("name").toLowerCase().contains(search))
                found.add(agent);
        return new JSONObject().put("agent", shownAll(found));
    }

    private JSONObject getFavorites(String userId) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject favorite : favorites)
            if (favorite.getString("User_ID").equals(userId))
                list.put(shown(find("property", "Property_ID", favorite.getString("Property_ID")))
                        .put("Favorite_ID", favorite.getString("Favorite_ID")));
        return new JSONObject().put("favorite", list);
    }

    private JSONObject addFavorite(Map<String, String> form) throws JSONException {
        String user = field(form, "User_ID"), property = field(form, "Property_ID");
        if (find("property", "Property_ID", property) == null)
            return success(false);
        for (JSONObject favorite : favorites)
            if (favorite.getString("User_ID").equals(user) && favorite.getString("Property_ID").equals(property))
                return success(false);
        favorites.add(new JSONObject().put("Favorite_ID", Integer.toString(++lastFavoriteId))
                .put("User_ID", user).put("Property_ID", property));
        return success(true);
    }

    private JSONObject removeFavorite(String favoriteId) throws JSONException {
        for (JSONObject favorite : favorites)
            if (favorite.getString("Favorite_ID").equals(favoriteId))
                return success(favorites.remove(favorite));
        return success(false);
    }

    /** The city's list of events, news or open houses, or the one item whose id is given. */
    private JSONObject items(String list, String idKey, Map<String, String> form) throws JSONException {
        String id = field(form, idKey);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject item : inCity(list, field(form, "city")))
            if (id.isEmpty() || item.getString(idKey).equals(id))
                found.add(item);
        return new JSONObject().put(list, shownAll(found));
    }

    /** Monthly payment by the usual amortisation of the price less the down payment. */
    private static JSONObject mortgage(Map<String, String> form) throws JSONException {
        double price, down, rate, months;
        try {
            price = Double.parseDouble(form.get("price"));
            down = Double.parseDouble(form.get("down"));
            rate = Double.parseDouble(form.get("rate"));
            months = Double.parseDouble(form.get("terminmonths"));
        } catch (NumberFormatException | NullPointerException e) {
            return new JSONObject().put("message", "price, down, rate and terminmonths must be numbers");
        }
        if (months <= 0)
            return new JSONObject().put("message", "terminmonths must be above 0");
        double principal = price * (1 - down / 100), monthlyRate = rate / 100 / 12;
        double monthly = monthlyRate == 0 ? principal / months
                : principal * monthlyRate / (1 - Math.pow(1 + monthlyRate, -months));
        monthly = Math.round(monthly * 100) / 100.0;
        return new JSONObject().put("response", new JSONObject()
                .put("monthlyPrincipalAndInterest", monthly).put("totalMonthlyPayment", monthly));
    }
}
