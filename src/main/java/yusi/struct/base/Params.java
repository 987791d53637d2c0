/*
 * Builds a URL query string from its entries in insertion order, skipping entries whose value is
 * null.
 */
package yusi.struct.base;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters, sent as the URL's query string in the order they were put.
 */
public class Params extends LinkedHashMap<String, String> {

    public String toQuery() {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : entrySet()) {
                if (entry.getValue() == null) continue;
                // Example: page=2, hot=null, keyword="a b" gives page=2&keyword=a+b; no leading ?
                // is added, because the caller adds it.
                query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this is not reached in practice.
            throw new IllegalStateException(e);
        }
        return query.toString();
    }
}
