package com.telviza.base.baseutil;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.Locale;

/**
 * Pinyin of names, for the letter the contact lists sort and group by. Each run of Chinese
 * characters becomes its pinyin without tones or spaces ("张三" gives "ZHANGSAN", a surname such as
 * 单 is read as a surname); every other character is kept as it is. The result is upper-cased
 * ("amy" gives "AMY", "*" stays "*"). The lists take its first character as the section letter and
 * put anything that is not A-Z under '#'.
 */
public class PinyinUtils {

    /** Built on first use: loading the ICU rules takes a moment. */
    private static Transliterator hanToLatin;

    public static String toPinyin(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder result = new StringBuilder(str.length() * 2);
        int i = 0;
        while (i < str.length()) {
            if (isChinese(str.charAt(i))) {
                int end = i + 1;
                while (end < str.length() && isChinese(str.charAt(end))) {
                    end++;
                }
                result.append(chineseToPinyin(str.substring(i, end)));
                i = end;
            } else {
                result.append(str.charAt(i));
                i++;
            }
        }
        return result.toString().toUpperCase(Locale.US);
    }

    /**
     * Same as {@link #toPinyin}; the send pages call it under this name.
     */
    public static String getPinyin(String str) {
        return toPinyin(str);
    }

    private static boolean isChinese(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS;
    }

    /**
     * Uses the platform's ICU "Han-Latin" rules (Android 10 and later). Before that there is no
     * pinyin table on the device, so the characters are returned unchanged and the lists file
     * them under '#'.
     */
    private static String chineseToPinyin(String chinese) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return chinese;
        }
        String latin;
        synchronized (PinyinUtils.class) {
            if (hanToLatin == null) {
                hanToLatin = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII");
            }
            latin = hanToLatin.transliterate(chinese);
        }
        // The rules put a space between syllables
        return latin.replace(" ", "");
    }
}
