package app.channel;

public final class a0_2 {
}
