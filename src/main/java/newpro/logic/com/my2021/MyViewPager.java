/*
 * A ViewPager subclass with only the XML-inflation constructor and no added behavior.
 */
package newpro.logic.com.my2021;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {
    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
