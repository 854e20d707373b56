/*
 * An empty final class holding no fields or methods.
 */
package app.channel;

public final class DetailInfo {
}
