package com.renreto.callbreak.utils;

/**
 * Android's Base64 calls, handed on to java.util.Base64. Flags are Android's: 0 default, 2 no
 * wrap; decoding ignores line breaks either way.
 */
public class Base64 {

    public static byte[] decode(String str, int flags) {
        return java.util.Base64.getMimeDecoder().decode(str);
    }

    public static String encodeToString(byte[] input, int flags) {
        if ((flags & 2) != 0) return java.util.Base64.getEncoder().encodeToString(input);
        return java.util.Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(input) + "\n";
    }
}
