package analytics;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Process-wide singleton holding the agent version string and the app version name.
 */
public final class AgentInfo {

 private static AgentInfo instance = null;
 public String agentVersion;
 private String cachedVersionName;
    public String customVersionName;

  private AgentInfo() {
    // Formatted with Locale.US so the digits stay ASCII in every locale:
    // "Flurry_Android_337_14.0.0".
    agentVersion = String.format(
            Locale.US,
            "Flurry_%s_%d_%d.%d.%d%s%s",
            "Android",
            337,
            14,
            0,
            0,
            "",
            ""
    );
  }

  public static synchronized AgentInfo getInstance() {
  if (instance == null) {
   instance = new AgentInfo();
  }
  return instance;
  }

  /**
   * Returns the version name of the currently installed application, if it can be ascertained.
   *
   * @return The version name, or "Unknown" to indicate that the version name could not be
   *     ascertained.
   */
  public final synchronized String getVersionName() {
    if (!TextUtils.isEmpty(customVersionName)) {
      return customVersionName;
    }

    if (!TextUtils.isEmpty(cachedVersionName)) {
      return cachedVersionName ;
    }

    String versionName = "Unknown";

    PackageInfo pkgInfo = PackageInfoUtils.getPackageInfo(ContextProvider.getContext());

    if (pkgInfo != null) {
      //noinspection ConstantConditions
      if (pkgInfo.versionName != null) {
        versionName = pkgInfo.versionName;
      } else {
        long versionCode;
        // getLongVersionCode exists only from API 28 onward; older releases only have the int
        // versionCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
          versionCode = pkgInfo.getLongVersionCode();
        } else {
          versionCode = pkgInfo.versionCode;
        }

        // A version code of 0 counts as absent and leaves "Unknown".
        if (versionCode != 0) {
          versionName = String.valueOf(versionCode);
        }
      }
    }

    cachedVersionName = versionName;
    return cachedVersionName;
  }
}
