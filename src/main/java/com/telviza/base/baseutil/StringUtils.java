package com.telviza.base.baseutil;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String checks shared by the screens: empty and blank tests, the display width the input fields
 * are limited by, the characters those fields refuse, and the md5 used for cache keys.
 */
public class StringUtils {

    /**
     * True for null and "". A string of spaces is not empty.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * True for null, "" and text made only of whitespace (the full-width space included).
     */
    public static boolean isBlank(CharSequence str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only for 'a'-'z' and 'A'-'Z'. The contact lists put every other initial under '#'.
     */
    public static boolean isAsciiLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    /**
     * Width of the text as the length limits count it: an ASCII character counts 1, any other
     * character (a Chinese one, for example) counts 2. "ab中" gives 4; null gives 0.
     */
    public static int getDisplayWidth(CharSequence str) {
        if (str == null) {
            return 0;
        }
        int width = 0;
        for (int i = 0; i < str.length(); i++) {
            width += str.charAt(i) < 0x80 ? 1 : 2;
        }
        return width;
    }

    /**
     * True when the text has any character outside ASCII, i.e. one that counts 2 in
     * {@link #getDisplayWidth}.
     */
    public static boolean containsWideChar(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) >= 0x80) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the text has a Chinese character (CJK ideograph).
     */
    public static boolean containsChinese(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(str.charAt(i));
            if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the text has a character that names, labels and interests may not hold: an emoji
     * or other character outside the basic plane (either half of a surrogate pair counts, so a
     * field that deletes one char at a time removes both halves), or a pictographic symbol such as
     * those of the dingbats and miscellaneous symbols blocks. Letters of any language, digits,
     * punctuation and spaces are allowed.
     */
    public static boolean containsInvalidChar(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (Character.isHighSurrogate(c) || Character.isLowSurrogate(c)
                    || Character.getType(c) == Character.OTHER_SYMBOL) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lower-case hex md5 of the UTF-8 bytes of the text, 32 characters.
     */
    public static String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(str.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16));
                hex.append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
