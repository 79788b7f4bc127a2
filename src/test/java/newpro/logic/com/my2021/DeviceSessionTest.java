/*
 * Tests the camera session as the guide screen and the live view see it. device(...) from HostCase
 * sets the properties for a camera at DEVICE_ADDRESS with a battery level and gyro bytes. Other
 * tests call lgPro's stream and device-info callbacks directly by reflection, then run the main
 * looper so the posted deliveries land. Results are read from the screens' views and from
 * lxGlView's private fields: the drawn bitmap, its rotation and the H.264 width. These tests
 * expect StState to be 2 while a stream runs and 0 once it stops.
 */
package newpro.logic.com.my2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixviVan.LogicLib;
import com.ixviVan.lgPro;
import com.lxGlView.lxGlView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Jobs 8-12: the device session on the guide screen and the live view. */
public class DeviceSessionTest extends HostCase {
    /**
     * A stream settings reply with StMirrorImg 3, which the luminance test sets as the lgpro.cfg
     * property.
     */
    private static final String MIRROR_3 = "{\"StMirrorImg\":3,\"StBrightness\":16,\"StContrasts\":70,"
            + "\"StSaturation\":15,\"StSharpness\":173}";

    private String text(int id) {
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    private static void stream(lgPro.lgFrameInFo frame) {
        ReflectionHelpers.callInstanceMethod(LogicLib.getLogicInstance(), "lgStreamCbk",
                ClassParameter.from(lgPro.lgFrameInFo.class, frame));
        // Deliveries are posted to the main looper, so the looper runs before any assert reads the
        // view.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static lgPro.lgFrameInFo frame(int type, int w, int h, byte[] buf) {
        lgPro.lgFrameInFo frame = new lgPro.lgFrameInFo();
        frame.FrameType = type;
        frame.W = w;
        frame.H = h;
        frame.FrameBuf = buf;
        return frame;
    }

    private static Bitmap drawn(lxGlView view) {
        return ReflectionHelpers.getField(view, "mBitmap");
    }

    private static float rotation(lxGlView view) {
        return ReflectionHelpers.getField(view, "mRotate");
    }

    @Test
    public void guideScreenShowsTheBatteryAndItsWholeMinutes() {
        device(37, "0,0,0,0,16,0");
        open(ConnectActivity.class);
        assertEquals("37%", text(R.id.usableBatteryConnect));
        assertEquals("14min", text(R.id.batteryConnect));
        assertEquals(2, LogicLib.getLogicInstance().StState());
    }

    /** Siblings in a frame are drawn in their order: each view in over comes after under. */
    private static void assertDrawnOver(Activity screen, int under, int... over) {
        View below = screen.findViewById(under);
        ViewGroup frame = (ViewGroup) below.getParent();
        for (int id : over) {
            // A higher child index is drawn later, so it lies over the lower one.
            assertTrue(frame.indexOfChild(screen.findViewById(id)) > frame.indexOfChild(below));
        }
    }

    @Test
    public void batteryFiguresAreDrawnOverTheStartButtonAndThePicture() {
        ConnectActivity guide = open(ConnectActivity.class);
        assertDrawnOver(guide, R.id.startConnect, R.id.leftbattery, R.id.batteryConnect, R.id.usableBattery,
                R.id.usableBatteryConnect, R.id.startConnectTv);
        DetailActivity detail = open(DetailActivity.class);
        assertDrawnOver(detail, R.id.videoViewFl, R.id.power, R.id.bat);
        assertDrawnOver(detail, R.id.videoView, R.id.power, R.id.bat);
    }

    @Test
    public void withoutADeviceTheGuideScreenStaysUnconnected() {
        open(ConnectActivity.class);
        // Both battery fields keep the same placeholder text when no camera answers.
        assertEquals("未连接", text(R.id.usableBatteryConnect));
        assertEquals("未连接", text(R.id.batteryConnect));
        assertNotEquals(5, LogicLib.getLogicInstance().CntState());
        assertNotEquals(2, LogicLib.getLogicInstance().StState());
    }

    @Test
    public void guideScreenTakesTheSessionBackAndReplaysWhenConnected() {
        device(80, "0,0,0,0,16,0");
        ConnectActivity guide = open(ConnectActivity.class);
        open(DetailActivity.class);
        // Back finishes the live view, and the guide screen comes to the top again.
        host.tap("back");
        lgPro pro = LogicLib.getLogicInstance();
        assertSame(guide, host.top());
        // The guide screen has taken Interface back from the live view, and the stream runs again.
        assertSame(guide, pro.Interface);
        assertEquals(2, pro.StState());
    }

    @Test
    public void liveViewDrawsTheJpegFrameCentreCroppedAndTurnedByItsGyro() {
        device(37, "16,0,0,0,16,0");
        DetailActivity detail = open(DetailActivity.class);
        lxGlView video = detail.findViewById(R.id.videoView);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.videoViewFl).getVisibility());
        // The frame is cropped to a centred square, so its width and height match.
        assertEquals(120, drawn(video).getWidth());
        assertEquals(120, drawn(video).getHeight());
        // 45 is 90 − atan2(x, z) in degrees when x equals z.
        assertEquals(45f, rotation(video), 0.01f);
        ImageView bat = detail.findViewById(R.id.bat);
        // 37 is below 40, so the lowest icon is shown.
        assertEquals(R.mipmap.bat10, shadowOf(bat.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aPortraitFrameCropsToItsWidthAndGyroIsAveragedWithThePreviousFrame() throws IOException {
        device(37, "16,0,0,0,16,0");
        lxGlView video = open(DetailActivity.class).findViewById(R.id.videoView);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 60 by 80 JPEG made with ImageIO is taller than it is wide, so the square crop takes
        // its width.
        ImageIO.write(new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        lgPro.lgFrameInFo portrait = frame(1, 60, 80, jpeg.toByteArray());
        portrait.GyroData = new byte[]{0, 0, 0, 0, 16, 0};
        stream(portrait);
        assertEquals(60, drawn(video).getWidth());
        assertEquals(60, drawn(video).getHeight());
        // x: (8 + 0) / 2 = 4, z: (8 + 8) / 2 = 8
        assertEquals(90 - Math.toDegrees(Math.atan2(4, 8)), rotation(video), 0.01f);
    }

    @Test
    public void h264FramesGoToTheDecoderAndRgbFramesAreDrawn() {
        lxGlView video = open(DetailActivity.class).findViewById(R.id.videoView);
        // Type 0 carries H.264: the view records its width and draws no bitmap.
        stream(frame(0, 640, 480, new byte[16]));
        assertEquals(640, (int) ReflectionHelpers.getField(video, "mH264W"));
        assertNull(drawn(video));
        // Type 2 uses 3 bytes per pixel in R, G, B order, so 255,0,0 then 0,0,255 gives red then
        // blue for a 2 by 1 frame.
        stream(frame(2, 2, 1, new byte[]{(byte) 255, 0, 0, 0, 0, (byte) 255}));
        assertEquals(Color.RED, drawn(video).getPixel(0, 0));
        assertEquals(Color.BLUE, drawn(video).getPixel(1, 0));
    }

    @Test
    public void batteryIconChangesAbove70AndBelow40() {
        DetailActivity detail = open(DetailActivity.class);
        ImageView bat = detail.findViewById(R.id.bat);
        // Above 70 gives bat100, 40 to 70 gives bat50 and below 40 gives bat10; both 70 and 40 are
        // tested as edges.
        int[][] cases = {{71, R.mipmap.bat100}, {70, R.mipmap.bat50}, {40, R.mipmap.bat50}, {39, R.mipmap.bat10}};
        for (int[] c : cases) {
            lgPro.lgDevInFo info = new lgPro.lgDevInFo();
            info.BatVal = c[0];
            ReflectionHelpers.callInstanceMethod(LogicLib.getLogicInstance(), "lgDevInFoCbk",
                    ClassParameter.from(lgPro.lgDevInFo.class, info));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("battery " + c[0], c[1], shadowOf(bat.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void liveViewControlsLockCloseAndBackWhichStopsTheStream() {
        device(80, "0,0,0,0,16,0");
        DetailActivity detail = open(DetailActivity.class);
        ImageView lock = detail.findViewById(R.id.lock);
        host.tap("lock");
        assertEquals(R.mipmap.unlock, shadowOf(lock.getDrawable()).getCreatedFromResId());
        host.tap("lock");
        assertEquals(R.mipmap.lock, shadowOf(lock.getDrawable()).getCreatedFromResId());

        // The test shows this itself, since host.tap only finds views that are shown.
        detail.findViewById(R.id.detailFl).setVisibility(View.VISIBLE);
        host.tap("energyEmptyClose");
        assertEquals(View.GONE, detail.findViewById(R.id.detailFl).getVisibility());

        assertEquals(2, LogicLib.getLogicInstance().StState());
        host.tap("back");
        // Back closes the only screen, so the app has closed and the stream has stopped.
        assertNull(host.top());
        assertEquals(0, LogicLib.getLogicInstance().StState());
    }

    @Test
    public void streamSettingsReplySetsTheLuminanceBoundsOnlyForMirror3() {
        // Only the address and the config reply are set here, with no battery or frame.
        System.setProperty("lgpro.device", DEVICE_ADDRESS);
        System.setProperty("lgpro.cfg", MIRROR_3);
        DetailActivity detail = open(DetailActivity.class);
        // MAXLu is 16 * 256 + 70 = 4166 (brightness and contrast), and MINLu is 15 * 256 + 173 =
        // 4013 (saturation and sharpness).
        assertEquals(16 * 256 + 70, detail.MAXLu);
        assertEquals(15 * 256 + 173, detail.MINLu);
        assertEquals(16, LogicLib.getLogicInstance().mStreamCfig.StBrightness);

        host.close();
        // The replacements turn StMirrorImg to 0 and StBrightness to 20; no other value starts
        // with 3 or 16.
        System.setProperty("lgpro.cfg", MIRROR_3.replace(":3", ":0").replace(":16", ":20"));
        detail = open(DetailActivity.class);
        // With mirror 0 the bounds keep other values rather than 20 * 256 + 70, while brightness
        // 20 is still merged.
        assertEquals(4165, detail.MAXLu);
        assertEquals(4012, detail.MINLu);
        assertEquals(20, LogicLib.getLogicInstance().mStreamCfig.StBrightness);
    }
}
