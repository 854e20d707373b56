/*
 * Declares an empty final class with no fields or methods of its own.
 */
package app.channel;

public final class ProtoMessageSeven {
}
