/*
 * Walks the app's first screens through the test host and checks what each step shows and stores.
 * The screens covered are consent, the entry screen's language list, the move to the connect
 * screen, the permission request with its snapshot folder, and the connect overlay. Views are read
 * from the current top activity, and saved choices through SPUtils, so a test can check state both
 * on screen and across a close and a fresh launch.
 */
package newpro.logic.com.my2021;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixviVan.lgPro;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import newpro.logic.com.my2021.utils.SPUtils;

/** Jobs 1-4 and 7: consent, the entry screen's language, enter, permissions, the connect overlay. */
public class ScreensTest extends HostCase {

    /**
     * Reads the label of a view in the top activity; the cast fails if the id is not a TextView.
     */
    private String text(int id) {
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return host.top().findViewById(id).getVisibility();
    }

    @Test
    public void consentAgreeIsSavedAndLaterLaunchesSkipIt() {
        host.start();
        assertTrue(host.top() instanceof FirstActivity);
        assertEquals(View.VISIBLE, visibility(R.id.firstFl));

        host.tap("mainAgree");
        assertTrue(host.top() instanceof MainActivity);
        // The default of true comes back when nothing is saved, so false proves that agreeing
        // wrote the flag.
        assertEquals(false, SPUtils.get(app, "isFirstCome", true));

        // Reopening after a close now lands on MainActivity, showing that the saved flag skips
        // consent.
        host.close();
        host.start();
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void consentDisagreeClosesWithoutSaving() {
        host.start();
        host.tap("mainDisagree");
        // A null top means disagreeing finished the only activity.
        assertNull(host.top());
        // The default still comes back, so disagreeing wrote nothing.
        assertEquals(true, SPUtils.get(app, "isFirstCome", true));
        host.start();
        assertTrue(host.top() instanceof FirstActivity);
    }

    @Test
    public void entryLanguageDefaultsToChineseAndPickIsKept() {
        open(MainActivity.class);
        assertEquals("简体中文", text(R.id.languageSelectTv));
        assertEquals("点击进入", text(R.id.enterTv));

        // Each tap on the current language toggles the list between shown and gone.
        host.tap("languageSelectTv");
        assertEquals(View.VISIBLE, visibility(R.id.languageSelectbg));
        host.tap("languageSelectTv");
        assertEquals(View.GONE, visibility(R.id.languageSelectbg));

        host.tap("languageSelectTv");
        // While Chinese is current, the list's entry offers English.
        assertEquals("English", text(R.id.languageName));
        // A drag that starts on the entry scrolls the list, which cancels the entry's touch.
        View list = host.top().findViewById(R.id.languageListView);
        View item = host.top().findViewById(R.id.languageItemFl);
        float x = item.getX() + item.getWidth() / 2f, y = item.getY() + item.getHeight() / 2f;
        // The gesture goes down at the entry's centre, moves 100 px down over 100 ms, and lifts
        // there; the list takes it as a scroll, not a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, x, y + 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, x, y + 100, 0));
        host.settle();
        // After the scroll the language is unchanged and the list stays open.
        assertEquals("简体中文", text(R.id.languageSelectTv));
        assertEquals(View.VISIBLE, visibility(R.id.languageSelectbg));
        host.tap("languageItemFl");
        // A real tap saves the pick under MainActivity.LANGUAGE.
        assertEquals("English", SPUtils.get(app, MainActivity.LANGUAGE, ""));
        assertEquals("English", text(R.id.languageSelectTv));
        assertEquals("Click enter", text(R.id.enterTv));
        assertEquals(View.GONE, visibility(R.id.languageSelectbg));
        host.tap("languageSelectTv");
        assertEquals(View.VISIBLE, visibility(R.id.languageSelectbg));
        // With English current, the entry now offers Chinese.
        assertEquals("简体中文", text(R.id.languageName));

        host.close();
        // A new MainActivity restores the saved English label and button text.
        open(MainActivity.class);
        assertEquals("English", text(R.id.languageSelectTv));
        assertEquals("Click enter", text(R.id.enterTv));
    }

    @Test
    public void enterOpensTheGuideScreen() {
        host.start();
        host.tap("mainAgree");
        host.tap("enterTv");
        assertTrue(host.top() instanceof ConnectActivity);
        assertEquals("未连接", text(R.id.usableBatteryConnect));
    }

    @Test
    public void onlyDeniedPermissionsAreAskedAndTheAnswerCreatesTheSnapshotFolder() {
        // WRITE_CONTACTS is granted first, so its absence from the expected request shows that
        // granted permissions are left out.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        // The folder is removed first, so finding it afterwards shows the permission answer
        // created it.
        new File(lgPro.LcPicPath).delete();
        MainActivity main = open(MainActivity.class);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertTrue(MainActivity.writeExternalEnable);
        assertTrue(new File(lgPro.LcPicPath).isDirectory());
    }

    @Test
    public void aDeniedStorageAnswerStillCreatesTheFolder() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new File(lgPro.LcPicPath).delete();
        // The result handler is called directly with request code 104 and a denial, so no dialog
        // is needed.
        main.onRequestPermissionsResult(104, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(MainActivity.writeExternalEnable);
        assertTrue(new File(lgPro.LcPicPath).isDirectory());
    }

    @Test
    public void connectOverlayOpensClosesAndLeadsToWifiPicker() {
        open(ConnectActivity.class);
        host.tap("startConnect");
        assertEquals(View.VISIBLE, visibility(R.id.connectWifiFl));
        host.tap("connectWifiClose");
        assertEquals(View.GONE, visibility(R.id.connectWifiFl));

        host.tap("startConnect");
        host.tap("connectWifiStart");
        // Starting the connection with no stream running sends the Wi-Fi picker intent first.
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", host.outside.get(0).getAction());
        // Leaving for the picker stores isFirst as false, against a default of true.
        assertEquals(false, SPUtils.get(app, "isFirst", true));
    }

    @Test
    public void connectOverlayLeadsToLiveViewOnceAStreamRuns() {
        // The device is set up before the screen opens, so the same taps reach DetailActivity
        // instead of the picker.
        device(80, "0,0,0,0,16,0");
        open(ConnectActivity.class);
        host.tap("startConnect");
        host.tap("connectWifiStart");
        assertTrue(host.top() instanceof DetailActivity);
        // The default here is false, so true shows that the flag was saved as true.
        assertEquals(true, SPUtils.get(app, "isFirst", false));
    }
}
