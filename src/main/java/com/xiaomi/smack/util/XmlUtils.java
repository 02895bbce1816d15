/*
 * String helpers for XML text: escapeXml and unescapeXml convert the five predefined entities, and
 * unescapeXml chains replaceAll, a literal substring replacement. removeInvalidXmlChars filters
 * text through isValidXmlChar, and randomString builds random alphanumeric ids from a shared
 * Random. The escaping and replacement routines copy the untouched runs between matches in bulk
 * instead of one char at a time.
 */
package com.xiaomi.smack.util;

import android.text.TextUtils;

import com.xiaomi.channel.commonutils.string.ByteEncoder;

import java.util.Random;

public class XmlUtils {
    private static final char[] quotEntity = "&quot;".toCharArray();
    private static final char[] aposEntity = "&apos;".toCharArray();
    private static final char[] ampEntity = "&amp;".toCharArray();
    private static final char[] ltEntity = "&lt;".toCharArray();
    private static final char[] gtEntity = "&gt;".toCharArray();
    private static Random random = new Random();
    /**
     * Digits appear twice in this table, so randomString picks them twice as often as any single
     * letter.
     */
    private static char[] alphabet = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    public static String randomString(int i) {
        // Zero or negative lengths yield null rather than an empty string.
        if (i < 1) {
            return null;
        }
        char[] chars = new char[i];
        for (int j = 0; j < chars.length; j++) {
            chars[j] = alphabet[random.nextInt(71)];
        }
        return new String(chars);
    }

    public static String escapeXml(String str) {
        if (str == null) {
            return null;
        }
        char[] chars = str.toCharArray();
        int length = chars.length;
        // A capacity of 1.3 times the input leaves room for entity expansion; for example, 10
        // chars reserve 13.
        StringBuilder stringBuilder = new StringBuilder((int) (((double) length) * 1.3d));
        int i = 0;
        // last marks the start of input not yet copied; each special char flushes chars[last..i)
        // and then writes its entity, so "a<b" is built as "a", then "&lt;", then "b" at the end.
        int last = 0;
        while (i < length) {
            switch (chars[i]) {
                case '\"':
                    if (i > last) {
                        stringBuilder.append(chars, last, i - last);
                    }
                    stringBuilder.append(quotEntity);
                    last = i + 1;
                    break;
                case '&':
                    if (i > last) {
                        stringBuilder.append(chars, last, i - last);
                    }
                    // numeric character references like "&#123;" are kept as they are
                    if (length > i + 5 && chars[i + 1] == '#' && Character.isDigit(chars[i + 2]) && Character.isDigit(chars[i + 3]) && Character.isDigit(chars[i + 4]) && chars[i + 5] == ';') {
                        // Setting last to i leaves the '&' unflushed, so it is later copied
                        // verbatim along with its reference; only three-digit forms match, so
                        // "&#65;" still becomes "&amp;#65;".
                        last = i;
                        break;
                    }
                    stringBuilder.append(ampEntity);
                    last = i + 1;
                    break;
                case '\'':
                    if (i > last) {
                        stringBuilder.append(chars, last, i - last);
                    }
                    stringBuilder.append(aposEntity);
                    last = i + 1;
                    break;
                case '<':
                    if (i > last) {
                        stringBuilder.append(chars, last, i - last);
                    }
                    stringBuilder.append(ltEntity);
                    last = i + 1;
                    break;
                case '>':
                    if (i > last) {
                        stringBuilder.append(chars, last, i - last);
                    }
                    stringBuilder.append(gtEntity);
                    last = i + 1;
                    break;
            }
            i++;
        }
        // last stays 0 when nothing needed escaping, so the original string is returned without
        // copying.
        if (last == 0) {
            return str;
        }
        if (i > last) {
            stringBuilder.append(chars, last, i - last);
        }
        return stringBuilder.toString();
    }

    public static final String replaceAll(String str, String target, String replacement) {
        if (str == null) {
            return null;
        }
        // Without a first match the input is returned unchanged; otherwise the prefix and the
        // first replacement are written before the loop handles later matches, so replacing "&lt;"
        // with "<" in "x&lt;y&lt;" gives "x<y<".
        int indexOf = str.indexOf(target, 0);
        if (indexOf < 0) {
            return str;
        }
        char[] chars = str.toCharArray();
        char[] replacementChars = replacement.toCharArray();
        int length = target.length();
        StringBuilder builder = new StringBuilder(chars.length);
        builder.append(chars, 0, indexOf).append(replacementChars);
        indexOf += length;
        while (true) {
            int nextIndex = str.indexOf(target, indexOf);
            if (nextIndex <= 0) {
                break;
            }
            builder.append(chars, indexOf, nextIndex - indexOf).append(replacementChars);
            indexOf = nextIndex + length;
        }
        builder.append(chars, indexOf, chars.length - indexOf);
        return builder.toString();
    }

    public static String encodeBytes(byte[] bytes) {
        return String.valueOf(ByteEncoder.encode(bytes));
    }

    /**
     * Accepts tab, line feed, carriage return and the XML 1.0 Char ranges 0x20-0xD7FF and
     * 0xE000-0xFFFD, tested on single UTF-16 chars.
     */
    public static boolean isValidXmlChar(char c) {
        return ((c >= 32 && c <= 55295) || ((c >= 57344 && c <= 65533) || ((c >= 65536 && c <= 1114111) || c == 9 || c == 10))) || c == 13;
    }

    public static final String unescapeXml(String str) {
        // "&amp;" is replaced last, so "&amp;lt;" becomes "&lt;" rather than "<".
        return replaceAll(replaceAll(replaceAll(replaceAll(replaceAll(str, "&lt;", "<"), "&gt;", ">"), "&quot;", "\""), "&apos;", "'"), "&amp;", "&");
    }

    public static String removeInvalidXmlChars(String str) {
        // Null and empty input are returned as given; otherwise each char failing isValidXmlChar
        // is dropped, so a 0x01 control char between "a" and "b" leaves "ab".
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        StringBuilder stringBuilder = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            if (isValidXmlChar(charAt)) {
                stringBuilder.append(charAt);
            }
        }
        return stringBuilder.toString();
    }
}
