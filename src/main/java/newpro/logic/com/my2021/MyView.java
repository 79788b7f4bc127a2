/*
 * Draws a translucent blue-gray circle outline centered in the view. Its radius is half the stored
 * height, and its stroke is one twentieth of the height. The size comes only from explicit
 * non-negative layout params passed to setLayoutParams, not from measuring. Until such params
 * arrive, width and height are 0.
 */
package newpro.logic.com.my2021;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MyView extends View {
    private int width;
    private int height;
    private int radius;
    private Paint paint;

    public MyView(Context context) {
        super(context);
        paint = new Paint();
    }

    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    public MyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // MATCH_PARENT and WRAP_CONTENT are negative, so they are skipped and the previous size is
        // kept. With a 200x200 size, the radius is 100 and the stroke is 10, using integer
        // division.
        if (params.width >= 0 && params.height >= 0) {
            width = params.width;
            height = params.height;
        }


    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStrokeWidth(height / 20);// 设置线的宽度
        paint.setStyle(Paint.Style.STROKE);// 设置线的样式为空心
        paint.setColor(Color.BLACK);// 设置画笔颜色
        paint.setAntiAlias(true);// 设置抗锯齿
        int circleRadius = height / 2;// 半径

        // setARGB replaces the black color set above, with alpha 155 out of 255.
        paint.setARGB(155, 167, 190, 206);//圆的颜色
        canvas.drawCircle(width / 2, height / 2, circleRadius, paint);
        super.onDraw(canvas);
    }
}
