/*
 * Feeds a multi-type list with a weather screen built from one WeatherDetailResult: setWeatherData
 * stores the result and location, builds the row list and hands it to the base adapter, whose
 * convert picks a bind method by view type. Rows 1 to 5 and the closing row 7 are fixed, and one
 * row per post bean sits between them. The hourly and temperature rows each wire a RadioGroup to a
 * small listener class, which swaps the visible view or calls back into onTempTabChanged. Post
 * clicks travel through PostClickListener to onPostClick and then to the OnLinkClickListener set
 * by the owner.
 */
package com.syrerex.veltetia.weather;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.veltetia.common.App;
import com.veltetia.common.util.IconSpan;
import com.veltetia.common.util.SpanTextBuilder;
import com.syrerex.veltetia.R;
import com.syrerex.veltetia.request.bean.WeatherDetailResult;
import com.syrerex.veltetia.request.bean.WeatherIconUtil;
import com.syrerex.veltetia.utils.ImageLoader;
import com.syrerex.veltetia.view.chart.ChartBackGround;
import com.syrerex.veltetia.view.chart.ChartEntry;
import com.syrerex.veltetia.view.chart.ChartSeries;
import com.syrerex.veltetia.view.chart.ChartView;
import com.syrerex.veltetia.view.chart.LineChartData;

import java.util.ArrayList;
import java.util.List;

public class WeatherAdapter extends BaseMultiItemQuickAdapter<WeatherItem, BaseViewHolder> {

    private final Activity activity;
    /**
     * Null until setWeatherData runs; convert binds nothing while it is null, and the bind methods
     * read it without their own null check.
     */
    private WeatherDetailResult weatherResult;
    /**
     * Optional; while it is unset, onPostClick ignores post clicks.
     */
    private OnLinkClickListener linkListener;
    /**
     * Four y-axis descriptions handed to the chart background of the hourly row, whose chart runs
     * from 0 to 100.
     */
    private String[] yLabels = { "最佳", "活跃", "一般", "较差" };
    /**
     * Shown as the address in the title row.
     */
    private String locationName;

    public WeatherAdapter(Activity activity) {
        // Starts with no data; rows arrive only through setWeatherData.
        super(null);
        this.activity = activity;
        // Each type number is paired with a layout here and with a case in convert, so a new row
        // type needs both; 6 is the per-post row and 7 the closing row with the more button.
        addItemType(1, R.layout.fragment_weather_title);
        addItemType(2, R.layout.fragment_weather_base_info);
        addItemType(3, R.layout.fragment_weather_fish_scene);
        addItemType(4, R.layout.fragment_weather_fish_weather);
        addItemType(5, R.layout.fragment_weather_weather_post);
        addItemType(6, R.layout.fragment_weather_post_item);
        addItemType(7, R.layout.fragment_weather_post_more);
    }

    public void setLinkListener(OnLinkClickListener linkListener) {
        this.linkListener = linkListener;
    }

    /**
     * Replaces the whole list on every call. With three post beans the list holds five fixed rows,
     * three post rows and the closing row, nine in all.
     */
    public void setWeatherData(WeatherDetailResult weatherResult, String address) {
        // Both fields are set before setNewData, so rows bound after the data change read this
        // result and address.
        this.weatherResult = weatherResult;
        this.locationName = address;
        List<WeatherItem> itemList = new ArrayList<>();
        itemList.add(new WeatherItem(1));
        itemList.add(new WeatherItem(2));
        itemList.add(new WeatherItem(3));
        itemList.add(new WeatherItem(4));
        itemList.add(new WeatherItem(5));
        for (WeatherDetailResult.PostsBean.ItemsBean item : weatherResult.getPosts().getItems()) {
            itemList.add(new WeatherItem(item));
        }
        itemList.add(new WeatherItem(7));
        setNewData(itemList);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeatherItem item) {
        // Rows can be bound before any result exists; in that case they stay as inflated.
        if (weatherResult == null) {
            return;
        }
        switch (helper.getItemViewType()) {
            case 1:
                bindTitle(helper);
                break;
            case 2:
                // Row 2 carries both the current details and the banner.
                bindNowDetails(helper);
                bindBanner(helper);
                break;
            case 3:
                bindHourlyWeather(helper);
                break;
            case 4:
                bindTempChart(helper);
                break;
            case 5:
                bindWeatherPosts(helper);
                break;
            case 6:
                bindPostItem(helper, item);
                break;
            case 7:
                // Only registers the button; its click goes to whatever item-child-click listener
                // the base adapter has.
                helper.addOnClickListener(R.id.btn_post_more);
                break;
        }
    }

