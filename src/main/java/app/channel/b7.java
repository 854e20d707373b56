package app.channel;

public final class b7 {
}
