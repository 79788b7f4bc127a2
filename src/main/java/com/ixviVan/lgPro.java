/*
 * Java front end for a native device-link library. Each instance holds a native context handle
 * created from a path, and nearly every public method passes that handle and its arguments to a
 * matching native call, then returns the native integer status. Results that arrive later come
 * back through the private callback methods. These cache the latest device, hardware, broadcast,
 * frame and stream-config data in public fields, maintain the SD-card file list, and post a
 * Message to a Handler built on the constructing thread, which then calls the user's Callback.
 * Nested static classes build and parse the JSON strings exchanged through SetCfg and config
 * replies, using key names and config ids fetched from native code. Plain holder classes carry the
 * data objects handed to the callbacks.
 */
package com.ixviVan;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instance state falls into three groups: tunable public settings, caches refreshed by the
 * callbacks below, and the native handle lgCntx. Fields written by callbacks keep only the newest
 * value, and older objects are dropped rather than merged.
 */
public class lgPro {
    public static final String TAG = "lgPro";

    //----------------------------------------------------------------
    // 加载本地库
    //----------------------------------------------------------------
    static {
        // Runs once, when the class is first initialized, and loads lxffmpeg before lgPro. If
        // either library cannot be found, the static initializer throws UnsatisfiedLinkError and
        // the class cannot be used at all.
        System.loadLibrary("lxffmpeg");
        System.loadLibrary("lgPro");
    }

    //----------------------------------------------------------------
    // 本地存储目录
    //----------------------------------------------------------------
    public static final String LcPicPath  = Environment.getExternalStorageDirectory().getAbsolutePath()+"/lgPro/LcPic/";
    /**
     * Like LcPicPath, these paths are resolved once at class initialization from the external
     * storage root. Each ends with a slash, so a file name can be appended directly; nothing here
     * creates the directories.
     */
    public static final String LcRecPath  = Environment.getExternalStorageDirectory().getAbsolutePath()+"/lgPro/LcRec/";
    public static final String LocalPath  = Environment.getExternalStorageDirectory().getAbsolutePath()+"/lgPro/Local/";
    public static final String SdCarPath  = Environment.getExternalStorageDirectory().getAbsolutePath()+"/lgPro/SdCar/";
    public static final String GdMapPath  = Environment.getExternalStorageDirectory().getAbsolutePath()+"/lgPro/Map/";


    //----------------------------------------------------------------
    // 全局接口需要的成员变量
    //----------------------------------------------------------------
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * Read again for every dispatched message in MyHandler.handleMessage, so it can be set or
     * cleared at any time. While it is null, events are dropped and only the cached fields below
     * are updated.
     */
    public Callback Interface = null;  //状态变化的回调

    public int CntCycleMs = 500;  //连接重连延时(毫秒)
    public int CntTimeMs = 500; //连接超时(毫秒)
    /**
     * 4*1000 gives 4000 ms.
     */
    public int RecvOutTms = 4*1000; //接收超时时间
    public int ListCount     = 0; //缓冲帧列表的数量

    public int  DecodeType = 0;
    public int  APVolume  = 100;
    public int  ACVolume  = 100;
    public int  AStCapture = 0;
    public int  AStRecType = 0;
    public int  AutoPower = 1;
    public int  FThuSuffix = 1; //拇指图文件命名后缀
    public int  EnBroadcast = 0;  //广播是否使能


    /**
     * Latest device-state snapshot from lgDevInFoCbk. It is null until the first report, then
     * replaced as a whole by each new object; because null reports are ignored, it never returns
     * to null once set.
     */
    public lgDevInFo    mDevInFo = null;
    /**
     * Latest hardware report from lgHwInFoCbk, replaced as a whole each time. sdCarIsOnline reads
     * its bSdCar flag.
     */
    public lgHwInFo     mHwInFo  = null;
    /**
     * Latest broadcast report from lgBroadCastCbk; only the most recent sender is kept.
     */
    public lgBroadCast  mBcInFo = null;
    /**
     * Accumulates file entries from lgFileListCbk, which locks on this list while clearing or
     * appending. Code that reads it while callbacks can still arrive should synchronize on the
     * same object.
     */
    public final List<lgFileItem> mFileList = new ArrayList<>();
    /**
     * Last non-null frame given to lgStreamCbk; the same object is also posted to onStreamCbk.
     */
    public lgFrameInFo  lastFrame = null;
    /**
     * Updated in place by lgCfgCbk whenever a successful, non-empty reply carries the
     * stream-config id. Fields missing from a reply keep their earlier values.
     */
    public final lgStrSet mStreamCfig = new lgStrSet();

    //----------------------------------------------------------------
    // 错误代码，由本地库提供
    //----------------------------------------------------------------
    public static native int eidBindSocketFail();
    public static native int eidBreakenBkg();
    public static native int eidCJsonDataNull();
    public static native int eidCheckDcError();
    public static native int eidCheckEnError();
    public static native int eidCmdParseEmpty();
    public static native int eidCmdSendFail();
    public static native int eidConnectIng();
    public static native int eidCreateSocketFail();
    public static native int eidDataError();
    public static native int eidDataSizeError();
    public static native int eidDcRelUnEqtRvRel();
    public static native int eidDevUidErr();
    public static native int eidDisconnect();
    public static native int eidDisorderFrame();
    public static native int eidDlFileIdUnEqual();
    public static native int eidDlFileTimeOut();
    public static native int eidDownloadBusy();
    public static native int eidDownloadFree();
    public static native int eidFFmpegError();
    public static native int eidFail();
    public static native int eidFilterFrame();
    public static native int eidInvalidParameter();
    public static native int eidJniAllocObjFail();
    public static native int eidJniGetJClsFail();
    public static native int eidJniGetStrNull();
    public static native int eidJniNewArrayFail();
    public static native int eidLoseFrame();
    public static native int eidMallocFail();
    public static native int eidNetworkUnreachable();
    public static native int eidNewAVFarmeFail();
    public static native int eidNewDirPathFail();
    public static native int eidNewStringUTFFail();
    public static native int eidNewThreadFail();
    public static native int eidNewThuFileFail();
    public static native int eidNotCreateAudioPly();
    public static native int eidNotFindDecoder();
    public static native int eidNotInit();
    public static native int eidNotInitAudioTrack();
    public static native int eidNotPicCapture();
    public static native int eidNullPointer();
    public static native int eidOpenEnodecFail();
    public static native int eidPicCaptureBusy();
    public static native int eidReadFileFail();
    public static native int eidRecCreateFail();
    public static native int eidRecNotStart();
    public static native int eidRecNuSupVFormat();
    public static native int eidRepeatExecution();
    public static native int eidRepeatFrame();
    public static native int eidSocketCntFail();
    public static native int eidSocketCntTimeOut();
    public static native int eidStReceiveWait();
    public static native int eidStopDownload();
    public static native int eidSuccess();
    public static native int eidUdDisPlay();
    public static native int eidUidCheckError();
    public static native int eidUidChecking();
    public static native int eidUidUnCheck();
    public static native int eidUnDefinition();
    public static native int eidUnSupportlogCmdId();
    public static native int eidUnknownAStFormat();
    public static native int eidUnknownAVDType();
    public static native int eidUnknownCmdId();
    public static native int eidUnknownCntState();
    public static native int eidUnknownDecodeType();
    public static native int eidUnknownMarks();
    public static native int eidUnknownSckType();
    public static native int eidUnknownStFormat();
    public static native int eidWaitPicCapture();

