/*
 * An empty final class; it declares no fields or methods.
 */
package app.channel;

public final class ClientInfo {
}
