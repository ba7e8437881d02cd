/*
 * Looks the app's resources up by name, in the package of the context that init gave it.
 */
package cn.dallevan.base.utils;

import android.content.Context;

public final class RHelper {

    private static Context sContext;

    private RHelper() {
    }

    public static void init(Context context) {
        sContext = context;
    }

    public static int getLayout(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    private static int getIdentifier(String name, String type) {
        return sContext.getResources().getIdentifier(name, type, sContext.getPackageName());
    }
}
