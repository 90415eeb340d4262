/*
 * Holds one line of a chart: its points, plus the colour, stroke width and point radius set
 * through chainable setters. Sizes are stored in dp and converted to pixels each time they are
 * read. The value getters scan every point to find the extremes.
 */
package com.syrerex.veltetia.view.chart;

import com.veltetia.common.util.EmptyUtil;
import com.veltetia.common.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表数据模型
 */
public class ChartSeries {
    /**
     * 列表点坐标数据
     */
    List<ChartPoint> points = new ArrayList<>();

    /**
     * 数据图形颜色
     */
    private int color;

    /**
     * 数据图形的点线宽
     */
    private int strokeWidth;

    /**
     * 数据图形点的半径
     */
    private int pointRadius;

    public ChartSeries() {

    }

    public ChartSeries(List<? extends ChartPoint> list) {
        // The unchecked cast keeps the caller's list itself, so later changes to that list show up
        // in this series.
        this.points = (List<ChartPoint>) list;
    }

    /**
     * 获取当前数据的最大值
     */
    public int getMaxValue(){
        // Starting from 0 means the result is never below 0, even when every value is negative.
        int max = 0;
        for (ChartPoint val : points){
            max = Math.max(max, val.getValue());
        }
        return  max;
    }

    /**
     * 获取当前数据的最小值
     */
    public int getMinValue(){
        // Starting from 0 means the result is never above 0, so data that is all positive returns
        // 0.
        int min = 0;
        for (ChartPoint val : points){
            min = Math.min(min, val.getValue());
        }
        return  min;
    }


    public List<ChartPoint> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public ChartSeries setColor(int color) {
        this.color = color;
        return this;
    }

    public int getStrokeWidth() {
        // The width is kept in dp and converted to pixels on every read.
        return SystemUtil.dipToPx(strokeWidth);
    }

    public ChartSeries setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public int getPointRadius() {
        return SystemUtil.dipToPx(pointRadius);
    }

    public ChartSeries setPointRadius(int pointRadius) {
        this.pointRadius = pointRadius;
        return this;
    }

    public int getPointCount() {
        // An empty or missing list counts as 0 points.
        return EmptyUtil.isEmpty(points) ? 0 : points.size();
    }
}
