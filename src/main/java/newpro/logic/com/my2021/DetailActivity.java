/*
 * Shows a device detail screen that connects through lgPro to a device at a fixed address, draws
 * its video or photo frames in an lxGlView, shows its battery level, and runs a product-image
 * carousel under a top bar. onCreate sets up the connection, builds the pager pages from the
 * stored language setting and starts a three-second timer. The timer posts messages to mHandler,
 * which moves the ViewPager forward on the main thread. lgPro reports connection, device-info,
 * stream and config events to the callback methods, which update icons, set isHaveStream and send
 * frames to the view. While isHaveStream is true, tapping a pager page shows a dialog instead of
 * opening the product link.
 */
package newpro.logic.com.my2021;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixviVan.LogicLib;
import com.ixviVan.lgPro;
import com.lxGlView.lxGlView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import newpro.logic.com.my2021.utils.SPUtils;
import newpro.logic.com.my2021.utils.lgUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailActivity extends AppCompatActivity implements View.OnClickListener, lgPro.Callback, View.OnTouchListener, ViewPager.OnPageChangeListener {

    private static final String TAG = "DetailActivity";
    private TextView pwtext;
    private ImageView bat;
    private ImageView videoViewFl;
    private ImageView lock;
    private ImageView back;
    private ImageView showPic;
    private FrameLayout detailFl;
    private lxGlView mVideoView;
    private ImageView battery;
    private ImageView close;
    private ImageView energyEmptyBg;
    private TextView energyEmptyShutDown, energyEmptyTip, energyEmptyYes;
    private ViewPager viewPager;
    private FrameLayout detailTopLayout;
    private int height = 0;
    private int width = 0;
    private boolean isLock = false;
    private lgPro mPro = null;
    /**
     * Drawable pages for the Chinese and English carousels. The onCreate loops index these arrays
     * in step with the matching path and link arrays, so each set must keep the same length.
     */
    private int[] mImgRes = {R.mipmap.p1, R.mipmap.p2, R.mipmap.p3};
    private int[] mImgEng = {R.mipmap.p4, R.mipmap.p5, R.mipmap.p6};
    String[] imagePath = {"https://img.shop.example/cn/p1.jpg",
            "https://img.shop.example/cn/p2.jpg",
            "https://img.shop.example/cn/p3.jpg"};
    String[] imagePathEn = {"https://img.shop.example/en/p4.jpg",
            "https://img.shop.example/en/p5.jpg",
            "https://img.shop.example/en/p6.jpg"};
    /**
     * Product links opened when the page at the same index is tapped: paths goes with mImgRes, and
     * pathEn goes with mImgEng.
     */
    String[] paths = {
            "https://item.shop.example/item?id=1001",
            "https://item.shop.example/item?id=1002",
            "https://item.shop.example/item?id=1003"};
    String[] pathEn = {
            "https://store.example/dp/2001",
            "https://store.example/dp/2002",
            "https://store.example/dp/2003",
    };
    private List<View> mImageList;
    /**
     * A single worker thread runs the carousel timer; onDestroy shuts it down so the timer stops
     * with the activity.
     */
    ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
    private final int PAGE_CHANGE = 0x10;
    /**
     * The index of the page the pager was last scrolled on, kept by onPageScrolled, so the timer
     * advances from wherever the user left the carousel.
     */
    private int mPreviousPosition = 0;
    /**
     * This Handler is created when the activity is constructed, on the main thread, so its
     * messages reach the ViewPager on the UI thread even though the timer posts them from the
     * executor thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PAGE_CHANGE:
                    // The next page wraps around: with three pages and mPreviousPosition 2, (2 +
                    // 1) % 3 gives 0, so the carousel returns to the first page.
                    int pos = (mPreviousPosition + 1) % mImageList.size();
                    Log.e(TAG, "handleMessage: " + pos);
                    viewPager.setCurrentItem(pos);
                    break;
                // Message 32 is posted 500 ms after the connection callback reports state 5; it
                // only logs the config value that GetCfg returns for the lgStrSet key id.
                case 1 << 5:
                    Log.e(TAG, "流打开: " + mPro.GetCfg(lgPro.lgStrSet.getKId()));
                    break;
            }
        }
    };

    /**
     * Set to true by the first non-null stream frame and cleared on any connection state other
     * than 5; the pager click handlers read it to decide between a dialog and the browser.
     */
    private boolean isHaveStream = false;

    @Override
    public void onSrlDataCbk(lgPro lgPro, byte[] bytes) {

    }

    @Override
    public void onBoradCastCbk(lgPro lgPro, lgPro.lgBroadCast lgBroadCast) {

    }

    @Override
    public void onDevInFoCbk(lgPro lgPro, lgPro.lgDevInFo lgDevInFo) {
        if (lgDevInFo == null) return;
        int batterynum = lgDevInFo.BatVal;
        // Three battery icons: above 70 shows full, 40 to 70 shows half, and below 40 shows low,
        // so a value of exactly 70 selects bat50.
        if (batterynum > 70) {
            bat.setImageResource(R.mipmap.bat100);
        } else if (batterynum >= 40) {
            bat.setImageResource(R.mipmap.bat50);
        } else {
            bat.setImageResource(R.mipmap.bat10);
        }
        Log.e("onDevInFoCbk", "battery " + batterynum + "   " + lgDevInFo.BatVal);
    }

    @Override
    public void onHwInFoCbk(lgPro lgPro, lgPro.lgHwInFo lgHwInFo) {
    }

    private int frameW = 0;
    private int frameH = 0;

    /**
     * 显示图片
     */
    @Override
    public void onStreamCbk(final lgPro lgPro, final lgPro.lgFrameInFo lgFrameInFo) {
        // Any delivered frame marks the stream as live, which makes pager taps show the dialog
        // instead of opening a link.
        if (lgPro != null && lgFrameInFo != null) {
            isHaveStream = true;
        }
        if (lgPro != null && lgFrameInFo != null) {

            videoViewFl.setVisibility(View.VISIBLE);
            //=======================视频=========================
            if (lgFrameInFo.FrameType == 0) { // H264 解码帧
                if (mVideoView != null) {
                    mVideoView.lgHwDecoderH264(lgFrameInFo.FrameBuf, lgFrameInFo.W, lgFrameInFo.H, lgFrameInFo.Pts);
                }
            }
            //=======================照片================================
            else if (lgFrameInFo.FrameType == 1) { // JPG 解码帧
                if (mVideoView != null) {
                    Bitmap show_pic_bit;
                    // The square crop uses the frame's shorter side. For a 640×480 frame the
                    // bitmap is cut to 480×480, starting at x = 80, y = 0.
                    if (lgFrameInFo.H > lgFrameInFo.W) {
                        show_pic_bit = BitmapFactory.decodeByteArray(lgFrameInFo.FrameBuf, 0, lgFrameInFo.FrameBuf.length);
                        bitmap = cropBitmapToCenter(show_pic_bit, lgFrameInFo.W, lgFrameInFo.W);
                    } else {
                        show_pic_bit = BitmapFactory.decodeByteArray(lgFrameInFo.FrameBuf, 0, lgFrameInFo.FrameBuf.length);
                        bitmap = cropBitmapToCenter(show_pic_bit, lgFrameInFo.H, lgFrameInFo.H);
                    }
                    // Each axis is a little-endian signed 16-bit value halved. The + is applied
                    // before >>. For bytes 0x10, 0x02 the value is 0x0210 = 528, shifted to 264.
                    // The high byte keeps its sign, so 0x00, 0xFF gives -256, shifted to -128.
                    short datax = (short) ((lgFrameInFo.GyroData[1] << 8) + (lgFrameInFo.GyroData[0] & 0xff) >> 1);

                    short datay = (short) ((lgFrameInFo.GyroData[3] << 8) + (lgFrameInFo.GyroData[2] & 0xff) >> 1);

                    short dataZ = (short) ((lgFrameInFo.GyroData[5] << 8) + (lgFrameInFo.GyroData[4] & 0xff) >> 1);

                    // The current reading is averaged with the previous frame's reading. A stored
                    // value of 0 counts as "no previous sample", so the raw reading is used as it
                    // is. For example, a previous 100 and a current 200 give 150.
                    short datax2 = (short) (defaultx == 0 ? datax : (defaultx + datax) / 2);
                    short datay2 = (short) (defaulty == 0 ? datay : (defaulty + datay) / 2);
                    short dataZ2 = (short) (defaultz == 0 ? dataZ : (defaultz + dataZ) / 2);

                    defaultx = datax;
                    defaulty = datay;
                    defaultz = dataZ;
                    // The tilt angle comes from the averaged x and z. atan2 returns radians, and
                    // 57.2957… (180/π) turns them into degrees. With x = 0 and z > 0 the angle is
                    // 0, so setRotate gets 90; with x equal to z (both positive) it is 45°, so
                    // setRotate gets 45.
                    float rota = (float) Math.atan2(datax2, dataZ2);
                    int w = lgFrameInFo.W;
                    int h = lgFrameInFo.H;
                    int w2 = bitmap.getWidth();
                    int h2 = bitmap.getHeight();
                    Log.e("onStreamCbk", "w:" + w + "h:" + h + " " + w2 + "  " + h2 + "onStreamCbk datax: " + datax + "  dataZ " + dataZ + "  datay: " + datay + "  rotate =" + rota + "  " + rota * 57.29577951308232);
                    mVideoView.setRotate((float) ((-rota * 57.29577951308232) + 90));
                    mVideoView.onDrawd(bitmap);
                }
            }
            //============================压缩过略的 RGB888 数据 解码==============================
            else if (lgFrameInFo.FrameType == 2) { //RGB1 解压缩帧
                if (mVideoView != null) {
                    mVideoView.onDrawd(lgFrameInFo.FrameBuf, lgFrameInFo.W, lgFrameInFo.H);
                }
            }
        }
    }

    private boolean play = true;

    /**
     * Starts the auto-advance. The first message is sent after 3 seconds, then one every 3
     * seconds. Each tick sends PAGE_CHANGE only while play is true, so a touch pauses advancing
     * without cancelling the schedule.
     */
    private void play() {
        // The Thread object is only handed to the executor as a Runnable; it is never started
        // itself, so it runs on the executor's worker thread.
        Thread pageChangeRun = new Thread(new Runnable() {
            @Override
            public void run() {
                if (play) {
                    mHandler.sendEmptyMessage(PAGE_CHANGE);
                }
            }
        });
        /**
         * 开启线程池，参数1创建一个实体，参数2，第一次执行的延迟时间
         * 参数3，间隔时间，参数4，时间单位（秒）
         */
        executor.scheduleAtFixedRate(pageChangeRun, 3l, 3l, TimeUnit.SECONDS);
    }

    short filterR(byte[] lgGyroData) {
        int len = 10; // 缓冲大小
        value_buf[bufIndex++] = (short) ((lgGyroData[1] << 8) + lgGyroData[0] > MAXLu ? MAXLu : -MINLu > (lgGyroData[1] << 8) + lgGyroData[0] ? -MINLu : (lgGyroData[1] << 8) + lgGyroData[0]);
        if (bufIndex == len / 2) bufIndex = 0;
        int max = 0;
        for (char i = 0; i < 10; i++) {
            if (0 != value_buf[i])
                max += value_buf[i];
        }
        float coefficient = (float) (8100.0 / (MAXLu + MINLu));//重新映进的系数
        float devicenum = coefficient * ((float) (max / 5) + MINLu) + (-(8100 / 2));
        return (short) devicenum;
    }

    static short[] value_buf = new short[10];
    /**
     * Gyro readings from the previous JPEG frame, used for the two-frame average in onStreamCbk.
     */
    private short defaultx;
    private short defaulty;
    private short defaultz;
    private float defaultrota;
    char bufIndex = 0;
    /**
     * These bounds start with fixed defaults and are replaced by onCfgCbk when the device config
     * reports StMirrorImg "3".
     */
    short MAXLu = 4165;
    short MINLu = 4012;

    //==============================对图片进行中心裁剪======================================
    public Bitmap cropBitmapToCenter(Bitmap srcBitmap, int dstWidth, int dstHeight) {
        // The offsets centre the target rectangle in the source. A target larger than the source
        // in either direction gives a negative offset and is rejected before createBitmap is
        // called.
        int x = (srcBitmap.getWidth() - dstWidth) / 2; //start X pos
        int y = (srcBitmap.getHeight() - dstHeight) / 2; //start Y pos
        if (x < 0 || y < 0) {
            throw new IllegalArgumentException("Invalid crop dimension");
        }
        return Bitmap.createBitmap(srcBitmap, x, y, dstWidth, dstHeight);
    }

    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // The shared lgPro instance is set up and Interface is assigned before Connect, so the
        // connection and stream events that follow have this activity as their receiver.
        mPro = LogicLib.getLogicInstance();
        mPro.SetMid(0);
        mPro.UidsInit(new int[]{0});
        mPro.setACpt(true);
        mPro.setCptEmpty(true);
        mPro.Interface = this;
        mPro.Connect("172.16.11.1");
        mPro.DecodeType = 0;
        // initViews must come first: initLayouts and the pwtext text below use the views it looks
        // up.
        initViews();
        initLayouts();
        //设置适配器
        mImageList = new ArrayList<View>();
        // The language preference defaults to Simplified Chinese, so only a stored value other
        // than "简体中文" builds the English pages and links.
        String language = (String) SPUtils.get(DetailActivity.this, "language", "简体中文");
        if (language.equals("简体中文")) {
            for (int i = 0; i < imagePath.length; i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.activity_viewpager, null);
                ImageView imageView = view.findViewById(R.id.help_viewpager_iv);
                imageView.setImageResource(mImgRes[i]);
                // Each page's link is copied into a final local so every click listener keeps its
                // own URL rather than the loop index.
                final String path = paths[i];
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // While frames are arriving, the tap only shows an informational dialog
                        // whose button does nothing beyond closing it. Otherwise an ACTION_VIEW
                        // intent opens the link in an external app.
                        if (isHaveStream) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(DetailActivity.this);
                            builder.setTitle("提示");
                            builder.setMessage("当前已连接上设备，需断开设备进行产品界面跳转");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        } else {
                            Intent intent = new Intent();
                            intent.setData(Uri.parse(path));//Url 就是你要打开的网址
                            intent.setAction(Intent.ACTION_VIEW);
                            startActivity(intent); //启动浏览器
                        }

                    }
                });
                mImageList.add(view);
            }
            pwtext.setText("可用电量");
        } else {
            for (int i = 0; i < imagePathEn.length; i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.activity_viewpager, null);
                ImageView imageView = view.findViewById(R.id.help_viewpager_iv);
                imageView.setImageResource(mImgEng[i]);
                final String path = pathEn[i];
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (isHaveStream) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(DetailActivity.this);
                            builder.setTitle("提示");
                            builder.setMessage("当前已连接上设备，需断开设备进行产品界面跳转");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        } else {
                            Intent intent = new Intent();
                            intent.setData(Uri.parse(path));//Url 就是你要打开的网址
                            intent.setAction(Intent.ACTION_VIEW);
                            startActivity(intent); //启动浏览器
                        }
                    }
                });
                mImageList.add(view);
            }
            pwtext.setText("Power");
        }

        viewPager.setAdapter(new MyPagerAdapter(mImageList));
        // The timer starts here once the adapter has pages, because handleMessage takes the
        // modulus by mImageList.size().
        play();
        close.setOnClickListener(this);
        energyEmptyYes.setOnClickListener(this);
        lock.setOnClickListener(this);
        back.setOnClickListener(this);
        // The touch listener pauses the timer while the user drags, and the page-change listener
        // keeps mPreviousPosition current.
        viewPager.setOnTouchListener(this);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPro != null) {
            // The callback target is attached again on return, because onPause clears it. If the
            // device is connected (state 5) and StState is not 2, playback is restarted and the
            // video frame is shown.
            mPro.Interface = this;
            if ((mPro.CntState() == 5) && (mPro.StState() != 2)) {
                mPro.StPlay(-1);
                videoViewFl.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        // Clearing Interface while paused stops lgPro callbacks from updating this activity's
        // views in the background.
        if (mPro != null) mPro.Interface = null;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mPro != null) {
            mPro.Interface = null;
            // Playback is stopped and the callback detached before the timer executor is shut
            // down, so no frame or page message follows destruction.
            mPro.StStop();
        }
        executor.shutdown();
        super.onDestroy();
    }

    private void initLayouts() {
        width = lgUtil.getScreenW(this);
        height = lgUtil.getScreenH(this);
        // All positions scale with the screen. The top bar is 10% of the height, and its square
        // buttons are 4% of the width, centred vertically. On a 1080×2340 screen this gives a 234
        // px bar and 43.2 px buttons at y = 95.4.
        float topLayoutHeight = height * 0.1f;
        float topLayoutButtonWidth = width * 0.04f;
        float topLayoutButtonY = (topLayoutHeight - topLayoutButtonWidth) / 2;
        float lockImgWidth = width * 0.05f;
        float batImgWidth = width * 0.065f * 2;
        // The battery images keep a 98:38 aspect ratio; the top-bar battery is drawn at half the
        // size of the lower one.
        float batImgHeight = batImgWidth * 38 / 98;
        //================TOP LAYOUT===================
        lgUtil.setViewFLayout(0, 0, width, topLayoutHeight, detailTopLayout);
        lgUtil.setViewFLayout(width * 0.1f, topLayoutButtonY, topLayoutButtonWidth, topLayoutButtonWidth, back);
        lgUtil.setViewFLayout((width - lockImgWidth) / 2, topLayoutButtonY, lockImgWidth, lockImgWidth * 108 / 152, lock);
        lgUtil.setViewFLayout(width * 0.87f, topLayoutButtonY, batImgWidth / 2, batImgHeight / 2, battery);
        //=============VIEWPAGER LAYOUT==================
        float viewPagerHeight = height * 0.35f;
        lgUtil.setViewFLayout(0, topLayoutHeight, width, viewPagerHeight, viewPager);
        //==============POWER TEXT===================
        float powerTextY = topLayoutHeight + viewPagerHeight;
        lgUtil.setViewFLayout(0, powerTextY, width, batImgHeight, pwtext);
        //==============BATTERY 使用电量 IMAGEVIEW
        float batY = (powerTextY + batImgHeight);
        lgUtil.setViewFLayout(0, batY, batImgWidth, batImgHeight, bat);
        //=========videoviewfl==================
        float videoViewFllayoutWidthHeight = height - powerTextY;
        float videoViewFllayoutx = (width - videoViewFllayoutWidthHeight) / 2;
        lgUtil.setViewFLayout(videoViewFllayoutx, powerTextY, videoViewFllayoutWidthHeight, videoViewFllayoutWidthHeight, mVideoView);
        lgUtil.setViewFLayout(videoViewFllayoutx, powerTextY, videoViewFllayoutWidthHeight, videoViewFllayoutWidthHeight, videoViewFl);
        mVideoView.EnableTouches = false;
        //===================电量耗尽弹窗===================
        float width2 = width * 0.585f;
        float height2 = width2 * 1.189066f;
        float width2x = (width - width2) / 2;
        float height2y = (height - height2) / 2;
        lgUtil.setViewFLayout(width2x, height2y, width2, height2, energyEmptyBg);
        float yesWidth = 0.2f * width2;
        lgUtil.setViewFLayout(width2x + width2 * (0.13f), height2y + height2 * (0.4f), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, energyEmptyTip);
        lgUtil.setViewFLayout(width2x + width2 * (0.35f), height2y + height2 * (0.55f), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, energyEmptyShutDown);
        lgUtil.setViewFLayout(width2x + width2 * (0.44f), height2y + height2 * (0.67f), yesWidth, ViewGroup.LayoutParams.WRAP_CONTENT, energyEmptyYes);
        energyEmptyYes.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * (0.023f));
        // The close button sits 80% across the dialog, at 1.2 times the dialog's top offset, with
        // a square side one fifth of the dialog width.
        lgUtil.setViewFLayout(width2x + width2 * (0.8f), height2y * 1.2f, yesWidth, yesWidth, close);
    }

    private void initViews() {
        pwtext = findViewById(R.id.power);
        bat = findViewById(R.id.bat);
        videoViewFl = findViewById(R.id.videoViewFl);
        lock = findViewById(R.id.lock);
        back = findViewById(R.id.back);
        showPic = findViewById(R.id.showPic);
        detailFl = findViewById(R.id.detailFl);
        mVideoView = findViewById(R.id.videoView);
        battery = findViewById(R.id.detailBattery);
        close = findViewById(R.id.energyEmptyClose);
        viewPager = findViewById(R.id.detailViewPager);
        detailTopLayout = findViewById(R.id.detailTopFl);
        energyEmptyBg = findViewById(R.id.energyEmptyBg);
        energyEmptyTip = findViewById(R.id.energyEmptyTip);
        energyEmptyYes = findViewById(R.id.energyEmptyYes);
        energyEmptyShutDown = findViewById(R.id.energyEmptyShutDown);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.energyEmptyYes:
            case R.id.energyEmptyClose:
                // Both the confirm and the close buttons hide the detailFl container.
                detailFl.setVisibility(View.GONE);
                break;
            case R.id.lock:
                // The lock button only toggles isLock and swaps its icon: the unlock image is
                // shown while isLock is true.
                isLock = !isLock;
                if (isLock) {
                    lock.setImageResource(R.mipmap.unlock);
                } else {
                    lock.setImageResource(R.mipmap.lock);
                }
                break;
            case R.id.back:
                finish();
                break;

        }
    }


    @Override
    public void onCntStateCbk(lgPro lgPro, int state) {
        Log.e("onCntStateCbk", "连接: " + state);
        // On state 5 the stream is started at once with StPlay(-1), and message 32 is posted to
        // mHandler half a second later.
        if (state == 5) {
            Log.i(TAG, "流打开: " + lgPro.StPlay(-1) + "   dev ");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(1 << 5);
                }
            }, 500);
        } else {
            // Any other state marks the stream as gone, so pager taps open product links again,
            // and resets defaultrota.
            isHaveStream = false;
            defaultrota = 0;
        }
    }

    @Override
    public void onFileListCbk(lgPro lgPro, int state, int pkgType, lgPro.lgFileItem[] lgFileItems) {

    }

    @Override
    public void onDlStateCbk(lgPro lgPro, int state, lgPro.lgDlState lgDlState) {

    }

    @Override
    public void onCfgCbk(lgPro pro, int state, int kid, String jSon) {
        // Only the reply for the lgStrSet key id is parsed. A missing key throws JSONException,
        // which is printed and skipped. A non-numeric value throws NumberFormatException, which is
        // not caught here.
        if (kid == lgPro.lgStrSet.getKId()) {
            try {
                JSONObject object = new JSONObject(jSon);
                String StMirrorImg = object.getString("StMirrorImg");
                if (StMirrorImg.equals("3")) {
                    String StcontrastsValue = object.getString(lgPro.lgStrSet.keyContrasts());
                    String StbrightnessValue = object.getString(lgPro.lgStrSet.keyBrightness());
                    String StsharpnessValue = object.getString(lgPro.lgStrSet.keySharpness());
                    String StsaturationValue = object.getString(lgPro.lgStrSet.keySaturation());
                    // Each bound packs two values as a high and a low byte. For example,
                    // brightness "16" and contrast "69" give (16 << 8) + 69 = 4165.
                    MAXLu = (short) ((Short.parseShort(StbrightnessValue) << 8) + Short.parseShort(StcontrastsValue));//亮度
                    MINLu = (short) ((Short.parseShort(StsaturationValue) << 8) + Short.parseShort(StsharpnessValue));//饱和
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCaptureCbk(lgPro lgPro, int state, String url) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down and move pause the carousel timer, and up resumes it. Returning false leaves the
        // event to the ViewPager, so swiping still works.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //stop handler
                play = false;
                break;
            case MotionEvent.ACTION_MOVE:
                play = false;
                break;
            case MotionEvent.ACTION_UP:
                //开始handler
                play = true;
                break;
        }
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This keeps the position the pager is scrolling from, which the next timer tick uses as
        // its starting page.
        if (mPreviousPosition != position) {
            mPreviousPosition = position;
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
