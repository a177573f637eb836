package com.cyrifen.function.im;

/**
 * IM library error codes as the app's callbacks receive them (see callback.Callback). Each constant
 * carries the numeric code of the RongIMClient.ErrorCode it stands for and a text for logs.
 */
public enum ErrorMessages {
    UNKNOWN(-1, "unknown error"),
    /** The target has the sender on its blacklist. */
    REJECTED_BY_BLACKLIST(405, "rejected by the target's blacklist"),
    NOT_CONNECTED(30001, "not connected"),
    NETWORK_UNAVAILABLE(30002, "IM server unreachable"),
    PARAMETER_ERROR(33003, "unknown target or message");

    private final int code;
    private final String message;

    ErrorMessages(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The constant for a library error code; a code not listed here maps to UNKNOWN.
     */
    public static ErrorMessages forCode(int code) {
        for (ErrorMessages errorMessages : values()) {
            if (errorMessages.code == code) {
                return errorMessages;
            }
        }
        return UNKNOWN;
    }
}
