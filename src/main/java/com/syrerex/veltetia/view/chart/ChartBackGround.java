/*
 * Draws the dashed horizontal grid and the Y-axis labels that sit behind a chart. The constructor
 * sets up the paints once and takes the grid line length from the screen width. setYDesc supplies
 * the label texts. onDraw splits the view's height into four equal bands, draws five dashed lines
 * at their edges, and centres label i in the band just below line i.
 */
package com.syrerex.veltetia.view.chart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.veltetia.common.util.SystemUtil;

/**
 * 图表背景
 *
 */
public class ChartBackGround extends View {
    /**
     * Label texts, one per grid line counting from the top; null or a shorter array means the
     * lower lines get no label.
     */
    private String[] yDesc;


    /**
     * Screen width, used as the length of every grid line rather than the view's own width.
     */
    private int width;
    private int height;
    /**
     * Five lines over four equal bands, so the first lies on the top edge and the last on the
     * bottom edge.
     */
    private int yLineCount = 5;

    private Paint gridPaint;
    private Paint labelPaint;

    public ChartBackGround(Context context) {
        this(context, null);
    }

    public ChartBackGround(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartBackGround(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Takes both spec sizes as they are, whatever the mode, so the parent layout alone decides
        // the size.
        setMeasuredDimension(widthSize, heightSize);
    }

    private void initPaints() {
        width = SystemUtil.getScreenWidth(getContext());
        height = SystemUtil.getScreenHeight(getContext());
        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(Color.parseColor("#e1e1e1"));
        gridPaint.setStrokeWidth(1);

        labelPaint = new Paint();
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(Color.parseColor("#4a4a4a"));
        labelPaint.setTextSize(dimensionToPixels(TypedValue.COMPLEX_UNIT_SP, 12));
    }

    private float dimensionToPixels(int unit, float value) {
        Context context = getContext();
        // Falls back to system resources when no context is available.
        Resources res = context == null ? Resources.getSystem() : context.getResources();
        return TypedValue.applyDimension(unit, value, res.getDisplayMetrics());
    }

    public void setYDesc(String[] yDesc) {
        this.yDesc = yDesc;
    }

    private int getYDescLength() {
        return yDesc == null ? 0 : yDesc.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division happens before the float conversion: a height of 402 gives 100, so
        // lines land at 0, 100, 200, 300 and 400.
        float yOffset = getHeight() / 4;

        for (int i = 0; i < yLineCount; i++) {
            float y = yOffset * i;
            // Starting at the scroll offset keeps each line across the visible area when the view
            // is scrolled.
            drawDashedLine(canvas, getScrollX(), y, getScrollX() + width, y);

            if (i < getYDescLength()) {
                // The box spans the band below line i, starting 10 dp from the left; only its
                // left, top and bottom are used.
                RectF rectF = new RectF(SystemUtil.dipToPx(getContext(), 10.0f), y, 1000, y + yOffset);
                Paint.FontMetricsInt fontMetrics = labelPaint.getFontMetricsInt();
                // Baseline that centres the text vertically in the band: with top 100, bottom 200,
                // font top -30 and font bottom 8, it is (300 - 8 + 30) / 2 = 161.
                final float alignCenterY = (rectF.bottom + rectF.top - fontMetrics.bottom
                        - fontMetrics.top) / 2.0f;
                canvas.drawText(yDesc[i], rectF.left, alignCenterY, labelPaint);
            }

        }
    }

    /**
     * 绘制虚线
     */
    public void drawDashedLine(Canvas canvas, float startX, float startY, float endX, float endY) {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        // Dashes of 10 px with 10 px gaps, with the pattern shifted by 2 px; the effect is set on
        // the shared grid paint on every call.
        PathEffect effects = new DashPathEffect(new float[]{10, 10, 10, 10}, 2);
        gridPaint.setPathEffect(effects);//设置为虚线
        canvas.drawPath(path, gridPaint);
    }
}
