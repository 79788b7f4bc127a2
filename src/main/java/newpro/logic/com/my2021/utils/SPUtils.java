package newpro.logic.com.my2021.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in its SharedPreferences. A Boolean is kept as a boolean, anything else as
 * its text; get reads the type of its default.
 */
public class SPUtils {

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        if (defaultObject instanceof Boolean) {
            return getSp(context).getBoolean(key, (Boolean) defaultObject);
        }
        return getSp(context).getString(key, (String) defaultObject);
    }
}
