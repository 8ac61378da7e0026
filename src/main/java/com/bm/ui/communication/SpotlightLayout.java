/*
 * Draws a dimming mask over its children with one rectangle left clear, so the view passed to
 * setTargetView shows through undimmed. dispatchDraw first draws the children, then overlays a
 * cached ARGB_8888 bitmap filled with the mask colour. In that bitmap the target rectangle has
 * been erased with a CLEAR paint. Both the rectangle and the bitmap are computed on the first draw
 * and reused afterwards.
 */
package com.bm.ui.communication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SpotlightLayout extends RelativeLayout {

    /**
     * Must be set before the first draw, because dispatchDraw reads its bounds while targetRect is
     * still null.
     */
    private View targetView;

    public SpotlightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public SpotlightLayout(final Context context)
    {
        this(context, null);
    }

    /**
     * Field initializers run before the constructor body, so maskColor is ready when initPaints
     * uses it.
     */
    private int maskColor = Color.parseColor("#33000000"); // semi-transparent black
    private void initPaints()
    {
        //外面的背景层
        maskPaint = new Paint();
        maskPaint.setAlpha(255);
        maskPaint.setColor(maskColor);

        //里面的目标层
        clearPaint = new Paint();
        clearPaint.setColor(0xffff0000);
        clearPaint.setAlpha(0);
        // CLEAR sets the covered pixels to transparent regardless of the paint's colour and alpha.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setAntiAlias(true);

        setWillNotDraw(false);
    }

    private Bitmap cacheBitmap;// 背景层和目标层位图
    private Paint maskPaint; // 背景层
    private Paint clearPaint;// 目标层
    private Rect targetRect;// 目标区域

    protected void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
        canvas.save();
        if (this.targetRect == null)
        {
            int width = this.targetView.getWidth();
            int height = this.targetView.getHeight();
            int left = this.targetView.getLeft();
            int top = this.targetView.getTop();
            this.targetRect = new Rect(left, top, left + width, top + height);
        }
        if (this.cacheBitmap == null)
        {
            this.cacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas tmpCanvas = new Canvas(this.cacheBitmap);
            tmpCanvas.drawRect(0.0F, 0.0F, getWidth(), getHeight(), this.maskPaint);
            tmpCanvas.drawRect(this.targetRect, this.clearPaint);
        }
        canvas.drawBitmap(this.cacheBitmap, 0.0F, 0.0F, null);
        canvas.restore();
    }

    public void setTargetView(View targetView)
    {
        this.targetView = targetView;
    }
}
