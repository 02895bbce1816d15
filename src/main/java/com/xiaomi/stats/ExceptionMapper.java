/*
 * Maps a failure exception to an ErrorInfo that pairs a StatsEventType with an optional diagnostic
 * message, with one mapper each for GSLB lookup, connection, bind and channel. Each mapper unwraps
 * an XMPPException to its wrapped throwable, asks ErrorCodes.fromThrowable for a numeric code and
 * picks the event type from that code. The message is built as the throwable's simple class name,
 * a colon and its text, and is kept only for the generic catch-all types, so specific codes carry
 * no free text.
 */
package com.xiaomi.stats;

import com.xiaomi.push.thrift.StatsEventType;
import com.xiaomi.smack.ErrorCodes;
import com.xiaomi.smack.XMPPException;

import java.net.UnknownHostException;

final class ExceptionMapper {

    static ErrorInfo toGslbError(Exception exception) {
        checkNotNull(exception);
        // An XMPPException is replaced by its wrapped throwable when it has one, so the code and
        // class name describe the underlying failure.
        Throwable throwable = exception instanceof XMPPException ? ((XMPPException) exception).getWrappedThrowable() != null ? ((XMPPException) exception).getWrappedThrowable() : exception : exception;
        ErrorInfo errorInfo = new ErrorInfo();
        String message = throwable.getMessage();
        // A cause's message takes precedence over the throwable's own message.
        if (throwable.getCause() != null) {
            message = throwable.getCause().getMessage();
        }
        message = throwable.getClass().getSimpleName() + ":" + message;
        int code = ErrorCodes.fromThrowable(throwable);
        if (code != 0) {
            // GSLB codes are offsets from GSLB_REQUEST_SUCCESS: code 105 selects the type whose
            // value equals that base plus 105, and code 0 or a code with no matching type falls
            // back to GSLB_TCP_ERR_OTHER.
            errorInfo.errorCode = StatsEventType.findByValue(StatsEventType.GSLB_REQUEST_SUCCESS.getValue() + code);
        }
        if (errorInfo.errorCode == null) {
            errorInfo.errorCode = StatsEventType.GSLB_TCP_ERR_OTHER;
        }
        if (errorInfo.errorCode == StatsEventType.GSLB_TCP_ERR_OTHER) {
            errorInfo.message = message;
        }
        return errorInfo;
    }

    static ErrorInfo toConnectionError(Exception exception) {
        checkNotNull(exception);
        Throwable throwable = exception instanceof XMPPException ? ((XMPPException) exception).getWrappedThrowable() != null ? ((XMPPException) exception).getWrappedThrowable() : exception : exception;
        ErrorInfo errorInfo = new ErrorInfo();
        String message = throwable.getMessage();
        if (throwable.getCause() != null) {
            message = throwable.getCause().getMessage();
        }
        int code = ErrorCodes.fromThrowable(throwable);
        message = throwable.getClass().getSimpleName() + ":" + message;
        if (code == 0) {
            errorInfo.errorCode = StatsEventType.CONN_XMPP_ERR;
        } else {
            // Connection codes are offsets from CONN_SUCCESS in the same way, while a zero code
            // maps straight to CONN_XMPP_ERR.
            errorInfo.errorCode = StatsEventType.findByValue(StatsEventType.CONN_SUCCESS.getValue() + code);
            Throwable cause;
            // A BOSH error whose direct cause is an UnknownHostException is reported as its own
            // type.
            if (errorInfo.errorCode == StatsEventType.CONN_BOSH_ERR) {
                cause = throwable.getCause();
                if (cause != null && (cause instanceof UnknownHostException)) {
                    errorInfo.errorCode = StatsEventType.CONN_BOSH_UNKNOWNHOST;
                }
            }
        }
        if (errorInfo.errorCode == StatsEventType.CONN_TCP_ERR_OTHER || errorInfo.errorCode == StatsEventType.CONN_XMPP_ERR || errorInfo.errorCode == StatsEventType.CONN_BOSH_ERR) {
            errorInfo.message = message;
        }
        return errorInfo;
    }

