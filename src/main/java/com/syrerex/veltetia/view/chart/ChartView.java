/*
 * Draws one or more line series as a horizontal strip that can be wider than the screen, so it can
 * scroll. setLineChartData stores the data and sets the slot count to the longest series.
 * onMeasure then divides the screen width by the visible count, or by the total count when
 * scrolling is off, to get pointSpacing, and makes the view that many slots wide. onDraw draws
 * each series in turn: a dot, an optional value label and an X label for every point, then the
 * connecting line and, if enabled, a gradient fill down to chartHeight. Points are scaled
 * vertically between the bounds given to setValueRange.
 */
package com.syrerex.veltetia.view.chart;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.veltetia.common.util.EmptyUtil;
import com.veltetia.common.util.SystemUtil;
import com.syrerex.veltetia.R;

import java.util.List;

/**
 * 滚动折线图
 *
 */
public class ChartView extends View {
    private int screenWidth;
    private int screenHeight;

    /**
     * When true, the area under each line is filled with a vertical gradient.
     */
    private boolean fillBelowLine = false;
    /**
     * Chooses in onMeasure whether the spacing comes from visibleCount or from totalCount.
     */
    private boolean scrollable = true;
    private boolean showValues;
    private boolean showLabels = true;
    private boolean showGrid = true;
    private boolean showPoints = true;

    /**
     * Width of one slot in px; each point sits in the middle of its slot. Assigned only in
     * onMeasure.
     */
    private float pointSpacing;
    /**
     * Height of the plotting area in px, from the chartViewHeight attribute; values map into
     * 0..chartHeight and X labels are drawn below it.
     */
    private float chartHeight;
    /**
     * Number of slots that fit across the screen width when scrolling is on.
     */
    private int visibleCount = 5;
    /**
     * Number of slots; setLineChartData replaces it with the longest series' point count.
     */
    private int totalCount = 30;
    private int maxValue;
    private int minValue;

    private TextPaint textPaint;
    private Paint dotPaint;
    private Paint linePaint;
    private Paint gridPaint;
    public int getShowItemCount() {
        return visibleCount;
    }

