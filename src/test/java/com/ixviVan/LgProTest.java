/*
 * Checks how lgPro passes the SDK's reports on to its Callback, and how its settings classes read
 * and build JSON. Before each test, the LogicLib singleton is cleared and the device property is
 * set, so a new lgPro is built. Its Interface is then replaced by a proxy that logs each
 * callback's name and whether it ran on the main looper. Reports are sent by calling lgPro's own
 * methods through reflection, and the tests compare the log with lgPro's fields. The parser tests
 * expect -1 for null or empty input, -2 for bad JSON or a wrong value type, and 0 otherwise.
 */
package com.ixviVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Jobs 13 and 14: callback delivery in lgPro, and its settings helpers. */
@RunWith(RobolectricTestRunner.class)
public class LgProTest {
    private final List<String> calls = new ArrayList<>();
    private lgPro pro;

    @Before
    public void recordCallbacks() {
        // Without this reset, getLogicInstance would return an earlier test's instance, along with
        // its Interface and the reports it stored.
        ReflectionHelpers.setStaticField(LogicLib.class, "mLogic", null);
        System.setProperty("lgpro.device", "172.16.11.1");
        pro = LogicLib.getLogicInstance();
        // One handler serves every Callback method, so each callback is logged under its own name
        // without listing them.
        pro.Interface = (lgPro.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{lgPro.Callback.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@other"));
                    return null;
                });
    }

    /**
     * Reflection reaches these methods whatever their access, and each ClassParameter carries its
     * type, which a null argument could not supply on its own.
     */
    private void report(String callback, ClassParameter<?>... args) {
        ReflectionHelpers.callInstanceMethod(pro, callback, args);
    }

    private static ClassParameter<Integer> i(int value) {
        // Uses int.class rather than Integer.class, so the lookup matches a parameter of primitive
        // int.
        return ClassParameter.from(int.class, value);
    }

    @Test
    public void reportsFromAnyThreadReachTheCallbackOnTheMainThreadAndNullsAreDropped() throws InterruptedException {
        lgPro.lgDevInFo info = new lgPro.lgDevInFo();
        Thread device = new Thread(() -> {
            report("lgCntStateCbk", i(5));
            report("lgStreamCbk", ClassParameter.from(lgPro.lgFrameInFo.class, null));
            report("lgDevInFoCbk", ClassParameter.from(lgPro.lgDevInFo.class, null));
            report("lgHwInFoCbk", ClassParameter.from(lgPro.lgHwInFo.class, null));
            report("lgCfgCbk", i(0), i(lgPro.lgStrSet.getKId()), ClassParameter.from(String.class, null));
            report("lgDevInFoCbk", ClassParameter.from(lgPro.lgDevInFo.class, info));
        });
        device.start();
        device.join();
        // Nothing is logged yet because the callbacks are posted to the main looper rather than
        // run on the reporting thread.
        assertTrue(calls.isEmpty());
        // Once the looper runs, only the state report and the non-null device info arrive, in
        // order and on main. The null frame, device info, hardware info and config text are all
        // dropped.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onCntStateCbk@main", "onDevInFoCbk@main"), calls);
        assertEquals(info, pro.mDevInFo);
        assertNull(pro.lastFrame);
    }

    @Test
    public void sdCardIsOnlineOnlyWhenConnectedWithAnSdCardAndAnOnlineDevice() {
        lgPro.lgHwInFo hw = new lgPro.lgHwInFo();
        hw.bSdCar = true;
        lgPro.lgDevInFo dev = new lgPro.lgDevInFo();
        dev.IsOnline = true;
        report("lgHwInFoCbk", ClassParameter.from(lgPro.lgHwInFo.class, hw));
        report("lgDevInFoCbk", ClassParameter.from(lgPro.lgDevInFo.class, dev));
        // A hardware report with an SD card and an online device are not enough before Connect.
        assertFalse(pro.sdCarIsOnline());

        pro.Connect("172.16.11.1");
        assertTrue(pro.sdCarIsOnline());
        // These fields are changed after the reports and the answer follows them, so lgPro is
        // expected to keep the reported objects themselves.
        dev.IsOnline = false;
        assertFalse(pro.sdCarIsOnline());
        dev.IsOnline = true;
        hw.bSdCar = false;
        assertFalse(pro.sdCarIsOnline());
    }

