/*
 * Stand-in for the camera SDK's native libraries (lxffmpeg, lgPro) and the Wi-Fi camera behind
 * them: a Robolectric shadow of com.ixviVan.lgPro, registered in robolectric.properties, that
 * replaces the natives the app reaches. It opens no socket. What the camera reports comes from
 * Java system properties, and a property left out means it reports nothing of that kind:
 *   lgpro.device   the address at which a camera answers Connect
 *   lgpro.battery  the battery level it reports once the stream plays
 *   lgpro.frame    a JPEG file it streams, with lgpro.gyro: its six gyro bytes, e.g. 16,0,0,0,16,0
 *   lgpro.cfg      the stream-settings JSON it answers GetCfg with
 * Every report goes through lgPro's own callback methods, so its handler runs as on a phone.
 */
package com.ixviVan.device;

import android.graphics.BitmapFactory;

import com.ixviVan.lgPro;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

@Implements(lgPro.class)
public class ShadowLgPro {
    private static final int ST_CFG_ID = 0x03;
    private static final int SRL_CFG_ID = 0x06;
    private static final int DISCONNECTED = 0, CONNECTED = 5;
    private static final int STOPPED = 0, PLAYING = 2;

    @RealObject
    private lgPro realPro;
    private int cntState = DISCONNECTED;
    private int stState = STOPPED;

    @Implementation
    protected long ntvCreate(String path) {
        return 1;
    }

    @Implementation
    protected int ntvSetMid(long cntx, int mid) {
        return 0;
    }

    @Implementation
    protected int ntvUidsInit(long cntx, int[] uids) {
        return 0;
    }

    @Implementation
    protected int ntvSetACpt(long cntx, boolean startac) {
        return 0;
    }

    @Implementation
    protected int ntvSetCptEmpty(long cntx, boolean empty) {
        return 0;
    }

    @Implementation
    protected int ntvConnectStr(long cntx, String addr) {
        cntState = addr.equals(System.getProperty("lgpro.device")) ? CONNECTED : DISCONNECTED;
        report("lgCntStateCbk", ClassParameter.from(int.class, cntState));
        return cntState == CONNECTED ? 0 : -1;
    }

    @Implementation
    protected int ntvCntState(long cntx) {
        return cntState;
    }

    @Implementation
    protected int ntvStState(long cntx) {
        return stState;
    }

    @Implementation
    protected int ntvStPlay(long cntx, int umode) {
        if (cntState != CONNECTED) return -1;
        stState = PLAYING;
        String battery = System.getProperty("lgpro.battery");
        if (battery != null) {
            lgPro.lgDevInFo info = new lgPro.lgDevInFo();
            info.IsOnline = true;
            info.BatVal = Integer.parseInt(battery);
            report("lgDevInFoCbk", ClassParameter.from(lgPro.lgDevInFo.class, info));
        }
        String frame = System.getProperty("lgpro.frame");
        String gyro = System.getProperty("lgpro.gyro");
        if (frame != null && gyro != null) {
            report("lgStreamCbk", ClassParameter.from(lgPro.lgFrameInFo.class, jpegFrame(frame, gyro)));
        }
        return 0;
    }

    @Implementation
    protected int ntvStStop(long cntx) {
        stState = STOPPED;
        return 0;
    }

    @Implementation
    protected int ntvGetCfg(long cntx, int cfgId) {
        if (cntState != CONNECTED) return -1;
        String cfg = System.getProperty("lgpro.cfg");
        if (cfgId == ST_CFG_ID && cfg != null) {
            report("lgCfgCbk", ClassParameter.from(int.class, 0), ClassParameter.from(int.class, cfgId),
                    ClassParameter.from(String.class, cfg));
        }
        return 0;
    }

    private static lgPro.lgFrameInFo jpegFrame(String file, String gyro) {
        lgPro.lgFrameInFo info = new lgPro.lgFrameInFo();
        try {
            info.FrameBuf = Files.readAllBytes(Paths.get(file));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(info.FrameBuf, 0, info.FrameBuf.length, bounds);
        info.FrameType = 1;
        info.W = bounds.outWidth;
        info.H = bounds.outHeight;
        String[] bytes = gyro.split(",");
        info.GyroData = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) info.GyroData[i] = (byte) Integer.parseInt(bytes[i].trim());
        return info;
    }

    private void report(String callback, ClassParameter<?>... args) {
        ReflectionHelpers.callInstanceMethod(realPro, callback, args);
    }

    @Implementation
    protected static int ntvStCfgId() {
        return ST_CFG_ID;
    }

    @Implementation
    protected static int ntvSrlCfgId() {
        return SRL_CFG_ID;
    }

    // JSON key names: each is the name of its lgStrSet field.
    @Implementation
    protected static String ntvkeyStCurRltIdx() {
        return "StCurRltIdx";
    }

    @Implementation
    protected static String ntvkeyStContrasts() {
        return "StContrasts";
    }

    @Implementation
    protected static String ntvkeyStSaturation() {
        return "StSaturation";
    }

    @Implementation
    protected static String ntvkeyStBrightness() {
        return "StBrightness";
    }

    @Implementation
    protected static String ntvkeyStSharpness() {
        return "StSharpness";
    }

    @Implementation
    protected static String ntvkeyStMirror() {
        return "StMirrorImg";
    }

    @Implementation
    protected static String ntvkeyStMajorBps() {
        return "StMajorBps";
    }

    @Implementation
    protected static String ntvkeyStMinorBps() {
        return "StMinorBps";
    }

    @Implementation
    protected static String ntvkeyStMajorGop() {
        return "StMajorGop";
    }

    @Implementation
    protected static String ntvkeyStMinorGop() {
        return "StMinorGop";
    }

    @Implementation
    protected static String ntvkeyStMajorFps() {
        return "StMajorFps";
    }

    @Implementation
    protected static String ntvkeyStMinorFps() {
        return "StMinorFps";
    }
}
