/*
 * Sets up the world that every app test shares, plus the helpers the tests drive it with. The
 * static block starts the API server and sets the system properties once, when the class loads;
 * before each test the static singletons and the preferences are wiped, and after each test the
 * properties return to their defaults and the main activity is destroyed. Tests switch servers by
 * rewriting veltetia.api, and they advance Robolectric's main looper by hand with idle and
 * waitFor.
 */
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

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import apistandin.ApiStandIn;

/**
 * Base of the app's tests: the API stand-in runs on 127.0.0.1 for the whole run and the app is
 * pointed at it (veltetia.api); the location device reports a fix in Hangzhou (veltetia.location).
 * startApp() starts the app the way a user does: the launcher activity with its permissions granted,
 * then the main screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // one sandbox (so one stand-in) for every test; screens can be drawn
public abstract class AppTest {

    /**
     * The value has three comma-separated parts; finishApp puts it back, so a test may change the
     * property freely.
     */
    public static final String LOCATION = "30.2590,120.1300,浙江省杭州市西湖区";
    protected static ApiStandIn server;

    static {
        try {
            // Port 0 lets the system pick a free port, and getBaseUrl then reports the real
            // address.
            server = ApiStandIn.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("veltetia.api", server.getBaseUrl());
        System.setProperty("veltetia.location", LOCATION);
    }

    /**
     * Set only by startApp; it stays null in tests that never start the app, which finishApp
     * checks for.
     */
    protected ActivityController<MainActivity> mainController;

    /** The app keeps its singletons in static fields, which outlive one test's application. */
    @Before
    public void resetSingletons() throws Exception {
        // Each pair is a class name and a static field name resolved by reflection, so renaming
        // one of those fields breaks every test here with NoSuchFieldException.
        for (String[] field : new String[][] {{"com.veltetia.common.util.PrefsManager", "instance"},
                {"com.syrerex.veltetia.mod.Modules", "userManager"},
                {"com.syrerex.veltetia.mod.Modules", "imageUploader"},
                {"com.syrerex.veltetia.manager.ZYLocationManager", "instance"}}) {
            Field f = Class.forName(field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** The framework caches preferences statically too, so one test's sign-in would reach the next. */
    @Before
    public void clearPreferences() {
        // commit writes synchronously, so the cleared state is in place before the test body runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("veltetia_sp", 0).edit().clear().commit();
    }

    /** Points the app at an address where no server listens, until the test ends. */
    protected static void serverDown() throws Exception {
        // Starting a server and stopping it at once yields a port that was free a moment ago and
        // now has no listener.
        ApiStandIn gone = ApiStandIn.start(0);
        gone.stop();
        System.setProperty("veltetia.api", gone.getBaseUrl());
    }

    /**
     * Points the app at a server that keeps every request waiting until the returned latch is
     * counted down, then answers it with a failure, until the test ends.
     */
    protected static CountDownLatch serverHolding() throws IOException {
        CountDownLatch answer = new CountDownLatch(1);
        HttpServer holding = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        holding.createContext("/", exchange -> {
            try {
                // Each request's handler thread blocks here until the test counts the latch down;
                // an interrupt ends the wait early.
                answer.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] body = "{\"code\":1,\"message\":\"稍后再试\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // A cached pool gives every waiting request its own thread, so one blocked request does
        // not hold back the others.
        holding.setExecutor(Executors.newCachedThreadPool());
        holding.start();
        System.setProperty("veltetia.api", "http://127.0.0.1:" + holding.getAddress().getPort() + "/");
        return answer;
    }

    /**
     * Runs the main looper for a second, so that answers arriving meanwhile are handled; a crash in
     * one (rx hands it to the thread's uncaught exception handler) fails the test.
     */
    protected static void idleASecond() {
        Throwable[] crash = new Throwable[1];
        // The handler is set only for this second and removed in finally.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            long end = System.currentTimeMillis() + 1000;
            // waitFor keeps idling the looper, and its condition here is only the clock, so this
            // always runs the full second.
            waitFor(() -> System.currentTimeMillis() > end);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        if (crash[0] != null) {
            throw new AssertionError("the app crashed", crash[0]);
        }
    }

    /** Brings the server back for the app (after serverDown). */
    protected static void serverUp() {
        System.setProperty("veltetia.api", server.getBaseUrl());
    }

    /** Destroys the main screen, so its pages leave the event bus; the server and the fix come back. */
    @After
    public void finishApp() {
        // Restored even if the test switched servers or changed the location, so the next test
        // starts from the defaults.
        serverUp();
        System.setProperty("veltetia.location", LOCATION);
        if (mainController != null) {
            mainController.pause().stop().destroy();
            idle();
        }
    }

    /** Splash with all permissions granted, then the MainActivity it starts. */
    protected MainActivity startApp() {
        // Granted before the splash is built, so the splash finds the permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE,
                Manifest.permission.CAMERA, "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        // getNextStartedActivity returns the intent the splash started; if the splash started
        // nothing, next is null and the assertion throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built from that intent, so MainActivity receives whatever extras the splash put in it.
        mainController = Robolectric.buildActivity(MainActivity.class, next).setup();
        idle();
        return mainController.get();
    }

    /** Taps tab i (0 钓点, 1 天气, 2 发现, 3 我) of the main screen. */
    protected void selectTab(MainActivity main, int i) {
        ((View) tabs(main).getTabAt(i).getCustomView().getParent()).performClick();
        // Idling after the click lets the page switch run before the test checks the result.
        idle();
    }

    /** The main screen's tab bar (pages have views with the same id, so it is found by type). */
    protected static TabLayout tabs(MainActivity main) {
        return find(main.getWindow().getDecorView(), TabLayout.class);
    }

    /** The first view of the given type in the tree, depth first. */
    protected static <T extends View> T find(View view, Class<T> type) {
        // The view is tested before its children, and children in index order, so the first match
        // in layout order wins.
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

    /** Runs the main looper until the condition holds (network answers arrive on it), at most 20 s. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                // The timeout is checked only between polls, so a condition that hangs inside
                // call() is not cut off.
                assertTrue("timed out", System.currentTimeMillis() < end);
                // Sleeping 20 ms lets background threads post their answers to the looper before
                // the next idle.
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