    /**
     * Takes effect at the next measure pass; this method does not request one.
     */
    public void setShowItemCount(int itemCount) {
        this.visibleCount = itemCount;
    }


    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (scrollable) {
            // Both operands are int, so the spacing is truncated: 1080 / 5 = 216, and 30 points
            // make the view 6480 px wide.
            pointSpacing = screenWidth / visibleCount;
        } else {
            // Fits every slot on one screen, for example 1080 / 30 = 36; a totalCount of 0 here
            // throws ArithmeticException.
            pointSpacing = screenWidth / totalCount;
        }
        // The width comes from the slot count, not from the spec; the height is taken from the
        // spec.
        setMeasuredDimension((int) (pointSpacing * totalCount), heightSize);
    }

    public void setFillBelowLine(boolean fillBelowLine) {
        this.fillBelowLine = fillBelowLine;
    }

    /**
     * Read at the next measure pass.
     */
    public void setScroll(boolean scroll) {
        scrollable = scroll;
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        screenWidth = SystemUtil.getScreenWidth(getContext());
        screenHeight = SystemUtil.getScreenHeight(getContext());
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChartView);
        // Falls back to 100 px.
        chartHeight = a.getDimension(R.styleable.ChartView_chartViewHeight, 100);
        a.recycle();

        dotPaint = new Paint();
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#50e3c2"));
        dotPaint.setAntiAlias(true);

        // Copies the dot paint, so the line starts with the same colour and antialiasing;
        // drawSeries sets the colour and width for each series.
        linePaint = new Paint(dotPaint);
        textPaint = createTextPaint();
        // Set the grid properties
        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.parseColor("#e1e1e1"));
        gridPaint.setStrokeWidth(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(lineData != null && lineData.getSeriesCount() != 0){
            for (int i = 0; i < lineData.getSeriesCount(); i++) {
                drawSeries(lineData.getSeries(i), canvas);
            }
        }

    }

    /**
     * Draw points and labels on a chart for a certain series.
     */
    private void drawSeries(ChartSeries lineSet, Canvas canvas) {
        List<ChartPoint> entries;
        float currentX;
        // A series that is null or has no points draws nothing.
        if (lineSet == null || EmptyUtil.isEmpty(lineSet.getPoints())) {
            return;
        }
        entries = lineSet.getPoints();
        dotPaint.setColor(lineSet.getColor());
        linePaint.setColor(lineSet.getColor());
        linePaint.setStrokeWidth(lineSet.getStrokeWidth());
        // x of index 0; the fill path returns here to close its left side.
        float startDx = pointSpacing / 2;
        Path p = new Path();
        ChartPoint entry;
        int currentYCoordinate;
        // X labels are read by list position j, so getLabels must hold at least as many entries as
        // this series has points.
        for (int j = 0; j < entries.size(); j++) {
            entry = entries.get(j);
            // x comes from the point's own index, not from its position in the list, so gaps in
            // the indexes leave gaps on the chart.
            currentX = indexToX(entry);
            currentYCoordinate = valueToY(entry);
            // 绘制圆点
            canvas.drawCircle(currentX, currentYCoordinate, lineSet.getPointRadius(), dotPaint);
            // 绘制顶部绘制文字
            drawPointLabel(canvas, currentX, currentYCoordinate, entry);

            // 绘制底部文字
            drawXLabel(canvas, lineData.getLabels().get(j), currentX);

            if (j == 0) {
                p.moveTo(currentX, currentYCoordinate);
            } else {
                p.lineTo(currentX, currentYCoordinate);
            }
        }
        // The same paint serves for both the stroke and the fill, so its style is set here each
        // time.
        linePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(p, linePaint);
        if (fillBelowLine) {
            linePaint.setStyle(Paint.Style.FILL);
            // The fill closes under the line: down from the last point to chartHeight, across to
            // startDx, then back up to the first point.
            currentX = indexToX(entries.get(entries.size() - 1));
            Path fillPath = new Path();
            fillPath.addPath(p);
            fillPath.lineTo(currentX, chartHeight);
            fillPath.lineTo(startDx, chartHeight);
            fillPath.close();

            Paint fillPaint = new Paint();
            // Vertical gradient from the series colour at y 0 to ColorUtil's 0.2 variant at
            // chartHeight; CLAMP keeps the end colours beyond that range.
            Shader shader = new LinearGradient(startDx, 0, startDx, chartHeight, lineSet.getColor(),
                    com.rey.material.util.ColorUtil.getColor(lineSet.getColor(), 0.2f), Shader.TileMode.CLAMP);
            fillPaint.setShader(shader);
            fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            linePaint.setShader(shader);
            linePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

            canvas.drawPath(fillPath, linePaint);
            // The shared line paint goes back to plain colour for the next line.
            linePaint.setShader(null);
            linePaint.setXfermode(null);
        }
    }

    /**
     * Draw the number for a certain point.
     */
    private void drawPointLabel(Canvas canvas, float currentX,
                                int currentYCoordinate, ChartPoint entry) {
        if (entry == null || EmptyUtil.isEmpty(entry.getLabel())) {
            return;
        }
        // Wraps the label to one slot width; textPaint's CENTER alignment centres each line around
        // the translated x, which is currentX.
        final StaticLayout staticLayout = new StaticLayout(entry.getLabel(), textPaint,
                (int) pointSpacing, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0.0f, true);

        // save and restore keep the translation from leaking into later drawing.
        canvas.save();
        // Gravity.BOTTOM puts the label 10 px under the point; any other gravity puts its bottom
        // edge 10 px above the point.
        if (entry.getGravity() == Gravity.BOTTOM) {
            //绘制在图表的下方
            canvas.translate(currentX, currentYCoordinate + 10);
        } else {
            //绘制在图表的上方
            Rect bounds = new Rect();
            textPaint.getTextBounds(entry.getLabel(), 0, entry.getLabel().length(), bounds);
            canvas.translate(currentX, currentYCoordinate
                    - staticLayout.getHeight() - 10);
        }
        staticLayout.draw(canvas);
        canvas.restore();
    }

    private void drawXLabel(Canvas canvas, CharSequence label, float currentX) {
        final StaticLayout staticLayout = new StaticLayout(label, textPaint,
                (int) pointSpacing, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        canvas.save();
        // X labels sit 6 dp below the plotting area, centred on their point's x.
        canvas.translate(currentX, chartHeight + SystemUtil.dipToPx(6.0f));
        staticLayout.draw(canvas);
        canvas.restore();
    }

    private int valueToY(ChartPoint entry) {
        // Higher values map to smaller y: with max 100, min 0 and chartHeight 300, a value of 25
        // gives (100 - 25) * 3 = 225; equal bounds make the scale infinite, so max must exceed
        // min.
        return (int) ((maxValue - entry.getValue()) * (chartHeight / (maxValue - minValue)));
    }

    /**
     * 计算index的 x 轴坐标,第一个index从 pointSpacing/2 开始
     */
    private float indexToX(ChartPoint point) {
        // Index 2 with spacing 216 gives 432 + 108 = 540, the middle of the third slot.
        return point.getIndex() * pointSpacing + pointSpacing / 2;
    }

    /**
     * Set by setLineChartData; onDraw draws nothing while it is null.
     */
    private LineChartData lineData;
    /**
     * 设置数据表
     */
    public void setLineChartData(LineChartData dataSet) {
        // The widest series sets the measured width, so a new measure pass is requested.
        totalCount = dataSet.getMaxPointCount();
        lineData = dataSet;
        requestLayout();
        invalidate();
    }

    public LineChartData getLineSet() {
        return lineData;
    }

    /**
     * 设置Y轴最大值和最小值
     */
    public void setValueRange(int minValue, int maxValue) {
        // Only stores the bounds and requests no redraw, so they apply at the next draw.
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public Paint.FontMetricsInt getFontMetricsInt() {
        // Creates the text paint if it does not exist yet.
        if (textPaint == null) {
            textPaint = createTextPaint();
        }
        return textPaint.getFontMetricsInt();
    }

    private float dimensionToPixels(int unit, float value) {
        Context context = getContext();
        Resources res = context == null ? Resources.getSystem() : context.getResources();
        return TypedValue.applyDimension(unit, value, res.getDisplayMetrics());
    }

    private TextPaint createTextPaint() {
        final TextPaint labelPaint = new TextPaint();
        labelPaint.setColor(Color.parseColor("#4a4a4a"));
        // CENTER alignment makes text drawn at a point's x centre on that point.
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(dimensionToPixels(TypedValue.COMPLEX_UNIT_SP, 12));
        return labelPaint;
    }

}