    //----------------------------------------------------------------
    // 本地接口
    //----------------------------------------------------------------
    public static native long    SystemTimeMs();
    private static native String ntvGetEidInFo(int eid);         //获取错误代码信息
    private static native int    ntvCheckFileExists(String file);

    /**
     * ntvCreate returns the context handle kept in lgCntx, and every instance native below takes
     * that handle as its first argument.
     */
    private native long ntvCreate(String path);
    private native int  ntvDestroy(long cntx);

    private native int  ntvConnectStr(long cntx,String addr);
    private native int  ntvConnectStr1(long cntx,String addr,char split);
    private native int  ntvConnectInt(long cntx,int ip);
    private native int  ntvUidsInit(long cntx, int[] uid_array);
    private native int  ntvDevUid(long cntx);
    private native int  ntvSetMid(long cntx,int mid);
    private native int  ntvDisConnect(long cntx);
    private native int  ntvReConnect(long cntx);


    private native int  ntvCntState(long cntx);       //返回当前连接的状态
    private native int  ntvPlayState(long cntx);

    private native int  ntvStPlay(long cntx,int umode);
    private native int  ntvStState(long cntx);
    private native int  ntvStStop(long cntx);

    private native int  ntvDataForward(long cntx, byte[] buf, int blen);
    /**
     * Config ids are static natives so the nested config classes can fetch them without an
     * instance; each getKId() calls one of these on every use.
     */
    private static native int  ntvWiFiCfgId();
    private static native int  ntvSdCarCfgId();
    private static native int  ntvStCfgId();
    private static native int  ntvStrCtlId();
    private static native int  ntvSrlCfgId();
    private static native int  ntvExtendCfgId();
    private native int  ntvSetCfg(long cntx, int cfg_id, String jSon);
    private native int  ntvGetCfg(long cntx, int cfg_id);

    private native int  ntvGetSdDir(long cntx, int dir_type);
    private native int  ntvSdDlStart(long cntx,int fid,String dpath,String fname,long offset);
    private native int  ntvSdDlStop(long cntx);

    private native int  ntvCapture(long cntx, int ctype, int stamp, String path);

    private native int  ntvRecModel(long cntx);
    private native long ntvRecTimes(long cntx);
    private native int  ntvRecState(long cntx);
    private native int  ntvRecStop(long cntx);
    private native int  ntvRecStart(long cntx,boolean AddTm,String file_path);
    private native int  ntvSlRecStart(long cntx, int duration, int rec_type, boolean AddTm, String file_path,int MblStamp);
    private native int  ntvRecSpsPps(long cntx, byte[] spspps, byte[] extdata);
    private native int  ntvRecH264(long cntx, byte[] buf, long pts, int keyfrm);

    private native int  ntvSdRecode(long cntx,boolean record);
    private native int  ntvSdCapture(long cntx, int type);
    private native int  ntvSdCamCap(long cntx, int type);

    private native int  ntvSdVodStart(long cntx, String play_url);
    private native int  ntvSdVodPause(long cntx, boolean pause);
    private native int  ntvSdVodSeek(long cntx, long time_s);
    private native int  ntvSdVodStop(long cntx);
    private native int  ntvSdFileDel(long cntx, int utype, String file);
    private native int  ntvSdFormat(long cntx);

    private native int  ntvDevCtlRoot(long cntx, boolean opened);
    private native int  ntvDevReset(long cntx);
    private native int  ntvDevReboot(long cntx);
    private native int  ntvDevShutdown(long cntx);
    private native int  ntvUpDataFw(long cntx, byte[] buf, int offset, int len);

    private native int  ntvVStListCount(long cntx);
    private native int  ntvAStListCount(long cntx);
    private native int  ntvVideoRecvFps(long cntx);         //RECV VIDEO NUM
    private native int  ntvVideoPlayFps(long cntx);         //PLAY VIDEO NUM

    private native int  ntvStRecvFps(long cntx);

    private native int  ntvForceIDRCount(long cntx);
    private native int  ntvBadFrameCount(long cntx);

    private native int  ntvDevCtrlSt(long cntx);
    private native int  ntvAppCtrlSt(long cntx);
    private native int  ntvSetACpt(long cntx, boolean startac);             //是否采集语音对讲
    private native int  ntvSetCptEmpty(long cntx, boolean empty);           //是否空采集语音对讲

    /**
     * JSON key names for config payloads, defined natively. The nested classes expose them through
     * their key methods and fetch them again on every call.
     */
    private static native String ntvkeyWiFiMode();
    private static native String ntvkeyWiFiPower();
    private static native String ntvkeyWiFiChannel();
    private static native String ntvkeyWiFiApSsid();
    private static native String ntvkeyWiFiApPwd();
    private static native String ntvkeyWiFiStSsid();
    private static native String ntvkeyWiFiStPwd();
    private static native String ntvkeySdRecTime();
    private static native String ntvkeySdFCover();
    private static native String ntvkeySdImgFmt();
    private static native String ntvkeySdRecFmt();
    private static native String ntvkeyStCurRltIdx();
    private static native String ntvkeyStContrasts();
    private static native String ntvkeyStSaturation();
    private static native String ntvkeyStBrightness();
    private static native String ntvkeyStSharpness();
    private static native String ntvkeyStMirror();
    private static native String ntvkeyStMajorBps();
    private static native String ntvkeyStMinorBps();
    private static native String ntvkeyStMajorGop();
    private static native String ntvkeyStMinorGop();
    private static native String ntvkeyStMajorFps();
    private static native String ntvkeyStMinorFps();
    private static native String ntvkeyStIndex();
    private static native String ntvkeySpBaudrate();
    private static native String ntvkeySpDataBit();
    private static native String ntvkeySpStop();
    private static native String ntvkeySpParity();

    //----------------------------------------------------------------
    // 公共函数实现
    //----------------------------------------------------------------
    public static String GetEidInFo(final int eid) {
        // Formats the code as eight zero-padded lowercase hex digits, then a colon and the native
        // text. For example, eid 26 gives "0x0000001a:" followed by that text, and a negative code
        // prints in two's-complement form, so -1 gives "0xffffffff:".
        return String.format(Locale.ENGLISH, "0x%08x:%s",eid,ntvGetEidInFo(eid));
    }

    public static int checkFileExists(String file) {
        return ntvCheckFileExists(file);
    }

    //----------------------------------------------------------------
    // 构造函数
    //----------------------------------------------------------------
    private long lgCntx = 0;
    /**
     * Wall-clock time in milliseconds of the most recent download-state callback; 0 until the
     * first one.
     */
    private long times = 0;
    /**
     * Field initializers run before this body, so mHandler already exists. Handler's no-argument
     * constructor binds it to the calling thread's Looper and throws if that thread has none.
     * Create instances on a Looper thread such as the main thread, which is also where every
     * Callback method will run. The path is passed to ntvCreate unchanged.
     */
    public lgPro(final String path) {
        lgCntx = ntvCreate(path);
    }

    //----------------------------------------------------------------
    // 对外提供的接口函数实现
    //----------------------------------------------------------------
    public int Destroy() {
        // The handle is cleared whatever ntvDestroy returns, so any later call on this instance,
        // including a second Destroy, passes 0 instead of the old handle. The native status is
        // still returned.
        final int ret = ntvDestroy(lgCntx); lgCntx = 0; return ret;
    }

    /**
     * The three Connect forms differ only in how the address is given: as an int, as a string, or
     * as a string plus a separator character. Each returns the native status at once; follow the
     * connection through CntState or onCntStateCbk.
     */
    public int Connect(int AdrrInt) {
        return ntvConnectInt(lgCntx,AdrrInt);
    }

