package app.channel;

public final class v7 {
}
