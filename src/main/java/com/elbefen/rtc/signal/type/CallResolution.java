package com.elbefen.rtc.signal.type;

/**
 * How and why a call ended, as pushed by the server in callEnded or made up locally.
 */
public class CallResolution {

    public enum Code {
        HUNG_UP,
        DECLINED,
        NO_ANSWER,
        USER_UNAVAILABLE
    }

    private final Code code;
    private final String description;

    /**
     * Nothing is checked here: code and description may be null, and the getters return them as
     * given.
     */
    public CallResolution(Code code, String description) {
        this.code = code;
        this.description = description;
    }

    public Code getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
