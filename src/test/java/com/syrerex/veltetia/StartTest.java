/*
 * Starts the app into MainActivity and checks that it has four tabs, that each title matches, and
 * that selecting a tab shows the child page of the matching fragment class. start then goes back
 * to the first tab, prints the visible texts and draws the window into target/start.png. The
 * second test builds SplashActivity on its own and checks what happens when permissions are
 * refused: no activity is started, the dialog has its two buttons, Back is swallowed, the negative
 * button finishes, and the positive button starts an intent carrying the package data. visiblePage
 * picks the shown child fragment, and collectTexts walks the view tree.
 */
package com.syrerex.veltetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.syrerex.veltetia.find.FindFragment;
import com.syrerex.veltetia.fishingpoint.FishingPointFragment;
import com.syrerex.veltetia.main.MainActivity;
import com.syrerex.veltetia.main.SplashActivity;
import com.syrerex.veltetia.my.MyHomeFragment;
import com.syrerex.veltetia.weather.WeatherFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (permissions granted and refused) and the four tabs. Run alone
 * (mvn test -Dtest=StartTest#start) it is also the README's start command: it prints the screen
 * and saves target/start.png.
 */
public class StartTest extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity main = startApp();
        TabLayout tabs = tabs(main);
        assertEquals(4, tabs.getTabCount());
        // titles and pages are parallel arrays indexed by tab position, so a new tab needs an
        // entry in both and a new count in the assertEquals above.
        String[] titles = {"钓点", "天气", "发现", "我"};
        Class<?>[] pages = {FishingPointFragment.class, WeatherFragment.class, FindFragment.class,
                MyHomeFragment.class};
        for (int i = 0; i < 4; i++) {
            TextView title = (TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_title);
            assertEquals(titles[i], title.getText().toString());
            selectTab(main, i);
            assertTrue(tabs.getTabAt(i).isSelected());
            // isInstance checks only the class, and a null page fails it, because isInstance(null)
            // is false.
            assertTrue(pages[i].isInstance(visiblePage(main)));
        }
        // The loop ends on tab 3, so going back to tab 0 makes the printout and the picture show
        // the first tab.
        selectTab(main, 0);
        System.out.println("activity: " + main.getClass().getSimpleName() + ", tab: "
                + titles[tabs.getSelectedTabPosition()]);
        StringBuilder texts = new StringBuilder();
        collectTexts(main.getWindow().getDecorView(), texts);
        System.out.println("texts:" + texts);
        View root = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and createBitmap throws if either side
        // is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // mkdirs makes sure target exists before FileOutputStream opens a file in it; its false
        // return when the folder already exists is ignored.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void refusedPermissionsShowTheSettingsDialog() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        // A null next activity shows that the splash did not move on to another screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("去设置", dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
        assertEquals("取消", dialog.getActionButton(DialogAction.NEGATIVE).getText().toString());
        // Back and Home are swallowed on the splash
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        // The negative button finishes the splash.
        assertTrue(splash.isFinishing());
        // 去设置 opens this app's own settings page
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // "package:" followed by the application id is the data that points a settings intent at
        // this one app.
        assertEquals("package:com.syrerex.veltetia", shadowOf(again).getNextStartedActivity().getDataString());
    }

    /**
     * Returns the first child of the top fragment that is both user-visible by hint and visible;
     * it returns null when there is none.
     */
    private static Fragment visiblePage(MainActivity main) {
        for (Fragment f : main.getTopFragment().getChildFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A false result means no part of the view is on screen, so the view and its whole subtree
        // are skipped.
        if (!view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        // Only non-empty TextViews are recorded, each as " [text]", in depth-first order;
        // subclasses such as buttons and edit fields count too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
