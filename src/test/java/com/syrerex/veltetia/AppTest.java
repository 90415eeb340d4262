package com.syrerex.veltetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;

import com.syrerex.veltetia.main.MainActivity;
import com.syrerex.veltetia.main.SplashActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import apistandin.ApiStandIn;

/**
 * Base of the app's tests: the API stand-in runs on 127.0.0.1 for the whole run and the app is
 * pointed at it (veltetia.api); the location device reports a fix in Hangzhou (veltetia.location).
 * startApp() starts the app the way a user does: the launcher activity with its permissions granted,
 * then the main screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public static final String LOCATION = "30.2590,120.1300,浙江省杭州市西湖区";
    protected static ApiStandIn server;

    static {
        try {
            server = ApiStandIn.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("veltetia.api", server.getBaseUrl());
        System.setProperty("veltetia.location", LOCATION);
    }

    protected ActivityController<MainActivity> mainController;

    /** Splash with all permissions granted, then the MainActivity it starts. */
    protected MainActivity startApp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE,
                Manifest.permission.CAMERA, "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        mainController = Robolectric.buildActivity(MainActivity.class, next).setup();
        idle();
        return mainController.get();
    }

    /** Taps tab i (0 钓点, 1 天气, 2 发现, 3 我) of the main screen. */
    protected void selectTab(MainActivity main, int i) {
        ((View) tabs(main).getTabAt(i).getCustomView().getParent()).performClick();
        idle();
    }

    /** The main screen's tab bar (pages have views with the same id, so it is found by type). */
    protected static TabLayout tabs(MainActivity main) {
        return find(main.getWindow().getDecorView(), TabLayout.class);
    }

    /** The first view of the given type in the tree, depth first. */
    protected static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), at most 10 s. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                Thread.sleep(20);
                idle();
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
