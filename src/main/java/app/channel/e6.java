package app.channel;

public final class e6 {
}
