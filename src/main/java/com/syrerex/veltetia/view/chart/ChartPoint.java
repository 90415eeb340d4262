/*
 * An immutable value holder: all four fields are set once in the constructor and are only read
 * through the getters.
 */
package com.syrerex.veltetia.view.chart;

/**
 * 图表中的一个点：第几个位置、数值、点旁的文字，以及文字画在点的上方还是下方（Gravity.TOP / Gravity.BOTTOM）
 */
public class ChartPoint {
    private int index;
    private int value;
    private String label;
    /**
     * gravity is stored as given, so an int other than Gravity.TOP or Gravity.BOTTOM is kept
     * without any check.
     */
    private int gravity;

    public ChartPoint(int index, int value, String label, int gravity) {
        this.index = index;
        this.value = value;
        this.label = label;
        this.gravity = gravity;
    }

    public int getIndex() {
        return index;
    }

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public int getGravity() {
        return gravity;
    }
}
