/*
 * Adds no fields or behaviour of its own; every value is passed unchanged to ChartPoint.
 */
package com.syrerex.veltetia.view.chart;

/**
 * 折线上的一个数据点
 */
public class ChartEntry extends ChartPoint {

    public ChartEntry(int index, int value, String label, int gravity) {
        super(index, value, label, gravity);
    }
}
