/*
 * Stand-in for the app's PHP server (ManageUserApi.php, ManageProductApi.php, ManageCartApi.php, ...
 * under the base URL that helper.ProductInstance reads from atm.base_url), which cannot be had.
 * It serves the endpoints of helper.GetDataService that the app's screens call, with the request
 * fields and reply words the app uses, computed from seed.json (loaded from the class path) and
 * in-memory state that requests change: carts, orders, prescriptions, appointments, bookings,
 * addresses. Tests run it in-process with start(0) and call reset() between tests; on its own:
 * java -Datm.port=8080 -cp <gson jar>:<classes> backend.BackendServer
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {

    private static final String IMAGES = "http://medstore.example/admin/assets/images/";
    private static final String[] USER_KEYS = {"id", "dp", "name", "mobile", "email", "password", "otp", "otp_status",
            "status", "login_status", "login_count", "login_time", "login_date", "logout_time", "logout_date", "date",
            "time", "doctor", "discount", "referral_code"};
    private static final String[] ORDER_KEYS = {"o_id", "p_type", "coupon", "subtotal", "amount", "d_charge", "status",
            "c_status", "d_status", "orders_type", "track_status", "date", "time", "name", "address", "area", "city",
            "pin_code", "mobile", "state"};
    private static final String[] PRESCRIPTION_KEYS = {"o_id", "prescription", "description", "type", "status",
            "subtotal", "discount", "amount", "d_charge", "c_status", "track_status", "date", "time"};
    private static final String[] ITEM_KEYS = {"product_name", "manufacturing", "image1", "discount", "mrp", "price",
            "unit", "unit_description", "qty", "product_type"};

    private final HttpServer http;
    private JsonObject db;
    /** "mobile|type" -> product id -> quantity */
    private final Map<String, LinkedHashMap<String, Integer>> carts = new HashMap<>();

    private BackendServer(HttpServer http) {
        this.http = http;
        reset();
        http.createContext("/", this::handle);
        http.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        BackendServer server = start(Integer.parseInt(System.getProperty("atm.port", "8080")));
        System.out.println("http://127.0.0.1:" + server.port() + "/");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized void reset() {
        try (InputStreamReader in = new InputStreamReader(BackendServer.class.getResourceAsStream("seed.json"), UTF_8)) {
            db = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        carts.clear();
        for (JsonElement e : rows("carts")) {
            JsonObject c = e.getAsJsonObject();
            cart(s(c, "user_mobile"), s(c, "type")).put(s(c, "ProductId"), Integer.parseInt(s(c, "Qty")));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        parse(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
        String path = ex.getRequestURI().getPath();
        Object reply;
        int code = 200;
        try {
            reply = route(path.substring(path.lastIndexOf('/') + 1), p.getOrDefault("flag", ""), p);
            if (reply == null) {
                code = 404;
                reply = "Unknown endpoint " + path + " flag=" + p.getOrDefault("flag", "");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            reply = String.valueOf(e);
        }
        byte[] out = reply.toString().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", (reply instanceof JsonElement ? "application/json" : "text/plain") + "; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parse(String text, Map<String, String> p) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
    }

    private synchronized Object route(String file, String flag, Map<String, String> p) {
        String mobile = g(p, "Mobile"), type = g(p, "Type");
        switch (file) {
            case "ManageUserApi.php":
                switch (flag) {
                    case "Login": return login(mobile, g(p, "Password"));
                    case "Logout": return logout(mobile);
                    case "MyAddress": return address(mobile);
                    case "Address": return editAddress(p);
                }
                return null;
            case "ManageServicesApi.php": return ok(rows("services"));
            case "SliderApi.php": return nested(rows("slider"));
            case "ManageNotification.php": return "Show".equals(flag) ? notifications() : null;
            case "MyReferrelApi.php": return referrals(mobile);
            case "HomePageApi.php": return popular(flag);
            case "OldAgeApi.php": return "Add".equals(flag) ? oldAge(p) : null;
            case "ManageUtilitiesApi.php":
                if (flag.equals("Category")) return nested(where(rows("categories"), "category_type", type));
                if (flag.equals("Subcategory")) return nested(where(where(rows("subcategories"), "category_type", type), "category_id", g(p, "CategoryId")));
                return null;
            case "ManageProductApi.php":
                JsonArray ofType = where(rows("products"), "Type", type);
                if (flag.equals("ProductShow")) return list(ofType, "No Record Available");
                if (flag.equals("ProductShowWithId")) return list(where(where(ofType, "Category", g(p, "CategoryId")), "Subcategory", g(p, "SubcategoryId")), "No Record Available");
                if (flag.equals("SimilarProduct")) return similar(ofType, g(p, "ProductId"));
                return null;
            case "ManageDoctorApi.php":
                if (flag.equals("Specialization")) return list(rows("specializations"), "No Record Available");
                if (flag.equals("Doctor")) return list(where(rows("doctors"), "specialization_id", g(p, "SpecializationId")), "No Record Available");
                return null;
            case "ManageHospitalApi.php":
                if (flag.equals("Hospital")) return list(rows("hospitals"), "No Record Available");
                if (flag.equals("Category")) return list(where(rows("hospital_categories"), "category_type", g(p, "HospitalId")), "No Record Available");
                if (flag.equals("Test")) return list(where(where(rows("hospital_tests"), "HospitalId", g(p, "HospitalId")), "Category", g(p, "TestCategory")), "No Record Available");
                return null;
            case "ManagePathologyApi.php":
                if (flag.equals("Pathology")) return list(rows("labs"), "No Record Available");
                if (flag.equals("LabTest")) {
                    JsonArray tests = where(rows("lab_tests"), "PathologyId", g(p, "PathologyId"));
                    return list(g(p, "TestCategory").isEmpty() ? tests : where(tests, "Category", g(p, "TestCategory")), "No Record Available");
                }
                return null;
            case "ManageBloodBankApi.php":
                if (flag.equals("BloodBank")) return list(rows("blood_banks"), "No Record Available");
                if (flag.equals("Blood")) return list(where(rows("blood_groups"), "BloodBankId", g(p, "BloodBankId")), "No Record Available");
                return null;
            case "ManageCartApi.php":
                if (flag.equals("Add")) return addToCart(mobile, type, g(p, "ProductId"), g(p, "Qty"));
                if (flag.equals("Count")) return String.valueOf(cart(mobile, type).size());
                if (flag.equals("Show")) return showCart(mobile, type);
                return null;
            case "ManageOfferApi.php":
                if (flag.equals("Offers")) return list(where(rows("coupons"), "type", type), "No Record Available");
                if (flag.equals("ApplyCoupon")) return applyCoupon(type, g(p, "Coupon"), g(p, "Subtotal"));
                return null;
            case "DeliveryChargeApi.php": return deliveryCharge(mobile);
            case "ManageOrdersApi.php":
                switch (flag) {
                    case "COD": case "ONLINE": return placeOrder(flag, p);
                    case "MyOrders": return myOrders(mobile, type);
                    case "MyOrdersDetails": return orderItems(mobile, type, g(p, "OrderId"));
                    case "Cancel": return cancelOrder(mobile, type, g(p, "OrderId"));
                }
                return null;
            case "TrackingApi.php": return track(g(p, "OrderId"));
            case "ManagePrescriptionApi.php":
                switch (flag) {
                    case "NewPrescription": return sendPrescription(p);
                    case "MyPrescription": return myPrescriptions(mobile);
                    case "MyPrescriptionBill": return bill(mobile, g(p, "PrescriptionId"));
                    case "Cancel": return cancelPrescription(mobile, g(p, "OrderId"));
                    case "COD": case "ONLINE": return orderPrescription(flag, p);
                }
                return null;
            case "ManageAppointmentApi.php":
                if (flag.equals("Appointment")) return bookAppointment(p);
                if (flag.equals("MyAppointment")) return myAppointments(mobile, g(p, "type"));
                return null;
            case "ManageBookingApi.php":
                if (flag.equals("Booking")) return bookTestOrBlood(p);
                if (flag.equals("MyBooking")) return myBookings(mobile, g(p, "type"));
                return null;
        }
        return null;
    }

    // ---- users, addresses, referrals

    private JsonArray login(String mobile, String password) {
        JsonObject u = user(mobile);
        if (u == null) return fail("Mobile Number Not Registered");
        if (!s(u, "password").equals(password)) return fail("Wrong Password");
        u.addProperty("login_status", "true");
        u.addProperty("login_count", String.valueOf(Integer.parseInt(s(u, "login_count")) + 1));
        u.addProperty("login_date", today());
        u.addProperty("login_time", now());
        return ok(one(pick(u, USER_KEYS)));
    }

    private String logout(String mobile) {
        JsonObject u = user(mobile);
        if (u == null) return "Invalid_User";
        u.addProperty("login_status", "false");
        u.addProperty("logout_date", today());
        u.addProperty("logout_time", now());
        return "Logged_Out";
    }

    private JsonArray address(String mobile) {
        JsonObject u = user(mobile);
        if (u == null || !u.has("address")) return fail("No Record Available");
        return ok(one(u.get("address")));
    }

    private String editAddress(Map<String, String> p) {
        JsonObject u = user(g(p, "Mobile"));
        if (u == null) return "Invalid_User";
        String[][] fields = {{"name", "FullName"}, {"mobile", "AltMobile"}, {"address", "Address"}, {"area", "Area"},
                {"city", "City"}, {"pin_code", "PinCode"}, {"state", "State"}};
        JsonObject a = new JsonObject();
        for (String[] f : fields) {
            if (g(p, f[1]).trim().isEmpty()) return "Address_Not_Updated";
            a.addProperty(f[0], g(p, f[1]).trim());
        }
        u.add("address", a);
        return "Address_Updated";
    }

    private JsonArray referrals(String mobile) {
        JsonObject u = user(mobile);
        JsonArray refs = u == null ? new JsonArray() : where(rows("users"), "referred_by", s(u, "referral_code"));
        JsonArray res = new JsonArray();
        for (JsonElement e : refs) {
            JsonObject r = e.getAsJsonObject(), row = new JsonObject();
            row.addProperty("Name", s(r, "name"));
            row.addProperty("DP", IMAGES + "Profile/" + s(r, "dp"));
            row.addProperty("Date", s(r, "date"));
            row.addProperty("Count", String.valueOf(refs.size()));
            res.add(row);
        }
        return list(res, "No Referrals");
    }

    private JsonArray notifications() {
        JsonArray res = new JsonArray();
        for (JsonElement e : rows("notifications")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            n.addProperty("image", IMAGES + "Notification/" + s(n, "image"));
            res.add(n);
        }
        return list(res, "No Record Available");
    }

    // ---- catalogue

    private JsonArray popular(String flag) {
        JsonArray from;
        String by = "rating";
        switch (flag) {
            case "Medicine": from = where(rows("products"), "Type", "Pharmacy"); by = "Users"; break;
            case "Generic": case "Surgical": from = where(rows("products"), "Type", flag); by = "Users"; break;
            case "Pathology": from = rows("labs"); break;
            case "Doctor": from = rows("doctors"); break;
            case "Hospital": from = rows("hospitals"); break;
            case "BloodBank": from = rows("blood_banks"); break;
            default: return null;
        }
        String key = by;
        List<JsonElement> sorted = new ArrayList<>();
        from.forEach(sorted::add);
        sorted.sort(Comparator.comparingDouble((JsonElement e) -> num(s(e.getAsJsonObject(), key))).reversed());
        JsonArray res = new JsonArray();
        sorted.stream().limit(6).forEach(res::add);
        return list(res, "No Record Available");
    }

    private JsonArray similar(JsonArray ofType, String productId) {
        JsonObject product = first(where(ofType, "ProductId", productId));
        if (product == null) return fail("Invalid Product");
        JsonArray res = new JsonArray();
        for (JsonElement e : where(ofType, "Category", s(product, "Category")))
            if (!s(e.getAsJsonObject(), "ProductId").equals(productId)) res.add(e);
        return list(res, "No Record Available");
    }

    // ---- cart and coupons

    private LinkedHashMap<String, Integer> cart(String mobile, String type) {
        return carts.computeIfAbsent(mobile + "|" + type, k -> new LinkedHashMap<>());
    }

    private JsonObject product(String type, String id) {
        return first(where(where(rows("products"), "Type", type), "ProductId", id));
    }

    private String addToCart(String mobile, String type, String productId, String qty) {
        Map<String, Integer> cart = cart(mobile, type);
        boolean inCart = cart.containsKey(productId);
        if (qty.equals("remove")) return cart.remove(productId) == null ? "Not_Updated" : "Deleted";
        int n = (int) num(qty);
        if (user(mobile) == null || product(type, productId) == null || n < 1 || n != num(qty))
            return inCart ? "Not_Updated" : "Not_Added";
        cart.put(productId, n);
        return inCart ? "Updated" : "Added";
    }

    private JsonArray showCart(String mobile, String type) {
        JsonArray res = new JsonArray();
        for (Map.Entry<String, Integer> e : cart(mobile, type).entrySet()) {
            JsonObject p = product(type, e.getKey());
            JsonObject row = pick(p, "ProductId", "ProductName", "Manufacturing", "Discount", "Mrp", "Price", "Unit", "UnitDescription");
            row.addProperty("Image", s(p, "Image1"));
            row.addProperty("Qty", String.valueOf(e.getValue()));
            res.add(row);
        }
        return list(res, "No Record Available");
    }

    private JsonObject coupon(String type, String code) {
        return first(where(where(rows("coupons"), "type", type), "coupon", code));
    }

    /** null when the coupon may be used on this subtotal, else the refusal shown to the user */
    private static String refusal(JsonObject coupon, double subtotal) {
        if (coupon == null) return "Invalid Coupon";
        if (subtotal < num(s(coupon, "min_amount")))
            return "Minimum order of Rs " + s(coupon, "min_amount") + " needed for " + s(coupon, "coupon");
        return null;
    }

    private static double discount(JsonObject coupon, double subtotal) {
        double d = num(s(coupon, "discount"));
        if (s(coupon, "discount_type").equals("percent")) d = subtotal * d / 100;
        return Math.min(Math.min(d, num(s(coupon, "max_discount"))), subtotal);
    }

    private JsonArray applyCoupon(String type, String code, String subtotalText) {
        JsonObject c = coupon(type, code);
        double subtotal = num(subtotalText);
        String refused = refusal(c, subtotal);
        if (refused != null) return fail(refused);
        double d = discount(c, subtotal);
        JsonObject row = new JsonObject();
        row.addProperty("Coupon", code);
        row.addProperty("Subtotal", fmt(subtotal));
        row.addProperty("Discount", fmt(d));
        row.addProperty("Amount", fmt(subtotal - d));
        return ok(one(row));
    }

    private String chargeFor(JsonObject user) {
        JsonObject delivery = db.getAsJsonObject("delivery");
        String city = user.has("address") ? s(user.getAsJsonObject("address"), "city") : "";
        JsonObject cities = delivery.getAsJsonObject("cities");
        return cities.has(city) ? cities.get(city).getAsString() : s(delivery, "default");
    }

    private JsonArray deliveryCharge(String mobile) {
        JsonObject u = user(mobile);
        if (u == null) return fail("Invalid User");
        JsonObject row = new JsonObject();
        row.addProperty("DeliveryCharge", chargeFor(u));
        return ok(one(row));
    }

    // ---- orders

    private JsonArray placeOrder(String payment, Map<String, String> p) {
        String mobile = g(p, "Mobile"), type = g(p, "Type"), code = g(p, "Coupon");
        JsonObject u = user(mobile);
        if (u == null) return fail("Invalid User");
        if (payment.equals("ONLINE") && !g(p, "Status").equals("Success")) return fail("Payment Failed");
        Map<String, Integer> cart = cart(mobile, type);
        if (cart.isEmpty()) return fail("Cart is empty");
        if (!u.has("address")) return fail("Please add a delivery address");
        double subtotal = 0;
        JsonArray items = new JsonArray();
        for (Map.Entry<String, Integer> e : cart.entrySet()) {
            JsonObject pr = product(type, e.getKey()), item = new JsonObject();
            subtotal += num(s(pr, "Price")) * e.getValue();
            String[][] fields = {{"product_id", "ProductId"}, {"product_name", "ProductName"}, {"manufacturing", "Manufacturing"},
                    {"image1", "Image1"}, {"discount", "Discount"}, {"mrp", "Mrp"}, {"price", "Price"}, {"unit", "Unit"},
                    {"unit_description", "UnitDescription"}, {"product_type", "Type"}};
            for (String[] f : fields) item.addProperty(f[0], s(pr, f[1]));
            item.addProperty("qty", String.valueOf(e.getValue()));
            items.add(item);
        }
        double off = 0;
        if (!code.isEmpty()) {
            JsonObject c = coupon(type, code);
            String refused = refusal(c, subtotal);
            if (refused != null) return fail(refused);
            off = discount(c, subtotal);
        }
        double charge = num(chargeFor(u));
        JsonObject o = new JsonObject();
        o.addProperty("o_id", nextId(rows("orders"), "o_id", "ATM"));
        o.addProperty("user_mobile", mobile);
        o.addProperty("p_type", payment);
        o.addProperty("coupon", code);
        o.addProperty("subtotal", fmt(subtotal));
        o.addProperty("amount", fmt(subtotal - off + charge));
        o.addProperty("d_charge", fmt(charge));
        o.addProperty("status", payment.equals("COD") ? "Pending" : "Success");
        o.addProperty("c_status", "false");
        o.addProperty("d_status", "false");
        o.addProperty("orders_type", type);
        o.addProperty("track_status", "New");
        o.addProperty("date", today());
        o.addProperty("time", now());
        for (Map.Entry<String, JsonElement> e : u.getAsJsonObject("address").entrySet()) o.add(e.getKey(), e.getValue());
        o.addProperty("prescription", g(p, "Prescription"));
        o.addProperty("txnid", g(p, "Txnid"));
        o.add("items", items);
        o.add("track", one(stage("New")));
        rows("orders").add(o);
        cart.clear();
        return ok(one(pick(o, ORDER_KEYS)));
    }

    private JsonArray myOrders(String mobile, String type) {
        JsonArray res = new JsonArray();
        for (JsonElement e : where(rows("orders"), "user_mobile", mobile))
            if (type.equals("All") || s(e.getAsJsonObject(), "orders_type").equals(type)) res.add(pick(e.getAsJsonObject(), ORDER_KEYS));
        return list(newestFirst(res), "No Record Available");
    }

    private JsonObject order(String mobile, String type, String id) {
        return first(where(where(where(rows("orders"), "o_id", id), "user_mobile", mobile), "orders_type", type));
    }

    private JsonArray orderItems(String mobile, String type, String id) {
        JsonObject o = order(mobile, type, id);
        if (o == null) return fail("Invalid Order Id");
        JsonArray res = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("items")) res.add(pick(e.getAsJsonObject(), ITEM_KEYS));
        return ok(res);
    }

    private String cancelOrder(String mobile, String type, String id) {
        JsonObject o = order(mobile, type, id);
        if (o == null) return "Invalid_Order_Id";
        return cancel(o) ? "Cancelled" : "Not_Cancelled";
    }

    /** cancels an order or prescription that is still New or Running */
    private boolean cancel(JsonObject o) {
        String track = s(o, "track_status");
        if (!(track.equals("New") || track.equals("Running")) || s(o, "c_status").equals("true")) return false;
        o.addProperty("track_status", "Cancelled");
        o.addProperty("c_status", "true");
        o.getAsJsonArray("track").add(stage("Cancelled"));
        return true;
    }

    private JsonArray track(String id) {
        JsonObject o = first(where(rows("orders"), "o_id", id));
        if (o == null) o = first(where(rows("prescriptions"), "o_id", id));
        if (o == null) return fail("Invalid Order Id");
        return ok(o.getAsJsonArray("track"));
    }

    private JsonObject stage(String status) {
        JsonObject st = new JsonObject();
        st.addProperty("TrackStatus", status);
        st.addProperty("Distributor", "ATM Pharmacy, Lucknow");
        st.addProperty("ExpectedDate", new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date(System.currentTimeMillis() + 3 * 86_400_000L)));
        st.addProperty("DeliveredStatus", "false");
        st.addProperty("Date", today());
        st.addProperty("Time", now());
        return st;
    }

    // ---- prescriptions

    private String sendPrescription(Map<String, String> p) {
        byte[] picture;
        try {
            picture = Base64.getMimeDecoder().decode(g(p, "Prescription"));
        } catch (IllegalArgumentException e) {
            picture = new byte[0];
        }
        if (user(g(p, "Mobile")) == null || picture.length == 0 || g(p, "Type").isEmpty()) return "Not_Uploaded";
        JsonObject pr = new JsonObject();
        String id = nextId(rows("prescriptions"), "o_id", "PRS");
        pr.addProperty("o_id", id);
        pr.addProperty("user_mobile", g(p, "Mobile"));
        pr.addProperty("prescription", id.toLowerCase(Locale.US) + ".jpg");
        pr.addProperty("description", g(p, "Description"));
        pr.addProperty("type", g(p, "Type"));
        pr.addProperty("type_id", g(p, "TypeId"));
        pr.addProperty("status", "");
        pr.addProperty("discount", "0");
        pr.addProperty("d_charge", "0");
        pr.addProperty("c_status", "false");
        pr.addProperty("track_status", "New");
        pr.addProperty("date", today());
        pr.addProperty("time", now());
        pr.add("bill", new JsonArray());
        pr.add("track", one(stage("New")));
        rows("prescriptions").add(pr);
        return "Uploaded";
    }

    private JsonObject prescription(String mobile, String id) {
        return first(where(where(rows("prescriptions"), "o_id", id), "user_mobile", mobile));
    }

    private JsonArray myPrescriptions(String mobile) {
        JsonArray res = new JsonArray();
        for (JsonElement e : where(rows("prescriptions"), "user_mobile", mobile)) {
            JsonObject pr = e.getAsJsonObject();
            double subtotal = 0;
            for (JsonElement b : pr.getAsJsonArray("bill"))
                subtotal += num(s(b.getAsJsonObject(), "price")) * num(s(b.getAsJsonObject(), "qty"));
            JsonObject row = pick(pr, PRESCRIPTION_KEYS);
            row.addProperty("subtotal", fmt(subtotal));
            row.addProperty("amount", fmt(subtotal == 0 ? 0 : subtotal - num(s(pr, "discount")) + num(s(pr, "d_charge"))));
            res.add(row);
        }
        return list(newestFirst(res), "No Record Available");
    }

    private JsonArray bill(String mobile, String id) {
        JsonObject pr = prescription(mobile, id);
        if (pr == null) return fail("Invalid Prescription Id");
        return list(pr.getAsJsonArray("bill"), "No Record Available");
    }

    private String cancelPrescription(String mobile, String id) {
        JsonObject pr = prescription(mobile, id);
        if (pr == null) return "Invalid_Prescription_Id";
        return cancel(pr) ? "Cancelled" : "Not_Cancelled";
    }

    private JsonArray orderPrescription(String payment, Map<String, String> p) {
        JsonObject pr = prescription(g(p, "Mobile"), g(p, "OrderId"));
        if (pr == null) return fail("Invalid Prescription Id");
        if (payment.equals("ONLINE") && !g(p, "Status").equals("Success")) return fail("Payment Failed");
        if (!s(pr, "track_status").equals("Running") || !s(pr, "status").isEmpty() || pr.getAsJsonArray("bill").size() == 0)
            return fail("This prescription cannot be ordered");
        String[][] fields = {{"name", "Name"}, {"phone", "Phone"}, {"address", "Address"}, {"area", "Area"}, {"city", "City"},
                {"pincode", "Pincode"}, {"state", "State"}};
        for (String[] f : fields) if (g(p, f[1]).trim().isEmpty()) return fail("Please fill the complete address");
        for (String[] f : fields) pr.addProperty(f[0], g(p, f[1]).trim());
        pr.addProperty("status", payment);
        pr.addProperty("txnid", g(p, "Txnid"));
        pr.getAsJsonArray("track").add(stage("Order Placed"));
        return ok(one(pick(pr, "o_id", "status", "track_status", "date", "time")));
    }

    // ---- appointments, bookings, old age care

    private JsonArray bookAppointment(Map<String, String> p) {
        String type = g(p, "type");
        JsonObject place = type.equals("Doctor") ? find("doctors", "id", g(p, "type_id"))
                : type.equals("Hospital") ? find("hospitals", "id", g(p, "type_id")) : null;
        if (user(g(p, "Mobile")) == null || place == null) return fail("Invalid Doctor or Hospital");
        for (String f : new String[]{"name", "mobile", "a_date", "a_time"})
            if (g(p, f).trim().isEmpty()) return fail("Please fill all the details");
        JsonObject a = copy(p, "type_id", "type", "name", "mobile", "email", "dob", "gender", "a_date", "a_time", "reason");
        return ok(one(booked(rows("appointments"), a, "APT")));
    }

    private JsonArray bookTestOrBlood(Map<String, String> p) {
        String type = g(p, "type");
        JsonObject test = type.equals("Pathology") ? first(where(where(rows("lab_tests"), "ProductId", g(p, "tb_id")), "PathologyId", g(p, "lab_id")))
                : type.equals("BloodBank") ? first(where(where(rows("blood_groups"), "ProductId", g(p, "tb_id")), "BloodBankId", g(p, "lab_id"))) : null;
        if (user(g(p, "Mobile")) == null || test == null) return fail("Invalid Lab or Test");
        for (String f : new String[]{"name", "mobile"})
            if (g(p, f).trim().isEmpty()) return fail("Please fill all the details");
        JsonObject b = copy(p, "lab_id", "tb_id", "type", "name", "mobile", "dob", "gender", "reason");
        b.addProperty("a_date", today());
        b.addProperty("a_time", now());
        return ok(one(booked(rows("bookings"), b, "BKG")));
    }

    private JsonObject booked(JsonArray list, JsonObject row, String prefix) {
        row.addProperty("id", String.valueOf(list.size() + 1));
        row.addProperty("ref_no", nextId(list, "ref_no", prefix));
        row.addProperty("status", "Waiting");
        list.add(row);
        return pick(row, "id", "ref_no", "status");
    }

    private JsonArray myAppointments(String mobile, String type) {
        JsonArray res = new JsonArray();
        for (JsonElement e : where(where(rows("appointments"), "user_mobile", mobile), "type", type)) {
            JsonObject a = e.getAsJsonObject();
            JsonObject place = find(type.equals("Doctor") ? "doctors" : "hospitals", "id", s(a, "type_id"));
            JsonObject row = pick(a, "id", "ref_no", "name", "a_date", "a_time", "status");
            row.addProperty("image", IMAGES + type + "-Profile/" + s(place, "image"));
            row.addProperty("type_name", s(place, "name"));
            row.addProperty("type_address", s(place, "address"));
            res.add(row);
        }
        return list(newestFirst(res), "No Record");
    }

    private JsonArray myBookings(String mobile, String type) {
        JsonArray res = new JsonArray();
        for (JsonElement e : where(where(rows("bookings"), "user_mobile", mobile), "type", type)) {
            JsonObject b = e.getAsJsonObject();
            JsonObject lab = find(type.equals("Pathology") ? "labs" : "blood_banks", "id", s(b, "lab_id"));
            JsonObject test = find(type.equals("Pathology") ? "lab_tests" : "blood_groups", "ProductId", s(b, "tb_id"));
            JsonObject row = pick(b, "id", "ref_no", "name", "a_date", "a_time", "status");
            row.addProperty("image", IMAGES + type + "-Profile/" + s(lab, "image"));
            row.addProperty("lab_name", s(lab, "name"));
            row.addProperty("lab_address", s(lab, "address"));
            row.addProperty("test_name", s(test, "ProductName"));
            res.add(row);
        }
        return list(newestFirst(res), "No Record");
    }

    private JsonArray oldAge(Map<String, String> p) {
        for (String f : new String[]{"name", "mobile", "age", "gender", "city", "address", "pincode"})
            if (g(p, f).trim().isEmpty()) return fail("Please fill all the details");
        JsonObject r = copy(p, "name", "mobile", "age", "gender", "city", "address", "pincode", "description");
        r.addProperty("id", String.valueOf(rows("old_age").size() + 1));
        r.addProperty("date", today());
        r.addProperty("time", now());
        rows("old_age").add(r);
        return ok(one(pick(r, "id", "name", "date", "time")));
    }

    // ---- helpers

    private JsonArray rows(String name) {
        return db.getAsJsonArray(name);
    }

    private JsonObject find(String name, String key, String value) {
        return first(where(rows(name), key, value));
    }

    private JsonObject user(String mobile) {
        return find("users", "mobile", mobile);
    }

    private static JsonArray where(JsonArray in, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : in) if (s(e.getAsJsonObject(), key).equals(value)) out.add(e);
        return out;
    }

    private static JsonObject first(JsonArray a) {
        return a.size() == 0 ? null : a.get(0).getAsJsonObject();
    }

    private static JsonArray one(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static JsonArray newestFirst(JsonArray a) {
        JsonArray out = new JsonArray();
        for (int i = a.size() - 1; i >= 0; i--) out.add(a.get(i));
        return out;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String g(Map<String, String> p, String key) {
        return p.getOrDefault(key, "");
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) r.addProperty(k, s(o, k));
        return r;
    }

    private static JsonObject copy(Map<String, String> p, String... keys) {
        JsonObject r = new JsonObject();
        r.addProperty("user_mobile", g(p, "Mobile"));
        for (String k : keys) r.addProperty(k, g(p, k).trim());
        return r;
    }

    private static JsonArray reply(String success, JsonElement res) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        if (res != null) o.add("res", res);
        return one(o);
    }

    private static JsonArray ok(JsonElement res) {
        return reply("success", res);
    }

    private static JsonArray fail(String word) {
        return reply(word, null);
    }

    private static JsonArray list(JsonArray rows, String emptyWord) {
        return rows.size() == 0 ? fail(emptyWord) : ok(rows);
    }

    /** the reply shape of the category and slider lists: res is an array of arrays */
    private static JsonArray nested(JsonArray rows) {
        return rows.size() == 0 ? fail("No Record Available") : ok(one(rows));
    }

    private static String nextId(JsonArray list, String key, String prefix) {
        int max = 1000;
        for (JsonElement e : list) {
            String id = s(e.getAsJsonObject(), key);
            if (id.startsWith(prefix)) max = Math.max(max, Integer.parseInt(id.substring(prefix.length())));
        }
        return prefix + (max + 1);
    }

    private static double num(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String fmt(double d) {
        return String.valueOf(Math.round(d * 100) / 100.0);
    }

    private static String today() {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
    }

    private static String now() {
        return new SimpleDateFormat("hh:mm a", Locale.US).format(new Date());
    }
}
