package app.channel;

public final class c0_2 {
}
