// Stand-in for the app's web service (…/Web_service/<name>): a small in-memory server on 127.0.0.1:80 (http) and :443 (https), seeded from seed.json
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers every endpoint the app calls with JSON computed from the seed and the request: users log in
 * with their password, placed orders join the order history, the month tabs filter by date, sales are
 * summed per financial year (April to March), changed passwords log in. Requests without the app's
 * Client-Service / Auth-Key headers get 401. GET /images/&lt;name&gt; serves the seed's images as
 * generated one-colour PNGs.
 */
public class Backend {

    private static final String CLIENT_SERVICE = "dealer-app-client";
    private static final String AUTH_KEY = "acmeblendsrestapi";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final int MIN_ORDER_KG = 20;

    private static final String[] PROFILE_COMMON = {"card_no", "com_name", "com_address", "first_mobile",
            "business_email", "contactperson_name", "gstno", "country_name", "state_name", "district_name",
            "taluka_name", "city_name"};
    private static final String[] PROFILE_FIRM = {"firm_type", "owner_name", "owner_address", "second_mobile",
            "contactperson_mobile", "staff", "area_name", "warehouse", "transport", "duration_contact"};

    /** Endpoints that need a known user_id. */
    private static final List<String> USER_SERVICES = Arrays.asList("logout", "dashboard_new", "profile",
            "productlist", "productorder", "allorder", "cmorder", "pmorder", "yearendbefore", "yearendlist",
            "yearendafter", "changepassword");

    private static Backend instance;

    private final String seedPath;
    private final String keystorePath;
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService pool;

    private int currentVersion;
    private String imageBase;
    private int yearEndBlock;
    private JSONObject userTypes;
    private JSONObject images;
    private JSONArray slider;
    private JSONArray products;
    private final List<JSONObject> users = new ArrayList<>();
    private final Map<Integer, JSONObject> subProducts = new HashMap<>();
    private final Map<Integer, JSONObject> productOfSub = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Sale> sales = new ArrayList<>();
    private final List<JSONObject> notifications = new ArrayList<>();
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();
    private final List<String> cleartext = new ArrayList<>();
    private final Map<String, byte[]> pngs = new HashMap<>();
    private int nextOrderId;

    private static class Order {
        int id;
        String userId;
        LocalDate date;
        int status;
        final List<int[]> lines = new ArrayList<>(); // {pro_val_id, qty in KG}
    }

    private static class Sale {
        int id;
        String userId;
        LocalDate date;
        int kg;
    }

    private Backend(String seedPath, String keystorePath) {
        this.seedPath = seedPath;
        this.keystorePath = keystorePath;
    }

    /** Starts the servers once per class loader; a port held by another copy is logged, not fatal. */
    public static synchronized Backend start() {
        if (instance == null) {
            Backend backend = new Backend(System.getProperty("backend.data", "stubs/backend/seed.json"),
                    System.getProperty("tls.keystore", "target/tls/server.p12"));
            backend.reset();
            backend.serve();
            instance = backend;
        }
        return instance;
    }

    public static Backend get() {
        return instance;
    }

    /** Reloads the seed into memory and forgets every received request. */
    public synchronized void reset() {
        try {
            load(new JSONObject(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read seed " + seedPath, e);
        }
        received.clear();
        cleartext.clear();
    }

    /** The version the dashboards compare the app's version_code with (is_update when it is lower). */
    public synchronized void setCurrentVersion(int version) {
        currentVersion = version;
    }

    /** Form fields of every accepted request to that endpoint, oldest first. */
    public synchronized List<Map<String, String>> received(String endpoint) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> form : received.getOrDefault(endpoint, new ArrayList<>())) {
            list.add(new LinkedHashMap<>(form));
        }
        return list;
    }

    /** Endpoints asked over plain http (not https), in the order asked. */
    public synchronized List<String> cleartext() {
        return new ArrayList<>(cleartext);
    }

    // ---------------------------------------------------------------- seed

