package urllauncher;

/**
 * The URL launcher's host API.
 */
public interface UrlLauncherApi {
}
