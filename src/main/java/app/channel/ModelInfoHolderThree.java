/*
 * Empty final class; it has only the default constructor and Object's members.
 */
package app.channel;

public final class ModelInfoHolderThree {}