    private void bindBanner(BaseViewHolder helper) {
        // A new banner is made on every bind of row 2, set to refresh with an interval of 30 and
        // to show a close button.
        BannerView bv = new BannerView(activity, ADSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_GDT_BANNER_POS_ID");
        bv.setRefresh(30);
        bv.setShowClose(true);
        // The listener only logs whether a banner arrived or none was available.
        bv.setADListener(new AbstractBannerADListener() {

            @Override
            public void onNoAD(int errorCode) {
                Log.i("AD_DEMO", "BannerNoAD，eCode=" + errorCode);
            }

            @Override
            public void onADReceiv() {
                Log.i("AD_DEMO", "ONBannerReceive");
            }
        });
        ViewGroup container = helper.getView(R.id.bannerContainer);
        // Clearing first keeps a single banner in the container when this row is bound again; the
        // old one is destroyed so it stops refreshing.
        if (container.getChildCount() > 0) {
            ((BannerView) container.getChildAt(0)).destroy();
        }
        container.removeAllViews();
        container.addView(bv);
        // 发起广告请求
        bv.loadAD();
    }

    private void bindNowDetails(BaseViewHolder helper) {
        // The air-quality city bean is read once and reused for the three air values and the badge
        // color.
        WeatherDetailResult.WeatherBean.AirnowBean.CityBean cityBean = weatherResult.getWeather().getAirnow().getCity();
        helper.setText(R.id.tv_pressure, weatherResult.getWeather().getNow().getPressure())
                .setText(R.id.tv_wind_scale, weatherResult.getWeather().getNow().getWindInfo())
                .setText(R.id.tv_wind_speed, weatherResult.getWeather().getNow().getWind_speed())
                .setText(R.id.tv_humidity, weatherResult.getWeather().getNow().getHumidity())
                .setText(R.id.tv_visibility, weatherResult.getWeather().getNow().getVisibility())
                .setText(R.id.tv_quality, cityBean.getQuality())
                .setText(R.id.tv_quality_value, cityBean.getAqi())
                .setText(R.id.tv_pm25,cityBean.getPm25());
        // Eight radii, an x and y pair for each corner and all 12, with no inner hole, give a
        // filled rounded rectangle in the air-quality color behind the quality text.
        RoundRectShape shape = new RoundRectShape(new float[]{12, 12, 12, 12, 12, 12, 12, 12}, null, null);
        ShapeDrawable drawable = new ShapeDrawable(shape);
        drawable.getPaint().setColor(cityBean.getAqiColor());
        drawable.getPaint().setStyle(Paint.Style.FILL);
        helper.getView(R.id.tv_quality).setBackgroundDrawable(drawable);
    }

    private void bindTitle(BaseViewHolder helper) {
        // The weather line joins condition text, wind direction and wind scale with spaces and
        // fixed characters; a temperature of 21 shows as 21°.
        WeatherDetailResult.WeatherBean.NowBean now = weatherResult.getWeather().getNow();
        helper.setText(R.id.tv_address, this.locationName)
                .setText(R.id.tv_weather, now.getText() + " " + now.getWind_direction() + "风 " + now.getWind_scale() + "级")
                .setText(R.id.tv_temperature, now.getTemperature() + "°")
                .setText(R.id.tv_suitable_now, weatherResult.getSuitable_now().getText());
        // The header image follows the current condition through getBgResourceId.
        helper.setImageResource(R.id.top_bg_image, weatherResult.getWeather().getNow().getBgResourceId());
    }

    private void bindPostItem(BaseViewHolder helper, WeatherItem item) {
        // The post bean comes from the row item itself, not from weatherResult.
        helper.setText(R.id.tv_post_item_title, item.getItemBean().getTitle())
                .setText(R.id.tv_post_item_time, item.getItemBean().getTime());
        ImageLoader.showImage(item.getItemBean().getImage(), (ImageView) helper.getView(R.id.image_view));
    }

    private void bindWeatherPosts(BaseViewHolder helper) {
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // A new horizontal layout manager and post adapter are set on each bind, so rebinding
        // replaces the old ones.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        WeatherPostAdapter adapter = new WeatherPostAdapter(weatherResult.getWeather_post());
        recyclerView.setAdapter(adapter);
        // Clicks route through PostClickListener to onPostClick, which reads the same
        // getWeather_post list this adapter was built from, so a position is a direct index into
        // it.
        adapter.setOnItemClickListener(PostClickListener.create(this));
    }

    /**
     * Turns a clicked post position into its link and passes it to the link listener.
     */
    void onPostClick(BaseQuickAdapter adapter, View view, int position) {
        if (linkListener != null) {
            linkListener.onLinkClick(weatherResult.getWeather_post().get(position).getLink());
        }
    }

    private void bindHourlyWeather(BaseViewHolder helper) {
        // The hourly view starts shown and the day strip hidden, matching the hourly tab checked
        // at the end.
        View view = helper.getView(R.id.hourly_weather_layout);
        view.setVisibility(View.VISIBLE);
        ChartView chartView = helper.getView(R.id.chart_view);
        ChartBackGround chartBg = helper.getView(R.id.chart_bg);
        chartBg.setYDesc(yLabels);
        // Suitability values are treated as percentages, so the y range is fixed at 0 to 100.
        chartView.setValueRange(0, 100);
        chartView.setFillBelowLine(true);
        List<ChartEntry> lineChartEntries = new ArrayList<>();
        List<CharSequence> labels = new ArrayList<>();
        // One point per suitability entry, at x equal to its index; the hourly list is read at the
        // same index, so it must hold at least as many entries as getSuitable_24h.
        for (int i = 0; i < weatherResult.getSuitable_24h().size(); i++) {
            WeatherDetailResult.Suitable24hBean suitableBean = weatherResult.getSuitable_24h().get(i);
            int value = suitableBean.getSuitable().getValue();
            // Values above 85 take Gravity.BOTTOM as the last argument instead of Gravity.TOP: 90
            // gets BOTTOM, and 85 gets TOP. The label is the value plus "%", so 72 gives "72%".
            ChartEntry entry = new ChartEntry(i, value, suitableBean.getSuitable().getValue() + "%", value > 85 ? Gravity.BOTTOM : Gravity.TOP);
            WeatherDetailResult.WeatherBean.HourlyBean hourlyBean = weatherResult.getWeather().getHourly().get(i);
            SpanTextBuilder labelBuilder = new SpanTextBuilder();
            // Each x-axis label stacks three lines: the hour's time, an icon span for its weather
            // code sized from the chart's font metrics, and the temperature with a degree sign.
            labelBuilder
                    .append(hourlyBean.getTime()).append("\n")
                    .appendImageSpan("", IconSpan.createIconSpan(App.getInstance(), WeatherIconUtil.getIcon(hourlyBean.getCode()), chartView.getFontMetricsInt()))
                    .append("\n")
                    .append(hourlyBean.getTemperature())
                    .append("°");
            labels.add(labelBuilder);
            lineChartEntries.add(entry);
        }
        // One filled series in a fixed color, with stroke width 1 and point radius 3.
        ChartSeries lineChartSeries = new ChartSeries(lineChartEntries).setColor(Color.parseColor("#50e3c2")).setStrokeWidth(1).setPointRadius(3);
        LineChartData lineChartData = new LineChartData();
        lineChartData.addSeries(lineChartSeries);
        lineChartData.setLabels(labels);
        chartView.setLineChartData(lineChartData);
        LinearLayout layout = helper.getView(R.id.day_weather_layout);
        // Cleared before refilling so a rebound row does not stack day views from earlier binds.
        layout.setVisibility(View.INVISIBLE);
        layout.removeAllViews();
        for (int i = 0; i < weatherResult.getDays().size(); i++) {
            WeatherDetailResult.DaysBean daysBean = weatherResult.getDays().get(i);
            // Inflated with no parent, so the layout's own params are dropped; wrap-content with
            // weight 1 then shares the strip's width evenly among the days.
            View child = LayoutInflater.from(mContext).inflate(R.layout.fragment_weather_day, null);
            child.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            layout.addView(child);
            TextView tvTime = child.findViewById(R.id.tv_time);
            TextView tvDate = child.findViewById(R.id.tv_date);
            TextView tvTemp = child.findViewById(R.id.tv_temperature);
            TextView tvWind = child.findViewById(R.id.tv_wind);
            TextView tvSuitable = child.findViewById(R.id.tv_suitable);
            ImageView icon = child.findViewById(R.id.iv_weather_icon);
            tvTime.setText(daysBean.getDay_text());
            // Keeps everything after the first dash, so yyyy-MM-dd shows as MM-dd; with no dash,
            // indexOf gives -1 and the whole string is kept.
            tvDate.setText(daysBean.getDate().substring(daysBean.getDate().indexOf("-") + 1));
            tvTemp.setText(daysBean.getHigh());
            tvWind.setText(daysBean.windDesc());
            tvSuitable.setText(daysBean.getSuitable().getText());
            // The same rounded fill as the air-quality badge, with radius 8 and the day's
            // suitability color.
            RoundRectShape shape = new RoundRectShape(new float[]{8, 8, 8, 8, 8, 8, 8, 8}, null, null);
            ShapeDrawable drawable = new ShapeDrawable(shape);
            drawable.getPaint().setColor(daysBean.getSuitable().getBgColor());
            drawable.getPaint().setStyle(Paint.Style.FILL);
            tvSuitable.setBackgroundDrawable(drawable);
            icon.setImageResource(WeatherIconUtil.getIcon(daysBean.getCode()));
        }
        RadioGroup group = helper.getView(R.id.tab_layout);
        // Checked before the new listener is set; the visibility chosen above already matches this
        // tab.
        group.check(R.id.rb_hourly);
        // The listener holds this bind's hourly view and day strip and flips their visibility on
        // later tab changes.
        group.setOnCheckedChangeListener(HourlyTabCheckListener.create(view, layout));
    }

    private void bindTempChart(BaseViewHolder helper) {
        final ChartView chartView = helper.getView(R.id.chart_view);
        // Scrolling is turned off for the multi-day chart.
        chartView.setScroll(false);
        final LineChartData lineChartData = buildTempChartData();
        chartView.setLineChartData(lineChartData);
        // Padding of 10 below and above leaves room around the points: with getMinValue 18 and
        // getMaxValue 30, the range is 8 to 40.
        chartView.setValueRange(lineChartData.getMinValue() - 10, lineChartData.getMaxValue() + 10);

        RadioGroup group = helper.getView(R.id.tab_layout);
        // The temperature tab is selected before its listener is attached; the chart already shows
        // temperature data.
        group.check(R.id.rb_temp);
        // The listener keeps this bind's chart and temperature data so the tab can switch back
        // without rebuilding it.
        group.setOnCheckedChangeListener(TempTabCheckListener.create(this, chartView, lineChartData));
    }

    /**
     * The temperature tab restores the data and padded range built at bind time; any other id
     * builds wind data anew on each switch and fixes the range at 0 to 12.
     */
    void onTempTabChanged(ChartView chartView, LineChartData lineChartData, RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_temp) {
            chartView.setValueRange(lineChartData.getMinValue() - 10, lineChartData.getMaxValue() + 10);
            chartView.setLineChartData(lineChartData);
        } else {
            chartView.setValueRange(0, 12);
            chartView.setLineChartData(buildWindChartData());
        }
    }

