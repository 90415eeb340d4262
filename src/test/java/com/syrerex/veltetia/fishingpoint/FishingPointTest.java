/*
 * Tests the 钓点 map tab: the camera placed on the location fix, markers for points in view, reloads
 * after a zoom or a long pan, the map type button, place search with its tips, history and weather
 * marker, and info windows that open web pages. Most tests take the AMap from the window's
 * TextureMapView and read markers through titles, because titles are the only way points and the
 * weather marker are told apart. openSearch and chooseTip drive the search page through its real
 * button, field and list. storedHistory reads back what the search saved under mSearchHistory in
 * PrefsManager.
 */
package com.syrerex.veltetia.fishingpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.help.Tip;
import com.syrerex.veltetia.AppTest;
import com.syrerex.veltetia.R;
import com.syrerex.veltetia.main.MainActivity;
import com.syrerex.veltetia.main.MainFragment;
import com.syrerex.veltetia.request.bean.SearchTip;
import com.syrerex.veltetia.web.WebViewFragment;
import com.syrerex.veltetia.weather.WeatherFragment;
import com.veltetia.common.util.PrefsManager;
import com.veltetia.common.view.MultipleStatusView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The 钓点 map, its points, map type, place search with weather marker, info windows. */
public class FishingPointTest extends AppTest {

    @Test
    public void mapCentresOnTheFixAtZoom11AndTheLocateButtonReCentres() {
        MainActivity main = startApp();
        AMap map = map(main);
        // The fix used throughout is 30.259, 120.13, and the 1e-9 delta requires the camera to sit
        // exactly on it.
        assertEquals(30.259, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(120.13, map.getCameraPosition().target.longitude, 1e-9);
        assertEquals(11f, map.getCameraPosition().zoom, 0f);
        // Moving away first proves that the locate click moved the camera back, rather than the
        // camera simply staying put.
        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(31, 121)));
        main.findViewById(R.id.map_location).performClick();
        assertEquals(30.259, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(120.13, map.getCameraPosition().target.longitude, 1e-9);
    }

    @Test
    public void noFixIsRecordedAsALocationErrorThatTheWeatherTabShows() {
        // The test starts with this property cleared, and the weather tab is then expected to show
        // status 2.
        System.clearProperty(AMapLocationClient.LOCATION_PROPERTY);
        MainActivity main = startApp();
        selectTab(main, 1);
        Fragment weather = page(main, WeatherFragment.class);
        assertEquals(2, find(weather.getView(), MultipleStatusView.class).getViewStatus());
    }

    @Test
    public void pointsInViewBecomeMarkersAndAZoomOutReloads() {
        MainActivity main = startApp();
        AMap map = map(main);
        // Markers come from a request that completes later, so the test waits; at zoom 11 three
        // points are in view.
        waitFor(() -> titles(map).size() == 3);
        assertTrue(titles(map).containsAll(Arrays.asList("西湖北山街钓点", "西溪湿地南岸", "钱塘江六和塔段")));
        // Zoom 7 widens the view, so a farther point is loaded and gets a marker.
        map.moveCamera(CameraUpdateFactory.zoomTo(7));
        waitFor(() -> titles(map).contains("千岛湖姜家码头"));
    }

    @Test
    public void mapTypeButtonSwitchesNormalAndSatelliteWithItsColour() {
        MainActivity main = startApp();
        TextView button = (TextView) main.findViewById(R.id.map_Type);
        button.performClick();
        assertEquals(AMap.MAP_TYPE_SATELLITE, map(main).getMapType());
        // The text colour follows the map type, and the second click restores both the normal type
        // and the first colour.
        assertEquals(0xFFFF5E5E, button.getCurrentTextColor());
        button.performClick();
        assertEquals(AMap.MAP_TYPE_NORMAL, map(main).getMapType());
        assertEquals(0xFF404040, button.getCurrentTextColor());
    }

