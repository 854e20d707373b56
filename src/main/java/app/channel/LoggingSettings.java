/*
 * Splits a util.Pair into its parts, casting first to DetailInfo and second to Boolean.
 */
package app.channel;

public final class LoggingSettings {
    public final DetailInfo settings;
    public final Boolean enabled;

    public LoggingSettings(util.Pair pair) {
        this.settings = (DetailInfo) pair.first;
        this.enabled = (Boolean) pair.second;
    }
}
