/*
 * Checks the weather tab on a tall screen so every weather row can be laid out: the located
 * place's weather and its pull-to-refresh, the drawer of saved places, adding a place through the
 * district tree or its search, sharing and post links, then error states, deletion rules, the icon
 * table and the chart view. Places are saved straight into preferences under "AddressModel" before
 * start and read back from there afterwards. openWeather must run first: it sets main and page,
 * which every row, text and status helper reads. row lays a list out on demand so a position far
 * down can be read, and restart rebuilds the app on the same preferences to test what persists.
 */
package com.syrerex.veltetia.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocationClient;
import com.syrerex.veltetia.AppTest;
import com.syrerex.veltetia.R;
import com.syrerex.veltetia.main.MainActivity;
import com.syrerex.veltetia.main.MainFragment;
import com.syrerex.veltetia.request.bean.WeatherIconUtil;
import com.syrerex.veltetia.request.bean.common.AddressModel;
import com.syrerex.veltetia.utils.DistrictLoader;
import com.syrerex.veltetia.view.chart.ChartView;
import com.syrerex.veltetia.weather.addlocation.AddAddressFragment;
import com.syrerex.veltetia.web.WebViewFragment;
import com.veltetia.common.util.PrefsManager;
import com.veltetia.common.view.MultipleStatusView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The weather of the located place, the address drawer, adding a place, share and posts,
 * then the rules and error paths they rest on. The screen is tall enough to bind every weather row.
 * The stand-in answers the weather of its nearest place: 杭州 for the fix (21°), 宁波 for 海曙区 (17°),
 * 南京 for 鼓楼区 (23°).
 */
@Config(qualifiers = "w360dp-h2400dp")
public class WeatherTest extends AppTest {

    /**
     * The located place's address as shown in the header, as the first drawer entry and at the
     * start of the share title.
     */
    private static final String HERE = "浙江省杭州市西湖区";

    /**
     * Set by openWeather; replaced by restart.
     */
    private MainActivity main;
    /**
     * Root view of the WeatherFragment; stays null if openWeather finds no such fragment.
     */
    private View page;

    @Test
    public void weatherOfTheLocatedPlaceAndPullToRefresh() {
        openWeather();
        assertEquals(Arrays.asList(HERE, "21°", "多云 东南风 2级", "活跃", "1012", "东南风2级", "11", "68", "12", "良", "62", "38"),
                texts(R.id.tv_address, R.id.tv_temperature, R.id.tv_weather, R.id.tv_suitable_now, R.id.tv_pressure,
                        R.id.tv_wind_scale, R.id.tv_wind_speed, R.id.tv_humidity, R.id.tv_visibility, R.id.tv_quality,
                        R.id.tv_quality_value, R.id.tv_pm25));
        // Row 2 holds the hourly chart with one point and one label per hour, row 3 the daily
        // chart with seven points.
        assertEquals(24, chart(2).getLineSet().getSeries(0).getPointCount());
        assertEquals(24, chart(2).getLineSet().getLabels().size());
        assertEquals(7, chart(3).getLineSet().getSeries(0).getPointCount());
        // Row 4 holds a nested list of two entries; rows 5 and 6 are posts.
        assertEquals(2, ((RecyclerView) row(4).findViewById(R.id.recycler_view)).getChildCount());
        assertEquals("西湖早春钓鲫鱼的三个窍门", text(row(5), R.id.tv_post_item_title));
        assertEquals("雨前气压变化与鱼情", text(row(6), R.id.tv_post_item_title));

        // the pull reloads and rebinds the rows: the day list tab goes back to the hours
        RadioGroup tabs = row(2).findViewById(R.id.tab_layout);
        // Switching to days first lets the test see the pull reset the tab.
        tabs.check(R.id.rb_days);
        SwipeRefreshLayout refresh = page.findViewById(R.id.content_view);
        pull(refresh);
        // The refresh indicator must be on right after the pull, then go off when the reload ends.
        assertTrue(refresh.isRefreshing());
        waitFor(() -> !refresh.isRefreshing());
        // The rows were bound again, so the tab is back on hours.
        assertEquals(R.id.rb_hourly, ((RadioGroup) row(2).findViewById(R.id.tab_layout)).getCheckedRadioButtonId());
        assertEquals("21°", text(row(0), R.id.tv_temperature));
    }

