/*
 * Runs the start screen for a device reached through the lgPro instance from LogicLib. onCreate
 * configures and connects that instance, sizes every view as fractions of the screen, builds a
 * three-page product carousel and applies Chinese or English labels read from SPUtils. A
 * single-thread scheduler ticks every three seconds and posts AUTOMOVE to mHandler, which advances
 * the ViewPager from mPreviousPosition; touches pause the ticks through the play flag. lgPro
 * callbacks feed state back: a frame sets isHaveStream, any connection state other than 5 clears
 * it, and device info fills the battery labels. isHaveStream decides whether carousel taps open a
 * web link and whether the connect button opens DetailActivity or the Wi-Fi picker.
 */
package newpro.logic.com.my2021;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixviVan.LogicLib;
import com.ixviVan.lgPro;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import newpro.logic.com.my2021.utils.SPUtils;
import newpro.logic.com.my2021.utils.lgUtil;

/**
 * 引导界面
 */
public class ConnectActivity extends AppCompatActivity implements View.OnClickListener, MyLanguageAdapter.OnItemClickListener, View.OnTouchListener, ViewPager.OnPageChangeListener, lgPro.Callback {
    private static final String TAG = "connectAc";
    private FrameLayout languageSelectbg;//语言选择大背景
    private RecyclerView languageListView;//语言选框listview
    private MyLanguageAdapter adapter;//语言适配器
    private ImageView selectDown;//语言下拉图标
    private LinearLayout helpbg;//帮助大背景
    private TextView help1, help2, help, leftBattery, languageTv, leftConnect, usableBattery, startConnect, connectWifiTip, connectWifiStart, usableConnect;
    private ImageView close, battery, startConnectWifi, connectWifiBg;//关闭按钮、电池图标、开始按钮、连接WIFI背景
    private FrameLayout connectWifiFl, wifiTopLayout;//连接WIFI布局,手机顶层布局
    private RelativeLayout wifiLanguageRl;//语言选择布局
    private ViewPager viewPager;//产品图片详情
    /**
     * Filled in initLayouts from lgUtil and 0 until then, so any size derived from them must be
     * computed after that call.
     */
    private int height = 0, width = 0;//屏幕宽度和高度
    private List<String> languageList;//语言列表
    /**
     * Indexed in parallel with paths and pathEn: page i shows mImgRes[i] or mImgEng[i] and opens
     * paths[i] or pathEn[i].
     */
    private int[] mImgRes = new int[]{R.mipmap.pager1, R.mipmap.pager2, R.mipmap.pager3}, mImgEng = new int[]{R.mipmap.pager4, R.mipmap.pager5, R.mipmap.pager6};//中英文对应图片资源
    private String[] paths = new String[]{"https://shop.example/cn/item1", "https://shop.example/cn/item2",
            "https://shop.example/cn/item3"};
    private String[] pathEn = new String[]{"https://shop.example/en/item1", "https://shop.example/en/item2",
            "https://shop.example/en/item3"};
    private List<View> mImageList;//viewpager图片列表
    /**
     * The what code of the carousel message; mHandler ignores any other what value.
     */
    private final int AUTOMOVE = 0x11;
    /**
     * Kept current by onPageScrolled, so the next tick advances from the page the user last left,
     * including after a manual swipe.
     */
    private int mPreviousPosition = 0; //用来记录上一个ViewPager的位置
    /**
     * One worker thread runs the carousel tick scheduled in play(). It is shut down in onDestroy.
     */
    ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
    private lgPro mPro;
    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there and
     * may move the ViewPager even though ticks come from the executor thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == AUTOMOVE) {
                // Wraps around: with three pages, position 2 gives (2 + 1) % 3 = 0, which is the
                // first page again.
                int page = (mPreviousPosition + 1) % mImageList.size();//mPreviousPosition+1 为了可以继续向下轮播
                viewPager.setCurrentItem(page);
            }
        }
    };
    /**
     * Flipped by each tap on the language row and mirrors whether the dropdown is visible.
     */
    private boolean isOpenLanguage = false;
    /**
     * Read by each tick on the executor thread and written by onTouch on the main thread. While
     * false, ticks post nothing.
     */
    private boolean play = true;
    /**
     * While true, carousel taps show a dialog instead of opening a link, and the connect button
     * opens DetailActivity instead of the Wi-Fi picker.
     */
    private boolean isHaveStream = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect);
        /*获取实例*/
        mPro = LogicLib.getLogicInstance();
        /*摄像头配置*/
        mPro.SetMid(0);
        mPro.UidsInit(new int[]{0});
        mPro.setACpt(true);
        mPro.setCptEmpty(true);
        /*设置回调*/
        mPro.Interface = ConnectActivity.this;
        /*连接设备*/
        mPro.Connect("172.16.11.1");
        mPro.DecodeType = 0;
        /*初始化布局*/
        initViews();
        // Must follow initViews, because it sizes the views found there.
        initLayouts();

        mImageList = new ArrayList<>();
        languageList = new ArrayList<>();
        // Runs after initLayouts so that height is set. At a screen height of 2000 px, images are
        // 1000 px high and (int)(1000 × 0.9933775) = 993 px wide.
        final int standardHeight = (int) (height * 0.5f);
        int standardWidth = (int) (standardHeight * 0.9933775f);
        close.setOnClickListener(this);
        help.setOnClickListener(this);
        connectWifiStart.setOnClickListener(this);
        startConnectWifi.setOnClickListener(this);
        wifiLanguageRl.setOnClickListener(this);

        // Reset to true on every creation; only the Wi-Fi branch of the connect button sets it to
        // false.
        SPUtils.put(this, "isFirst", true);
        viewPager.setOnTouchListener(this);
        viewPager.setOnPageChangeListener(this);
        // A missing preference defaults to Chinese. Any other stored value takes the English
        // branch for images and links, while the labels below change only for the two exact
        // values.
        String language = (String) SPUtils.get(this, "language", "简体中文");
        // The dropdown lists only the language not currently in use, so it holds exactly one
        // entry.
        if (language.equals("简体中文")) {
            languageList.add("English");
            // Bound by mImgRes.length. mImgEng and both URL arrays also have three entries, so the
            // same bound fits both branches.
            for (int i = 0; i < mImgRes.length; i++) {
                //传递当前view只需要修改路径就行其他都不用修改
                View view = LayoutInflater.from(this).inflate(R.layout.activity_viewpager, null);
                ImageView imageView = view.findViewById(R.id.help_viewpager_iv);
                imageView.getLayoutParams().width = standardWidth;
                imageView.getLayoutParams().height = standardHeight;
                imageView.setImageResource(mImgRes[i]);
                // Copied to a final local so that each page's listener keeps its own link.
                final String path = paths[i];
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked at tap time, not when the listener is built, so it reflects the
                        // current stream state.
                        if (isHaveStream) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ConnectActivity.this);
                            builder.setTitle("提示");
                            builder.setMessage("当前已连接上设备，需断开设备进行产品界面跳转");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        } else {
                            // Opens the link with ACTION_VIEW, in whichever app the system
                            // resolves for the URL.
                            Intent intent = new Intent();
                            intent.setData(Uri.parse(path));
                            intent.setAction(Intent.ACTION_VIEW);
                            startActivity(intent);
                        }
                    }
                });
                mImageList.add(view);
            }
        } else {
            languageList.add("简体中文");
            for (int i = 0; i < mImgRes.length; i++) {
                //传递当前view只需要修改路径就行其他都不用修改
                View view = LayoutInflater.from(this).inflate(R.layout.activity_viewpager, null);
                ImageView imageView = view.findViewById(R.id.help_viewpager_iv);
                imageView.getLayoutParams().width = standardWidth;
                imageView.getLayoutParams().height = standardHeight;
                imageView.setImageResource(mImgEng[i]);
                final String path = pathEn[i];
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isHaveStream) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ConnectActivity.this);
                            builder.setTitle("提示");
                            builder.setMessage("当前已连接上设备，需断开设备进行产品界面跳转");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        } else {
                            Intent intent = new Intent();
                            intent.setData(Uri.parse(path));
                            intent.setAction(Intent.ACTION_VIEW);
                            startActivity(intent);
                        }
                    }
                });
                mImageList.add(view);
            }
        }
        // The adapter holds the one-entry languageList, so a position from onItemClick indexes
        // that list.
        adapter = new MyLanguageAdapter(ConnectActivity.this, languageList);
        languageListView.setLayoutManager(new LinearLayoutManager(this));
        languageListView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        viewPager.setAdapter(new MyPagerAdapter(mImageList));
        // The first tick fires three seconds later, after the ViewPager adapter above is in place.
        play();
        // Labels are set only for the two exact values; any other stored string leaves the
        // layout's own texts.
        if (language.equals("简体中文")) {
            help.setText("帮助");
            help1.setText("产品使用说明");
            help2.setText("注意事项");
            languageTv.setText("简体中文");
            leftBattery.setText("剩余电量");
            usableConnect.setText("未连接");
            leftConnect.setText("未连接");
            usableBattery.setText("可用电量");
            startConnect.setText(" 开 始");
            connectWifiTip.setText("请先连接WIFI");
            connectWifiStart.setText("立即连接");
        } else if (language.equals("English")) {
            help.setText("help");
            help1.setText("Product description");
            help2.setText("Cautions");
            languageTv.setText("English");
            leftBattery.setText("dump energy");
            usableConnect.setText("Not connected");
            leftConnect.setText("Not connected");
            usableBattery.setText("Can electricity consumption");
            startConnect.setText("START");
            connectWifiTip.setText(" Please connect wifi first");
            connectWifiStart.setText("Connection");
        }
    }


    /**
     * Starts the repeating carousel tick. The tick only posts a message and leaves the page change
     * to mHandler on the main thread.
     */
    private void play() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (play) {
                    mHandler.sendEmptyMessage(AUTOMOVE);
                }
            }
        });
        // The first tick comes after 3 s and then one every 3 s. The Thread object serves only as
        // a Runnable: the executor calls its run() without starting it.
        executor.scheduleAtFixedRate(thread, 3, 3, TimeUnit.SECONDS);
    }

    @Override
    public void onItemClick(int position) {
        SPUtils.put(this, "language", languageList.get(position));
        languageSelectbg.setVisibility(View.GONE);
        languageTv.setText(languageList.get(position));
        recreate();
        // Reads the value back with the chosen entry as default, so it matches what was just
        // stored.
        String language = (String) SPUtils.get(this, "language", languageList.get(position));
        if (language.equals("简体中文")) {
            help.setText("帮助");
            languageTv.setText("简体中文");
            leftBattery.setText("剩余电量");
            usableConnect.setText("未连接");
            leftConnect.setText("未连接");
            usableBattery.setText("可用电量");
            startConnect.setText(" 开 始");
            connectWifiTip.setText("请先连接WIFI");
            connectWifiStart.setText("立即连接");
        } else if (language.equals("English")) {
            help.setText("help");
            languageTv.setText("English");
            leftBattery.setText("dump energy");
            usableConnect.setText("Not connected");
            leftConnect.setText("Not connected");
            usableBattery.setText("Can electricity consumption");
            startConnect.setText("START");
            connectWifiTip.setText(" Please connect wifi first");
            connectWifiStart.setText("Connection");
        } else if (language.equals(languageList.get(2))) {
            help.setText("助けて");
            languageTv.setText("Japanese");
            leftBattery.setText("余剰電力");
            usableConnect.setText("未接続");
            leftConnect.setText("未接続");
            usableBattery.setText("使用可能電力量");
            startConnect.setText(" か ら");
            connectWifiTip.setText("まずwifiに接続してください");
            connectWifiStart.setText("つなぐ");
        } else if (language.equals(languageList.get(3))) {
            help.setText("Aider les");
            languageTv.setText("French");
            leftBattery.setText("Quantité d’électricité résiduelle");
            usableConnect.setText("Non connecté");
            leftConnect.setText("Non connecté");
            usableBattery.setText("Consommation d’électricité utilisable");
            startConnect.setText("début");
            connectWifiTip.setText("Connectez d’abord le wifi");
            connectWifiStart.setText("Connexion");
        }
    }

    /**
     * Positions every view with lgUtil.setViewFLayout, passing x, y, width and height as fractions
     * of the screen size, so the layout scales with the device instead of using fixed sizes.
     */
    private void initLayouts() {
        width = lgUtil.getScreenW(this);
        height = lgUtil.getScreenH(this);
        //  顶部
        float topheight = height * 0.12f;
        lgUtil.setViewFLayout(0, 0, width, topheight, wifiTopLayout);
        //  下拉语言栏
        float languageRlW = width * 0.1733f;
        // The row height keeps a 34:130 ratio to its width: 0.1733 × 1080 = 187.2 px wide gives
        // about 49 px high.
        float languageRlH = languageRlW * (34f / 130f);
        float languageRlX = width * 0.025f;
        float languageRlY = topheight * 0.5955f;
        float languageBgW = width * 0.2f;
        float languageBgH = height * 0.15f;
        // Uses languageBgW, 20% of the width, as the row width. languageRlW itself only sizes the
        // dropdown arrow.
        lgUtil.setViewFLayout(languageRlX, languageRlY, languageBgW, languageRlH, wifiLanguageRl);
        languageTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 0.014f);
        // The dropdown sits directly below the language row at Y + languageRlH. Its height is 0.2
        // of languageBgH, i.e. 3% of the screen height.
        lgUtil.setViewFLayout(languageRlX, languageRlY + languageRlH, languageBgW, languageBgH * 0.2f, languageSelectbg);
        // The arrow is a square 10% of languageRlW, about 18 px at a screen width of 1080 px.
        selectDown.getLayoutParams().width = (int) (languageRlW * 0.1);
        selectDown.getLayoutParams().height = (int) (languageRlW * 0.1);
        //  帮助区域
        float helpx = width * 0.52f;
        float helpy = topheight * 0.55f;
        // The help area starts just past the middle of the screen and takes the same height as the
        // language dropdown background, 15% of the screen.
        lgUtil.setViewFLayout(helpx, helpy, ViewGroup.LayoutParams.MATCH_PARENT, languageBgH, helpbg);
        help.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 0.02f);
        //  电池
        float batteryW = width * 0.068f;
        // The icon keeps a 49:19 ratio: 0.068 × 1080 = 73.4 px wide gives about 28.5 px high,
        // placed at 89.2% across the top bar.
        float batteryH = batteryW * (19f / 49f);
        float batteryx = width * 0.892f;
        float batteryy = topheight * 0.0955f;
        lgUtil.setViewFLayout(batteryx, batteryy, batteryW, batteryH, battery);
        // 产品图片
        float viewPagerW = width;
        float viewPagerH = height * 0.4f;
        float viewPagerY = topheight;
        // The carousel spans the full width directly under the top bar and takes 40% of the screen
        // height.
        lgUtil.setViewFLayout(0, viewPagerY, viewPagerW, viewPagerH, viewPager);
        //设置文本部分
        //剩余电量
        float helpTextSize = height * 0.02f;
        // A fixed width for both battery captions, 35% of the screen. The value labels under them
        // wrap their content.
        float leftBatteryEn = width * 0.35f;
        // leftBatteryH is WRAP_CONTENT (-2) and is reused as both width and height for startConnect,
        // connectWifiTip and connectWifiStart.
        float leftBatteryW = ViewGroup.LayoutParams.WRAP_CONTENT;
        float leftBatteryH = ViewGroup.LayoutParams.WRAP_CONTENT;
        float leftBatteryX = width * 0.1f;
        float leftBatteryY = height * 0.604f;
        //剩余使用时间
        float leftConnectEnX = width * 0.12F;
        float leftConnectY = height * 0.68f;
        //可用电量百分比
        float usableConnectY = height * 0.68f;
        // The captions share one Y at 60.4% of the height, and the value labels share another at
        // 68%, giving two columns starting near 10% and 56% of the width.
        lgUtil.setViewFLayout(leftBatteryX, leftBatteryY, leftBatteryEn, leftBatteryH, leftBattery);//剩余电量
        lgUtil.setViewFLayout(leftConnectEnX, leftConnectY, leftBatteryW, leftBatteryH, leftConnect);//剩余使用时间
        lgUtil.setViewFLayout(width * 0.56F, leftBatteryY, leftBatteryEn, leftBatteryH, usableBattery);//可用电量
        lgUtil.setViewFLayout(width * 0.58F, usableConnectY, leftBatteryW, leftBatteryH, usableConnect);//可用电量百分比
        usableBattery.setTextSize(TypedValue.COMPLEX_UNIT_PX, helpTextSize);
        usableConnect.setTextSize(TypedValue.COMPLEX_UNIT_PX, helpTextSize);
        leftBattery.setTextSize(TypedValue.COMPLEX_UNIT_PX, helpTextSize);
        leftConnect.setTextSize(TypedValue.COMPLEX_UNIT_PX, helpTextSize);
        //开始
        float startx = width * 0.4f;
        float starty = startx;
        // The start button is a square 40% of the width, centred horizontally: at 1080 px it is
        // 432 px wide and starts at (1080 − 432) / 2 = 324.
        float startViewX = (width - startx) / 2f;
        float startViewY = height * 0.65f;
        lgUtil.setViewFLayout(startViewX, startViewY, startx, starty, startConnectWifi);
        startConnect.setTextSize(TypedValue.COMPLEX_UNIT_PX, helpTextSize);
        // The X offset assumes the label is about 2.5 text sizes wide and centres that span inside
        // the button.
        lgUtil.setViewFLayout(startViewX + (startx - helpTextSize * 2.5f) / 2f, startViewY + (starty - leftBatteryH) / 2f, leftBatteryH, leftBatteryH, startConnect);
        //连接wifi开始
        float connectWifiBgW = 0.585f * width;
        // The background keeps a fixed aspect ratio and is centred both ways: 0.585 × 1080 = 631.8
        // px wide, about 751 px high.
        float connectWifiBgH = connectWifiBgW * 1.189066f;
        float connectWifiBgX = (width - connectWifiBgW) / 2f;
        float connectWifiBgY = (height - connectWifiBgH) / 2f;
        lgUtil.setViewFLayout(connectWifiBgX, connectWifiBgY, connectWifiBgW, connectWifiBgH, connectWifiBg);
        //提示文字
        float connectWifiTipX = connectWifiBgX + connectWifiBgW * 0.13f;
        float connectWifiTipY = connectWifiBgY + connectWifiBgH * 0.042f;
        lgUtil.setViewFLayout(connectWifiTipX, connectWifiTipY, leftBatteryH, leftBatteryH, connectWifiTip);
        //连接wifi开始
        float connectWifiStartX = connectWifiBgX + connectWifiBgW * 0.35f;
        // The connect text sits 35% across and 77% down the background, so it moves with the panel
        // when the screen size changes.
        float connectWifiStartY = connectWifiBgY + connectWifiBgH * 0.77f;
        lgUtil.setViewFLayout(connectWifiStartX, connectWifiStartY, leftBatteryH, leftBatteryH, connectWifiStart);
        connectWifiTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 0.018f);
        connectWifiStart.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 0.018f);
        //连接wifi关闭按钮
        float connectWifiCloseSize = 0.2f * connectWifiBgW;
        // The close button is a square 20% of the background width with its left edge at 90%
        // across, so it extends past the right edge by 10% of that width.
        float connectWifiCloseX = connectWifiBgX + connectWifiBgW * 0.9f;
        float connectWifiCloseY = connectWifiBgY;
        lgUtil.setViewFLayout(connectWifiCloseX, connectWifiCloseY, connectWifiCloseSize, connectWifiCloseSize, close);
    }

    //  初始化视图控件
    private void initViews() {
        helpbg = findViewById(R.id.helpbg);
        help1 = findViewById(R.id.help1);
        help2 = findViewById(R.id.help2);
        help = findViewById(R.id.helptv);
        battery = findViewById(R.id.battery);
        viewPager = findViewById(R.id.productView);
        close = findViewById(R.id.connectWifiClose);
        leftBattery = findViewById(R.id.leftbattery);
        languageTv = findViewById(R.id.wifilanguageTv);
        leftConnect = findViewById(R.id.batteryConnect);
        usableBattery = findViewById(R.id.usableBattery);
        wifiTopLayout = findViewById(R.id.wifiTopLayout);
        startConnect = findViewById(R.id.startConnectTv);
        connectWifiBg = findViewById(R.id.connectWifiBg);
        connectWifiFl = findViewById(R.id.connectWifiFl);
        connectWifiTip = findViewById(R.id.connectWifiTip);
        wifiLanguageRl = findViewById(R.id.wifiLanguageRl);
        startConnectWifi = findViewById(R.id.startConnect);
        connectWifiStart = findViewById(R.id.connectWifiStart);
        selectDown = findViewById(R.id.wifiLanguageSelectDown);
        usableConnect = findViewById(R.id.usableBatteryConnect);
        languageSelectbg = findViewById(R.id.connectlanguagebg);
        languageListView = findViewById(R.id.connectLanguageListView);
        // A clickable panel takes every tap inside it, so taps on the Wi-Fi prompt do not reach
        // the views underneath.
        connectWifiFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // One shared handler for the close button, the start button, the language row and the
        // connect text, told apart by view id.
        switch (v.getId()) {
            case R.id.connectWifiClose:
                connectWifiFl.setVisibility(View.GONE);
                break;
            case R.id.startConnect:
                // Shows the Wi-Fi prompt panel; the close button hides it again.
                connectWifiFl.setVisibility(View.VISIBLE);
                break;
            case R.id.wifiLanguageRl:
                // Each tap flips the dropdown between visible and gone.
                isOpenLanguage = !isOpenLanguage;
                if (isOpenLanguage) {
                    languageSelectbg.setVisibility(View.VISIBLE);
                } else {
                    languageSelectbg.setVisibility(View.GONE);
                }
                break;
            case R.id.connectWifiStart:
                // Read at tap time: with a stream present the button goes straight to
                // DetailActivity.
                if (isHaveStream) {
                    startActivity(new Intent(ConnectActivity.this, DetailActivity.class));
                } else {
                    // Opens the system Wi-Fi picker and records isFirst as false.
                    startActivity(new Intent().setAction(WifiManager.ACTION_PICK_WIFI_NETWORK));
                    SPUtils.put(this, "isFirst", false);
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mHandler.removeMessages(AUTOMOVE);//取消将要执行的图片自动轮播的任务
                // Scheduled ticks keep running but post nothing until the finger lifts.
                play = false;
                break;
            case MotionEvent.ACTION_UP:
                play = true;
                mHandler.sendEmptyMessageDelayed(viewPager.getCurrentItem(), 3000);//恢复自动轮播并延迟3秒发送消息
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPreviousPosition != position) {//将当前位置改变后赋值给上个位置
            mPreviousPosition = position;
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPro != null) {
            mPro.Interface = ConnectActivity.this;
            // Calls StPlay(-1) only when the connection state is 5 and the stream state is not 2,
            // the same call onCntStateCbk makes on state 5.
            if (mPro.CntState() == 5 && mPro.StState() != 2) {
                mPro.StPlay(-1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops future carousel ticks; otherwise the executor thread would keep posting to
        // mHandler after the activity is gone.
        executor.shutdown();
    }

    @Override
    public void onCntStateCbk(lgPro lgPro, int state) {
        Log.e("onCntStateCbk", "onCntStateCbk " + state);
        if (state == 5) {
            mPro.StPlay(-1);
            Log.e("onCntStateCbk", "onCntStateCbk " + state);
        } else {
            isHaveStream = false;
        }
    }


    @Override
    public void onStreamCbk(lgPro lgPro, lgPro.lgFrameInFo lgFrameInFo) {
        if (lgPro != null && lgFrameInFo != null) {
            isHaveStream = true;
        }
    }

    /**
     * Required by lgPro.Callback; this screen takes no action on capture, config, download,
     * hardware, broadcast, file list or serial data callbacks.
     */
    @Override
    public void onCaptureCbk(lgPro lgPro, int state, String url) {
    }


    @Override
    public void onCfgCbk(lgPro lgPro, int state, int kid, String jSon) {
    }


    @Override
    public void onDlStateCbk(lgPro lgPro, int state, lgPro.lgDlState lgDlState) {
    }

    @Override
    public void onHwInFoCbk(lgPro lgPro, lgPro.lgHwInFo lgHwInFo) {
    }

    @Override
    public void onDevInFoCbk(lgPro lgPro, lgPro.lgDevInFo lgDevInFo) {
        if (lgDevInFo != null) {
            Log.e("onDevInFoCbk", "battery " + lgDevInFo.BatVal);
            usableConnect.setText(lgDevInFo.BatVal + "%");
            int batteryMin=lgDevInFo.BatVal*2/5;//按电量换算剩余分钟数
            leftConnect.setText(batteryMin+"min");
        }
    }

    @Override
    public void onBoradCastCbk(lgPro lgPro, lgPro.lgBroadCast lgBroadCast) {
    }

    @Override
    public void onFileListCbk(lgPro lgPro, int state, int pkgType, lgPro.lgFileItem[] lgFileItems) {
    }


    @Override
    public void onSrlDataCbk(lgPro lgPro, byte[] bytes) {
    }


}
