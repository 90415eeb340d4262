/*
 * On each tab change, passes one chart view, its temperature data, the group and the checked id to
 * WeatherAdapter.onTempTabChanged, which either restores that stored data or builds wind data.
 */
package com.syrerex.veltetia.weather;

import android.widget.RadioGroup;

import com.syrerex.veltetia.view.chart.ChartView;
import com.syrerex.veltetia.view.chart.LineChartData;

final class TempTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    private final WeatherAdapter adapter;
    private final ChartView chartView;
    /**
     * Kept so switching back to the temperature tab reuses this data instead of rebuilding it.
     */
    private final LineChartData chartData;

    private TempTabCheckListener(WeatherAdapter adapter, ChartView chartView, LineChartData chartData) {
        this.adapter = adapter;
        this.chartView = chartView;
        this.chartData = chartData;
    }

    public static RadioGroup.OnCheckedChangeListener create(WeatherAdapter adapter, ChartView chartView, LineChartData chartData) {
        return new TempTabCheckListener(adapter, chartView, chartData);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        adapter.onTempTabChanged(chartView, chartData, group, checkedId);
    }
}
