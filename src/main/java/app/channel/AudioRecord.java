/*
 * An empty final class with no fields or methods.
 */
package app.channel;

public final class AudioRecord {
}
