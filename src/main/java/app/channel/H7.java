package app.channel;

public final class H7 {
}
