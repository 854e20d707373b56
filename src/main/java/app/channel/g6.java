package app.channel;

public final class g6 {
}
