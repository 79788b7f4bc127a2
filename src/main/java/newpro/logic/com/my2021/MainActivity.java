/*
 * Runs the home screen: a square image, a language picker with a one-entry dropdown, and an enter
 * button that opens ConnectActivity. onCreate sizes the views from the screen and asks for any of
 * blePermissions not yet granted. onResume rebuilds the dropdown from the "language" preference,
 * so the list always offers only the language not currently shown. Picking an item stores it and
 * swaps the label, the list entry and the button text. Permission results under request code 104
 * set the flag fields. When the write-storage result arrives, it also creates the snapshot folder
 * and preloads the images through Glide.
 */
package newpro.logic.com.my2021;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import newpro.logic.com.my2021.utils.FileManageSys;
import newpro.logic.com.my2021.utils.SPUtils;
import newpro.logic.com.my2021.utils.lgUtil;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, MyLanguageAdapter.OnItemClickListener {
    private static final String TAG = "MainActivity";
    private ImageView mainImg;
    private RelativeLayout languageSelect;
    private TextView languageSelectTv, enter;
    private ImageView selectDown;
    /**
     * Tracks whether the dropdown is showing. onClick flips it, and onItemClick resets it when an
     * item is picked.
     */
    private boolean isOpen = false;
    private FrameLayout languageSelectbg;
    /**
     * Preference key for the chosen language. onItemClick writes the same literal string
     * "language".
     */
    public static final String LANGUAGE = "language";
    private RecyclerView languageListView;
    private MyLanguageAdapter adapter;
    private List<String> languageList;
    private static final int eBle_PermissionId = 104;
    private static final int eExternal_PermissionId = 1;
    private static final int BACKGROUND_LOCATION_REQUESTCODE = 20;
    private static final int eReadExternal_PermissionId = 3;
    /**
     * Becomes true once every entry in blePermissions is granted. After that,
     * checkPermissionEnable() stops asking.
     */
    private boolean permissionEnable = false;
    /**
     * Set from the WRITE_EXTERNAL_STORAGE grant result in verifyPermissions.
     */
    public static boolean writeExternalEnable;
    /**
     * All of these are asked for together under eBle_PermissionId. verifyPermissions maps each
     * name to its own flag.
     */
    protected String[] blePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_CONTACTS,
    };
    private boolean readExternalEnable = false;
    private boolean writeContactsEnable = false;
    private boolean bleEnable = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initView();
        initLayout();
        // The list starts empty and is filled only in onResume. onItemClick relies on index 0
        // existing, which holds because onResume runs before any tap.
        languageList = new ArrayList<>();
        enter.setOnClickListener(this);
        languageSelectTv.setOnClickListener(this);
        checkPermissionEnable();
    }

    private void initLayout() {
        int width = lgUtil.getScreenW(this);
        int height = lgUtil.getScreenH(this);

        // The image is a square as wide as the screen, centered vertically. On a 1080x2000 screen,
        // its top is at (2000 - 1080) / 2 = 460.
        lgUtil.setViewFLayout(0, (height - width) / 2, width, width, mainImg);
        // The picker bar is 49.3% of the width and one seventh of that tall. At 1080 px, it is
        // about 532 wide and 76 tall, with a side margin of about 274. Its top is at 79.6% of the
        // height.
        float bgWidth = width * 0.493f;
        float bgHeight = bgWidth * 0.14285715f;
        float margin = (width - bgWidth) / 2f;
        float top = height * 0.796f;
        lgUtil.setViewFLayout(margin, top, bgWidth, bgHeight, languageSelect);
        enter.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.014f * height);
        languageSelectTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.017f * height);
        float margin2 = bgWidth * 0.5f;
        // The language label fills the bar's left half, and the enter text starts at the midpoint
        // and fills the rest.
        lgUtil.setViewRLayout(0, 0, margin2, ViewGroup.LayoutParams.MATCH_PARENT, languageSelectTv);
        lgUtil.setViewRLayout(margin2, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, enter);


        float arrand = width * 0.03f;
        // The arrow is a square 3% of the screen width. It is centered vertically in the bar and
        // placed at 45% of the bar's width, just left of the enter text.
        lgUtil.setViewRLayout(bgWidth * 0.45f, (bgHeight - arrand) / 2f, arrand, arrand, selectDown);

        // The dropdown's top sits at the bar's bottom edge, at the same left margin, so it opens
        // directly under the bar.
        lgUtil.setViewFLayout(margin, top + bgHeight, width * 0.3f * 0.85f, height * 0.15f * 0.2f, languageSelectbg);

    }

    private void initView() {
        mainImg = findViewById(R.id.mainImg);
        languageSelect = findViewById(R.id.languageSelect);
        languageSelectTv = findViewById(R.id.languageSelectTv);
        enter = findViewById(R.id.enterTv);
        selectDown = findViewById(R.id.selectDown);
        languageSelectbg = findViewById(R.id.languageSelectbg);
        languageListView = findViewById(R.id.languageListView);


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.languageSelectTv) {
            // `isOpen ^= true` flips the flag and then tests the new value, so the first tap opens
            // the dropdown and the next one closes it.
            if (isOpen ^= true) {
                languageSelectbg.setVisibility(View.VISIBLE);
            } else {
                languageSelectbg.setVisibility(View.GONE);
            }
        } else if (id == R.id.enterTv) {
            startActivity(new Intent(MainActivity.this, ConnectActivity.class));
        }

    }

    @Override
    public void onItemClick(int pos) {
        // The chosen name is stored so that onResume restores it later.
        SPUtils.put(this, "language", languageList.get(pos));
        languageSelectbg.setVisibility(View.GONE);
        isOpen = false;
        languageSelectTv.setText(languageList.get(pos));

        // The list keeps a single entry, the other language. Picking Chinese puts English at index
        // 0, and picking anything else puts Chinese there. set() needs the list to be non-empty.
        if (languageSelectTv.getText().equals("简体中文")) {
            languageList.set(0, "English");
            adapter.notifyDataSetChanged();
            enter.setText("点击进入");

        } else {
            languageList.set(0, "简体中文");
            adapter.notifyDataSetChanged();
            enter.setText("Click enter");
        }
    }

    /**
     * Returns true only when nothing is denied. When isAskRequest is set, only the denied
     * permissions are requested.
     */
    private boolean checkPermissionEnable(String[] permissionArray, int requestId, boolean isAskRequest) {
        // findDeniedPermissions always returns a list, never null, so an empty list means all were
        // granted. Only the denied names are requested, and their results come back through
        // onRequestPermissionsResult under requestId.
        boolean allGranted = true;
        List<String> deniedPermissions = findDeniedPermissions(permissionArray);
        if ((deniedPermissions != null) && (deniedPermissions.size() >= 1)) {
            allGranted = false;
        }
        if (!allGranted && isAskRequest) {
            ActivityCompat.requestPermissions(this,
                    deniedPermissions.toArray(new String[deniedPermissions.size()]),
                    requestId);
        }
        return allGranted;
    }

    /**
     * A name counts as denied when it is not granted, or when the system reports that a rationale
     * should be shown for it.
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> denyPermissions = new ArrayList<String>();
        for (String value : permissions) {
            if (ContextCompat.checkSelfPermission(this, value) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, value)) {
                denyPermissions.add(value);
            }
        }
        return denyPermissions;
    }



    /**
     * Called from onCreate. The request is skipped once a previous check found everything granted.
     */
    public void checkPermissionEnable() {
        if (!permissionEnable) {
            permissionEnable = checkPermissionEnable(blePermissions, eBle_PermissionId, true);
            Log.d(TAG, "onCreate: BleEnable:" + permissionEnable);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only eBle_PermissionId is handled. Other request codes do nothing beyond the super call.
        switch (requestCode) {
            case eBle_PermissionId:
                verifyPermissions(permissions, grantResults);
                break;
        }
    }
    private Timer downTimer;
    /**
     * Starts at -1 so the first increment selects index 0. Timer.schedule(task, delay) runs the
     * task once, one second after the call. Each run preloads the URL at the index while it is
     * below 3, and otherwise cancels the timer.
     */
    int downloadIndex=-1;
    private void downLoad() {
        downTimer = new Timer();
        downTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                downloadIndex++;
                if (downloadIndex<3){
                    saveImgToLocal(MainActivity.this,imagePath[downloadIndex]);
                }else {
                    downTimer.cancel();
                    downTimer = null;
                }

            }
        },  1000);
    }
    /**
     * Returns false on null arrays or on a permission outside those asked for, stopping at that
     * entry. Otherwise returns true.
     */
    private boolean verifyPermissions(String[] permissions, @NonNull int[] grantResults) {
        if (permissions == null || grantResults == null) {
            return false;
        }
        // grantResults and permissions are read by the same index. For the write-storage entry,
        // photopath is created if absent. Then each URL is preloaded in order, with a 500 ms sleep
        // before each one on the calling thread, so three URLs take at least 1.5 s.
        for (int i = 0; i < grantResults.length; i++) {
            Log.e(TAG, "verifyPermissions: " + grantResults + " : " + permissions[i]);
            if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                writeExternalEnable = (grantResults[i] == PackageManager.PERMISSION_GRANTED);
                Log.e(TAG, "verifyPermissions: "+writeExternalEnable);
                //判断是否存在文件夹
                File filePath = new File(photopath);
                if (!filePath.exists()) {
                    filePath.mkdirs();//新建文件夹
                }
                for (int j=0;j<imagePath.length;j++){
                    SystemClock.sleep(500);
                    saveImgToLocal(this,imagePath[j]);
                }
            } else if (permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // Asked with fine location, which alone sets bleEnable.
            } else if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Only the fine-location result decides bleEnable.
                bleEnable = (grantResults[i] == PackageManager.PERMISSION_GRANTED);
            } else if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                readExternalEnable = (grantResults[i] == PackageManager.PERMISSION_GRANTED);
            } else if (permissions[i].equals(Manifest.permission.WRITE_CONTACTS)) {
                writeContactsEnable = (grantResults[i] == PackageManager.PERMISSION_GRANTED);
            } else {
                return false;
            }
        }
        return true;
    }
    /**
     * Both paths are read from FileManageSys when the activity instance is created. photopath is
     * the folder made in verifyPermissions.
     */
    private String photopath = FileManageSys.get_snapshot_path();
    private String videopath = FileManageSys.get_record_path();

    @Override
    protected void onResume() {
        super.onResume();
        // With no stored value, Chinese is assumed. The label shows the saved language, and the
        // list holds the other one.
        String language = (String) SPUtils.get(this, LANGUAGE, "简体中文");
        languageList.clear();
        if (language.equals("简体中文")) {
            languageSelectTv.setText("简体中文");
            enter.setText("点击进入");

            languageList.add("English");


            Log.d(TAG, "ONRESUME11");

        } else {
            languageSelectTv.setText("English");
            enter.setText("Click enter");
            languageList.add("简体中文");
            Log.d(TAG, "ONRESUME");


        }
        // A new adapter is built on each resume and the click listener is attached again.
        // onItemClick notifies this current adapter.
        adapter = new MyLanguageAdapter(this, languageList);

        languageListView.setLayoutManager(new LinearLayoutManager(this));

        languageListView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);


    }

    /**
     * Three URLs, indexes 0 to 2, matching the bound of 3 in downLoad.
     */
    String imagePath[] = new String[]{"https://images.example/slot/image1.jpg",
            "https://images.example/slot/image2.jpg",
    "https://images.example/slot/image3.jpg"};

    /**
     * 预加载图片到缓存
     */
    private void saveImgToLocal(Context mContext, String url) {
        // preload() fetches and decodes the bitmap into Glide's caches without showing it. Both
        // listener methods return false, so Glide's default handling continues for failure and for
        // success.
        Glide.with(mContext)
                .asBitmap()
                .load(url)
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).preload();
    }

}
