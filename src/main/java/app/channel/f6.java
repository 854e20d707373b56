package app.channel;

public final class f6 {
}
