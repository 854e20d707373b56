package errors;

import app.camera.WebChannelHandler;

public final class ChannelErrors {
    private ChannelErrors() {}

    public static void connectionError(String code, String message, String details) {
        WebChannelHandler.logError(code, message, details);
    }
}
