package newpro.logic.com.my2021;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ixviVan.LogicLib;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Each test starts with a new app, a new lgPro and no camera; the host closes what is open. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostCase {
    static final String DEVICE_ADDRESS = "172.16.11.1";
    final Application app = RuntimeEnvironment.getApplication();
    final LaunchApp host = new LaunchApp();

    @Before
    public void noDevice() {
        ReflectionHelpers.setStaticField(LogicLib.class, "mLogic", null);
        for (String key : new String[]{"lgpro.device", "lgpro.battery", "lgpro.frame", "lgpro.gyro", "lgpro.cfg"}) {
            System.clearProperty(key);
        }
    }

    @After
    public void closeApp() {
        host.close();
    }

    /** A camera that answers at the app's address, reports this battery and streams stubs/device/frame.jpg. */
    static void device(int battery, String gyro) {
        System.setProperty("lgpro.device", DEVICE_ADDRESS);
        System.setProperty("lgpro.battery", String.valueOf(battery));
        System.setProperty("lgpro.frame", "stubs/device/frame.jpg");
        System.setProperty("lgpro.gyro", gyro);
    }

    <T extends Activity> T open(Class<T> screen) {
        host.open(new Intent(app, screen));
        host.settle();
        return screen.cast(host.top());
    }
}
