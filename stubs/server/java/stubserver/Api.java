// Stand-in for the app's backend: the REST endpoints that utils.UserFunctions calls, over in-memory users, markers, comments, reports and uploads.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Api {
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static final class Upload {
        String name, type;
        byte[] data;
    }

    static final class User {
        String id, username, email, password, facebookId, fullName = "", avatar;
    }

    static final class Marker extends Geo.Point {
        String id, code, name, info, address, authorId;
        long created, expires;
        final Set<String> likes = new LinkedHashSet<>();
        final Map<String, String> dislikes = new LinkedHashMap<>();
        final List<String[]> comments = new ArrayList<>(); // user id, content, created_at
        int reports;
    }

    static final Set<String> DYNAMIC = new HashSet<>(Arrays.asList("CA", "TD", "NL", "NH", "TN", "BTD"));
    static final Set<String> STATIC = new HashSet<>(Arrays.asList("GTD", "CMR", "DX", "OC", "CRT", "CQD", "CRP",
            "OCV", "OCRT", "OCRP", "CNC"));
    static final Set<String> POI = new HashSet<>(Arrays.asList("XD", "BV", "GR", "ATM"));
    static final long DYNAMIC_TTL = 3 * 3600 * 1000L;
    static final String CURRENT_VERSION = "1.0.6";
    static final String NEED_LOGIN = "Bạn cần đăng nhập để sử dụng chức năng này";

    final Geo geo = new Geo();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new LinkedHashMap<>(); // token -> user id
    final Map<String, Marker> markers = new LinkedHashMap<>();
    final Map<String, Upload> files = new LinkedHashMap<>();
    final List<Map<String, Object>> reports = new ArrayList<>(); // speed reports: lat, lng, speed
    final Function<String, Integer> broadcast; // socket "newMessage" to all, returns the client count
    int seq;

    Api(Function<String, Integer> broadcast) {
        this.broadcast = broadcast;
    }

    static String ts(long t) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT+07:00"));
        return f.format(new Date(t)); // 28 chars, as the app parses them with ...SSSZ: 2015-06-01T10:20:30.123+0700
    }

    static Reply json(int status, Object o) {
        return new Reply(status, "application/json; charset=utf-8", Json.bytes(o));
    }

    static Reply ok(String message, Object... kv) {
        Map<String, Object> m = Json.obj("success", true, "message", message);
        m.putAll(Json.obj(kv));
        return json(200, m);
    }

    static Reply fail(String message) {
        return json(200, Json.obj("success", false, "message", message));
    }

    static Reply notFound() {
        return json(404, Json.obj("success", false, "message", "Không tìm thấy"));
    }

    static double num(Map<String, String> p, String key, double def) {
        String s = p.get(key);
        if (s == null || s.trim().isEmpty()) {
            if (Double.isNaN(def)) throw new IllegalArgumentException(key);
            return def;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(key);
        }
    }

    static Set<String> csv(String s) {
        Set<String> out = new LinkedHashSet<>();
        if (s != null)
            for (String t : s.split(","))
                if (!t.trim().isEmpty()) out.add(t.trim());
        return out;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static List<String> tags(String code) {
        return DYNAMIC.contains(code) ? Arrays.asList("GT_DYNAMIC")
                : STATIC.contains(code) ? Arrays.asList("GT_STATIC") : Collections.<String>emptyList();
    }

    static final String RUN = Long.toString(System.currentTimeMillis(), 36); // ids differ between runs

    String nextId(String prefix) {
        return prefix + RUN + "-" + (++seq);
    }

    Map<String, Object> json(Marker m) {
        Map<String, Object> o = Json.obj("_id", m.id, "name", m.name, "lng_lat", Json.lngLat(m.lng, m.lat),
                "marker_type", Json.obj("code", m.code, "enable_dislike", DYNAMIC.contains(m.code)),
                "like_count", m.likes.size(), "description", Json.obj("info_review", m.info, "address", m.address),
                "created_at", ts(m.created));
        if (m.expires > 0) {
            o.put("published_at", ts(m.created));
            o.put("expired_at", ts(m.expires));
        }
        return o;
    }

    boolean visible(Marker m) {
        return m.expires == 0 || m.expires > System.currentTimeMillis();
    }

    static boolean matches(Marker m, Set<String> types, Set<String> tags, String name) {
        if (!types.isEmpty() && !types.contains(m.code)) return false;
        if (!tags.isEmpty() && Collections.disjoint(tags, tags(m.code))) return false;
        return name.isEmpty() || Geo.fold(m.name).contains(name);
    }

    /** Newest markers first. */
    List<Marker> live() {
        List<Marker> l = new ArrayList<>();
        for (Marker m : markers.values())
            if (visible(m)) l.add(0, m);
        return l;
    }

    static <T> List<T> page(List<T> l, Map<String, String> p) {
        int skip = (int) num(p, "skip", 0), limit = (int) num(p, "limit", 50);
        int from = Math.min(Math.max(skip, 0), l.size());
        return l.subList(from, Math.min(l.size(), from + Math.max(limit, 0)));
    }

    User auth(String token) {
        String id = token == null ? null : tokens.get(token.trim());
        return id == null ? null : users.get(id);
    }

    User findUser(String idOrFb) {
        for (User u : users.values())
            if (u.id.equals(idOrFb) || idOrFb.equals(u.facebookId)) return u;
        return null;
    }

    Reply session(User u, String message) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return ok(message, "token", token, "userId", u.id, "username", u.username, "email", u.email == null ? "" : u.email);
    }

    synchronized Reply handle(String method, String path, Map<String, String> p, String token, Upload upload) {
        try {
            return route(method, path, p, auth(token), upload);
        } catch (IllegalArgumentException e) {
            return fail("Thiếu hoặc sai tham số: " + e.getMessage());
        }
    }

    private static final Pattern MARKER = Pattern.compile("/api/markers/([^/]+)(/like|/dislike|/comments)?");

    private Reply route(String method, String path, Map<String, String> p, User me, Upload upload) {
        boolean get = method.equals("GET"), post = method.equals("POST");
        Matcher mm = MARKER.matcher(path);
        if (post && path.equals("/api/login")) return login(p);
        if (post && path.equals("/api/register")) return register(p);
        if (post && path.equals("/api/login/facebook")) return facebook(p);
        if (path.equals("/api/me") || path.equals("/api/me/password")) {
            if (me == null) return fail("Phiên đăng nhập không hợp lệ, vui lòng đăng nhập lại");
            if (get && path.equals("/api/me")) return userInfo(me);
            if (post && path.equals("/api/me")) return changeInfo(me, p);
            if (post) return changePassword(me, p);
        }
        if (get && path.equals("/api/markers")) return listMarkers(p);
        if (post && path.equals("/api/markers")) return me == null ? fail(NEED_LOGIN) : createMarker(me, p);
        if (get && path.equals("/api/warnings")) return warnings(p);
        if (mm.matches()) {
            Marker m = markers.get(mm.group(1));
            if (get && mm.group(2) == null) return m == null ? fail("Không tìm thấy địa điểm") : details(m, me);
            if (post && mm.group(2) != null) {
                if (me == null) return fail(NEED_LOGIN);
                if (m == null) return fail("Không tìm thấy địa điểm");
                return mm.group(2).equals("/like") ? like(m, me) : mm.group(2).equals("/dislike") ? dislike(m, me, p)
                        : comment(m, me, p);
            }
        }
        if (post && path.equals("/api/reports")) return me == null ? fail(NEED_LOGIN) : report(p);
        if (get && path.equals("/api/geo/reverse"))
            return ok("", "result", address(num(p, "lat", Double.NaN), num(p, "lng", Double.NaN)));
        if (get && path.equals("/api/geo/search")) {
            String scope = !blank(p.get("district_id")) ? p.get("district_id")
                    : !blank(p.get("province_id")) ? p.get("province_id") : p.get("city_id");
            return json(200, geo.search(p.get("q") != null ? p.get("q") : p.get("q_in"), scope));
        }
        if (get && path.equals("/api/geo/speed-limit")) return speedLimit(num(p, "lat", Double.NaN), num(p, "lng", Double.NaN));
        if (get && path.equals("/poi/route")) {
            double fLat = num(p, "from_lat", Double.NaN), fLng = num(p, "from_lng", Double.NaN);
            double tLat = num(p, "to_lat", Double.NaN), tLng = num(p, "to_lng", Double.NaN);
            return ok("Đường đi thẳng", "route", Geo.route(fLat, fLng, tLat, tLng));
        }
        if (get && path.equals("/api/share-message"))
            return ok("Cùng chia sẻ tình hình giao thông với tôi trên bản đồ giao thông, cài ứng dụng tại đường dẫn sau: ");
        if (get && path.equals("/api/version")) {
            return ok(CURRENT_VERSION.equals(p.get("version")) ? "Bạn đang dùng phiên bản mới nhất"
                    : "Đã có phiên bản mới " + CURRENT_VERSION);
        }
        if (post && path.equals("/api/upload")) {
            if (upload == null || upload.data == null) return fail("Không có tệp tải lên");
            String ext = upload.name != null && upload.name.matches(".*\\.[A-Za-z0-9]{1,5}")
                    ? upload.name.substring(upload.name.lastIndexOf('.')).toLowerCase(Locale.ROOT) : "";
            String ref = nextId("f") + ext;
            files.put(ref, upload);
            return ok("Tải ảnh lên thành công", "data", ref);
        }
        if (get && path.startsWith("/api/files/")) return file(files.get(path.substring(11)));
        if (get && path.startsWith("/api/avatar/")) {
            User u = findUser(path.substring(12));
            return file(u == null || u.avatar == null ? null : files.get(u.avatar));
        }
        if (post && path.equals("/api/socket/message")) {
            if (blank(p.get("message"))) throw new IllegalArgumentException("message");
            int n = broadcast.apply(p.get("message"));
            return ok("Đã gửi tới " + n + " thiết bị");
        }
        return notFound();
    }

    static Reply file(Upload f) {
        return f == null ? notFound() : new Reply(200, f.type, f.data);
    }

    Reply login(Map<String, String> p) {
        String name = p.get("username"), pass = p.get("password");
        for (User u : users.values())
            if (u.password != null && u.password.equals(pass)
                    && u.username.equalsIgnoreCase(String.valueOf(name)))
                return session(u, "Đăng nhập thành công");
        return fail("Sai tên đăng nhập hoặc mật khẩu");
    }

    Reply register(Map<String, String> p) {
        String name = p.get("username"), email = p.get("email"), pass = p.get("password");
        if (blank(name) || blank(email) || blank(pass)) return fail("Vui lòng nhập đủ tên đăng nhập, email và mật khẩu");
        for (User u : users.values()) {
            if (u.username.equalsIgnoreCase(name.trim())) return fail("Tên đăng nhập đã tồn tại");
            if (email.trim().equalsIgnoreCase(u.email)) return fail("Email đã được sử dụng");
        }
        User u = new User();
        u.id = nextId("u");
        u.username = name.trim();
        u.email = email.trim();
        u.password = pass;
        users.put(u.id, u);
        return session(u, "Đăng ký thành công");
    }

    Reply facebook(Map<String, String> p) {
        String fb = p.get("facebook_id"), email = p.get("email");
        if (blank(fb)) return fail("Có lỗi xảy ra trong quá trình đăng nhập, vui lòng thử lại");
        User found = null;
        for (User u : users.values())
            if (fb.equals(u.facebookId)) found = u;
        if (found == null) {
            found = new User();
            found.id = nextId("u");
            found.username = "fb" + fb;
            found.email = email == null ? "" : email.trim();
            found.fullName = p.get("name") == null ? "" : p.get("name");
            users.put(found.id, found);
        }
        found.facebookId = fb;
        if (blank(found.fullName) && p.get("name") != null) found.fullName = p.get("name");
        return session(found, "Đăng nhập thành công");
    }

    Reply userInfo(User me) {
        int likes = 0, stars = 0, reported = 0;
        for (Marker m : markers.values())
            if (me.id.equals(m.authorId)) {
                likes += m.likes.size();
                stars++;
                reported += m.reports;
            }
        return ok("", "data", Json.obj("total_like", likes, "total_star", stars, "be_reported", reported));
    }

    Reply changePassword(User me, Map<String, String> p) {
        if (me.password == null || !me.password.equals(p.get("old_password"))) return fail("Mật khẩu cũ không đúng");
        if (blank(p.get("new_password"))) return fail("Mật khẩu mới không được để trống");
        me.password = p.get("new_password");
        return ok("Đổi mật khẩu thành công");
    }

    Reply changeInfo(User me, Map<String, String> p) {
        String ref = p.get("avatar");
        if (ref == null || !files.containsKey(ref)) return fail("Không tìm thấy ảnh đại diện đã tải lên");
        me.avatar = ref;
        return ok("Cập nhật ảnh đại diện thành công");
    }

    Reply listMarkers(Map<String, String> p) {
        double n = num(p, "north", 90), s = num(p, "south", -90), e = num(p, "east", 180), w = num(p, "west", -180);
        Set<String> types = csv(p.get("type")), tags = csv(p.get("tags"));
        String name = Geo.fold(p.get("name"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Marker m : live()) {
            boolean inLng = w <= e ? m.lng >= w && m.lng <= e : m.lng >= w || m.lng <= e;
            if (m.lat >= s && m.lat <= n && inLng && matches(m, types, tags, name)) out.add(json(m));
        }
        return ok("Tìm thấy " + out.size() + " địa điểm", "markers", page(out, p));
    }

    Reply warnings(Map<String, String> p) {
        final double lat = num(p, "lat", Double.NaN), lng = num(p, "lng", Double.NaN), dist = num(p, "distance", 1);
        boolean cone = !blank(p.get("bearing"));
        double radius = num(p, "bearing_radius", 60), bearing = cone ? num(p, "bearing", 0) : 0;
        Set<String> types = csv(p.get("type")), tags = csv(p.get("tags"));
        final Map<Marker, Double> near = new LinkedHashMap<>();
        for (Marker m : live()) {
            double d = Geo.km(lat, lng, m.lat, m.lng);
            if (d > dist || !matches(m, types, tags, "")) continue;
            if (cone && d > 0.01) {
                double diff = Math.abs(((Geo.bearing(lat, lng, m.lat, m.lng) - bearing) % 360 + 540) % 360 - 180);
                if (diff > radius) continue;
            }
            near.put(m, d);
        }
        List<Marker> sorted = new ArrayList<>(near.keySet());
        Collections.sort(sorted, new Comparator<Marker>() {
            public int compare(Marker a, Marker b) {
                return Double.compare(near.get(a), near.get(b));
            }
        });
        List<Map<String, Object>> out = new ArrayList<>();
        for (Marker m : page(sorted, p)) {
            Map<String, Object> o = json(m);
            o.put("geo_near_distance", Math.round(near.get(m) * 1e6) / 1e6);
            out.add(o);
        }
        return ok("Có " + sorted.size() + " cảnh báo", "markers", out);
    }

    Reply details(Marker m, User me) {
        List<Map<String, Object>> comments = new ArrayList<>();
        for (String[] c : m.comments) {
            comments.add(Json.obj("user_id", c[0], "content", c[1], "created_at", c[2]));
        }
        User a = users.get(m.authorId);
        return ok("", "data", json(m), "liked", me != null && m.likes.contains(me.id),
                "disliked", me != null && m.dislikes.containsKey(me.id), "comments", comments,
                "created_by", Json.obj("username", a.username, "full_name", a.fullName));
    }

    Reply createMarker(User me, Map<String, String> p) {
        String code = p.get("type");
        if (code == null || !(DYNAMIC.contains(code) || STATIC.contains(code) || POI.contains(code)))
            return fail("Loại địa điểm không hợp lệ");
        if (blank(p.get("name"))) return fail("Thiếu tên địa điểm");
        Marker m = new Marker();
        m.lat = num(p, "lat", Double.NaN);
        m.lng = num(p, "lng", Double.NaN);
        m.id = nextId("m");
        m.code = code;
        m.name = p.get("name").trim();
        m.info = p.get("description");
        m.address = geo.describe(m.lat, m.lng);
        m.authorId = me.id;
        m.created = System.currentTimeMillis();
        m.expires = DYNAMIC.contains(code) ? m.created + DYNAMIC_TTL : 0;
        markers.put(m.id, m);
        return ok("Chia sẻ địa điểm thành công", "data", json(m));
    }

    Reply like(Marker m, User me) {
        boolean liked = m.likes.add(me.id) || !m.likes.remove(me.id);
        return ok(liked ? "Đã thích" : "Đã bỏ thích", "liked", liked);
    }

    Reply dislike(Marker m, User me, Map<String, String> p) {
        boolean disliked = !m.dislikes.containsKey(me.id);
        if (disliked && blank(p.get("reason"))) return fail("Vui lòng nhập lý do");
        if (disliked) m.dislikes.put(me.id, p.get("reason").trim());
        else m.dislikes.remove(me.id);
        return ok(disliked ? "Cảm ơn bạn đã đánh giá" : "Đã hủy đánh giá", "disliked", disliked);
    }

    Reply comment(Marker m, User me, Map<String, String> p) {
        if (blank(p.get("content"))) return fail("Nội dung bình luận trống");
        m.comments.add(new String[]{me.id, p.get("content"), ts(System.currentTimeMillis())});
        return ok("Đã gửi bình luận");
    }

    Reply report(Map<String, String> p) {
        String type = p.get("type");
        if ("SWRONG".equals(type)) {
            String speed = p.get("speed");
            if (speed == null || !speed.trim().matches("\\d+")) throw new IllegalArgumentException("speed");
            reports.add(Json.obj("lat", num(p, "lat", Double.NaN), "lng", num(p, "lng", Double.NaN), "speed", speed.trim()));
            return ok("Cảm ơn bạn đã báo tốc độ giới hạn");
        }
        if (!Arrays.asList("EMPTY", "REMOVE", "NWRONG", "PWRONG").contains(type)) return fail("Loại báo cáo không hợp lệ");
        Marker m = p.get("marker_id") == null ? null : markers.get(p.get("marker_id"));
        if (m == null) return fail("Không tìm thấy địa điểm");
        Map<String, Object> params = Json.parse(p.get("params"));
        if (params == null) params = new LinkedHashMap<>();
        String message = "Cảm ơn bạn đã báo cáo";
        if (type.equals("PWRONG")) {
            Map<String, String> at = new LinkedHashMap<>();
            at.put("lat", String.valueOf(params.get("newMarkerLocationLat")));
            at.put("lng", String.valueOf(params.get("newMarkerLocationLng")));
            m.lat = num(at, "lat", Double.NaN);
            m.lng = num(at, "lng", Double.NaN);
            m.address = geo.describe(m.lat, m.lng);
            message = "Đã cập nhật vị trí địa điểm";
        } else if (type.equals("NWRONG")) {
            String name = params.get("name") != null ? String.valueOf(params.get("name")) : p.get("description");
            if (blank(name)) return fail("Tên mới không được để trống");
            m.name = name.trim();
            message = "Đã cập nhật tên địa điểm";
        }
        m.reports++;
        return ok(message);
    }

    /** The nearest stored marker's address within 200 m, else the nearest place, else "lat, lng". */
    String address(double lat, double lng) {
        Marker best = Geo.nearest(live(), lat, lng, 0.2, m -> !blank(m.address));
        if (best != null) return best.address;
        String place = geo.describe(lat, lng);
        return place != null ? place : String.format(Locale.US, "%.6f, %.6f", lat, lng);
    }

    private static final Pattern DIGITS = Pattern.compile("\\d+");

    /** The number in the nearest speed sign's name within 300 m, else the latest speed report within 300 m. */
    Reply speedLimit(double lat, double lng) {
        Marker sign = Geo.nearest(live(), lat, lng, 0.3, m -> m.code.equals("GTD") && DIGITS.matcher(m.name).find());
        Matcher digits = DIGITS.matcher(sign == null ? "" : sign.name);
        String speed = digits.find() ? digits.group() : null;
        for (int i = reports.size() - 1; speed == null && i >= 0; i--) {
            Map<String, Object> r = reports.get(i);
            if (Geo.km(lat, lng, (Double) r.get("lat"), (Double) r.get("lng")) <= 0.3)
                speed = (String) r.get("speed");
        }
        if (speed == null) return fail("Chưa có dữ liệu tốc độ giới hạn tại đây");
        Geo.Place street = geo.nearest(lat, lng, 2, 3);
        return ok("", "road_name", street != null ? street.name : address(lat, lng), "speed_limit", speed);
    }
}
