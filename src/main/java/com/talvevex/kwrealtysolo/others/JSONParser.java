/*
 * Makes one blocking HTTP request per call with form-encoded fields and returns the body decoded
 * as UTF-8. When the method is POST the fields go in the request body; otherwise they are appended
 * to the URL query. Any IOException is logged and returned as null, including a timeout or an
 * error status, since getInputStream throws for those. The connection is released in every case.
 */
package com.talvevex.kwrealtysolo.others;

import android.util.Log;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends form fields to the API and hands back the answer's body as text.
 */
public class JSONParser {
    /**
     * Any other value sends the fields as a GET query.
     */
    public static final int POST = 1;

    /**
     * Returns the body of the answer, or null when no answer came; callers turn that null into
     * "No Internet Connection".
     */
    public String makeServiceCallList(String url, int method, List<NameValuePair> params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            for (NameValuePair pair : params) {
                if (form.length() > 0)
                    form.append('&');
                // Both name and value are URL-encoded, so "a b&c" becomes a+b%26c and cannot split
                // into a second field; a null value is sent as an empty string.
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
            if (method != POST && form.length() > 0)
                url += (url.contains("?") ? "&" : "?") + form;
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Allows 15 seconds each for connecting and for reading; exceeding either throws an
            // IOException, which ends in a null result.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (method == POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until read returns -1 at the end of the stream, and writes only the n bytes
            // each chunk actually filled.
            for (int n; (n = in.read(buffer)) != -1; )
                body.write(buffer, 0, n);
            in.close();
            // Decoding the whole collected byte array at once keeps intact any multi-byte
            // character that was split across two reads.
            return body.toString("UTF-8");
        } catch (IOException e) {
            Log.e("JSONParser", "No answer from " + url + ": " + e);
            return null;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }
}
