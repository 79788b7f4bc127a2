/*
 * Shows a first-run consent screen, or skips straight to MainActivity once consent is stored.
 * onResume reads the "isFirstCome" preference, which defaults to true. While it is true, the
 * firstFl overlay stays visible. Agree stores false, opens MainActivity and finishes. Disagree
 * only finishes, so the prompt comes back on the next launch. All sizes in onCreate are fractions
 * of the screen's pixel size, applied through lgUtil.setViewFLayout.
 */
package newpro.logic.com.my2021;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import newpro.logic.com.my2021.utils.SPUtils;
import newpro.logic.com.my2021.utils.lgUtil;

public class FirstActivity extends AppCompatActivity {

    private int screenWidth;
    private int screenHeight;

    private TextView agree, disagree;
    private TextView popupTx;
    private TextView popupTitle;
    private ScrollView scrollView;

    private FrameLayout firstFl;

    /**
     * This static field is overwritten from preferences on every onResume. onCreate never reads
     * it.
     */
    private static boolean isFirstCome = true;

    private static final int REQUEST_CODE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        agree = findViewById(R.id.mainAgree);
        disagree = findViewById(R.id.mainDisagree);
        scrollView = findViewById(R.id.mainScrollView);
        popupTitle = findViewById(R.id.mainMsgtextTitle);
        popupTx = findViewById(R.id.mainMsgtext);
        firstFl = findViewById(R.id.firstFl);

        DisplayMetrics metric = getResources().getDisplayMetrics();
        //高度
        screenHeight = metric.heightPixels;
        //宽度
        screenWidth = metric.widthPixels;

        // The scroll view, title and body use 75% of the screen width. For a 1080 px screen, left
        // is 810 and width3 = (1080 - 810) / 2 = 135, an equal margin on each side.
        int left = (int) (screenWidth * 0.75f);

        int margin4 = (int) (screenHeight * 0.08f);
        float textsize = screenHeight * 0.018f;
        popupTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        float textsize2 = textsize * 1.5f;
        popupTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize2);
        int width3 = (screenWidth - left) / 2;
        int margin3 = (int) (screenHeight * 0.035f);

        lgUtil.setViewFLayout(width3, margin4, left, (int) (screenHeight * 0.7f), scrollView);
        lgUtil.setViewFLayout(width3, margin3, left, ViewGroup.LayoutParams.WRAP_CONTENT, popupTitle);
        lgUtil.setViewFLayout(0f, textsize2, left, ViewGroup.LayoutParams.WRAP_CONTENT, popupTx);
        // Agree sits at 20% of the width and 85% of the height. Each button is 35% of left wide
        // and about 0.48 of that tall. Disagree is shifted by 1.25 button widths, leaving a
        // quarter-width gap. At 1080 px, the buttons are 283.5 wide, with agree at 216 and
        // disagree at about 570.
        float agree_top = screenHeight * 0.85f;
        float agree_width = left * 0.35f;
        float agree_left = screenWidth * 0.2f;
        lgUtil.setViewFLayout(agree_left, agree_top, agree_width, agree_width * 0.48165137f, agree);

        lgUtil.setViewFLayout(agree_left + agree_width * 5 / 4, agree_top, agree_width, agree_width * 0.48165137f, disagree);

        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storing false makes onResume on later launches skip the prompt. finish() keeps
                // this screen off the back stack.
                SPUtils.put(FirstActivity.this, "isFirstCome", false);
                startActivity(new Intent(FirstActivity.this, MainActivity.class));
                finish();
            }
        });

        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is stored, so the consent screen shows again on the next start.
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //如果是第一次打开应用，显示说明页
        isFirstCome = (boolean) SPUtils.get(this, "isFirstCome", true);
        if (isFirstCome) {
            firstFl.setVisibility(View.VISIBLE);
        } else {            //不是第一次打开应用，直接进入app
            firstFl.setVisibility(View.GONE);
            startActivity(new Intent(FirstActivity.this, MainActivity.class));
            finish();
        }

    }
}