    @Test
    public void configRepliesMergeOnlyWhenSuccessfulUnderTheStreamId() {
        int stream = lgPro.lgStrSet.getKId();
        // Status 1, then the wrong id, then text that is not JSON: none of these may change
        // mStreamCfig.
        report("lgCfgCbk", i(1), i(stream), ClassParameter.from(String.class, "{\"StBrightness\":9}"));
        report("lgCfgCbk", i(0), i(stream + 1), ClassParameter.from(String.class, "{\"StBrightness\":8}"));
        report("lgCfgCbk", i(0), i(lgPro.lgSerialPort.getKId()), ClassParameter.from(String.class, "not json"));
        assertEquals(0, pro.mStreamCfig.StBrightness);
        report("lgCfgCbk", i(0), i(stream), ClassParameter.from(String.class, "{\"StBrightness\":7}"));
        // This is checked before the looper runs, so the merge happens during the report, and only
        // for status 0 under lgStrSet's id.
        assertEquals(7, pro.mStreamCfig.StBrightness);
        shadowOf(Looper.getMainLooper()).idle();
        // All four non-null replies still reach the callback, whatever their status, id or text.
        assertEquals(4, calls.size());
    }

    @Test
    public void streamSettingsParseMergesPresentKeysAndRejectsBadInput() {
        lgPro.lgStrSet set = new lgPro.lgStrSet();
        assertEquals(-1, set.parse(null));
        assertEquals(-1, set.parse(""));
        assertEquals(0, set.parse("{\"StMajorFps\":30,\"StMirrorImg\":3}"));
        assertEquals(0, set.parse("{\"StMajorFps\":25}"));
        assertEquals(25, set.StMajorFps);
        assertEquals(3, set.StMirrorImg);
        assertEquals(-2, set.parse("{\"StMajorFps\":"));
        // A -2 does not undo keys already taken from the same reply: StCurRltIdx becomes 2 even
        // though StContrasts holds text.
        assertEquals(-2, set.parse("{\"StCurRltIdx\":2,\"StContrasts\":\"high\"}"));
        assertEquals(2, set.StCurRltIdx);
        assertEquals(25, set.StMajorFps);
    }

    @Test
    public void streamSettingCommandsUseTheDeviceKeyNames() throws Exception {
        assertNull(lgPro.lgStrSet.getSetCmd("", 1));
        assertEquals("{\"StMinorBps\":1024}", lgPro.lgStrSet.getSetBitrateCmd(lgPro.lgStrSet.vlBitrate1M));
        assertEquals("{\"StMirrorImg\":1}", lgPro.lgStrSet.getSetMirrorCmd(1));
        // The command is parsed back as JSON, so the test does not depend on key order in the
        // built string.
        JSONObject effect = new JSONObject(lgPro.lgStrSet.getSetEffect(1, 2, 3, 4));
        assertEquals(1, effect.getInt("StBrightness"));
        assertEquals(2, effect.getInt("StContrasts"));
        assertEquals(3, effect.getInt("StSaturation"));
        assertEquals(4, effect.getInt("StSharpness"));
    }

    @Test
    public void extendedSetCommandsWrapTheirDataOrRefuseAnEmptyKey() {
        assertNull(lgPro.lgExtendCfg.getSetCmdData("", "HD"));
        assertNull(lgPro.lgExtendCfg.getSetCmdData(null, "HD"));
        assertEquals("{\"cmd\":131072,\"data\":{\"sdRltSet\":\"HD\"}}",
                lgPro.lgExtendCfg.Mjx.getSetSdRltCmd(lgPro.lgExtendCfg.Mjx.vlHD));
        // A null value leaves data as an empty object rather than refusing the command.
        assertEquals("{\"cmd\":131072,\"data\":{}}", lgPro.lgExtendCfg.getSetCmdData("encSet", null));
    }

    @Test
    public void mjxParseReadsListsAndCurrentsAndUpdataAppliesOneKey() throws Exception {
        lgPro.lgExtendCfg.Mjx mjx = new lgPro.lgExtendCfg.Mjx();
        assertEquals(-1, mjx.parse(null));
        assertEquals(0, mjx.parse(new JSONObject("{\"sdRltSup\":[\"BD\",\"HD\"],\"encSup\":[\"1280x720\"],\"curSdRlt\":\"HD\"}")));
        assertEquals(List.of("BD", "HD"), mjx.sdRltSup);
        assertEquals(List.of("1280x720"), mjx.encSup);
        assertEquals("HD", mjx.curSdRlt);
        assertNull(mjx.curEnc);

        // Only sdRltSet reaches its current value here; encSet leaves curEnc null.
        mjx.updata("{\"encSet\":\"1920x1080\",\"sdRltSet\":\"BD\"}");
        assertEquals("BD", mjx.curSdRlt);
        assertNull(mjx.curEnc);
        // A truncated or null update is ignored without throwing, and curSdRlt stays BD.
        mjx.updata("{\"encSet\":");
        mjx.updata(null);
        assertEquals("BD", mjx.curSdRlt);

        // encSup given as a string instead of an array yields -2, and the sdRltSup list from the
        // earlier parse is not kept.
        assertEquals(-2, mjx.parse(new JSONObject("{\"curSdRlt\":\"HD\",\"encSup\":\"1280x720\"}")));
        assertTrue(mjx.sdRltSup.isEmpty());
    }
}
