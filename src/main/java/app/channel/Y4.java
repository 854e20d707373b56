package app.channel;

public final class Y4 {
}
