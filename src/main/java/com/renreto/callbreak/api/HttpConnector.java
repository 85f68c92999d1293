/*
 * Sends a single HTTP request to a fixed URL and returns the response body as a string. postData
 * form-encodes a map with getDataString and POSTs it, while fetchData performs a GET. Neither
 * method throws: failures come back as fixed strings, and for postData these are JSON objects with
 * an error field that CallbreakApi reads.
 */
package com.renreto.callbreak.api;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class HttpConnector {

    /**
     * Connection used by fetchData; postData uses its own local connection.
     */
    private HttpURLConnection conn;

    public String url_param;

    public HttpConnector(String url_param) {
        this.url_param = url_param;
    }

    /**
     * GETs the URL and reads the body in 1024-character chunks using the platform default charset.
     * Any failure, including a status other than 200, returns the string time out.
     */
    public String fetchData() {

        URL url = null;
        InputStream is = null;
        InputStreamReader in = null;

        try {
            StringBuffer sb = new StringBuffer();
            url = new URL(url_param);
            conn = (HttpURLConnection) url.openConnection();
            // Read and connect timeouts are 20 seconds each.
            conn.setReadTimeout(20000);
            conn.setConnectTimeout(20000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("charset", "utf-8");
            conn.connect();

            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception();
            }

            is = conn.getInputStream();
            in = new InputStreamReader(is);

            char[] buf = new char[1024];
            while (true) {
                int ll = in.read(buf);
                if (ll == -1) {
                    break;
                }
                sb.append(buf, 0, ll);
            }
            return sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
            return  "time out";
        } finally {
            // The finally block runs after the return value is computed, so the connection and
            // streams are released on both paths.
            if (conn != null) {
                conn.disconnect();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * Builds an application/x-www-form-urlencoded body, UTF-8 encoding keys and values and
     * skipping null values. Pairs follow HashMap iteration order, so {id=7, tid=3} may give
     * id=7&tid=3 or tid=3&id=7, and a space becomes +.
     */
    public String getDataString(HashMap<String, String> requestParams)
            throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : requestParams.entrySet()) {
            // Checked before the separator logic so a skipped entry never leaves a stray
            // ampersand.
            if (entry.getValue() == null) {
                continue;
            } else if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }

        return result.toString();
    }

    /**
     * POSTs the encoded map and, on HTTP 200, returns the body lines joined with newlines.
     */
    public String postData(HashMap<String, String> postDataParams) {

        URL url;
        BufferedReader reader;
        HttpURLConnection con = null;
        String response = "";

        try {
            url = new URL(url_param);
            String data = getDataString(postDataParams);
            con = (HttpURLConnection) url.openConnection();
            con.setReadTimeout(20000);
            con.setConnectTimeout(20000);
            con.setRequestMethod("POST");
            con.setUseCaches(false);
            con.setDoInput(true);
            con.setDoOutput(true);

            OutputStream os = con.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(data);
            writer.flush();
            // The body is complete before getResponseCode, which sends the request and waits for
            // the reply.
            writer.close();
            os.close();

            int responseCode = con.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // Reads with the platform default charset.
                reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                response = reader.lines().collect(Collectors.joining("\n"));
            } else {
                // Any status other than 200 becomes an error JSON string; for example 404 gives
                // {"error":"HTTP Connection error 404"}.
                response = "{\"error\":\"HTTP Connection error " + responseCode + "\"}";
            }
            con.disconnect();
            return response;

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a timeout, is reported as this fixed error JSON.
            return "{\"error\":\"Sorry! Server is Unreachable. Try again later.\"}";
        } finally {
            if (con != null) {
                con.disconnect();
            }

        }
    }
}