    static ErrorInfo toBindError(Exception exception) {
        checkNotNull(exception);
        Throwable throwable = exception instanceof XMPPException ? ((XMPPException) exception).getWrappedThrowable() != null ? ((XMPPException) exception).getWrappedThrowable() : exception : exception;
        ErrorInfo errorInfo = new ErrorInfo();
        String message = throwable.getMessage();
        if (throwable.getCause() != null) {
            message = throwable.getCause().getMessage();
        }
        int code = ErrorCodes.fromThrowable(throwable);
        String str = throwable.getClass().getSimpleName() + ":" + message;
        // Bind codes are matched by value rather than by offset: 105 read timeout, 109 connection
        // reset, 110 broken pipe, 199 generic TCP, 499 BOSH, and anything else generic XMPP.
        switch (code) {
            case 105:
                errorInfo.errorCode = StatsEventType.BIND_TCP_READ_TIMEOUT;
                break;
            case 109:
                errorInfo.errorCode = StatsEventType.BIND_TCP_CONNRESET;
                break;
            case 110:
                errorInfo.errorCode = StatsEventType.BIND_TCP_BROKEN_PIPE;
                break;
            case 199:
                errorInfo.errorCode = StatsEventType.BIND_TCP_ERR;
                break;
            case 499:
                errorInfo.errorCode = StatsEventType.BIND_BOSH_ERR;
                // A BOSH terminal item-not-found condition, recognised by its message prefix, gets
                // a dedicated type and therefore no message.
                if (message != null && message.startsWith("Terminal binding condition encountered: item-not-found")) {
                    errorInfo.errorCode = StatsEventType.BIND_BOSH_ITEM_NOT_FOUND;
                    break;
                }
                break;
            default:
                errorInfo.errorCode = StatsEventType.BIND_XMPP_ERR;
                break;
        }
        if (errorInfo.errorCode == StatsEventType.BIND_TCP_ERR || errorInfo.errorCode == StatsEventType.BIND_XMPP_ERR || errorInfo.errorCode == StatsEventType.BIND_BOSH_ERR) {
            errorInfo.message = str;
        }
        return errorInfo;
    }

    static ErrorInfo toChannelError(Exception exception) {
        checkNotNull(exception);
        Throwable throwable = exception instanceof XMPPException ? ((XMPPException) exception).getWrappedThrowable() != null ? ((XMPPException) exception).getWrappedThrowable() : exception : exception;
        ErrorInfo errorInfo = new ErrorInfo();
        String message = throwable.getMessage();
        // Unlike the other mappers, the channel mapper uses the throwable's own message even when
        // it has a cause.
        int code = ErrorCodes.fromThrowable(throwable);
        String str = throwable.getClass().getSimpleName() + ":" + message;
        switch (code) {
            case 105:
                errorInfo.errorCode = StatsEventType.CHANNEL_TCP_READTIMEOUT;
                break;
            case 109:
                errorInfo.errorCode = StatsEventType.CHANNEL_TCP_CONNRESET;
                break;
            case 110:
                errorInfo.errorCode = StatsEventType.CHANNEL_TCP_BROKEN_PIPE;
                break;
            case 199:
                errorInfo.errorCode = StatsEventType.CHANNEL_TCP_ERR;
                break;
            case 499:
                errorInfo.errorCode = StatsEventType.CHANNEL_BOSH_EXCEPTION;
                if (message != null && message.startsWith("Terminal binding condition encountered: item-not-found")) {
                    errorInfo.errorCode = StatsEventType.CHANNEL_BOSH_ITEMNOTFIND;
                    break;
                }
                break;
            default:
                errorInfo.errorCode = StatsEventType.CHANNEL_XMPPEXCEPTION;
                break;
        }
        if (errorInfo.errorCode == StatsEventType.CHANNEL_TCP_ERR || errorInfo.errorCode == StatsEventType.CHANNEL_XMPPEXCEPTION || errorInfo.errorCode == StatsEventType.CHANNEL_BOSH_EXCEPTION) {
            errorInfo.message = str;
        }
        return errorInfo;
    }

    /**
     * Every mapper calls this first, so a null input fails with NullPointerException before any
     * unwrapping.
     */
    private static void checkNotNull(Exception exception) {
        if (exception == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Result holder; message stays null unless the chosen type is a catch-all.
     */
    static class ErrorInfo {
        StatsEventType errorCode;
        String message;
    }
}
