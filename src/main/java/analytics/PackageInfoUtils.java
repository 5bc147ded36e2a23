/*
 * Looks up this app's own package info through the given context. Every failure becomes null, so
 * callers only need a null check.
 */
package analytics;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class PackageInfoUtils {
    private PackageInfoUtils() {
    }

    /** Null when there is no context or the package can't be looked up. */
    public static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
