package O1;

import app.channel.SchemaRegistry;

public final class t0_2 {
    private t0_2() {}

    // The failure of a channel that could not be reached, handed to the callback of the named API.
    public static void i(String code, String message, String details, String apiName, Object callback) {
        SchemaRegistry.reportError(code, message, details, apiName, callback);
    }
}
