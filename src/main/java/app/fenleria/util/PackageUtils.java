/*
 * Reports whether a package is installed by asking the package manager for its info; a
 * NameNotFoundException means it is absent.
 */
package app.fenleria.util;

import android.app.Application;
import android.content.pm.PackageManager;

public class PackageUtils {

    public static boolean isPackageInstalled(String packagename, Application application) {
        PackageManager pm = application.getPackageManager();
        try {
            pm.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