    /**
     * There is one entry per day, at x equal to the day's index. High and low strings go through
     * Integer.parseInt, so a non-integer value throws NumberFormatException. Highs take Gravity.TOP
     * as the last argument and lows take Gravity.BOTTOM.
     */
    private LineChartData buildTempChartData() {
        List<ChartEntry> hightEntries = new ArrayList<>();
        List<ChartEntry> lowEntries = new ArrayList<>();
        List<CharSequence> labels = new ArrayList<>();
        for (int i = 0; i < weatherResult.getDays().size(); i++) {
            WeatherDetailResult.DaysBean daysBean = weatherResult.getDays().get(i);
            hightEntries.add(new ChartEntry(i, Integer.parseInt(daysBean.getHigh()), daysBean.getHigh() + "°", Gravity.TOP));
            lowEntries.add(new ChartEntry(i, Integer.parseInt(daysBean.getLow()), daysBean.getLow() + "°", Gravity.BOTTOM));
            SpanTextBuilder builder = new SpanTextBuilder();
            // Each x-axis label puts the day text above the date trimmed after its first dash.
            builder.append(daysBean.getDay_text())
                    .append("\n")
                    .append(daysBean.getDate().substring(daysBean.getDate().indexOf("-") + 1));
            labels.add(builder);
        }
        // Highs and lows are two series of one chart, each with its own fixed color.
        ChartSeries hightChartSeries = new ChartSeries(hightEntries).setColor(Color.parseColor("#ffcd00")).setStrokeWidth(1).setPointRadius(3);
        ChartSeries lowChartSeries = new ChartSeries(lowEntries).setColor(Color.parseColor("#54c7fc")).setStrokeWidth(1).setPointRadius(3);
        LineChartData lineChartData = new LineChartData();
        lineChartData.addSeries(hightChartSeries);
        lineChartData.addSeries(lowChartSeries);
        lineChartData.setLabels(labels);
        return lineChartData;
    }