    @Test
    public void searchShowsTipsAndAChosenTipGetsAWeatherMarker() {
        MainActivity main = startApp();
        SearchPointFragment search = openSearch(main);
        EditText edit = (EditText) search.getView().findViewById(R.id.et_search_key);
        // Enter on an empty field shows a toast instead of searching.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        edit.setText("西湖");
        // idle lets the tip reply arrive and fill the list.
        idle();
        RecyclerView list = (RecyclerView) search.getView().findViewById(R.id.recycler_view);
        assertEquals("西湖", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        list.getChildAt(0).performClick();
        idle();
        // Choosing a tip closes the search page and returns to MainFragment.
        assertTrue(main.getTopFragment() instanceof MainFragment);
        AMap map = map(main);
        // The weather marker's title is the temperature, here 21°.
        waitFor(() -> titles(map).contains("21°"));
        // The camera moves to the chosen tip's latitude, 30.2431, not to the fix.
        assertEquals(30.2431, map.getCameraPosition().target.latitude, 1e-9);
        // Choosing one tip stores exactly one history entry.
        List<SearchTip> history = storedHistory();
        assertEquals(1, history.size());
        assertEquals("西湖", history.get(0).getName());
    }

    @Test
    public void infoWindowTapsOpenThePointPageAndTheWeatherLink() {
        MainActivity main = startApp();
        AMap map = map(main);
        waitFor(() -> titles(map).contains("西湖北山街钓点"));
        View window = tapMarker(main, "西湖北山街钓点");
        assertEquals("西湖北山街钓点", ((TextView) window.findViewById(R.id.tv_title)).getText().toString());
        // Tapping the point's window opens its page; webUrl reads the link from the
        // WebViewFragment's arguments.
        window.performClick();
        idle();
        assertEquals("https://web.example/points/1001", webUrl(main));
        main.onBackPressed();
        idle();
        // A searched tip then adds the weather marker, whose window opens a weather link carrying
        // title, lng and lat.
        chooseTip(main, "西湖");
        waitFor(() -> titles(map).contains("21°"));
        window = tapMarker(main, "21°");
        assertEquals("21°", ((TextView) window.findViewById(R.id.tv_temperature)).getText().toString());
        assertNotNull(((ImageView) window.findViewById(R.id.iv_weather_icon)).getDrawable());
        window.performClick();
        idle();
        assertEquals("https://web.example/weather?title=杭州西湖&lng=120.13&lat=30.259", webUrl(main));
    }

    /** A second search replaces the weather marker, so no older one is left to be taken for a point. */
    @Test
    public void aNewSearchReplacesTheWeatherMarker() {
        MainActivity main = startApp();
        AMap map = map(main);
        for (int i = 0; i < 2; i++) {
            // Each round first moves the camera away, so the wait below ends only once the chosen
            // tip has moved it back to 30.2431.
            map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(31, 121)));
            chooseTip(main, "西湖");
            waitFor(() -> map.getCameraPosition().target.latitude == 30.2431);
        }
        // Exactly one marker titled 21° must remain after both searches.
        assertEquals(1, titles(map).stream().filter("21°"::equals).count());
    }

    /**
     * In-view filter and reload rule: a point outside the view at load time gets no marker, and a pan
     * under half a screen does not reload (had it sent a request, the zoom-out's own would be dropped
     * while it runs); a pan over half a screen does.
     */
    @Test
    public void inViewFilterAndReloadRule() {
        MainActivity main = startApp();
        AMap map = map(main);
        // Waiting for the first three markers makes the pans below start from a finished load.
        waitFor(() -> titles(map).size() == 3);
        // From 30.259, 120.13 this pans 0.05 north and 0.03 west, under half a screen, so no
        // reload happens and the point outside the first view stays without a marker.
        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(30.309, 120.10)));
        assertFalse(titles(map).contains("良渚遗址河湾"));
        // A further 0.091 north and 0.08 west is over half a screen, so a reload runs and adds
        // 良渚遗址河湾.
        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(30.40, 120.02)));
        waitFor(() -> titles(map).contains("良渚遗址河湾"));
        // Panning 0.05 back south is under half a screen and sends no request, so the zoom-out
        // right after it must bring in 千岛湖姜家码头 with its own reload.
        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(30.35, 120.02)));
        map.moveCamera(CameraUpdateFactory.zoomTo(7));
        waitFor(() -> titles(map).contains("千岛湖姜家码头"));
    }

    /** History: 10 at most, newest first, no duplicate, kept across starts; the back arrow closes only the search page. */
    @Test
    public void history_capNoDuplicateKeptAcrossStartsAndBackArrow() throws Exception {
        // Ten entries, 地点0 to 地点9, at points (20+i, 100+i), so the stored history starts full.
        List<SearchTip> seeded = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            seeded.add(SearchTip.convert(new Tip("地点" + i, "", new Tip.Point(20 + i, 100 + i))));
        }
        MainActivity main = startApp();
        // The seed is written after startApp, so it replaces whatever the start stored and the
        // first choice meets a full list.
        PrefsManager.getPrefs().putObject("mSearchHistory", seeded);
        for (int start = 0; start < 2; start++) {
            chooseTip(main, "西湖");
            List<SearchTip> history = storedHistory();
            // In round one 西湖 goes on top of ten entries, making eleven, so the last one, 地点9,
            // drops and 地点8 ends last; in round two 西湖 is already present, so it is not added
            // twice and the list stays at ten.
            assertEquals(10, history.size());
            assertEquals("西湖", history.get(0).getName());
            assertEquals("地点8", history.get(9).getName());
            // Destroying the activity and resetting singletons before the next startApp models a
            // new start, so the history must be read back from storage.
            mainController.pause().stop().destroy();
            resetSingletons();
            main = startApp();
        }
        SearchPointFragment search = openSearch(main);
        RecyclerView list = (RecyclerView) search.getView().findViewById(R.id.recycler_view);
        // The search page shows all ten stored entries, newest first.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("西湖", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The toolbar's ImageButton is the back arrow; it must pop only the search page and leave
        // the activity running.
        find(search.getView().findViewById(R.id.toolbar), ImageButton.class).performClick();
        idle();
        assertTrue(main.getTopFragment() instanceof MainFragment);
        assertFalse(main.isFinishing());
    }

    /** A tip reply for text no longer in the field is dropped: clearing the text keeps the history shown. */
    @Test
    public void staleTipRepliesAreDropped() {
        MainActivity main = startApp();
        SearchPointFragment search = openSearch(main);
        EditText edit = (EditText) search.getView().findViewById(R.id.et_search_key);
        // Setting "湖" sends a tip request, and emptying the field right after makes its reply
        // stale.
        edit.setText("湖");
        edit.setText("");
        idle();
        // Nothing was chosen in this test, so the history shown for an empty field has 0 items; an
        // accepted reply for 湖 would have added rows.
        assertEquals(0, ((RecyclerView) search.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    private static AMap map(MainActivity main) {
        return find(main.getWindow().getDecorView(), TextureMapView.class).getMap();
    }

    private static List<String> titles(AMap map) {
        List<String> titles = new ArrayList<>();
        // getMapScreenMarkers returns only the markers on screen, so the titles also depend on
        // where the camera is.
        for (Marker marker : map.getMapScreenMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    /** Taps the marker with that title on the map view and returns the info window it shows. */
    private static View tapMarker(MainActivity main, String title) {
        TextureMapView view = find(main.getWindow().getDecorView(), TextureMapView.class);
        for (Marker marker : view.getMap().getMapScreenMarkers()) {
            if (title.equals(marker.getTitle())) {
                // The marker's position is projected to a screen pixel, and a single ACTION_UP at
                // that pixel is sent as the tap.
                Point p = view.getMap().getProjection().toScreenLocation(marker.getPosition());
                long now = SystemClock.uptimeMillis();
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, p.x, p.y, 0));
                // The info window is taken to be the map view's last child.
                return view.getChildAt(view.getChildCount() - 1);
            }
        }
        throw new AssertionError("no marker " + title);
    }

    private static SearchPointFragment openSearch(MainActivity main) {
        main.findViewById(R.id.btn_search_fishing_point).performClick();
        idle();
        // The cast throws ClassCastException if the click did not put the search page on top.
        return (SearchPointFragment) main.getTopFragment();
    }

    /** Searches the text and chooses the first tip, which closes the search page. */
    private static void chooseTip(MainActivity main, String text) {
        SearchPointFragment search = openSearch(main);
        ((EditText) search.getView().findViewById(R.id.et_search_key)).setText(text);
        idle();
        ((RecyclerView) search.getView().findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        idle();
    }

    private static String webUrl(MainActivity main) {
        // The link is read from the fragment's arguments, so it is the URL the page was asked to
        // open.
        return ((WebViewFragment) main.getTopFragment()).getArguments().getString("url");
    }

    @SuppressWarnings("unchecked")
    private static List<SearchTip> storedHistory() {
        // The stored object is cast to a list of SearchTip without a check, hence the suppressed
        // warning.
        return (List<SearchTip>) PrefsManager.getPrefs().getObject("mSearchHistory");
    }

    private static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        for (Fragment f : main.getTopFragment().getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type);
    }
}
