/*
 * Static helper that passes a connection error's code, message and details to
 * WebChannelHandler.logError and returns its result.
 */
package errors;

import app.camera.WebChannelHandler;

public final class ChannelErrors {
    private ChannelErrors() {}

    public static Object connectionError(String code, String message, String details) {
        return WebChannelHandler.logError(code, message, details);
    }
}
