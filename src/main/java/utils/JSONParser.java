package utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Plain HTTP helper: GET with a query string or POST as a UTF-8 form, optional raw-token
 * Authorization header. Returns the reply body as text, or null on any failure.
 */
public class JSONParser {
    private volatile HttpURLConnection connection;

    /**
     * params are key/value pairs; pairs with a null value are left out. The body is returned
     * whatever the HTTP status.
     */
    public String makeHttpRequest(String url, boolean post, String token, String... params) {
        HttpURLConnection conn = null;
        try {
            StringBuilder query = new StringBuilder();
            // Params are walked two at a time. A trailing key with no value is dropped, and no
            // params gives an empty query.
            for (int i = 0; i + 1 < params.length; i += 2) {
                if (params[i + 1] == null)
                    continue;
                if (query.length() > 0)
                    query.append('&');
                query.append(URLEncoder.encode(params[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            if (!post && query.length() > 0)
                url += (url.indexOf('?') < 0 ? "?" : "&") + query;
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Set in the volatile field so that abort on another thread sees this connection.
            connection = conn;
            conn.setRequestProperty("Accept", "application/json");
            if (token != null)
                conn.setRequestProperty("Authorization", token);
            if (post) {
                byte[] body = query.toString().getBytes("UTF-8");
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // The length is the encoded byte count, not the character count. The write fails
                // if the two differ.
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream os = conn.getOutputStream();
                os.write(body);
                os.close();
            }
            // Status 400 and up is read from the error stream, so the server's error body still
            // reaches the caller.
            InputStream is = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            return is == null ? null : readAll(is);
        } catch (Exception e) {
            return null;
        } finally {
            // Cleared before disconnect, so a later abort finds no finished connection.
            connection = null;
            if (conn != null)
                conn.disconnect();
        }
    }

    /** Closes the request in flight, if any; its caller then gets null. */
    public void abort() {
        HttpURLConnection conn = connection;
        if (conn != null)
            conn.disconnect();
    }

    /** The whole stream as UTF-8 text; "" on a read error, never null. */
    public String convertInputStreamToString(InputStream is) {
        try {
            return readAll(is);
        } catch (Exception e) {
            return "";
        }
    }

    private static String readAll(InputStream is) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) != -1; )
                out.write(buf, 0, n);
        } finally {
            is.close();
        }
        return out.toString("UTF-8");
    }
}
