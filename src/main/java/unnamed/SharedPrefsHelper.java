/*
 * Stores and reads strings in one private SharedPreferences file, so any Context in the app sees
 * the same values.
 */
package unnamed;

import android.content.Context;

public final class SharedPrefsHelper {

    public static void saveString(Context context, String key, String value) {
        // commit writes to disk before returning, on the calling thread.
        context.getSharedPreferences("EUREKA_EDUCOMP_SERVICE", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getString2(Context context, String key, String defaultValue) {
        return context.getSharedPreferences("EUREKA_EDUCOMP_SERVICE", Context.MODE_PRIVATE).getString(key, defaultValue);
    }


}
