/*
 * Static helpers for servlets. One picks the client IP from the first X-Forwarded-For entry,
 * falling back to the socket address. The other drains an input stream into a byte array.
 */
package com.tornebex.smartman.servletutil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;

public class ServletUtil {
    private static final String HEADER_PARAM_X_FORWARDED_FOR = "X-Forwarded-For";
    private static final int    CONTENT_BUFFER_SIZE = 2048;

    public static String determineRemoteIp(HttpServletRequest request) {
        String value = null;
        String xForwardedFor;
        
        xForwardedFor = request.getHeader(HEADER_PARAM_X_FORWARDED_FOR);
        if (xForwardedFor != null && xForwardedFor.length() > 1) {
            String[] tmp = xForwardedFor.split(",");
            value = tmp[0].trim();
        }

        // Covers a missing header and a blank first entry, e.g. ", x" splits to "" first.
        if (value == null || value.length() < 1) {
            value = request.getRemoteAddr();
        }

        return value;
    }
    
    public static byte[] readData(InputStream in) throws IOException {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] buf = new byte[CONTENT_BUFFER_SIZE];
        
        int read = 0;
        // Loops until read() returns -1, holding the whole stream in memory; the stream is not
        // closed here.
        while((read = in.read(buf)) >= 0) {
            bout.write(buf, 0, read);
        }
        
        return bout.toByteArray();
    }

}
