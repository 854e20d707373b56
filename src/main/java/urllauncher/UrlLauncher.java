package urllauncher;

/**
 * The URL launcher: answers whether a URL can be opened with the context it holds.
 */
public final class UrlLauncher implements UrlLauncherApi {
    public final LaunchContext launchContext;

    public UrlLauncher(LaunchContext context) {
        this.launchContext = context;
    }
}
