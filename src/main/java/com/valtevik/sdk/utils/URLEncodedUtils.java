package com.valtevik.sdk.utils;

import com.valtevik.sdk.utils.http.NameValuePair;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.BitSet;
import java.util.List;

/**
 * Serializes a list of {@link NameValuePair} entries into an
 * <code>application/x-www-form-urlencoded</code> string.
 */
public class URLEncodedUtils {

    /**
     * The safe-byte set. It starts empty, so every byte other than space is
     * percent-encoded.
     */
    private static final BitSet URLENCODER = new BitSet(256);

    private static final char QP_SEP_C = '&';

    private static String encodeFormFields(
            final String content, final String charsetName) {
        if (content == null) {
            return null;
        }
        // A null charset name means UTF-8; an unknown name throws from Charset.forName.
        final Charset charset = charsetName != null ? Charset.forName(charsetName) : StandardCharsets.UTF_8;
        return urlEncode(content, charset, URLENCODER, true);
    }

    /**
     * Returns a String that is suitable for use as an <code>application/x-www-form-urlencoded</code>
     * list of parameters in an HTTP PUT or HTTP POST.
     *
     * @param parameters  The parameters to include.
     * @param parameterSeparatorChar  The character placed between parameters.
     * @param charsetName  The charset to be used for encoding the resulting String; UTF-8 if null.
     *
     * @return          A String that is suitable for use as an <code>application/x-www-form-urlencoded</code>
     *                  list of parameters in an HTTP PUT or HTTP POST.
     *
     */
    public static String format(
            final List<? extends NameValuePair> parameters, final char parameterSeparatorChar,
            final String charsetName) {
        final StringBuilder result = new StringBuilder();
        for (final NameValuePair parameter : parameters) {
            final String encodedName = encodeFormFields(parameter.getName(), charsetName);
            final String encodedValue = encodeFormFields(parameter.getValue(), charsetName);
            // The separator goes only between entries, so an empty list yields "".
            if (result.length() > 0) {
                result.append(parameterSeparatorChar);
            }
            result.append(encodedName);
            // A null value writes the bare name without "=", for example "a&b=1".
            if (encodedValue != null) {
                result.append("=");
                result.append(encodedValue);
            }
        }
        return result.toString();
    }

    /**
     * Returns a String that is suitable for use as an <code>application/x-www-form-urlencoded</code>
     * list of parameters in an HTTP PUT or HTTP POST.
     *
     * @param parameters    The parameters to include.
     * @param charsetName   The charset to be used for encoding the resulting String; UTF-8 if null.
     *
     * @return          A String that is suitable for use as an <code>application/x-www-form-urlencoded</code>
     *                  list of parameters in an HTTP PUT or HTTP POST.
     */
    public static String format(
            final List<? extends NameValuePair> parameters, final String charsetName) {
        return format(parameters, QP_SEP_C, charsetName);
    }

    private static String urlEncode(
            final String content, final Charset charset,
            final BitSet safechars, final boolean blankAsPlus) {
        if (content == null) {
            return null;
        }
        final StringBuilder buf = new StringBuilder();
        // Encodes to bytes first so multi-byte characters become one escape per byte, for example
        // "é" in UTF-8 becomes "%C3%A9".
        final ByteBuffer bb = charset.encode(content);
        while (bb.hasRemaining()) {
            // Masking gives 0..255 because Java bytes are signed.
            final int b = bb.get() & 0xff;
            if (safechars.get(b)) {
                buf.append((char) b);
            } else if (blankAsPlus && b == ' ') {
                buf.append('+');
            } else {
                buf.append("%");
                // Upper-case hex for each byte, for example byte 0x2f becomes "%2F".
                char hex1 = Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16));
                char hex2 = Character.toUpperCase(Character.forDigit(b & 0xF, 16));
                buf.append(hex1);
                buf.append(hex2);
            }
        }
        return buf.toString();
    }

}