    public int Connect(String AdrrStr) {
        return ntvConnectStr(lgCntx,AdrrStr);
    }

    public int Connect(String AdrrStr,char split) {
        return ntvConnectStr1(lgCntx,AdrrStr,split);
    }

    public int SetMid(int mid) {
        return ntvSetMid(lgCntx,mid);
    }

    public int UidsInit(int uid[]) {
        return ntvUidsInit(lgCntx,uid);
    }

    public int DevUid() {
        return ntvDevUid(lgCntx);
    }

    public int DisConnect() {
        return ntvDisConnect(lgCntx);
    }             //断开连接

    public int ReConnect() {
        return ntvReConnect(lgCntx);
    }             //重连

    public int CntState() {
        return ntvCntState(lgCntx);
    }             //当前连接的状态

    public int PlayState() {
        return ntvPlayState(lgCntx);
    }

    public int StState() {
        return ntvStState(lgCntx);
    }                  //视频流的播放状态

    public int StPlay(int pio_option) {
        return ntvStPlay(lgCntx,pio_option);
    }

    public int StStop() {
        return ntvStStop(lgCntx);
    }                    //停止视频播放

    //-----------------------------------------------
    // 双向数据服务实现函数
    //-----------------------------------------------
    public int DataForward(byte[] buf, int len) {
        // Outgoing raw bytes go through the native link from here. Incoming data takes a separate
        // path: lgSrlDataCbk posts it to onSrlDataCbk.
        return ntvDataForward(lgCntx,buf,len);
    }

    //-----------------------------------------------
    // 配置
    //-----------------------------------------------
    public int GetExtendCfg(int cfg_id) {
        // Builds {"cmd":65536}, which is eSupState written in decimal, and sends it as a SetCfg
        // under the extend-config id, so a support query travels the same native path as a set. A
        // JSON error yields -1; otherwise the native status is returned.
        try {
            JSONObject object = new JSONObject();
            object.put(lgExtendCfg.keyCmd,lgExtendCfg.eSupState);
            return SetCfg(lgExtendCfg.getKId(),object.toString());
        } catch (Exception e) {
            return -1;
        }
    }

    public int GetCfg(int cfg_id) {
        // The return value is only the native status of the request. Config JSON reaches Java
        // through lgCfgCbk, which tells replies apart by rcvKid.
        return ntvGetCfg(lgCntx,cfg_id);
    }

    public int SetCfg(int cfg_id, String jSon) {
        // jSon is normally built by the nested helper classes, for example
        // lgStrSet.getSetBrightnessCmd, and paired with that class's getKId(). A null from a
        // helper is passed on unchanged.
        return ntvSetCfg(lgCntx,cfg_id,jSon);
    }

    //-----------------------------------------------
    // SD卡文件与下载
    //-----------------------------------------------
    public int GetSdDir(int dir_type) {
        // Listing packages come back through lgFileListCbk, which merges them into mFileList
        // before onFileListCbk runs.
        return ntvGetSdDir(lgCntx,dir_type);
    }

    public int SdDlStart(int fid, String dpath, String fname, long offset) {
        // Download progress reaches Java through lgDlStateCbk as lgDlState objects, each stamped
        // into times and forwarded to onDlStateCbk.
        return ntvSdDlStart(lgCntx,fid,dpath,fname,offset);
    }

    public int SdDlStop() {
        return ntvSdDlStop(lgCntx);
    }

    //-----------------------------------------------
    // 抓拍与录像
    //-----------------------------------------------
    public int Capture(int ctype, int stamp, String path) {
        // Capture results reach Java through lgCaptureCbk, which forwards the stamp and file name
        // to onCaptureCbk.
        return ntvCapture(lgCntx,ctype,stamp,path);
    }

    public int RecMode() {
        return ntvRecModel(lgCntx);
    }

    public long RecTimes() {
        return ntvRecTimes(lgCntx);
    }

    public int RecState() {
        return ntvRecState(lgCntx);
    }

    public int RecStop() {
        return ntvRecStop(lgCntx);
    }

    public int RecStart(boolean AddTm, String file_path) {
        return ntvRecStart(lgCntx,AddTm,file_path);
    }

    public int SlRecStart(int duration, int rec_type, boolean AddTm, String file_path, int MblStamp) {
        return ntvSlRecStart(lgCntx,duration,rec_type,AddTm,file_path,MblStamp);
    }

    public int RecSpsPps(byte[] spspps, byte[] extdata) {
        return ntvRecSpsPps(lgCntx,spspps,extdata);
    }

    public int RecH264(byte[] buf, long pts, int keyfrm) {
        return ntvRecH264(lgCntx,buf,pts,keyfrm);
    }

    //-----------------------------------------------
    // 设备端SD卡操作
    //-----------------------------------------------
    public int SdRecode(boolean record) {
        return ntvSdRecode(lgCntx,record);
    }

    public int SdCapture(int type) {
        return ntvSdCapture(lgCntx,type);
    }

    public int SdCamCap(int type) {
        return ntvSdCamCap(lgCntx,type);
    }

    public int SdVodStart(String play_url) {
        return ntvSdVodStart(lgCntx,play_url);
    }

    public int SdVodPause(boolean pause) {
        return ntvSdVodPause(lgCntx,pause);
    }

    public int SdVodSeek(long time_s) {
        return ntvSdVodSeek(lgCntx,time_s);
    }

    public int SdVodStop() {
        return ntvSdVodStop(lgCntx);
    }

    public int SdFileDel(int utype, String file) {
        return ntvSdFileDel(lgCntx,utype,file);
    }

    public int SdFormat() {
        return ntvSdFormat(lgCntx);
    }

    //-----------------------------------------------
    // 设备控制
    //-----------------------------------------------
    public int DevCtlRoot(boolean opened) {
        return ntvDevCtlRoot(lgCntx,opened);
    }

    public int DevReset() {
        return ntvDevReset(lgCntx);
    }

    public int DevReboot() {
        return ntvDevReboot(lgCntx);
    }

    public int DevShutdown() {
        return ntvDevShutdown(lgCntx);
    }

    public int UpDataFw(byte[] buf, int offset, int len) {
        return ntvUpDataFw(lgCntx,buf,offset,len);
    }

    //-----------------------------------------------
    // 统计与状态
    //-----------------------------------------------
    public int VideoPlayFps() {
        // These counters and rates are read live from native code on each call; nothing is cached
        // on the Java side.
        return ntvVideoPlayFps(lgCntx);
    }

    public int VideoRecvFps() {
        return ntvVideoRecvFps(lgCntx);
    }

    public int StRecvFps() {
        return ntvStRecvFps(lgCntx);
    }

    public int VStListCount() {
        return ntvVStListCount(lgCntx);
    }

    public int AStListCount() {
        return ntvAStListCount(lgCntx);
    }

    public int ForceIDRCount() {
        return ntvForceIDRCount(lgCntx);
    }

    public int BadFrameCount() {
        return ntvBadFrameCount(lgCntx);
    }

    public int DevCtrlSt() {
        return ntvDevCtrlSt(lgCntx);
    }

    public int AppCtrlSt() {
        return ntvAppCtrlSt(lgCntx);
    }

    public int setACpt(boolean startac) {
        return ntvSetACpt(lgCntx,startac);
    }

    public int setCptEmpty(boolean empty) {
        return ntvSetCptEmpty(lgCntx,empty);
    }

