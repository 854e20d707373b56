/*
 * An empty final class that has no fields or methods.
 */
package app.channel;

public final class DownloadRecord {
}