    private void load(JSONObject seed) throws JSONException {
        LocalDate today = LocalDate.now();
        currentVersion = seed.getInt("current_version");
        imageBase = seed.getString("image_base");
        yearEndBlock = seed.getInt("yearend_block_kg");
        userTypes = seed.getJSONObject("user_types");
        images = seed.getJSONObject("images");
        slider = seed.getJSONArray("slider");
        pngs.clear();
        products = seed.getJSONArray("products");

        users.clear();
        JSONArray userArray = seed.getJSONArray("users");
        for (int i = 0; i < userArray.length(); i++) {
            users.add(userArray.getJSONObject(i));
        }

        subProducts.clear();
        productOfSub.clear();
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            JSONArray subs = product.getJSONArray("subproduct");
            for (int j = 0; j < subs.length(); j++) {
                subProducts.put(subs.getJSONObject(j).getInt("pro_val_id"), subs.getJSONObject(j));
                productOfSub.put(subs.getJSONObject(j).getInt("pro_val_id"), product);
            }
        }

        // orders: "months_ago" + "day" of that month, never after today; ids follow the dates
        orders.clear();
        JSONArray orderArray = seed.getJSONArray("orders");
        for (int i = 0; i < orderArray.length(); i++) {
            JSONObject seedOrder = orderArray.getJSONObject(i);
            Order order = new Order();
            order.userId = user("login_id", seedOrder.getString("user")).getString("id");
            YearMonth month = YearMonth.from(today).minusMonths(seedOrder.getInt("months_ago"));
            order.date = min(month.atDay(Math.min(seedOrder.getInt("day"), month.lengthOfMonth())), today);
            order.status = seedOrder.getInt("status");
            JSONArray lines = seedOrder.getJSONArray("lines");
            for (int j = 0; j < lines.length(); j++) {
                order.lines.add(new int[]{lines.getJSONObject(j).getInt("pid"), lines.getJSONObject(j).getInt("qty")});
            }
            orders.add(order);
        }
        orders.sort(Comparator.comparing(o -> o.date));
        nextOrderId = seed.getInt("first_order_id");
        for (Order order : orders) {
            order.id = nextOrderId++;
        }

        // sales records: "fy_ago" financial years back, "day" days after that year's 1 April, never after today
        sales.clear();
        JSONArray saleArray = seed.getJSONArray("sales");
        for (int i = 0; i < saleArray.length(); i++) {
            JSONObject seedSale = saleArray.getJSONObject(i);
            Sale sale = new Sale();
            sale.userId = user("login_id", seedSale.getString("user")).getString("id");
            sale.date = min(fyStart(today).minusYears(seedSale.getInt("fy_ago")).plusDays(seedSale.getInt("day")), today);
            sale.kg = seedSale.getInt("kg");
            sales.add(sale);
        }
        sales.sort(Comparator.comparing(s -> s.date));
        int saleId = seed.getInt("first_sales_id");
        for (Sale sale : sales) {
            sale.id = saleId++;
        }

