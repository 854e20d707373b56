/*
 * An empty final class without any fields or methods.
 */
package app.channel;

public final class ConfigRecord {
}