    // 已连接(状态5)、设备有SD卡且在线
    public boolean sdCarIsOnline() {
        // Each cached object is copied to a local before its null check, so a callback replacing
        // mHwInFo or mDevInFo between the check and the field read cannot cause a
        // NullPointerException. All three tests must pass, and a missing report counts as offline.
        if(CntState() == 5) {
            final lgHwInFo hw = mHwInFo;
            if(hw != null && hw.bSdCar) {
                final lgDevInFo dev = mDevInFo;
                if(dev != null && dev.IsOnline) return true;
            }
        }
        return false;
    }

    //----------------------------------------------------------------
    // 配置项定义
    //----------------------------------------------------------------
    public static class lgExtendCfg{
        /**
         * The id is fetched from native code on every call, so replies are matched by comparing
         * rcvKid against getKId() rather than a stored number.
         */
        public static int getKId() {return  ntvExtendCfgId();}

        /**
         * Command codes placed under keyCmd. eSetState marks a set request in getSetCmdData, and
         * eSupState marks the support query sent by GetExtendCfg; in the JSON text they appear as
         * 131072 and 65536.
         */
        public static int   eSetState = 0x00020000;
        public static int   eSupState = 0x00010000;
        public static String keyCmd = "cmd";
        public static String keyData = "data";
        public static String keyRealtimeSet = "RealtimeSet";
        public static String keyResult = "result";