    /**
     * Builds one wind-scale point per day at x equal to its index, labeled with windDesc; the
     * scale string goes through Integer.parseInt, so a scale of 3 plots at y 3 and a non-integer
     * throws NumberFormatException.
     */
    private LineChartData buildWindChartData() {
        List<ChartEntry> lineChartEntries = new ArrayList<>();
        List<CharSequence> labels = new ArrayList<>();
        for (int i = 0; i < weatherResult.getDays().size(); i++) {
            WeatherDetailResult.DaysBean daysBean = weatherResult.getDays().get(i);
            lineChartEntries.add(new ChartEntry(i, Integer.parseInt(daysBean.getWind_scale()), daysBean.windDesc(), Gravity.TOP));
            SpanTextBuilder builder = new SpanTextBuilder();
            builder.append(daysBean.getDay_text())
                    .append("\n")
                    .append(daysBean.getDate().substring(daysBean.getDate().indexOf("-") + 1));
            labels.add(builder);
        }
        ChartSeries lineChartSeries = new ChartSeries(lineChartEntries).setColor(Color.parseColor("#bc9471")).setStrokeWidth(1).setPointRadius(3);
        LineChartData lineChartData = new LineChartData();
        lineChartData.addSeries(lineChartSeries);
        lineChartData.setLabels(labels);
        return lineChartData;
    }

    /**
     * Receives the link of a clicked post; onPostClick calls it only once one has been set.
     */
    public interface OnLinkClickListener {
        void onLinkClick(String url);
    }
}
