/*
 * Immutable holder of an app's identity and build details. It is filled once through the
 * constructor and read through public final fields, and it has no logic. Values are stored as
 * given, with no checks, so null strings pass through.
 */
package app.settings;

import k7.p_2;

public class AppData {
    public final String appId;
    public final String versionName;
    public final String buildId;
    public final String installationId;
    public final p_2 appInfoProvider;
    public final String developerToken;
    public final String appName;
    public final String packageName;
    public final int buildVersionCode;

    public AppData(String appId, String versionName, String buildId, String installationId, p_2 appInfoProvider, String developerToken, String appName, String packageName, int buildVersionCode) {
        this.appId = appId;
        this.versionName = versionName;
        this.buildId = buildId;
        this.installationId = installationId;
        this.appInfoProvider = appInfoProvider;
        this.developerToken = developerToken;
        this.appName = appName;
        this.packageName = packageName;
        this.buildVersionCode = buildVersionCode;
    }
}
