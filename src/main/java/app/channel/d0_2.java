package app.channel;

public final class d0_2 {
}
