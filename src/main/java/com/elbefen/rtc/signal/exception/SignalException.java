/*
 * Checked exception that carries one Code from a fixed set plus an optional free-text detail,
 * which the getters return and toString prints as the code alone or the code with the detail.
 */
package com.elbefen.rtc.signal.exception;

/**
 * Error reported for an outbound message, e.g. when the outbox is reset
 * before the message got a response.
 */
public class SignalException extends Exception
{
    /**
     * These are shared instances without a detail; like any Throwable, each fills in its stack
     * trace once, when the class is initialised, not where it is reported.
     */
    public static final SignalException NOT_CONNECTED = new SignalException(Code.E_NOT_CONNECTED);
    public static final SignalException INTERNAL = new SignalException(Code.E_INTERNAL);

    public enum Code
    {
        E_NOT_CONNECTED,
        E_INTERNAL,
        E_INVALID_JSON,
        E_UNRECOGNIZED_OP,
        E_INVALID_PARAMETER_VALUE,
        E_INVALID_REQUEST,
        E_NOT_AUTHENTICATED,
        E_INVALID_CREDENTIALS,
        E_ALREADY_AUTHENTICATED,
        E_USER_UNAVAILABLE,
        E_CALL_ALREADY_EXISTS,
        E_CALL_NOT_FOUND,
        E_CALL_ALREADY_ACCEPTED,
        E_CALL_NOT_ACCEPTED,
        E_CALL_PENDING,
    }

    private final Code code;
    private String detail;

    /**
     *
     * @param code Error code
     */
    public SignalException(Code code)
    {
        this(code, null);
    }

    /**
     *
     * @param code Error code
     * @param detail Error detail
     */
    public SignalException(Code code, String detail)
    {
        this.code = code;
        this.detail = detail;
    }

    public Code getCode()
    {
        return code;
    }

    public String getDetail()
    {
        return detail;
    }

    @Override
    public String toString()
    {
        // A detail that is null or empty is left out, e.g. code E_INTERNAL with detail "" prints
        // as [SignalException | code: E_INTERNAL].
        if (getDetail() != null && ! getDetail().isEmpty())
        {
            return "[SignalException | code: " + getCode() + ", detail: " + getDetail() + "]";
        }
        return "[SignalException | code: " + getCode() + "]";
    }
}
