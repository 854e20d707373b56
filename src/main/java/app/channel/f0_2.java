package app.channel;

public final class f0_2 {
}