        notifications.clear();
        JSONArray notificationArray = seed.getJSONArray("notifications");
        for (int i = 0; i < notificationArray.length(); i++) {
            JSONObject n = new JSONObject(notificationArray.getJSONObject(i).toString());
            n.put("date", DAY.format(today.minusDays(n.getInt("days_ago"))));
            notifications.add(n);
        }
        notifications.sort(Comparator.comparing((JSONObject n) -> n.optString("date")).reversed());
    }

    private static LocalDate min(LocalDate a, LocalDate b) {
        return a.isAfter(b) ? b : a;
    }

    /** 1 April that starts the financial year the date lies in. */
    private static LocalDate fyStart(LocalDate date) {
        return LocalDate.of(date.getMonthValue() >= 4 ? date.getYear() : date.getYear() - 1, 4, 1);
    }

    /** The user whose field key (login_id or id) has that value, or null. */
    private JSONObject user(String key, String value) {
        for (JSONObject user : users) {
            if (user.optString(key).equals(value)) {
                return user;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- endpoints

    private JSONObject answer(String endpoint, Map<String, String> form) throws JSONException {
        switch (endpoint) {
            case "productimage":
                return productImage(form);
            case "login":
                return login(form);
            case "feedback":
                return feedback(form);
            case "applyjob":
                return applyJob(form);
            case "notification":
                return notification(form);
            case "applysupplychain":
                return value(form, "name").isEmpty() || value(form, "business_name").isEmpty()
                        || value(form, "mobile_one").isEmpty() ? fail("Name, business name and mobile number are required")
                        : ok("Your supply chain application is submitted. Reference no. SC"
                        + (1001 + received.getOrDefault(endpoint, new ArrayList<>()).size()));
            default:
                break;
        }
        if (!USER_SERVICES.contains(endpoint)) {
            return null;
        }
        JSONObject user = user("id", value(form, "user_id"));
        if (user == null) {
            return fail("User not found");
        }
        switch (endpoint) {
            case "logout":
                return ok("Logout successfully");
            case "dashboard_new":
                return dashboard(user, form);
            case "profile":
                return profile(user);
            case "productlist":
                return productList();
            case "productorder":
                return productOrder(user, form);
            case "allorder":
            case "cmorder":
            case "pmorder":
                return orderList(user, endpoint);
            case "yearendbefore":
                return yearEndBefore(user);
            case "yearendlist":
                return yearEndList(user);
            case "yearendafter":
                return yearEndAfter(user, form);
            case "changepassword":
                return changePassword(user, form);
            default:
                return null;
        }
    }

    private static String value(Map<String, String> form, String key) {
        return form.getOrDefault(key, "").trim();
    }

    private static int number(Map<String, String> form, String key) {
        try {
            return Integer.parseInt(value(form, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JSONObject ok(String message) throws JSONException {
        return new JSONObject().put("sucess", true).put("message", message);
    }

    private static JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("sucess", false).put("message", message);
    }

    private JSONObject login(Map<String, String> form) throws JSONException {
        JSONObject user = user("login_id", value(form, "user_id"));
        if (user == null || !user.getString("password").equals(value(form, "password"))) {
            return fail("Invalid user id or password");
        }
        return ok("Login successfully").put("data", new JSONObject()
                .put("user_id", user.getString("id"))
                .put("login_id", user.getString("login_id"))
                .put("shopname", user.getString("shopname"))
                .put("card_id", user.getString("card_id"))
                .put("ownername", user.getString("ownername"))
                .put("mobileno", user.getString("mobileno"))
                .put("usertype", user.getInt("usertype")));
    }

    private JSONObject productImage(Map<String, String> form) throws JSONException {
        JSONArray image = new JSONArray();
        for (int i = 0; i < slider.length(); i++) {
            image.put(new JSONObject().put("product_img", slider.getString(i)));
        }
        return ok("Product images").put("is_update", number(form, "version_code") < currentVersion)
                .put("img_path", imageBase).put("data", new JSONObject().put("image", image));
    }

    private JSONObject dashboard(JSONObject user, Map<String, String> form) throws JSONException {
        int total = 0;
        for (Sale sale : salesOf(user)) {
            total += sale.kg;
        }
        return ok("Dashboard").put("is_update", number(form, "version_code") < currentVersion)
                .put("is_delete", user.optBoolean("deleted"))
                .put("data", new JSONObject()
                        .put("ownername", user.getString("ownername"))
                        .put("shopname", user.getString("shopname"))
                        .put("card_id", user.getString("card_id"))
                        .put("mobileno", user.getString("mobileno"))
                        .put("supply_type", userTypes.optString("" + user.getInt("usertype")))
                        .put("total_sale", "" + total));
    }

    /** Fields by user type as ProfileFragment reads them: all for 3 and 7, fewer for 6 and 4. */
    private JSONObject profile(JSONObject user) throws JSONException {
        int type = user.getInt("usertype");
        JSONObject profileFields = user.getJSONObject("profile");
        JSONObject data = new JSONObject();
        List<String> keys = new ArrayList<>(Arrays.asList(PROFILE_COMMON));
        if (type == 3 || type == 7) {
            keys.addAll(Arrays.asList(PROFILE_FIRM));
        } else if (type == 6) {
            keys.add("second_mobile");
        } else if (type == 4) {
            keys.add("contactperson_mobile");
            keys.add("area_name");
        }
        for (String key : keys) {
            data.put(key, "card_no".equals(key) ? user.getString("card_id") : profileFields.optString(key));
        }
        return ok("Profile").put("user_type", type).put("data", data);
    }

    private JSONObject productList() throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            JSONArray subs = new JSONArray();
            for (int j = 0; j < product.getJSONArray("subproduct").length(); j++) {
                JSONObject sub = product.getJSONArray("subproduct").getJSONObject(j);
                subs.put(new JSONObject()
                        .put("pro_val_id", sub.getInt("pro_val_id"))
                        .put("pro_code", sub.getString("pro_code"))
                        .put("product_image", imageBase + sub.getString("image"))
                        .put("pro_val_qty", sub.getInt("weight"))
                        .put("unit_name", sub.getString("unit"))
                        .put("product_price", sub.getInt("price"))
                        .put("discount_kg", sub.getInt("discount_kg"))
                        .put("discount_price", sub.getInt("discount_price")));
            }
            list.put(new JSONObject().put("pro_id", product.getInt("pro_id"))
                    .put("pro_name", product.getString("pro_name")).put("subproduct", subs));
        }
        return ok("Product list").put("data", new JSONObject().put("product", list));
    }

    /** OrderTea's QtyTextWatcher rule: from 20 KG on, discount_price off per full discount_kg block (none at 0). */
    private static int amount(JSONObject sub, int qty) throws JSONException {
        int discount = sub.getInt("discount_kg") > 0 ? qty / sub.getInt("discount_kg") * sub.getInt("discount_price") : 0;
        return qty * sub.getInt("price") - (qty >= MIN_ORDER_KG ? discount : 0);
    }

    private JSONObject productOrder(JSONObject user, Map<String, String> form) throws JSONException {
        if (user.optBoolean("deleted")) {
            return fail("Account is deleted");
        }
        Order order = new Order();
        int totalKg = 0;
        try {
            JSONArray lines = new JSONArray(value(form, "product_order"));
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.getJSONObject(i);
                int pid = line.optInt("pid");
                int qty = line.optInt("qty");
                if (!subProducts.containsKey(pid) || productOfSub.get(pid).getInt("pro_id") != line.optInt("product_id")) {
                    return fail("Unknown product " + pid + "/" + line.optString("product_id"));
                }
                if (qty <= 0) {
                    return fail("Quantity must be more than 0");
                }
                order.lines.add(new int[]{pid, qty});
                totalKg += qty;
            }
        } catch (JSONException e) {
            return fail("Invalid product_order");
        }
        if (totalKg < MIN_ORDER_KG) {
            return fail("Order must be at least " + MIN_ORDER_KG + " KG");
        }
        order.id = nextOrderId++;
        order.userId = user.getString("id");
        order.date = LocalDate.now();
        order.status = 0;
        orders.add(order);
        return ok("Order placed successfully").put("order_id", "" + order.id).put("data", orderJson(order));
    }

    private JSONObject orderJson(Order order) throws JSONException {
        JSONArray detail = new JSONArray();
        int kg = 0;
        int rs = 0;
        for (int[] line : order.lines) {
            JSONObject sub = subProducts.get(line[0]);
            int total = amount(sub, line[1]);
            kg += line[1];
            rs += total;
            detail.put(new JSONObject()
                    .put("pro_name", productOfSub.get(line[0]).getString("pro_name"))
                    .put("ord_val_id", "" + line[0])
                    .put("ord_tea_weight", sub.getInt("weight") + " " + sub.getString("unit"))
                    .put("ord_tea_qty", "" + line[1])
                    .put("ord_tea_rate", "" + sub.getInt("price"))
                    .put("ord_tea_total", "" + total));
        }
        return new JSONObject().put("ord_tea_id", "" + order.id).put("ord_tea_totl_kg", "" + kg)
                .put("ord_tea_date", DAY.format(order.date)).put("ord_tea_totl_rs", "" + rs)
                .put("order_status", order.status).put("order_detail", detail);
    }

    /** allorder: every order; cmorder: this calendar month; pmorder: the previous one. Newest first. */
    private JSONObject orderList(JSONObject user, String endpoint) throws JSONException {
        YearMonth month = YearMonth.now().minusMonths("pmorder".equals(endpoint) ? 1 : 0);
        JSONArray list = new JSONArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order order = orders.get(i);
            if (order.userId.equals(user.getString("id"))
                    && ("allorder".equals(endpoint) || YearMonth.from(order.date).equals(month))) {
                list.put(orderJson(order));
            }
        }
        return ok(list.length() + " orders").put("data", list);
    }

    private List<Sale> salesOf(JSONObject user) throws JSONException {
        List<Sale> list = new ArrayList<>();
        for (Sale sale : sales) {
            if (sale.userId.equals(user.getString("id"))) {
                list.add(sale);
            }
        }
        return list;
    }

    private static JSONObject saleJson(Sale sale) throws JSONException {
        return new JSONObject().put("cbr_id", sale.id).put("cbr_date", DAY.format(sale.date))
                .put("cbr_today_kg", "" + sale.kg);
    }

    /** This financial year's records. */
    private JSONObject yearEndBefore(JSONObject user) throws JSONException {
        JSONArray records = new JSONArray();
        int total = 0;
        for (Sale sale : salesOf(user)) {
            if (!sale.date.isBefore(fyStart(LocalDate.now()))) {
                records.put(saleJson(sale));
                total += sale.kg;
            }
        }
        return ok(records.length() + " records").put("data", new JSONObject().put("records", records)
                .put("totalkg", "" + total));
    }

    /**
     * Per financial year (key: its starting year): {total, carry forward in, year end, first id, last id}.
     * Year end is total plus carry forward, rounded down to whole yearend_block_kg; the rest carries forward.
     */
    private TreeMap<Integer, int[]> yearEnds(JSONObject user) throws JSONException {
        TreeMap<Integer, int[]> years = new TreeMap<>();
        for (Sale sale : salesOf(user)) {
            int[] y = years.computeIfAbsent(fyStart(sale.date).getYear(), k -> new int[]{0, 0, 0, sale.id, 0});
            y[0] += sale.kg;
            y[4] = sale.id;
        }
        int carry = 0;
        for (int year = years.isEmpty() ? 0 : years.firstKey(); !years.isEmpty() && year <= years.lastKey(); year++) {
            int[] y = years.computeIfAbsent(year, k -> new int[5]);
            y[1] = carry;
            y[2] = (y[0] + carry) / yearEndBlock * yearEndBlock;
            carry = y[0] + carry - y[2];
        }
        return years;
    }

    /** Closed financial years with sales: their id ranges and year-end kg, oldest first. */
    private JSONObject yearEndList(JSONObject user) throws JSONException {
        JSONArray list = new JSONArray();
        for (Map.Entry<Integer, int[]> year : yearEnds(user).entrySet()) {
            int[] y = year.getValue();
            if (year.getKey() < fyStart(LocalDate.now()).getYear() && y[4] > 0) {
                list.put(new JSONObject().put("from_id", y[3]).put("to_id", y[4])
                        .put("from_year", "" + year.getKey()).put("to_year", "" + (year.getKey() + 1))
                        .put("yearend_kg", "" + y[2]));
            }
        }
        return ok(list.length() + " years").put("data", list);
    }

    /** Records from_id..to_id and a summery: their total, the carry forward into their year, year end. */
    private JSONObject yearEndAfter(JSONObject user, Map<String, String> form) throws JSONException {
        JSONArray records = new JSONArray();
        int total = 0;
        LocalDate first = null;
        for (Sale sale : salesOf(user)) {
            if (sale.id >= number(form, "from_id") && sale.id <= number(form, "to_id")) {
                records.put(saleJson(sale));
                total += sale.kg;
                first = first == null ? sale.date : first;
            }
        }
        if (first == null) {
            return fail("No record found");
        }
        int carry = yearEnds(user).get(fyStart(first).getYear())[1];
        return ok(records.length() + " records").put("data", records).put("summery", new JSONObject()
                .put("totalkg", "" + total).put("carry_forward", "" + carry)
                .put("yearend", "" + (total + carry) / yearEndBlock * yearEndBlock));
    }

    private JSONObject changePassword(JSONObject user, Map<String, String> form) throws JSONException {
        if (value(form, "newpassword").length() < 4) {
            return fail("New password must have at least 4 characters");
        }
        boolean match = user.getString("password").equals(value(form, "oldpassword"));
        if (match) {
            user.put("password", value(form, "newpassword"));
        }
        return ok(match ? "Password changed" : "Wrong password").put("is_password", match);
    }

    /** A visitor (lid 0) must give name and mobile; everyone a comment. */
    private JSONObject feedback(Map<String, String> form) throws JSONException {
        boolean member = user("id", value(form, "lid")) != null;
        if (value(form, "comments").isEmpty() || !member && (value(form, "name").isEmpty() || value(form, "mobileno").isEmpty())) {
            return fail("Name, mobile number and comments are required");
        }
        return ok("Thank you for your feedback");
    }

    /** Name and contact number are required; one application per contact number. */
    private JSONObject applyJob(Map<String, String> form) throws JSONException {
        if (value(form, "aj_name").isEmpty() || value(form, "aj_contact").isEmpty()) {
            return fail("Name and contact number are required");
        }
        for (Map<String, String> earlier : received.getOrDefault("applyjob", new ArrayList<>())) {
            if (value(form, "aj_contact").equals(earlier.get("aj_contact"))) {
                return fail("An application from this contact number is already received");
            }
        }
        return ok("Application received" + (form.containsKey("aj_resume_filename") ? " with resume" : ""));
    }

    /** Notifications for everyone ("user" empty) plus the caller's own, newest first. */
    private JSONObject notification(Map<String, String> form) throws JSONException {
        JSONObject user = user("id", value(form, "user_id"));
        JSONArray list = new JSONArray();
        for (JSONObject n : notifications) {
            String to = n.optString("user");
            if (to.isEmpty() || user != null && to.equals(user.getString("login_id"))) {
                String image = n.optString("image");
                list.put(new JSONObject().put("notification_title", n.getString("title"))
                        .put("notification", n.getString("message"))
                        .put("notification_url", image.isEmpty() || image.equals("null") ? image : imageBase + image)
                        .put("date", n.getString("date")));
            }
        }
        return ok(list.length() + " notifications").put("data", list);
    }

    // ---------------------------------------------------------------- http

    private void serve() {
        try {
            InetAddress loopback = InetAddress.getByName("127.0.0.1");
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            });
            try {
                http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
            } catch (BindException e) {
                log("port 80 is taken (another copy serves?), not serving: " + e.getMessage());
                return;
            }
            http.createContext("/", this::handle);
            http.setExecutor(pool);
            http.start();
            if (!new File(keystorePath).isFile()) {
                log("no keystore at " + keystorePath + ", https is off");
                return;
            }
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystorePath)) {
                ks.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            kmf.init(ks, "changeit".toCharArray());
            SSLContext serverCtx = SSLContext.getInstance("TLS", "SunJSSE");
            serverCtx.init(kmf.getKeyManagers(), null, null);
            // primes SunJSSE's EC set-up with SunEC before Robolectric installs Conscrypt first
            serverCtx.createSSLEngine();
            try {
                https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
            } catch (BindException e) {
                log("port 443 is taken, https is off: " + e.getMessage());
                return;
            }
            https.setHttpsConfigurator(new HttpsConfigurator(serverCtx));
            https.createContext("/", this::handle);
            https.setExecutor(pool);
            https.start();
            log("serving http://127.0.0.1:80 and https://127.0.0.1:443 from " + seedPath);
        } catch (Exception e) {
            throw new IllegalStateException("backend did not start", e);
        }
    }

    private static void log(String message) {
        System.err.println("[backend] " + message);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/images/") && "GET".equals(ex.getRequestMethod())) {
                byte[] png = png(path.substring("/images/".length()));
                if (png == null) {
                    reply(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
                } else {
                    reply(ex, 200, "image/png", png);
                }
                return;
            }
            if (!path.startsWith("/Web_service/") || !"POST".equals(ex.getRequestMethod())) {
                replyJson(ex, 404, fail("Not found: " + ex.getRequestMethod() + " " + path));
                return;
            }
            if (!CLIENT_SERVICE.equals(ex.getRequestHeaders().getFirst("Client-Service"))
                    || !AUTH_KEY.equals(ex.getRequestHeaders().getFirst("Auth-Key"))) {
                replyJson(ex, 401, fail("Unauthorized."));
                return;
            }
            String endpoint = path.substring("/Web_service/".length());
            Map<String, String> form = readForm(ex);
            JSONObject answer;
            synchronized (this) {
                answer = answer(endpoint, form);
                if (answer != null) {
                    received.computeIfAbsent(endpoint, k -> new ArrayList<>()).add(form);
                    if (!(ex instanceof HttpsExchange)) {
                        cleartext.add(endpoint);
                    }
                }
            }
            if (answer == null) {
                replyJson(ex, 404, fail("Unknown service " + endpoint));
            } else {
                replyJson(ex, 200, answer);
            }
        } catch (Exception e) {
            log("failed: " + e);
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void replyJson(HttpExchange ex, int code, JSONObject json) throws IOException {
        reply(ex, code, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Form-encoded or multipart fields; a file part gives "<field>_filename" and "<field>_size". */
    private static Map<String, String> readForm(HttpExchange ex) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        InputStream in = ex.getRequestBody();
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> form = new LinkedHashMap<>();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && boundary.find()) {
            String body = new String(bos.toByteArray(), StandardCharsets.ISO_8859_1);
            for (String part : body.split(Pattern.quote("--" + boundary.group(1)))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                String name = headerEnd < 0 ? null : attribute(part.substring(0, headerEnd), "name");
                if (name == null) {
                    continue;
                }
                String data = part.substring(headerEnd + 4);
                data = data.endsWith("\r\n") ? data.substring(0, data.length() - 2) : data;
                String file = attribute(part.substring(0, headerEnd), "filename");
                if (file != null) {
                    form.put(name + "_filename", file);
                    form.put(name + "_size", "" + data.length());
                } else {
                    form.put(name, text(data.getBytes(StandardCharsets.ISO_8859_1)));
                }
            }
        } else {
            for (String pair : new String(bos.toByteArray(), StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (!pair.isEmpty()) {
                    form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return form;
    }

    /** UTF-8, else ISO-8859-1 (httpmime's text parts without a charset). */
    private static String text(byte[] bytes) {
        try {
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
        } catch (CharacterCodingException e) {
            return new String(bytes, StandardCharsets.ISO_8859_1);
        }
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** The seed's image of that name as a one-colour PNG of its size. */
    private synchronized byte[] png(String name) throws IOException, JSONException {
        JSONObject spec = images.optJSONObject(name);
        if (spec == null) {
            return null;
        }
        if (!pngs.containsKey(name)) {
            BufferedImage img = new BufferedImage(spec.getInt("w"), spec.getInt("h"), BufferedImage.TYPE_INT_RGB);
            int rgb = Integer.parseInt(spec.getString("color").substring(1), 16);
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bos);
            pngs.put(name, bos.toByteArray());
        }
        return pngs.get(name);
    }
}
