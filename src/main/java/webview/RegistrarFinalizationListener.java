package webview;

/**
 * Tells Dart, through the instance manager's API, of the instances the host released.
 */
public final class RegistrarFinalizationListener {
    public final InstanceManagerApi api;

    public RegistrarFinalizationListener(InstanceManagerApi api) {
        this.api = api;
    }
}
