// Stands in for the shop server (WordPress + WooCommerce + the app's plugin): answers the app's API from stubs/shop/shop.json.
package com.mivanix.shop;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopServer {
    public static final String DATA = "stubs/shop/shop.json";
    private static final String[] CUSTOMER = {"id", "first_name", "last_name", "email", "phone", "address", "city", "state", "postcode"};
    private static final String[] SHIPPING = {"first_name", "last_name", "address_1", "city", "state", "postcode", "country"};

    private final JSONObject data;
    private final ServerSocket socket = new ServerSocket();
    private final JSONArray orders = new JSONArray();
    private final List<Map<String, String>> registrations = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int lastOrderId = 1000;

    private ShopServer(int port, String dataPath) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataPath)), StandardCharsets.UTF_8));
        for (JSONObject c : list(data.getJSONArray("product_categories")))
            c.put("count", list(data.getJSONArray("products")).stream().filter(p -> inCategory(p, c.optString("slug"))).count());
        for (JSONObject c : list(data.getJSONArray("post_categories")))
            c.put("count", list(data.getJSONArray("posts")).stream().filter(p -> has(p.optJSONArray("cats"), c.optString("term_id"))).count());
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(port));
        new Thread(this::serve, "shop-stand-in").start();
    }

    public static ShopServer start(int port) throws IOException, JSONException {
        return start(port, DATA);
    }

    public static ShopServer start(int port, String dataPath) throws IOException, JSONException {
        return new ShopServer(port, dataPath);
    }

    public static void main(String[] args) throws Exception {
        start(8765, args.length > 0 ? args[0] : DATA);
        System.out.println("shop stand-in on http://localhost:8765");
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Orders and wallet charges created so far, in the order shape of the replies. */
    public synchronized JSONArray orders() {
        return orders;
    }

    /** The form pairs of every OneSignal registration received. */
    public synchronized List<Map<String, String>> registrations() {
        return registrations;
    }

    /** The method and target of every request received, as a server's access log keeps them. */
    public synchronized List<String> requests() {
        return requests;
    }

    /** Plain HTTP/1.1, a thread a connection (the JDK's HttpServer writes "Set-cookie", which FetchData looks up as "Set-Cookie"). */
    private void serve() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                new Thread(() -> answer(client), "shop-client").start();
            } catch (IOException e) {
                if (!socket.isClosed()) System.err.println("shop stand-in: " + e);
            }
        }
    }

    private void answer(Socket connection) {
        try (Socket client = connection) {
            client.setSoTimeout(10000);
            InputStream in = new BufferedInputStream(client.getInputStream());
            String[] request = line(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String h = line(in); !h.isEmpty(); h = line(in))
                headers.put(h.substring(0, h.indexOf(':')).trim().toLowerCase(), h.substring(h.indexOf(':') + 1).trim());
            if ("100-continue".equalsIgnoreCase(headers.get("expect")))
                client.getOutputStream().write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.UTF_8));
            // The body is read only by Content-Length, and each connection answers one request and
            // then closes. A chunked body therefore arrives empty and keep-alive is never offered,
            // unlike an ordinary HTTP/1.1 web server.
            String body = new String(in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0"))), StandardCharsets.UTF_8);
            Reply r = handle(request[0], URI.create(request[1]), headers, body);
            byte[] bytes = r.body().getBytes(StandardCharsets.UTF_8);
            OutputStream out = client.getOutputStream();
            out.write(("HTTP/1.1 " + r.code() + (r.code() == 200 ? " OK" : " Error") + "\r\nContent-Type: " + r.type() + "; charset=utf-8\r\n"
                    + "Content-Length: " + bytes.length + "\r\n" + (r.cookie() == null ? "" : "Set-Cookie: " + r.cookie() + "\r\n")
                    + "Connection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(bytes);
            out.flush();
        } catch (IOException | RuntimeException e) {
            System.err.println("shop stand-in: " + e);
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) if (c != '\r') b.write(c);
        return b.toString(StandardCharsets.UTF_8);
    }

    private record Reply(int code, String type, String body, String cookie) {
    }

    private synchronized Reply handle(String method, URI uri, Map<String, String> headers, String body) {
        requests.add(method + " " + uri);
        try {
            Map<String, String> q = pairs(uri.getRawQuery());
            if ("POST".equals(method)) q.putAll(pairs(body));
            String site = "http://" + headers.get("host");
            int user = sessionUser(headers.get("cookie"));
            switch (uri.getPath()) {
                case "/api/settings": return json(data.getJSONObject("settings"));
                case "/api/product_categories": return json(new JSONObject().put("product_categories", data.get("product_categories")));
                case "/api/custom_categories": return json(new JSONObject().put("product_categories", data.get("custom_categories")));
                case "/api/post_categories": return json(new JSONObject().put("cats", data.get("post_categories")));
                case "/api/posts": return json(new JSONObject().put("posts", posts(q, site)));
                case "/api/products": return json(new JSONObject().put("products", products(q)));
                case "/api/shop_time": return json(data.getJSONObject("shop_time"));
                case "/api/register_form": return json(new JSONObject().put("register_form", data.get("register_form")));
                case "/api/onesignal": registrations.add(q); return json(new JSONObject().put("status", "ok"));
                case "/api/login": return login(q);
                case "/api/orders": return json(q.containsKey("order") ? order(new JSONObject(q.get("order")), user) : orderDetail(q.get("token")));
                case "/api/wallet/charge": return json(charge(new JSONObject(q.get("in")), q.getOrDefault("payment_method", ""), user, site));
                case "/api/wallet": return json(wallet(user));
                case "/pay": return payPage(q.get("order"));
                case "/": return sitePage(q.getOrDefault("p", ""));
                default: return new Reply(404, "text/plain", "not found", null);
            }
        } catch (JSONException | RuntimeException e) {
            return new Reply(500, "text/plain", e.toString(), null);
        }
    }

    private JSONArray products(Map<String, String> q) throws JSONException {
        String cat = q.getOrDefault("category", ""), tag = q.getOrDefault("tag", "");
        JSONArray ids = q.containsKey("ids") ? new JSONArray(q.get("ids")) : null;
        JSONObject filter = q.containsKey("filter") ? new JSONObject(q.get("filter")) : null;
        String by = q.getOrDefault("orderby", "date");
        Comparator<JSONObject> sort = by.equals("price") ? Comparator.comparingDouble(p -> p.optDouble("price", 0))
                : by.equals("date") ? Comparator.comparing(p -> p.optString("created_at"))
                : Comparator.comparingInt(p -> p.optInt("total_sales"));
        if (!"ASC".equalsIgnoreCase(q.getOrDefault("order", "DESC"))) sort = sort.reversed();
        int count = Integer.parseInt(q.getOrDefault("count", ids == null ? "10" : String.valueOf(ids.length()))), page = Integer.parseInt(q.getOrDefault("page", "0"));
        return new JSONArray(list(data.getJSONArray("products")).stream()
                .filter(p -> cat.isEmpty() || inCategory(p, cat))
                .filter(p -> tag.isEmpty() || has(p.optJSONArray("tags"), tag))
                .filter(p -> ids == null || has(ids, p.optString("id")))
                .filter(p -> filter == null || matches(p, filter))
                .sorted(sort).skip((long) page * count).limit(count).collect(Collectors.toList()));
    }

    /** WooCommerce lists a category's products together with those of its sub-categories. */
    private boolean inCategory(JSONObject product, String slug) {
        JSONArray cats = product.optJSONArray("categories");
        for (int i = 0; cats != null && i < cats.length(); i++)
            for (JSONObject c = find("product_categories", "slug", cats.optString(i)); c != null; c = find("product_categories", "id", c.optString("parent")))
                if (c.optString("slug").equals(slug)) return true;
        return false;
    }

    private static boolean matches(JSONObject product, JSONObject filter) {
        if (filter.optBoolean("exist") && !product.optBoolean("in_stock")) return false;
        for (JSONObject f : list(filter.optJSONArray("result"))) {
            List<JSONObject> chosen = list(f.optJSONArray("options"));
            if (!chosen.isEmpty() && list(product.optJSONArray("attributes")).stream().noneMatch(a -> a.optString("slug").equals(f.optString("slug"))
                    && chosen.stream().anyMatch(o -> has(a.optJSONArray("options"), o.optString("label")) || has(a.optJSONArray("options"), o.optString("slug")))))
                return false;
        }
        return true;
    }

    private JSONArray posts(Map<String, String> q, String site) throws JSONException {
        String cat = q.getOrDefault("cat", "");
        JSONArray out = new JSONArray();
        for (JSONObject p : list(data.getJSONArray("posts")).stream().filter(p -> cat.isEmpty() || has(p.optJSONArray("cats"), cat))
                .sorted(Comparator.comparing((JSONObject p) -> p.optString("post_date")).reversed())
                .skip(Integer.parseInt(q.getOrDefault("offset", "0"))).limit(Integer.parseInt(q.getOrDefault("count", "10")))
                .collect(Collectors.toList()))
            out.put(new JSONObject(p.toString()).put("post_link", site + "/?p=" + p.optInt("post_id")));
        return out;
    }

    private Reply sitePage(String id) {
        JSONObject post = find("posts", "post_id", id), product = find("products", "id", id);
        if (post != null) return html(200, post.optString("post_title"), post.optString("post_content"));
        if (product != null) return html(200, product.optString("title"), product.optString("description") + "<p>" + product.optString("price") + " تومان</p>");
        return html(404, "یافت نشد", "<p>این صفحه وجود ندارد.</p>");
    }

    private Reply login(Map<String, String> q) throws JSONException {
        JSONObject u = authenticate(q.get("username"), q.get("password"));
        if (u == null) return json(error("نام کاربری یا رمز عبور اشتباه است."));
        String session = token();
        sessions.put(session, u.getInt("id"));
        JSONObject customer = new JSONObject();
        for (String k : CUSTOMER) customer.put(k, u.get(k));
        return new Reply(200, "application/json", new JSONObject().put("status", "ok").put("customer", customer)
                .put("meta", new JSONObject().put("user_login", u.get("username")).put("user_email", u.get("email"))).toString(),
                "session=" + session + "; Path=/");
    }

    private JSONObject order(JSONObject in, int customer) throws JSONException {
        JSONArray items = new JSONArray();
        long subtotal = 0;
        for (JSONObject it : list(in.optJSONArray("items"))) {
            JSONObject product = find("products", "id", it.optString("product_id"));
            int variation = it.optInt("variation_id");
            JSONObject priced = product == null || variation == 0 ? product : list(product.optJSONArray("variations")).stream()
                    .filter(v -> v.optInt("id") == variation).findFirst().orElse(null);
            if (priced == null || !priced.optBoolean("in_stock"))
                return error("محصول «" + it.optString("name") + "» موجود نیست.");
            long price = priced.optLong("price"), quantity = it.optLong("quantity");
            subtotal += price * quantity;
            items.put(new JSONObject().put("product_id", product.getInt("id")).put("quantity", quantity)
                    .put("variation_id", variation).put("price", price).put("name", product.getString("title")));
        }
        if (items.length() == 0) return error("سبد خرید خالی است.");
        JSONObject payment = in.optJSONObject("payment_method");
        JSONObject o = newOrder(customer, in.optString("customer_note"), items, subtotal, in.optJSONObject("shipping_address"),
                in.optJSONObject("shipping_method"), payment == null ? "" : payment.optString("id"));
        return new JSONObject().put("status", "ok").put("token", o.getString("order_key")).put("order", o);
    }

    private JSONObject orderDetail(String token) throws JSONException {
        JSONObject o = find(orders, "order_key", token);
        return o == null ? error("سفارش پیدا نشد.") : new JSONObject().put("order", o);
    }

    private JSONObject charge(JSONObject in, String method, int sessionUser, String site) throws JSONException {
        JSONObject u = in.optString("username").isEmpty() ? find("users", "id", String.valueOf(sessionUser))
                : authenticate(in.optString("username"), in.optString("password"));
        if (u == null) return error("برای شارژ کیف پول وارد حساب کاربری شوید.");
        JSONObject wallet = data.getJSONObject("settings").getJSONObject("wallet");
        JSONObject item = in.getJSONArray("items").getJSONObject(0);
        long amount = item.optLong("price") * item.optLong("quantity", 1), min = wallet.optLong("min"), max = wallet.optLong("max");
        if (amount < min || amount > max) return error("مبلغ شارژ باید بین " + min + " و " + max + " تومان باشد.");
        JSONArray items = new JSONArray().put(new JSONObject().put("product_id", wallet.optInt("product_id")).put("quantity", 1)
                .put("variation_id", 0).put("price", amount).put("name", wallet.optString("product_title")));
        JSONObject o = newOrder(u.getInt("id"), "", items, amount, null, null, method);
        return new JSONObject().put("status", "ok").put("order_id", o.getInt("id")).put("pay_url", site + "/pay?order=" + o.getInt("id"));
    }

    private JSONObject newOrder(int customer, String note, JSONArray items, long subtotal, JSONObject shipTo, JSONObject shipBy, String method) throws JSONException {
        shipTo = shipTo == null ? new JSONObject() : shipTo;
        shipBy = shipBy == null ? new JSONObject() : shipBy;
        JSONObject shipping = new JSONObject();
        for (String k : SHIPPING) shipping.put(k, shipTo.optString(k));
        JSONObject pay = find(data.getJSONObject("settings").getJSONArray("payment_methods"), "id", method);
        // The total equals the items' subtotal, with tax, shipping and discount fixed at 0
        // whatever shipping method was chosen, unlike WooCommerce, which adds shipping and tax to
        // an order's total.
        JSONObject o = new JSONObject().put("id", ++lastOrderId).put("order_key", token()).put("customer_id", customer)
                .put("customer_note", note).put("status", "pending").put("date_created", System.currentTimeMillis())
                .put("total", String.valueOf(subtotal)).put("shipping", shipping).put("items", items).put("subtotal", String.valueOf(subtotal))
                .put("total_tax", "0").put("total_shipping", "0").put("total_discount", "0")
                .put("shipping_lines", new JSONArray().put(new JSONObject().put("id", shipBy.optString("id")).put("method_id", shipBy.optString("method_id"))
                        .put("method_title", shipBy.optString("label")).put("total", "0")))
                .put("payment_details", new JSONObject().put("method_id", method)
                        .put("method_title", pay == null ? "" : pay.optString("method_title")).put("paid", false));
        orders.put(o);
        return o;
    }

    private Reply payPage(String id) {
        JSONObject o = find(orders, "id", id);
        if (o == null) return html(404, "پرداخت", "<p>سفارش پیدا نشد.</p>");
        return html(200, "پرداخت سفارش " + id, "<p>مبلغ: " + o.optString("total") + " تومان</p><p>وضعیت: پرداخت نشده</p>");
    }

    private JSONObject wallet(int user) throws JSONException {
        JSONObject u = find("users", "id", String.valueOf(user));
        if (u == null) return error("ابتدا وارد حساب کاربری شوید.");
        return new JSONObject().put("balance", u.getString("balance")).put("transactions", new JSONArray(list(data.getJSONArray("wallet_transactions"))
                .stream().filter(t -> t.optString("user_id").equals(String.valueOf(user))).collect(Collectors.toList())));
    }

    /**
     * Passwords are compared as plain text from the data file, and the name may be the username or
     * the email in any case; WordPress itself checks a password against a stored hash.
     */
    private JSONObject authenticate(String name, String password) {
        return list(data.optJSONArray("users")).stream().filter(u -> (u.optString("username").equals(name) || u.optString("email").equalsIgnoreCase(name))
                && u.optString("password").equals(password)).findFirst().orElse(null);
    }

    private int sessionUser(String cookies) {
        for (String c : cookies == null ? new String[0] : cookies.split(";")) {
            String[] kv = c.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("session")) return sessions.getOrDefault(kv[1].replace("\"", ""), 0);
        }
        return 0;
    }

    private String token() {
        return new BigInteger(80, random).toString(16);
    }

    private static JSONObject error(String message) throws JSONException {
        return new JSONObject().put("status", "error").put("message", message);
    }

    private JSONObject find(String key, String idKey, String id) {
        return find(data.optJSONArray(key), idKey, id);
    }

    private static JSONObject find(JSONArray array, String idKey, String id) {
        return list(array).stream().filter(o -> o.optString(idKey).equals(id)).findFirst().orElse(null);
    }

    private static boolean has(JSONArray array, String value) {
        for (int i = 0; array != null && i < array.length(); i++) if (array.optString(i).equals(value)) return true;
        return false;
    }

    private static List<JSONObject> list(JSONArray array) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) if (array.optJSONObject(i) != null) l.add(array.optJSONObject(i));
        return l;
    }

    private static Map<String, String> pairs(String encoded) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : encoded == null || encoded.isEmpty() ? new String[0] : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            m.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return m;
    }

    private static Reply json(JSONObject body) {
        return new Reply(200, "application/json", body.toString(), null);
    }

    private static Reply html(int code, String title, String body) {
        return new Reply(code, "text/html", "<!DOCTYPE html><html lang=\"fa\" dir=\"rtl\"><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>", null);
    }
}
