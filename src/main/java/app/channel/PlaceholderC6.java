/*
 * Empty final class that defines no fields or methods.
 */
package app.channel;

public final class PlaceholderC6 {
}
