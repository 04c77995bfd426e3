// Stand-in for the app's backend: JSON helpers (Jackson, which netty-socketio brings) for the stub server.
package stubserver;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
    static final ObjectMapper MAPPER = new ObjectMapper();

    /** An ordered object from key, value pairs; null values are left out. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2)
            if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static List<Object> lngLat(double lng, double lat) {
        return Arrays.<Object>asList(lng, lat);
    }

    static byte[] bytes(Object o) {
        try {
            return MAPPER.writeValueAsBytes(o);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JSON object text as a map; null when absent or not an object. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> parse(String s) {
        try {
            return s == null ? null : MAPPER.readValue(s, Map.class);
        } catch (Exception e) {
            return null;
        }
    }
}
