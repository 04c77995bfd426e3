// Stand-in for the app's backend: the place list (resources stubserver/places.tsv) and plain geometry behind address search, reverse geocoding, routes and road names.
package stubserver;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

final class Geo {
    static class Point {
        double lat, lng;
    }

    /** A province (no parent), a district (province_id) or a street (province_id and district_id); a missing id is null. */
    static final class Place extends Point {
        String id, name, provinceId, districtId, fullName, key;

        int level() {
            return districtId == null ? (provinceId == null ? 0 : 1) : 2;
        }
    }

    final List<Place> places = new ArrayList<>();
    final Map<String, Place> byId = new HashMap<>();

    Geo() {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                Geo.class.getResourceAsStream("places.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                if (line.startsWith("#") || line.trim().isEmpty()) continue;
                String[] f = line.split("\t", -1);
                Place p = new Place();
                p.id = f[0];
                p.name = f[1];
                p.lat = Double.parseDouble(f[2]);
                p.lng = Double.parseDouble(f[3]);
                p.provinceId = f.length > 4 && !f[4].isEmpty() ? f[4] : null;
                p.districtId = f.length > 5 && !f[5].isEmpty() ? f[5] : null;
                places.add(p);
                byId.put(p.id, p);
            }
        } catch (Exception e) {
            throw new IllegalStateException("place list", e);
        }
        for (Place p : places) {
            p.fullName = p.name;
            if (p.districtId != null) p.fullName += ", " + byId.get(p.districtId).name;
            if (p.provinceId != null) p.fullName += ", " + byId.get(p.provinceId).name;
            p.key = fold(p.fullName);
        }
    }

    /** Lower case without Vietnamese accents ("Đống Đa" gives "dong da"). */
    static String fold(String s) {
        if (s == null) return "";
        String n = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return n.replace('đ', 'd').replace('Đ', 'D').toLowerCase(Locale.ROOT).replaceAll("\\s+", " ").trim();
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0088 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Initial bearing in degrees (0 = north, clockwise) from point 1 to point 2. */
    static double bearing(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dl = Math.toRadians(lng2 - lng1);
        double y = Math.sin(dl) * Math.cos(p2);
        double x = Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /** The item nearest (lat, lng) within maxKm that ok accepts, or null. */
    static <T extends Point> T nearest(Iterable<T> items, double lat, double lng, double maxKm, Predicate<? super T> ok) {
        T best = null;
        for (T p : items) {
            double d = km(lat, lng, p.lat, p.lng);
            if (d <= maxKm && ok.test(p)) {
                best = p;
                maxKm = d;
            }
        }
        return best;
    }

    /** Nearest place of the given level within maxKm, or null. */
    Place nearest(double lat, double lng, int level, double maxKm) {
        return nearest(places, lat, lng, maxKm, p -> p.level() == level);
    }

    /** The nearest street within 1 km, else district within 5 km, else province within 40 km: its full name; else null. */
    String describe(double lat, double lng) {
        double[] radius = {40, 5, 1};
        for (int level = 2; level >= 0; level--) {
            Place p = nearest(lat, lng, level, radius[level]);
            if (p != null) return p.fullName;
        }
        return null;
    }

    /**
     * Places whose name matches text (accent-insensitive substring), at most 10. With a scope id (the
     * chosen place) only places inside it are searched; a street as scope stands for its district.
     */
    List<Map<String, Object>> search(String text, String scopeId) {
        final String q = fold(text);
        Place scope = null;
        if (scopeId != null && !scopeId.isEmpty()) {
            scope = byId.get(scopeId);
            if (scope == null) return new ArrayList<>();
            if (scope.level() == 2) scope = byId.get(scope.districtId);
        }
        List<Place> hits = new ArrayList<>();
        for (Place p : places) {
            if (scope != null && !scope.id.equals(p.provinceId) && !scope.id.equals(p.districtId)) continue;
            if (p.key.contains(q)) hits.add(p);
        }
        Collections.sort(hits, new Comparator<Place>() {
            public int compare(Place a, Place b) {
                int c = Integer.compare(rank(a, q), rank(b, q));
                if (c == 0) c = Integer.compare(a.level(), b.level());
                return c != 0 ? c : a.fullName.compareTo(b.fullName);
            }
        });
        List<Map<String, Object>> out = new ArrayList<>();
        for (Place p : hits.subList(0, Math.min(10, hits.size())))
            out.add(Json.obj("id", p.id, "name", p.fullName, "lng_lat", Json.lngLat(p.lng, p.lat),
                    "province_id", p.provinceId, "district_id", p.districtId));
        return out;
    }

    private static int rank(Place p, String q) {
        String n = fold(p.name);
        return n.startsWith(q) ? 0 : n.contains(q) ? 1 : 2;
    }

    /** A straight path from -> to as [lng, lat] points: the two ends and 7 points between. */
    static List<Object> route(double fromLat, double fromLng, double toLat, double toLng) {
        List<Object> pts = new ArrayList<>();
        for (int i = 0; i <= 8; i++)
            pts.add(Json.lngLat(Math.round((fromLng + (toLng - fromLng) * i / 8) * 1e6) / 1e6,
                    Math.round((fromLat + (toLat - fromLat) * i / 8) * 1e6) / 1e6));
        return pts;
    }
}
