package com.telviza.base.baseutil;

import java.util.regex.Pattern;

/**
 * What the login, register, find-password and search forms accept. An account is a mobile phone
 * number, a numeric user id, or a BluID (6 to 20 ASCII characters starting with a letter, the same
 * rule the BluID edit page applies).
 */
public class ValidateUtils {

    /** Mainland mobile number: 11 digits, "1" then 3-9. */
    private static final Pattern PHONE = Pattern.compile("1[3-9][0-9]{9}");
    /** Letters, digits and the ASCII symbols (!@#$%^&*()_+~ ...); no spaces, no wide characters. */
    private static final Pattern PASSWORD = Pattern.compile("[\\x21-\\x7E]+");
    private static final Pattern DIGITS = Pattern.compile("[0-9]+");

    private static final int ACCOUNT_MAX_LENGTH = 20;
    private static final int BLUID_MIN_WIDTH = 6;
    private static final int BLUID_MAX_WIDTH = 20;

    /**
     * True for a mainland mobile number as typed, without "+86", spaces or dashes:
     * "13812345678" passes, "12812345678" and "1381234567" don't.
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * Only the characters a password may hold; the length (6 to 20) is checked by the forms.
     * "abc123!@#" passes, "abc 123" and "密码123456" don't.
     */
    public static boolean isValidPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * The account field holds 1 to 20 characters, the longest account being a 20-character BluID.
     */
    public static boolean isValidAccount(String account) {
        return account != null && account.length() > 0 && account.length() <= ACCOUNT_MAX_LENGTH;
    }

    /**
     * A numeric user id: digits only ("10086"). Phone numbers are told apart first with
     * {@link #isPhoneNumber}.
     */
    public static boolean isOtherAccount(String account) {
        return account != null && DIGITS.matcher(account).matches();
    }

    /**
     * True when the text can't be a BluID: its display width is outside 6 to 20 or it has a wide
     * (non-ASCII) character.
     */
    public static boolean isInvalidUsername(String username) {
        int width = StringUtils.getDisplayWidth(username);
        return width < BLUID_MIN_WIDTH || width > BLUID_MAX_WIDTH || StringUtils.containsWideChar(username);
    }

    /**
     * A BluID starts with an ASCII letter; firstChar is its first character as a string.
     */
    public static boolean isValidFirstChar(String firstChar) {
        return firstChar != null && firstChar.length() > 0 && StringUtils.isAsciiLetter(firstChar.charAt(0));
    }
}
