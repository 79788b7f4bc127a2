/*
 * Drives the product carousels, the guide screen's language picker and MyView through the
 * LaunchApp host inherited from HostCase. The carousel tests wait in real time with pageAfter,
 * which returns as soon as the pager moves or its window ends. A page that must not change is
 * therefore checked by letting a window longer than the 3 s period pass. A held finger is built
 * from raw MotionEvents that are never lifted, and link taps are read from host.outside, the
 * intents sent outside the app.
 */
package newpro.logic.com.my2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;

import java.time.Duration;

import newpro.logic.com.my2021.utils.SPUtils;

/** Jobs 5, 6 and 15: the product carousels, the guide screen's language, MyView. */
public class CarouselTest extends HostCase {

    /** Lets the host run the app for up to the given real time, until the pager leaves its page. */
    private int pageAfter(ViewPager pager, long millis) {
        int page = pager.getCurrentItem();
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end && pager.getCurrentItem() == page) {
            // Each turn moves both the looper's clock and the wall clock by 50 ms, so a timer kept
            // on either one comes due.
            host.idle(Duration.ofMillis(50));
            SystemClock.sleep(50);
        }
        // This is still the starting page when the time ran out.
        return pager.getCurrentItem();
    }

    /** A finger at x on the pager, the given time after it went down. */
    private static void touch(View pager, int action, long time, float x) {
        // Uses downTime 0 and no meta state; y is fixed at 10 and only x moves.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, 10, 0));
    }

    /** A finger put on the pager and slowly moved past a swipe's slop, as a user starts to drag; it stays down. */
    private static void hold(View pager) {
        touch(pager, MotionEvent.ACTION_DOWN, 0, 200);
        // Two 40 px steps one second apart are slow enough to be a drag rather than a fling,
        // ending 80 px from the down point.
        touch(pager, MotionEvent.ACTION_MOVE, 1000, 160);
        touch(pager, MotionEvent.ACTION_MOVE, 2000, 120);
    }

    @Test
    public void guideCarouselWrapsAroundEvery3sAndPausesWhileTouched() {
        ViewPager pager = open(ConnectActivity.class).findViewById(R.id.productView);
        assertEquals(3, pager.getAdapter().getCount());
        // Each 4 s window covers one 3 s step, and the third step wraps from page 2 back to 0.
        assertEquals(1, pageAfter(pager, 4000));
        assertEquals(2, pageAfter(pager, 4000));
        assertEquals(0, pageAfter(pager, 4000));

        host.idle(Duration.ofSeconds(1)); // the scroll ends before the touch
        hold(pager);
        // 3.5 s is longer than the period, so staying on page 0 shows that the held finger pauses
        // the advance.
        assertEquals(0, pageAfter(pager, 3500));
    }

    @Test
    public void liveViewCarouselAdvancesUntilTouched() {
        ViewPager pager = open(DetailActivity.class).findViewById(R.id.detailViewPager);
        assertEquals(1, pageAfter(pager, 4000));
        assertEquals(2, pageAfter(pager, 4000));
        host.idle(Duration.ofSeconds(1));
        hold(pager);
        assertEquals(2, pageAfter(pager, 3500));
        // Lifting the finger restarts the advance, which then wraps from page 2 to 0.
        touch(pager, MotionEvent.ACTION_UP, 3000, 120);
        assertEquals(0, pageAfter(pager, 4000));
    }

    @Test
    public void productTapOpensItsLinkWithoutAStreamAndWarnsWithOne() {
        open(ConnectActivity.class);
        host.tap("help_viewpager_iv");
        Intent link = host.outside.get(0);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://shop.example/cn/item1", link.getDataString());
        // Without a device, the tap opens the link and shows no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        host.close();
        device(80, "0,0,0,0,16,0");
        open(ConnectActivity.class);
        host.tap("help_viewpager_iv");
        // With the stream running, the same tap adds no second link and shows an alert instead.
        assertEquals(1, host.outside.size());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void englishPagesShowEnglishProductsAndLinks() {
        // The language is stored before the screen opens, so it is read when the screen is
        // created.
        SPUtils.put(app, "language", "English");
        DetailActivity detail = open(DetailActivity.class);
        assertEquals("Power", ((TextView) detail.findViewById(R.id.power)).getText().toString());
        ViewGroup pager = detail.findViewById(R.id.detailViewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView page = pager.getChildAt(i).findViewById(R.id.help_viewpager_iv);
            // The pager keeps neighbouring pages as children; only the one whose left edge equals
            // the scroll position is on screen.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) assertEquals(R.mipmap.p4, shadowOf(page.getDrawable()).getCreatedFromResId());
        }
        host.tap("help_viewpager_iv");
        assertEquals("https://store.example/dp/2001", host.outside.get(0).getDataString());
    }

    @Test
    public void guideLanguagePickRecreatesTheScreenInIt() {
        ConnectActivity first = open(ConnectActivity.class);
        host.tap("wifiLanguageRl");
        assertEquals(View.VISIBLE, first.findViewById(R.id.connectlanguagebg).getVisibility());
        host.tap("wifiLanguageRl");
        assertEquals(View.GONE, first.findViewById(R.id.connectlanguagebg).getVisibility());

        host.tap("wifiLanguageRl");
        // Picking the item stores the language and recreates the screen, so the top is a new
        // instance showing English text.
        host.tap("languageItemFl");
        assertEquals("English", SPUtils.get(app, "language", ""));
        assertNotEquals(first, host.top());
        assertEquals("English", ((TextView) host.top().findViewById(R.id.wifilanguageTv)).getText().toString());
        assertEquals("START", ((TextView) host.top().findViewById(R.id.startConnectTv)).getText().toString());
    }

    @Test
    public void myViewDrawsItsCircleFromTheLastRealSize() {
        MyView view = new MyView(app);
        view.setLayoutParams(new ViewGroup.LayoutParams(100, 60));
        // These second params are MATCH_PARENT and WRAP_CONTENT, yet the circle still comes from
        // 100 by 60: centre (50, 30) and radius 30, half the smaller side.
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas.CirclePaintHistoryEvent circle = shadowOf(canvas).getDrawnCircle(0);
        assertEquals(50f, circle.centerX, 0f);
        assertEquals(30f, circle.centerY, 0f);
        assertEquals(30f, circle.radius, 0f);
    }
}
