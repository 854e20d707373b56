// Stand-in for the push SDK core's version: the version of this stand-in.
package cn.jiguang.version;

public final class SdkVersion {
    public static final String versionName = "1.0.0";
    public static final int versionCode = 100;

    private SdkVersion() {
    }
}