    @Test
    public void drawerListsLoadsAndDeletesAcrossStarts() {
        // Two saved places in order; the drawer lists them after the located place.
        save(place("海曙区"), place("鼓楼区"));
        openWeather();
        page.findViewById(R.id.tv_menu).performClick();
        // The drawer slides open only as frames are drawn, so isDrawerVisible is checked after
        // frames.
        frames();
        assertTrue(((DrawerLayout) page.findViewById(R.id.drawer)).isDrawerVisible(Gravity.LEFT));
        assertEquals(Arrays.asList(HERE, "海曙区", "鼓楼区"), drawerNames());
        // Only the located place's row shows the location icon.
        assertEquals(View.VISIBLE, drawerRow(0).findViewById(R.id.icon_location).getVisibility());

        // Tapping a drawer row loads that place's weather; status 0 marks the loaded page.
        drawerRow(2).performClick();
        waitFor(() -> status() == 0);
        assertEquals(Arrays.asList("鼓楼区", "23°"), texts(R.id.tv_address, R.id.tv_temperature));

        // A long press asks before deleting; the positive button removes the place.
        drawerRow(1).performLongClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否要删除该地点？", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList(HERE, "鼓楼区"), drawerNames());

        // After a restart on the same preferences the deletion still holds.
        restart();
        assertEquals(Arrays.asList(HERE, "鼓楼区"), drawerNames());
    }

    @Test
    public void addPlaceThroughTheTreeAndItsSearch() {
        openWeather();
        page.findViewById(R.id.tv_add_address).performClick();
        idle();
        // The first level of the tree lists provinces; tapping one lists its cities, and a
        // district adds the place and returns to the main screen.
        assertEquals(Arrays.asList("浙江省", "江苏省", "湖北省", "广东省", "北京市"), addNames());
        tapAdd("江苏省");
        assertEquals(Arrays.asList("南京市", "苏州市"), addNames());
        tapAdd("南京市");
        tapAdd("鼓楼区");
        waitFor(() -> status() == 0);
        assertTrue(main.getTopFragment() instanceof MainFragment);
        assertEquals(Arrays.asList("鼓楼区", "23°"), texts(R.id.tv_address, R.id.tv_temperature));

        page.findViewById(R.id.tv_add_address).performClick();
        idle();
        ((EditText) main.getTopFragment().getView().findViewById(R.id.et_search_address)).setText("海");
        assertEquals(Arrays.asList("海曙区", "海淀区"), addNames());
        tapAdd("海曙区");
        waitFor(() -> status() == 0);
        assertEquals(Arrays.asList("海曙区", "17°"), texts(R.id.tv_address, R.id.tv_temperature));
        // Added places go to the end of the saved list, in the order they were added.
        assertEquals(Arrays.asList(HERE, "鼓楼区", "海曙区"), drawerNames());
        assertEquals(Arrays.asList(place("鼓楼区"), place("海曙区")), PrefsManager.getPrefs().getObject("AddressModel"));
    }

    @Test
    public void shareAndPostsOpenTheirPages() {
        openWeather();
        page.findViewById(R.id.tv_more).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.layout_share_weixin).performClick();
        // Picking a platform closes the sheet before the share starts.
        assertFalse(sheet.isShowing());
        OnekeyShare share = OnekeyShare.lastShown();
        // Title, text and link are built from the shown place, its wind, weather, temperature,
        // fishing index and coordinates; the address in the link is URI-encoded.
        assertEquals(Arrays.asList("Wechat", HERE + " 东南风2级", "多云 21°，钓鱼指数：活跃",
                        "https://outdoor.example/weather?title=" + Uri.encode(HERE) + "&lng=120.13&lat=30.259&actionsheet=1"),
                Arrays.asList(share.getPlatform(), share.getTitle(), share.getText(), share.getUrl()));

        // Each tap must open a web page; assertWebPage also goes back, so the taps can follow each
        // other.
        row(5).performClick();
        assertWebPage("https://web.example/articles/301");
        row(7).findViewById(R.id.btn_post_more).performClick();
        assertWebPage("https://web.example/articles?place=hangzhou");
        ((RecyclerView) row(4).findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        assertWebPage("https://web.example/weather/hangzhou/tide");
    }

    // ---- rules and error paths ----

