package newpro.logic.com.my2021.utils;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Screen size and view placement. Sizes of -1 and -2 are MATCH_PARENT and WRAP_CONTENT; x and y
 * are the left and top margins.
 */
public class lgUtil {

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void setViewFLayout(float x, float y, float w, float h, View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) w, (int) h);
        params.setMargins((int) x, (int) y, 0, 0);
        view.setLayoutParams(params);
    }

    public static void setViewRLayout(float x, float y, float w, float h, View view) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) w, (int) h);
        params.setMargins((int) x, (int) y, 0, 0);
        view.setLayoutParams(params);
    }
}
