/*
 * Returns the http.agent system property reduced to printable ASCII, falling back to a fixed agent
 * name when it is missing or ends up empty. Also checks by reflection whether a class can be
 * loaded.
 */
package ir.tapsell.plus;

import okio.Buffer;

public class UserAgentUtils {

    public static String getUserAgent() {
        String userAgent = System.getProperty("http.agent");
        if (userAgent != null) {
            userAgent = stripNonPrintable(userAgent);
        }

        // Covers a property made only of control characters: cleaning leaves "", and the fallback
        // name is returned.
        if (userAgent == null || userAgent.isEmpty()) {
            return "Android-Agent";
        }
        return userAgent;
    }

    public static boolean isClassAvailable(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    // Drops every code point outside the printable ASCII range.
    private static String stripNonPrintable(String input) {
        int length = input.length();
        // Fast path: an all-printable string is returned as is. At the first bad code point, the
        // prefix is copied and the rest is filtered into an okio Buffer; for example, "ab\tc"
        // becomes "abc".
        for (int offset = 0; offset < length; ) {
            int codePoint = input.codePointAt(offset);
            if (codePoint > 31 && codePoint < 127) {
                offset += Character.charCount(codePoint);
            } else {
                Buffer out = new Buffer();
                out.writeUtf8(input, 0, offset);
                for (int c = offset; c < length; ) {
                    int codepoint = input.codePointAt(c);
                    if (codepoint > 31 && codepoint < 127) {
                        out.writeUtf8CodePoint(codepoint);
                    }
                    c += Character.charCount(codepoint);
                }
                return out.readUtf8();
            }
        }
        return input;
    }
}