    /** A failed load shows the error state and its toast; the error state's retry opens add-place. */
    @Test
    public void failedLoadShowsTheErrorStateAndItsRetry() throws Exception {
        // With the server down the load fails: status 3 is the error state, and its retry leads to
        // adding a place.
        serverDown();
        openWeather();
        assertEquals(3, status());
        assertEquals("获取天气失败", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.error_retry_view).performClick();
        idle();
        assertTrue(main.getTopFragment() instanceof AddAddressFragment);
    }

    @Test
    public void noLocationFixShowsTheLocationErrorState() {
        // With the property cleared there is no fix: the drawer lists only saved places and the
        // page shows status 2, whose retry also opens add-place.
        System.clearProperty(AMapLocationClient.LOCATION_PROPERTY);
        save(place("鼓楼区"));
        openWeather();
        assertEquals(2, status());
        assertEquals(Arrays.asList("鼓楼区"), drawerNames());
        page.findViewById(R.id.empty_retry_view).performClick();
        idle();
        assertTrue(main.getTopFragment() instanceof AddAddressFragment);
    }

    /** The located place is never stored nor deletable; cancel keeps a place; deleting the shown one loads the one above. */
    @Test
    public void savedListKeepsTheLocatedPlaceOutAndDeletesOnlyOnConfirm() {
        save(place("海曙区"), place("鼓楼区"));
        openWeather();
        // A long press on the located place must open no dialog, so the latest dialog stays the
        // same object.
        Object before = ShadowDialog.getLatestDialog();
        drawerRow(0).performLongClick();
        assertSame(before, ShadowDialog.getLatestDialog());

        drawerRow(1).performLongClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        idle();
        assertEquals(Arrays.asList(HERE, "海曙区", "鼓楼区"), drawerNames());

        // Shows the last place, 鼓楼区, then deletes it; the place above it, 海曙区, is loaded in its
        // place.
        drawerRow(2).performClick();
        waitFor(() -> status() == 0);
        drawerRow(2).performLongClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> status() == 0);
        assertEquals(Arrays.asList("海曙区", "17°"), texts(R.id.tv_address, R.id.tv_temperature));
        assertEquals(Arrays.asList(place("海曙区")), PrefsManager.getPrefs().getObject("AddressModel"));
    }

    /** With no fix, deleting the shown place at the top loads the one below it; deleting the last one leaves the empty state. */
    @Test
    public void deletingTheShownTopPlaceWithoutAFix() {
        System.clearProperty(AMapLocationClient.LOCATION_PROPERTY);
        save(place("海曙区"), place("鼓楼区"));
        openWeather();
        // Without a fix, row 0 is the first saved place, 海曙区.
        drawerRow(0).performClick();
        waitFor(() -> status() == 0);
        drawerRow(0).performLongClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> status() == 0);
        // Deleting the shown top place loads the one below it.
        assertEquals(Arrays.asList("鼓楼区", "23°"), texts(R.id.tv_address, R.id.tv_temperature));
        drawerRow(0).performLongClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // Deleting the last place leaves status 2 and an empty stored list.
        assertEquals(2, status());
        assertEquals(new ArrayList<>(), PrefsManager.getPrefs().getObject("AddressModel"));
    }

    @Test
    public void addingAListedPlaceAgainIsRefused() {
        save(place("鼓楼区"));
        openWeather();
        page.findViewById(R.id.tv_add_address).performClick();
        idle();
        ((EditText) main.getTopFragment().getView().findViewById(R.id.et_search_address)).setText("鼓楼");
        // The search finds the district already saved; tapping it returns to the weather of that
        // place but adds no second copy.
        tapAdd("鼓楼区");
        waitFor(() -> status() == 0);
        assertEquals(Arrays.asList(HERE, "鼓楼区"), drawerNames());
        assertEquals(Arrays.asList(place("鼓楼区")), PrefsManager.getPrefs().getObject("AddressModel"));
    }

    /** A code missing from the icon table (or none) takes the unknown-weather icon. */
    @Test
    public void unknownWeatherCodeTakesTheUnknownIcon() {
        // Both an absent code and null fall back to weather_icon_99.
        assertEquals(R.drawable.weather_icon_99, WeatherIconUtil.getIcon("40"));
        assertEquals(R.drawable.weather_icon_99, WeatherIconUtil.getIcon(null));
    }

    /** A chart with a fill draws the same each time, and new data of another length takes its own width. */
    @Test
    public void chartRedrawsAlikeAndTakesTheWidthOfNewData() {
        openWeather();
        ChartView fresh = new ChartView(main);
        // A fresh chart with a value range and fill, fed the hourly chart's data, isolates drawing
        // from the page's own chart.
        fresh.setValueRange(0, 100);
        fresh.setFillBelowLine(true);
        fresh.setLineChartData(chart(2).getLineSet());
        // Width is left unspecified so the chart sizes itself by its data; height is fixed at 300.
        fresh.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        fresh.layout(0, 0, fresh.getMeasuredWidth(), 300);
        Bitmap first = Bitmap.createBitmap(fresh.getWidth(), 300, Bitmap.Config.ARGB_8888);
        Bitmap second = Bitmap.createBitmap(fresh.getWidth(), 300, Bitmap.Config.ARGB_8888);
        fresh.draw(new Canvas(first));
        fresh.draw(new Canvas(second));
        // Two draws into equal bitmaps must give identical pixels, so drawing the fill leaves no
        // state that alters the next draw.
        assertTrue(first.sameAs(second));

        int hourly = chart(2).getWidth();
        chart(2).setLineChartData(chart(3).getLineSet());
        // The width is per point: 24 hourly points scale to 7 daily points. Integer division
        // happens first, so a width of 2410 gives 2410 / 24 = 100, then 700.
        assertEquals(hourly / 24 * 7, chart(2).getWidth());
    }

    @Test
    public void chartTabsSwitchBetweenHoursAndDaysAndTemperatureAndWind() {
        openWeather();
        View hours = row(2).findViewById(R.id.hourly_weather_layout);
        LinearLayout days = row(2).findViewById(R.id.day_weather_layout);
        row(2).findViewById(R.id.rb_days).performClick();
        // The days tab hides the hourly layout (invisible, not gone) and shows seven day entries.
        assertEquals(Arrays.asList(View.INVISIBLE, View.VISIBLE, 7), Arrays.asList(hours.getVisibility(), days.getVisibility(), days.getChildCount()));
        assertEquals(Arrays.asList("今天", "24", "东南风2级", "活跃"), Arrays.asList(text(days.getChildAt(0), R.id.tv_time),
                text(days.getChildAt(0), R.id.tv_temperature), text(days.getChildAt(0), R.id.tv_wind), text(days.getChildAt(0), R.id.tv_suitable)));
        row(2).findViewById(R.id.rb_hourly).performClick();
        assertEquals(Arrays.asList(View.VISIBLE, View.INVISIBLE), Arrays.asList(hours.getVisibility(), days.getVisibility()));

        ChartView chart = chart(3);
        // The temperature chart has two series whose first labels are 24° and 15°.
        assertEquals(Arrays.asList("24°", "15°"), Arrays.asList(chart.getLineSet().getSeries(0).getPoints().get(0).getLabel(),
                chart.getLineSet().getSeries(1).getPoints().get(0).getLabel()));
        row(3).findViewById(R.id.rb_wind).performClick();
        // The wind tab replaces them with one series whose first value is the wind scale 2,
        // labelled with the wind text; the temperature tab brings back two.
        assertEquals(1, chart.getLineSet().getSeriesCount());
        assertEquals(Arrays.asList(2, "东南风2级"), Arrays.asList(chart.getLineSet().getSeries(0).getPoints().get(0).getValue(),
                chart.getLineSet().getSeries(0).getPoints().get(0).getLabel()));
        row(3).findViewById(R.id.rb_temp).performClick();
        assertEquals(2, chart.getLineSet().getSeriesCount());
    }

    // ---- helpers ----

    private void openWeather() {
        main = startApp();
        // Tab 1 is the weather tab; its WeatherFragment is found among the top fragment's
        // children.
        selectTab(main, 1);
        for (Fragment f : main.getTopFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof WeatherFragment) {
                page = f.getView();
            }
        }
        // Status 1 is the loading state; the wait ends on content, empty or error.
        waitFor(() -> status() != 1);
    }

    /** A new start of the app: the same preferences, new singletons. */
    private void restart() {
        // Only the main screen is torn down; preferences are not cleared, which is what makes this
        // a new start on old data.
        mainController.pause().stop().destroy();
        idle();
        try {
            resetSingletons();
        } catch (Exception e) {
            // Wrapped so test methods need not declare the checked exception.
            throw new IllegalStateException(e);
        }
        openWeather();
    }

    private int status() {
        return ((MultipleStatusView) page.findViewById(R.id.multiple_status_view)).getViewStatus();
    }

    private static AddressModel place(String name) {
        // A breadth-first search: the copy grows as children are appended while the index walks
        // on, so the loader's own list is never changed. The first match in that order wins, and
        // an unknown name fails the test with the name as the message.
        List<AddressModel> nodes = new ArrayList<>(DistrictLoader.loadDistricts());
        for (int i = 0; i < nodes.size(); i++) {
            if (name.equals(nodes.get(i).getName())) {
                return nodes.get(i);
            }
            if (nodes.get(i).hashSon()) {
                nodes.addAll(nodes.get(i).getSons());
            }
        }
        throw new AssertionError(name);
    }

    private static void save(AddressModel... places) {
        // Stores a mutable ArrayList copy of the arguments, replacing what was saved; no arguments
        // store an empty list.
        PrefsManager.getPrefs().putObject("AddressModel", new ArrayList<>(Arrays.asList(places)));
    }

    /** Row i of a list, laid out. */
    private static View row(RecyclerView list, int i) {
        idle();
        // Scrolling and then measuring and laying out at the current size makes the scroll take
        // effect at once, so findViewByPosition can return the row; it returns null if the
        // position is still not laid out.
        list.scrollToPosition(i);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.getLayoutManager().findViewByPosition(i);
    }

    private View row(int i) {
        return row((RecyclerView) page.findViewById(R.id.recycler_view), i);
    }

    private View drawerRow(int i) {
        return row((RecyclerView) page.findViewById(R.id.rv_address), i);
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Goes by adapter count, laying out each row in turn, so rows outside the visible area are
        // read too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(row(list, i), R.id.tv_address));
        }
        return names;
    }

    private List<String> drawerNames() {
        return names((RecyclerView) page.findViewById(R.id.rv_address));
    }

    private List<String> addNames() {
        return names((RecyclerView) main.getTopFragment().getView().findViewById(R.id.recycler_view));
    }

    private void tapAdd(String name) {
        RecyclerView list = main.getTopFragment().getView().findViewById(R.id.recycler_view);
        // A name not in the list gives index -1, and the null row then fails the test.
        row(list, addNames().indexOf(name)).performClick();
        idle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Texts of the weather rows' views. */
    private List<String> texts(int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            // The address, temperature, weather and suitability views sit in row 0; every other id
            // is read from row 1.
            texts.add(text(row(id == R.id.tv_address || id == R.id.tv_temperature || id == R.id.tv_weather
                    || id == R.id.tv_suitable_now ? 0 : 1), id));
        }
        return texts;
    }

    private ChartView chart(int row) {
        return row(row).findViewById(R.id.chart_view);
    }

    /** A finger pulling the list down far, then lifting. */
    private static void pull(SwipeRefreshLayout layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // Four points 10 ms apart drag down 590 px, well past the refresh trigger; the lift comes
        // 50 ms after the first touch.
        float[] ys = {10, 40, 200, 600};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x, ys[i], 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 600, 0));
        // Robolectric runs the spinner's animation but never calls its view's onAnimationEnd, which notifies
        try {
            // The call goes through reflection because onAnimationEnd is not public; a failed
            // lookup or call fails the test.
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            for (int i = 0; i < layout.getChildCount(); i++) {
                // Only ImageView children, where the spinner is drawn, get the call.
                if (layout.getChildAt(i) instanceof ImageView) {
                    end.invoke(layout.getChildAt(i));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A few frames drawn, for what moves on draw (the drawer). */
    private void frames() {
        // A 1×1 bitmap is enough because only the draw pass matters, not its pixels; each round
        // first advances the main looper by 20 ms.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            page.getRootView().draw(canvas);
        }
    }

    /** The top page is the web page of that address; back returns to the weather. */
    private void assertWebPage(String url) {
        idle();
        Fragment top = main.getTopFragment();
        assertTrue(top instanceof WebViewFragment);
        // The address is read from the shadow of the fragment's WebView, as the last one it
        // loaded.
        assertEquals(url, shadowOf(find(top.getView(), android.webkit.WebView.class)).getLastLoadedUrl());
        // Back must leave the web page and return to the main screen.
        main.onBackPressed();
        idle();
        assertTrue(main.getTopFragment() instanceof MainFragment);
    }
}
