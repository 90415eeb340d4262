/*
 * Collects the series of a line chart and the X-axis labels they share. ChartView reads the
 * longest point count to size itself, fetches each series by position to draw it, and takes the
 * label at each point's list position.
 */
package com.syrerex.veltetia.view.chart;

import com.veltetia.common.util.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表数据源模型
 */
public class LineChartData {
    private List<CharSequence> labels;
    private List<ChartSeries> series;

    /**
     * Null series are ignored; the list is created on the first add.
     */
    public void addSeries(ChartSeries series){
        if(series != null){
            if(this.series == null){
                this.series = new ArrayList<>();
            }
            this.series.add(series);
        }
    }

    public List<CharSequence> getLabels() {
        return labels;
    }

    public void setLabels(List<CharSequence> labels) {
        this.labels = labels;
    }

    public int getSeriesCount(){
        return EmptyUtil.isEmpty(series) ? 0 : series.size();
    }

    /**
     * 获取最大点数，用于计算点的位置
     */
    public int getMaxPointCount(){
        // Returns 0 when no series have been added.
        int count = 0;
        if(!EmptyUtil.isEmpty(series)){
            for(ChartSeries s : series){
                count = Math.max(count, s.getPointCount());
            }
        }
        return count;
    }

    /**
     * 获取index的series
     */
    public ChartSeries getSeries(int index){
        ChartSeries series = null;
        // An out-of-range index gives null, but at least one series must have been added first or
        // this.series is null.
        if(index >= 0 && index < this.series.size()){
            series = this.series.get(index);
        }
        return  series;
    }

    /**
     * 获取最大值
     */
    public int getMaxValue(){
        // Starting from 0 means the result is 0 or more; at least one series must have been added
        // before iterating.
        int max = 0;
        for(ChartSeries series : this.series){
            max = Math.max(max, series.getMaxValue());
        }
        return max;
    }

    /**
     * 获取最小值
     */
    public int getMinValue(){
        // Starting from 0 means the result is 0 or less; at least one series must have been added.
        int min = 0;
        for(ChartSeries series : this.series){
            min = Math.min(min, series.getMinValue());
        }
        return min;
    }
}
