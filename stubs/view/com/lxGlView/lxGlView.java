/*
 * Stand-in for the camera SDK's video view com.lxGlView.lxGlView, a renderer with a hardware
 * H.264 decoder, which can't be had here. It draws the bitmaps it is given, turned by the set
 * rotation; it has no H.264 decoder and keeps only the size of such a frame.
 */
package com.lxGlView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class lxGlView extends View {
    public boolean EnableTouches = true;
    private float mRotate;
    private Bitmap mBitmap;
    private int mH264W, mH264H;

    public lxGlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRotate(float rotate) {
        mRotate = rotate;
        invalidate();
    }

    public void onDrawd(Bitmap bitmap) {
        mBitmap = bitmap;
        invalidate();
    }

    /** RGB888: three bytes a pixel, row by row. */
    public void onDrawd(byte[] rgb, int w, int h) {
        int[] colors = new int[w * h];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.rgb(rgb[3 * i] & 0xff, rgb[3 * i + 1] & 0xff, rgb[3 * i + 2] & 0xff);
        }
        onDrawd(Bitmap.createBitmap(colors, w, h, Bitmap.Config.ARGB_8888));
    }

    public void lgHwDecoderH264(byte[] frame, int w, int h, long pts) {
        mH264W = w;
        mH264H = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) return;
        canvas.save();
        canvas.rotate(mRotate, getWidth() / 2f, getHeight() / 2f);
        canvas.drawBitmap(mBitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
        canvas.restore();
    }
}