        public static String getSetCmdData(String key ,String data){
            // Wraps one key and value in the set envelope: key "sdRltSet" with data "HD" gives
            // {"cmd":131072,"data":{"sdRltSet":"HD"}}. An empty or null key returns null, as does
            // any JSONException, so check the result before SetCfg. A null data makes
            // JSONObject.put drop the key, leaving "data":{}.
            if(TextUtils.isEmpty(key)) return null;
            try {
                final JSONObject job = new JSONObject();
                job.put(key,data);

                JSONObject object = new JSONObject();
                object.put(keyCmd,eSetState);
                object.put(keyData,job);
                return object.toString();
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Holds the extend-config support lists and the current selections. parse replaces
         * everything from a full report, updata changes one current value from a smaller object
         * carrying a set key, and the vl constants are candidate selection values.
         */
        public static class Mjx{

            public static final String vlBD = "BD";
            public static final String vlHD = "HD";
            public static final String vlEnc720P = "1280x720";
            public static final String vlEnc1080P = "1920x1080";
            public static final String vlEnc2_5K = "2560x1440";
            public static final String vlEnc4K = "3840x2160";
            public static final String keysdRltSup = "sdRltSup";
            public static final String keysdRltSet = "sdRltSet";
            public static final String keyencSet = "encSet";
            public static final String keyFpvSup = "fpvSup";
            public static final String keyfpvSet = "fpvSet";
            public static final String keyEffects = "SpecialeffectsSup";
            public static final String vlNostalgia = "Nostalgia";
            public static final String vlBlackWhite = "BlackWhite";
            public static final String vlSunny = "Sunny";
            public static final String vlFluent = "Fluent";
            public static final String vlHighcontrast = "Highcontrast";
            public static final String vlOvercast = "Overcast";
            public static final String vlNomal = "Nomal";

            /**
             * The lists are final and are only cleared and refilled in place, so references held
             * elsewhere see the new contents after each parse.
             */
            public  final List<String> sdRltSup = new ArrayList<>();
            public  final List<String> encSup = new ArrayList<>();
            public  final List<String> ContrlerSup = new ArrayList<>();
            public  final List<String> ActuatorSup = new ArrayList<>();
            public  final List<String> fpvSup = new ArrayList<>();
            public  final List<String> SpecialeffectsSup = new ArrayList<>();

            public String curContrler;
            public String curActuator;
            public String curSdRlt;
            public String curEnc;
            public String curfpv;
            public String curSpecialeffects;

            @Override
            public String toString() {
                // Each list prints as its size in brackets followed by its items, each with a
                // trailing comma; two encSup entries print as "[2] 1280x720,1920x1080,". Unset
                // selections print as "null".
                final StringBuilder strbld = new StringBuilder();

                strbld.append("\nsdRltSup         :[");
                strbld.append(sdRltSup.size()+"] ");
                for(final String item:sdRltSup) strbld.append(item+",");

                strbld.append("\nencSup           :[");
                strbld.append(encSup.size()+"] ");
                for(final String item:encSup) strbld.append(item+",");

                strbld.append("\nContrlerSup      :[");
                strbld.append(ContrlerSup.size()+"] ");
                for(final String item:ContrlerSup) strbld.append(item+",");

                strbld.append("\nActuatorSup      :[");
                strbld.append(ActuatorSup.size()+"] ");
                for(final String item:ActuatorSup) strbld.append(item+",");

                strbld.append("\nfpvSup           :[");
                strbld.append(fpvSup.size()+"] ");
                for(final String item:fpvSup) strbld.append(item+",");

                strbld.append("\nSpecialeffectsSup:[");
                strbld.append(SpecialeffectsSup.size()+"] ");
                for(final String item:SpecialeffectsSup) strbld.append(item+",");

                strbld.append("\ncurContrler      :" + curContrler);
                strbld.append("\ncurActuator      :" + curActuator);
                strbld.append("\ncurSdRlt         :" + curSdRlt);
                strbld.append("\ncurEnc           :" + curEnc);
                strbld.append("\ncurfpv           :" + curfpv);
                strbld.append("\ncurSpecialeffects:" + curSpecialeffects);
                strbld.append("\n");

                return strbld.toString();
            }

            public void clean(){
                // Resets to the state parse starts from: every list empty and every current value
                // null.
                sdRltSup.clear();
                encSup.clear();
                ContrlerSup.clear();
                ActuatorSup.clear();
                fpvSup.clear();
                SpecialeffectsSup.clear();

                curContrler = null;
                curActuator = null;
                curSdRlt = null;
                curEnc = null;
                curfpv = null;
                curSpecialeffects = null;
            }

            public void updata(final String jSon){
                // Updates at most one field. The keys are tried in the order sdRltSet, encSet,
                // fpvSet and only the first one present is used, so
                // {"encSet":"1920x1080","fpvSet":"HD"} sets curEnc and leaves curfpv unchanged.
                // Empty input is ignored, and unparsable text is only printed, leaving every field
                // as it was.
                if(TextUtils.isEmpty(jSon)) return;

                Log.d(TAG, "updata: "+jSon);
                try {
                    final  JSONObject object = new JSONObject(jSon);
                    if(object.has(keysdRltSet)) {
                        curSdRlt = object.getString(keysdRltSet);
                    } else if( object.has(keyencSet)) {
                        curEnc = object.getString(keyencSet);
                    } else if(object.has(keyfpvSet)){
                        curfpv = object.getString(keyfpvSet);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public int parse(final JSONObject object) {
                // Returns -1 for null, -2 on a JSON error and 0 otherwise. All arrays are read
                // before any list is filled, so a present key with the wrong type returns -2 with
                // every list empty and the current values set only as far as reading got. A
                // missing key leaves its list empty and its value null, while a key mapped to JSON
                // null makes getJSONArray throw.
                if(object == null) return -1;
                try {
                    this.clean();
                    JSONArray sdRltArray = object.has(Mjx.keysdRltSup) ? object.getJSONArray(Mjx.keysdRltSup) : null;
                    JSONArray encArray = object.has("encSup") ? object.getJSONArray("encSup") : null;
                    JSONArray contrlerArray = object.has("ContrlerSup") ? object.getJSONArray("ContrlerSup") : null;
                    JSONArray actuatorArray = object.has("ActuatorSup") ? object.getJSONArray("ActuatorSup") : null;
                    JSONArray fpvArray = object.has("fpvSup") ? object.getJSONArray("fpvSup") : null;
                    JSONArray specialeffectsArray = object.has("SpecialeffectsSup") ? object.getJSONArray("SpecialeffectsSup") : null;
                    this.curContrler = object.has("curContrler") ? object.getString("curContrler") : null;
                    this.curActuator = object.has("curActuator") ? object.getString("curActuator") : null;
                    this.curSdRlt = object.has("curSdRlt") ? object.getString("curSdRlt") : null;
                    this.curEnc = object.has("curEnc") ? object.getString("curEnc") : null;
                    this.curfpv = object.has("curfpv") ? object.getString("curfpv") : null;
                    this.curSpecialeffects = object.has("curSpecialeffects") ? object.getString("curSpecialeffects") : null;

                    if (sdRltArray != null) for (int i = 0; i < sdRltArray.length();++i) sdRltSup.add(sdRltArray.getString(i));
                    if (encArray != null) for (int i = 0; i < encArray.length();++i) encSup.add(encArray.getString(i));
                    if (contrlerArray != null) for (int i = 0; i < contrlerArray.length();++i) ContrlerSup.add(contrlerArray.getString(i));
                    if (actuatorArray != null) for (int i = 0; i < actuatorArray.length();++i) ActuatorSup.add(actuatorArray.getString(i));
                    if (fpvArray != null) for (int i = 0; i < fpvArray.length();++i) fpvSup.add(fpvArray.getString(i));
                    if (specialeffectsArray != null) for (int i = 0; i < specialeffectsArray.length();++i) SpecialeffectsSup.add(specialeffectsArray.getString(i));


                } catch (Exception e) {
                    e.printStackTrace();
                    return -2;
                }
                return 0;
            }

            public static String getSetSdRltCmd(String data){
                // Shortcut for the sdRltSet envelope; for example, vlBD gives
                // {"cmd":131072,"data":{"sdRltSet":"BD"}}.
                return   lgExtendCfg.getSetCmdData(Mjx.keysdRltSet,data);
            }
        }
    }

    /**
     * Like the other config holders below, this class exposes only native-defined ids and key
     * names, fetched on every call and never cached. Build a payload with these keys and send it
     * with SetCfg(getKId(), json).
     */
    public static class lgSdCarCfg {
        public static int getKId() {return  ntvSdCarCfgId();}
        public static String keyRecTime() {return  ntvkeySdRecTime();}  //录像时长
        public static String keyFCover() {return  ntvkeySdFCover();}    //文件覆盖
        public static String keyImgFmt() {return  ntvkeySdImgFmt();}    //图片格式
        public static String keyRecFmt() {return  ntvkeySdRecFmt();}    //录像格式
    }

    public static class lgWiFi {
        public static int getKId() {return  ntvWiFiCfgId();}
        public static String keyChannel() {return ntvkeyWiFiChannel();}
        public static String keyMode() {return ntvkeyWiFiMode();}
        public static String keyPower() {return ntvkeyWiFiPower();}
        public static String keyApSsid() {return ntvkeyWiFiApSsid();}
        public static String keyApPwd() {return ntvkeyWiFiApPwd();}
        public static String keyStSsid() {return ntvkeyWiFiStSsid();}
        public static String keyStPwd() {return ntvkeyWiFiStPwd();}
    }

    public static class lgStrCtl {
        public static int getKId() {return  ntvStrCtlId();}
        public static String keyIndex() {return ntvkeyStIndex();}
    }

    /**
     * Mirror of the stream settings. The single instance mStreamCfig is refreshed by parse from
     * config replies, and the static helpers build set payloads from the same native key names.
     */
    public static class lgStrSet {
        /**
         * Bitrate presets in Kbit/s: 512, 1024 and 2048, so vlBitrate2M is exactly four times
         * vlBitrate0_5M.
         */
        public static final int vlBitrate0_5M = 512; //Kbit/s
        public static final int vlBitrate1M = 1024; //Kbit/s
        public static final int vlBitrate2M = 2048; //Kbit/s

        /**
         * Every field starts at 0 and keeps its last parsed value, so 0 can mean either never
         * reported or reported as 0.
         */
        public int  StBrightness;
        public int  StContrasts;
        public int  StCurRltIdx;
        public int  StMajorBps;
        public int  StMajorFps;
        public int  StMajorGop;
        public int  StMinorBps;
        public int  StMinorFps;
        public int  StMinorGop;
        public int  StMirrorImg;
        public int  StSaturation;
        public int  StSharpness;

        public static int getKId() {return  ntvStCfgId();}

        public static String keyCurRltIdx() {return ntvkeyStCurRltIdx();}
        public static String keyContrasts() {return ntvkeyStContrasts();}
        public static String keySaturation() {return ntvkeyStSaturation();}
        public static String keyBrightness() {return ntvkeyStBrightness();}
        public static String keySharpness() {return ntvkeyStSharpness();}
        public static String keyMirror() {return ntvkeyStMirror();}
        public static String keyMajorBps() {return ntvkeyStMajorBps();}
        public static String keyMinorBps() {return ntvkeyStMinorBps();}
        public static String keyMajorGop() {return ntvkeyStMajorGop();}
        public static String keyMinorGop() {return ntvkeyStMinorGop();}
        public static String keyMajorFps() {return ntvkeyStMajorFps();}
        public static String keyMinorFps() {return ntvkeyStMinorFps();}

        @Override
        public String toString() {
            // Prints the fields in parse order rather than declaration order, one per line, with
            // no trailing newline.
            return String.format(Locale.ENGLISH,
                    "StCurRltIdx  = %d\n" +
                    "StContrasts  = %d\n" +
                    "StSaturation = %d\n" +
                    "StBrightness = %d\n" +
                    "StSharpness  = %d\n" +
                    "StMirrorImg  = %d\n" +
                    "StMajorBps   = %d\n" +
                    "StMinorBps   = %d\n" +
                    "StMajorGop   = %d\n" +
                    "StMinorGop   = %d\n" +
                    "StMajorFps   = %d\n" +
                    "StMinorFps   = %d",
                    StCurRltIdx,
                    StContrasts,
                    StSaturation,
                    StBrightness,
                    StSharpness,
                    StMirrorImg,
                    StMajorBps,
                    StMinorBps,
                    StMajorGop,
                    StMinorGop,
                    StMajorFps,
                    StMinorFps
            );
        }

        public int parse(final String jSon) {
            // Only keys present in the reply are copied, so a reply carrying just the brightness
            // key changes StBrightness and keeps the rest. Returns -1 for empty input and -2 on a
            // JSON error. Fields are assigned one at a time, so a failure partway through, such as
            // a non-numeric value, leaves the earlier fields updated.
            if(TextUtils.isEmpty(jSon)) return -1;
            try {
                JSONObject object = new JSONObject(jSon);
                if(object.has(keyCurRltIdx())) this.StCurRltIdx = object.getInt(keyCurRltIdx());
                if(object.has(keyContrasts())) this.StContrasts = object.getInt(keyContrasts());
                if(object.has(keySaturation())) this.StSaturation = object.getInt(keySaturation());
                if(object.has(keyBrightness())) this.StBrightness = object.getInt(keyBrightness());
                if(object.has(keySharpness())) this.StSharpness = object.getInt(keySharpness());
                if(object.has(keyMirror())) this.StMirrorImg = object.getInt(keyMirror());
                if(object.has(keyMajorBps())) this.StMajorBps = object.getInt(keyMajorBps());
                if(object.has(keyMinorBps())) this.StMinorBps = object.getInt(keyMinorBps());
                if(object.has(keyMajorGop())) this.StMajorGop = object.getInt(keyMajorGop());
                if(object.has(keyMinorGop())) this.StMinorGop = object.getInt(keyMinorGop());
                if(object.has(keyMajorFps())) this.StMajorFps = object.getInt(keyMajorFps());
                if(object.has(keyMinorFps())) this.StMinorFps = object.getInt(keyMinorFps());

                Log.w(TAG, "mStreamCfig: " + toString());
            } catch (Exception e) {
                e.printStackTrace();
                return -2;
            }
            return 0;
        }

        /**
         * Builds a single-key object: key name k with value 80 gives {"k":80}. Returns null for an
         * empty key or a JSON error.
         */
        public static String getSetCmd(final String key,final int val){
            if(TextUtils.isEmpty(key)) return null;
            try {
                final JSONObject object = new JSONObject();
                object.put(key,val);
                return object.toString();
            } catch (Exception e) {
                return null;
            }
        }
        public static String getSetCurRltIdxCmd(int idx)    {return getSetCmd(keyCurRltIdx(),idx);}
        public static String getSetContrastsCmd(int val)    {return getSetCmd(keyContrasts(),val);}
        public static String getSetSaturationCmd(int val)   {return getSetCmd(keySaturation(),val);}
        public static String getSetBrightnessCmd(int val)   {return getSetCmd(keyBrightness(),val);}
        public static String getSetSharpnessCmd(int val)    {return getSetCmd(keySharpness(),val);}
        public static String getSetMirrorCmd(int val)       {return getSetCmd(keyMirror(),val);}
        /**
         * Uses the minor-stream bitrate key, not the major one. Values are in Kbit/s, like the
         * vlBitrate constants.
         */
        public static String getSetBitrateCmd(int val)      {return getSetCmd(keyMinorBps(),val);}

        /**
         * Puts all four picture values into one object so they can go out in a single SetCfg. The
         * argument order is brightness, contrasts, saturation, sharpness; returns null on a JSON
         * error.
         */
        public static String getSetEffect(int brightness,int contrasts,int saturation,int sharpness){
            try {
                final JSONObject object = new JSONObject();
                object.put(keyContrasts(),contrasts);
                object.put(keySaturation(),saturation);
                object.put(keyBrightness(),brightness);
                object.put(keySharpness(),sharpness);
                return object.toString();
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Key names that lgCfgCbk reads when logging a serial-port reply.
     */
    public static class lgSerialPort{
        public static int getKId() {return  ntvSrlCfgId();}
        public static String keyBaudrate() {return ntvkeySpBaudrate();}
        public static String keyDataBit() {return ntvkeySpDataBit();}
        public static String keyStop() {return ntvkeySpStop();}
        public static String keyParity() {return ntvkeySpParity();}
    }

    //----------------------------------------------------------------
    // 本地库回调
    //----------------------------------------------------------------
    private void lgCntStateCbk(int nStState) {
        // The native state number travels as arg1. Nothing is cached here, so read CntState() to
        // get the state outside the callback.
        mHandler.lxSendMessage(MyHandler.elgCntState, nStState,0, null,null);
    }

    private void lgStreamCbk(lgFrameInFo info) {
        // Null frames are dropped before caching. The same object, not a copy, is cached in
        // lastFrame and posted to the Handler.
        if(info == null) return;
        lastFrame = info;
        mHandler.lxSendMessage(MyHandler.elgStream,0,0, info,null);
    }

    private void lgCfgCbk(int errState,int rcvKid,String jSon){
        // The error code is formatted for the log line only: 0 stays "0", and any other code
        // becomes eight hex digits.
        String erstr;
        if(errState == 0) {
            erstr = "0";
        } else {
            erstr = String.format(Locale.ENGLISH, "0x%08x", errState);
        }
        final String logLine = String.format(Locale.ENGLISH,"lgCfgCbk: State:%s Kid:0x%08x jSon:%s",
                erstr,
                rcvKid,
                jSon == null ? "null" : jSon);
        Log.i(TAG, logLine);

        // Stream settings are parsed only from a successful, non-empty reply whose id equals
        // lgStrSet.getKId(); every other reply leaves mStreamCfig alone.
        if(errState != 0 || TextUtils.isEmpty(jSon)) {

        } else {
            if(rcvKid == lgStrSet.getKId()) {
                mStreamCfig.parse(jSon);
            }
        }

        // A null jSon returns here, so onCfgCbk never receives a null string, and an error
        // reported with no JSON is not forwarded at all. An empty string still gets through.
        if(jSon == null) return;
        else {
            try {
                // A serial-port reply is parsed only to log its four values. A malformed one
                // throws JSONException, which is caught, so the message below is still posted.
                if(rcvKid == lgSerialPort.getKId()) {
                    final JSONObject object = new JSONObject(jSon);
                    if(object.has(lgSerialPort.keyBaudrate())){
                        Log.w(TAG, lgSerialPort.keyBaudrate()+":"+object.getInt(lgSerialPort.keyBaudrate()));
                    }
                    if(object.has(lgSerialPort.keyDataBit())){
                        Log.w(TAG, lgSerialPort.keyDataBit()+":"+object.getInt(lgSerialPort.keyDataBit()));
                    }
                    if(object.has(lgSerialPort.keyStop())){
                        Log.w(TAG, lgSerialPort.keyStop()+":"+object.getInt(lgSerialPort.keyStop()));
                    }
                    if(object.has(lgSerialPort.keyParity())){
                        Log.w(TAG, lgSerialPort.keyParity()+":"+object.getInt(lgSerialPort.keyParity()));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // errState goes in arg1 and the config id in arg2; handleMessage passes them on as state
        // and Kid.
        mHandler.lxSendMessage(MyHandler.elgCfg,errState,rcvKid,jSon,null);
    }

    private void lgSrlDataCbk(byte[] data) {
        // Null data is dropped. The array travels as msg.obj unchanged, not through the Bundle.
        if(data == null) return;
        mHandler.lxSendMessage(MyHandler.elgSrlData,0,0, data,null);
    }

    private void lgDevInFoCbk(final lgDevInFo info) {
        // The new object is cached before posting, so mDevInFo already matches by the time
        // onDevInFoCbk runs.
        if(info == null) return;
        mDevInFo = info;
        mHandler.lxSendMessage(MyHandler.elgDevInFo,0,0,info,null);
    }

    private void lgFileListCbk(int State,int PkgType,lgFileItem[] list){
        // The log line calls GetEidInFo, so even a success code costs a native lookup. A null list
        // is logged with count 0 and then dropped without reaching onFileListCbk.
        final String logLine = String.format(Locale.ENGLISH,"lgFileListCbk: State:0x%x %s  Pkgt:%d  FileList:%d",
                State, GetEidInFo(State),
                PkgType,
                list == null ? 0 : list.length);
        Log.w(TAG, logLine);
        if(list == null) return;

        // Only a successful report touches mFileList. PkgType 0 or 3 clears the list first and any
        // other type appends, so a type-0 package of 5 items followed by a type-1 package of 3
        // leaves 8 entries. A failed report is still forwarded, so the Callback sees the error.
        if(State == 0){
            synchronized (mFileList){
                if(PkgType == 0 || PkgType == 3) {
                    mFileList.clear();
                }
                // addAll copies the element references into mFileList, so later changes to the
                // array slots do not affect the list, though the item objects themselves are
                // shared.
                mFileList.addAll(new ArrayList<>(Arrays.asList(list)));
            }
        }

        for(lgFileItem item:list)  Log.i(TAG, "lgDevInFoCbk:"+(item == null ? "NULL" : item.toString()));
        // The array is forwarded as received, including any null entries, even when State is
        // non-zero.
        mHandler.lxSendMessage(MyHandler.elgFileList,State,PkgType,list,null);
    }

    private void lgDlStateCbk(int errState,lgDlState info) {
        String erstr;
        if(errState == 0) {
            erstr = "0";
        } else {
            erstr = String.format(Locale.ENGLISH, "0x%08x", errState);
        }
        // The current time is recorded in times on each report. The report is then forwarded with
        // errState in arg1, and info is posted even when it is null.
        final long now = System.currentTimeMillis();
        if(times == 0) times = now; times = now;
        mHandler.lxSendMessage(MyHandler.elgDlState,errState,0, info,null);
    }

    private void lgHwInFoCbk(final lgHwInFo info){
        if(info == null) return;
        // Cached before posting, so sdCarIsOnline sees the new hardware flags as soon as this
        // callback has run.
        mHwInFo = info;
        Log.i(TAG, "lgHwInFoCbk:"+info.toString());
        mHandler.lxSendMessage(MyHandler.elgHwInFo,0,0,info,null);
    }

    private void lgCaptureCbk(int Stamp,String FileName){
        // Stamp becomes arg1 and reaches onCaptureCbk as its state argument. FileName is passed
        // without a null check.
        mHandler.lxSendMessage(MyHandler.elgCapture,Stamp,0,FileName,null);
    }

    private void lgBroadCastCbk(lgBroadCast info){
        // Null reports are ignored. Unlike the other callbacks, this one posts before logging.
        if(info == null) return ;
        mBcInFo = info;
        mHandler.lxSendMessage(MyHandler.elgBoradCast,0,0,info,null);
        Log.i(TAG, "lgBroadCastCbk:"+info.toString());
    }


    //----------------------------------------------------------------
    // 版本信息
    //----------------------------------------------------------------
    public native String ntvBuildDate();
    public native String ntvVersion();

    //--------------------------------------------------------------------------------------------//
    // 测试接口
    //--------------------------------------------------------------------------------------------//
    public void C2JavaByMap() {
        // Self-check of org.json round-tripping. It writes a string, an int, a double and an empty
        // string, serializes the object, parses it back and logs each value. It then uses has() to
        // log a fallback for the absent key "xdn" instead of letting getString throw; the
        // empty-string key "xxn" counts as present.
        JSONObject tople  = new JSONObject();
        try {
            tople.put("xxh","xxh1");
            tople.put("xxg",123);
            tople.put("xxs",12.2);
            tople.put("xxn","");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String str = tople.toString();
        Log.i(TAG, "json2StrByMap: "+str);
        try {
            JSONObject object = new JSONObject(str);
            if(object.has("xxh")) Log.w(TAG, "xxh:"+object.getString("xxh"));
            if(object.has("xxg")) Log.w(TAG, "xxg:"+object.getInt("xxg"));
            if(object.has("xxs")) Log.w(TAG, "xxs:"+object.getDouble("xxs"));
            if(object.has("xxn")) Log.w(TAG, "xxn:"+object.getString("xxn"));
            if(object.has("xdn")) Log.w(TAG, "xdn:"+object.getString("xdn"));
            else Log.w(TAG, "xdn:"+"没有");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //----------------------------------------------------------------
    // 其他类、类型定义
    //----------------------------------------------------------------
    public static class lgFileItem{
        public int    FType;
        public long   Size;
        public String Name;

        @Override
        public String toString(){
            // Type and size are left-aligned in widths 2 and 10, so a longer value simply widens
            // its column.
            return String.format(Locale.ENGLISH,"lgFileItem { FType:%-2d  Size:%-10d Name:%s }",
                    FType,Size,Name);
        }
    }

    public static class lgDlState{
        public int    FType;
        public long   Offset;
        public long   Receive;
        public long   Size;
        public int    PkgType;

        public boolean IsContinue;
        public int     Len;
        public String  Name;

        @Override
        public String toString(){
            // Shows progress as Receive/Size with the name left-aligned in 15 columns. Offset,
            // IsContinue and Len are not printed.
            return String.format(Locale.ENGLISH,"文件:%-15s 大小:%8d/%-8d  FileType:%d  PkgType:%d",
                    Name,Receive,Size,FType,PkgType);
        }
    }

    public static class lgDevInFo{
        public long   SdCap;         //SD 卡容量
        public long   SdUse;         //SD 卡已用容量
        public int    RecSubTms;     //本次视频录像时间

        public boolean IsFull;       //SD卡容量满
        public boolean IsCover;      //录像覆盖
        public boolean IsOnline;     //是不是在线
        public int     BatVal;       //电池电量
        public int     WiFiLevel;    //wifi信号强度
        public int     Chroma;
        public int     DevTemp;      //设备温度
        public boolean DevCtrlSt;
        public boolean AppCtrlSt;

        @Override
        public String toString(){
            // Booleans print as 1 or 0, and the capacity pair prints SdCap before SdUse. BatVal
            // and Chroma are not printed.
            return String.format(Locale.ENGLISH,
                    "logDevInFo: " +
                            "SdCap:(%d/%d)  " +
                            "RecSubTms:%d  " +
                            "IsOnline:%d IsFull:%d IsCover:%d " +
                            "DevCtrlSt:%d AppCtrlSt:%d WiFiLevel:%d,DevTmep:%d",
                    SdCap, SdUse, RecSubTms,
                    IsOnline ? 1 : 0,IsFull ? 1 : 0,IsCover ? 1 : 0,
                    DevCtrlSt ? 1 : 0,AppCtrlSt ? 1 : 0,WiFiLevel,DevTemp);
        }
    }

    public static class lgFrameInFo{
        public int    W;             //视频 W
        public int    H;             //视频 H
        public int    StType;        //流类型索引
        public int    FrameType;     //帧格式索引
        public int    RecTimes;      //录像时间
        public int    FrameNum;      //视频流的帧号
        public int    FrameRate;     //视频流的帧率
        public byte[] FrameBuf;      //视频流的数据
        public long   Pts;           //时间戳
        public long   DisplayMs;

        public byte[] GyroData;
        public int    UserId;

        /**
         * The last entry of each table is the label toString uses for any index out of range.
         */
        private static final String[] StypeStr = {"实时","点播","未知",};
        private static final String[] FtypeStr = {"h264","jpeg","yuv420","未知",};

        @Override
        public String toString(){
            // An index below 0, or at or past the table length, falls back to the last slot:
            // StType 7 shows as StypeStr[2], and FrameType -1 shows as FtypeStr[3]. The buffer is
            // shown by its length, 0 when null. FrameRate, DisplayMs, GyroData and UserId are not
            // printed.
            final int Stype = this.StType < 0 || this.StType >= StypeStr.length ?
                    StypeStr.length - 1 : this.StType;
            final int FType = this.FrameType < 0 || this.FrameType >= FtypeStr.length ?
                    FtypeStr.length - 1 : this.FrameType;

            return String.format(Locale.ENGLISH,
                    "lxFrameInFo: %dx%d %2s %-6s %-4d %-6d  %d  %d",
                    W,H,StypeStr[Stype],FtypeStr[FType],
                    RecTimes,FrameNum,
                    FrameBuf == null ? 0 : FrameBuf.length,
                    Pts);
        }
    }

    public static class lgHwInFo{
        public int     PtlVer;        //协议版本
        public boolean bSdCar;        //是否有SD卡
        public boolean bMirror;       //是否镜像
        public boolean bMIC;          //是否有MIC
        public boolean bSPK;          //是否有SPK
        public boolean bGyro;         //是否有陀螺仪
        public boolean bFollow;       //是否跟随控制
        public boolean bEye;          //是否有鱼眼
        public int     ChipType;      //CPU 芯片型号
        public int     FmtVer;

        public int     DefRltIdx;        //默认分辨率索引
        public int[]   RltList;          //分辨率列表：低16位宽，高16位高

        @Override
        public String toString(){
            final StringBuilder strbud = new StringBuilder();
            if(RltList != null) {
               // Example: 0x02D00500 has low half 0x0500 and high half 0x02D0, which prints
               // "1280x720 ". The mask after >>16 is needed because >> keeps the sign, so an entry
               // with its top bit set would otherwise produce a negative height.
               for(final int z:RltList) {
                   strbud.append((z&0xffff)+"x"+((z>>16)&0xffff)+" ");
               }
            }
            // DefRltIdx prints with the list length in parentheses, so the index can be checked
            // against the list size at a glance.
            return String.format(Locale.ENGLISH,
                   "lgHwInFo: PtlVer:0x%x bSdCar:%d bMirror:%d bMIC:%d bSPK:%d bGyro:%d bFollow:%d bEye:%d ChipType:%d FmtVer:%d " +
                           "DefRltInx:%d(%d) RltList:%s",
                    PtlVer,bSdCar?1:0,bMirror?1:0,bMIC?1:0,bSPK?1:0,bGyro?1:0,bFollow?1:0,bEye?1:0,
                    ChipType,FmtVer,
                    DefRltIdx,RltList == null ? 0 :RltList.length ,strbud);
        }
    }

    public static class lgBroadCast{
        public int     IpAdrr;
        public String Name;

        @Override
        public String toString(){
            // Only the address is printed, as hex without leading zeros; for example, 0x0000abcd
            // prints "abcd". Name is left out.
            return String.format(Locale.ENGLISH,
                    "IP地址：%s,",
                    Integer.toHexString(IpAdrr));
        }
    }


	//----------------------------------------------------------------
	// 将本地库回调转到Handler所在线程
	//----------------------------------------------------------------
    private static class MyHandler extends Handler {
        private static final String BundleBufKey = "lxBuf[]";

        /**
         * One message code per callback. handleMessage switches on these, and a code without a
         * case is ignored.
         */
        private static final int elgCntState    = 0x0a ;
        private static final int elgStream      = 0x0b ;
        private static final int elgCfg         = 0x0c ;
        private static final int elgDevInFo     = 0x0d ;
        private static final int elgFileList    = 0x0e ;
        private static final int elgDlState     = 0x0f ;
        private static final int elgHwInFo      = 0x10 ;
        private static final int elgSrlData     = 0x11 ;
        private static final int elgCapture     = 0x12 ;
        private static final int elgBoradCast   = 0x13 ;

        /**
         * Held weakly so queued messages do not keep a discarded lgPro alive. Once it has been
         * collected, handleMessage drops whatever messages are still queued.
         */
        private WeakReference<lgPro> mPro = null;

        private MyHandler(final lgPro pro) {
            mPro = new WeakReference<lgPro>(pro);
        }

        /**
         * Packs the code, two ints and an object into a new Message and queues it with
         * sendMessage. The Callback therefore runs later on the Handler's Looper thread, in
         * posting order, rather than inside the native call.
         */
        public void lxSendMessage(int nWhat, int nArg1, int nArg2, final Object objHed, final byte[] ary) {
            final Message msg = new Message();
            msg.what = nWhat;
            msg.arg1 = nArg1;
            msg.arg2 = nArg2;
            msg.obj  = objHed;

            if(ary != null && ary.length > 0){
                final Bundle bd = new Bundle();
                bd.putByteArray(BundleBufKey,ary);
                msg.setData(bd);
            }

            final Bundle bundle = new Bundle();
            msg.setData(bundle);
            this.sendMessage(msg);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            lgPro pro = mPro.get();
            // Each case casts msg.obj to the type its sender posted, so a cast here must change
            // together with the object passed in the matching callback method above.
            if (pro != null && msg != null) {
                byte[] data = null;
                final Bundle bd = msg.getData();
                if(bd != null) data = bd.getByteArray(BundleBufKey);
                switch (msg.what) {
                    case elgCntState: {
                        if(pro.Interface != null) pro.Interface.onCntStateCbk(pro, msg.arg1);
                        break;

                    }case elgStream: {
                        if(pro.Interface != null) pro.Interface.onStreamCbk(pro, (lgFrameInFo) msg.obj);
                        break;
                    }

                    case  elgCfg: {
                        if(pro.Interface != null) {
                            pro.Interface.onCfgCbk(pro,msg.arg1,msg.arg2,(String)msg.obj);
                        }
                        break;
                    }

                    case elgDevInFo: {
                        if(pro.Interface != null) pro.Interface.onDevInFoCbk(pro, (lgDevInFo) msg.obj);
                        break;
                    }

                    case elgHwInFo: {
                        if(pro.Interface != null) pro.Interface.onHwInFoCbk(pro, (lgHwInFo) msg.obj);
                        break;
                    }

                    case elgFileList:{
                        if(pro.Interface != null) {
                            pro.Interface.onFileListCbk(pro,msg.arg1,msg.arg2,
                                    (lgFileItem[])msg.obj);
                        }
                        break;
                    }

                    case elgDlState:{
                        if(pro.Interface != null) {
                            pro.Interface.onDlStateCbk(pro,msg.arg1,
                                    (lgDlState)msg.obj);
                        }
                        break;
                    }

                    case elgSrlData:{
                        if(pro.Interface != null) {
                            pro.Interface.onSrlDataCbk(pro, (byte[]) msg.obj);
                        }
                        break;
                    }

                    case elgCapture:{
                        if(pro.Interface != null) {
                            pro.Interface.onCaptureCbk(pro, msg.arg1, (String)msg.obj);
                        }
                        break;
                    }

                    case elgBoradCast:{
                        if(pro.Interface != null) {
                            pro.Interface.onBoradCastCbk(pro, (lgBroadCast) msg.obj);
                        }
                        break;
                    }

                }
            }
        }
    }

    //----------------------------------------------------------------
    // 定义交互接口
    //----------------------------------------------------------------
    public interface Callback {
        /**
         * All methods run on the Looper thread the handler was built on. For onCfgCbk, state is
         * the native error code and Kid the config id; for onCaptureCbk, state is the stamp value.
         */
        public void onCntStateCbk(lgPro p,int state);
        public void onStreamCbk(lgPro p,lgFrameInFo info);
        public void onCfgCbk(lgPro p,int state,int Kid,String jSon);
        public void onDevInFoCbk(lgPro p,final lgDevInFo info);
        public void onHwInFoCbk(lgPro p,final lgHwInFo info);
        /**
         * list is the raw package. When state is 0, mFileList already holds the merged result by
         * the time this runs.
         */
        public void onFileListCbk(lgPro p,int state,int PkgType,lgFileItem[] list);
        public void onDlStateCbk(lgPro p,int state,final lgDlState info);
        public void onSrlDataCbk(lgPro p,final byte[] data);
        public void onCaptureCbk(lgPro p,int state,String url);
        public void onBoradCastCbk(lgPro p ,lgBroadCast info);
    }
}
