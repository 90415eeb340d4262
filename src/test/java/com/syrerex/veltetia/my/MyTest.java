/*
 * Drives the personal tab through its views against the shared server: the sign-in prompt and link
 * list, the three one-tap sign-ins, the phone and password form, the kept sign-in across a
 * restart, forced sign-out, profile editing and the settings page. Phone sign-in runs on
 * CountActivity controllers built directly by form; those made by signIn are kept in forms and
 * torn down after each test. The helpers find MyHomeFragment inside the main screen, lay out and
 * read list rows, turn wheel pickers with synthetic taps, and restart the app by resetting
 * singletons while preferences stay. serverProfile asks the server for the stored profile by a
 * fresh login request, independent of the app.
 */
package com.syrerex.veltetia.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrerex.veltetia.AppTest;
import com.syrerex.veltetia.R;
import com.syrerex.veltetia.login.CountActivity;
import com.syrerex.veltetia.main.MainActivity;
import com.syrerex.veltetia.mod.Modules;
import com.syrerex.veltetia.request.bean.user.LoginResult;
import com.syrerex.veltetia.web.WebViewActivity;
import com.tencent.smtt.sdk.CookieManager;
import com.veltetia.common.util.PrefsManager;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;

/** The 我 tab, both sign-ins, the kept sign-in and sign-out, the profile, the settings. */
public class MyTest extends AppTest {

    /** Sign-in prompt, the server's links after the defaults; a web link, the invite link, an app route. */
    @Test
    public void personalPageShowsPromptAndLinks() {
        MainActivity main = startApp();
        selectTab(main, 3);
        View page = myHome(main).getView();
        // While signed out the name view holds the sign-in prompt instead of a user name.
        assertEquals("一键登陆", text(page, R.id.tv_user_name));
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Waiting for five items only proves the adapter is filled; the idle after it lets the
        // rows attach, because titles reads attached child views.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        idle();
        assertEquals("[我的收藏, 我发布的钓点, 邀请好友用知渔, 向我们反馈问题, 偏好设置]", titles(list).toString());
        // Row 2 is the invite link, which opens a share dialog rather than a page.
        row(list, 2).performClick();
        idle();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.layout_share_weixin).performClick();
        // OnekeyShare.lastShown exposes the last share the app started, here the one picked from
        // the dialog.
        assertEquals("Wechat", OnekeyShare.lastShown().getPlatform());
        row(list, 0).performClick();
        idle();
        // Row 0 is a web link, opened as a fragment inside the main screen whose address travels
        // in its "url" argument.
        assertEquals("https://web.example/collections?actionsheet=0",
                main.getTopFragment().getArguments().getString("url"));
        // Popping the web page brings the tab back, so openSettings can find the link list again.
        main.getTopFragment().pop();
        idle();
        openSettings(main);
        assertTrue(main.getTopFragment() instanceof SettingFragment);
    }

    /** WeChat, QQ and Weibo each sign in the stand-in's user; the agreement opens the web page. */
    @Test
    public void thirdPartySignIn() {
        MainActivity main = startApp();
        selectTab(main, 3);
        View page = myHome(main).getView();
        // buttons and names are parallel: index i pairs a sign-in button with the user name the
        // server returns for it.
        int[] buttons = {R.id.btn_weixin_login, R.id.btn_qq_login, R.id.btn_weibo_login};
        String[] names = {"微信钓友", "QQ钓友", "微博钓友"};
        for (int i = 0; i < 3; i++) {
            // Tapping the header while signed out opens the sign-in dialog, whose buttons are
            // looked up on the latest dialog.
            page.findViewById(R.id.login_layout).performClick();
            idle();
            ShadowDialog.getLatestDialog().findViewById(buttons[i]).performClick();
            // Copied into a final local because the lambda cannot capture the loop index.
            String name = names[i];
            waitFor(() -> name.equals(text(page, R.id.tv_user_name)));
            assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
            // The session token must also reach the web view's cookie store for the web domain, so
            // web pages see the sign-in.
            assertTrue(CookieManager.getInstance().getCookie("https://web.example").contains("token="
                    + Modules.getUserManager().getToken()));
            // Signing out between rounds puts the prompt back, so the next header tap opens the
            // dialog again.
            Modules.getUserManager().logout();
            idle();
        }
        page.findViewById(R.id.login_layout).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_user_agreement).performClick();
        // The agreement opens as a separate WebViewActivity, not as a fragment, so it is read from
        // the started-activity record.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://app.example/terms", web.getStringExtra("url"));
    }

    /** Phone and password sign-in with a good pair. */
    @Test
    public void phoneSignIn() {
        MainActivity main = startApp();
        CountActivity count = signIn("13800000001", "fish1234");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // On success the form finishes itself; the name then shows on the tab read afterwards.
        assertTrue(count.isFinishing());
        selectTab(main, 3);
        assertEquals("西湖钓客", text(myHome(main).getView(), R.id.tv_user_name));
    }

    /** A bad phone, an empty or short password and a wrong password are refused with the code's toast. */
    @Test
    public void phoneSignInRefusesBadInput() {
        startApp();
        // Each case is phone, password, expected toast: empty phone, empty password, a ten-digit
        // phone, a five-character password, then a well-formed pair the server rejects.
        String[][] cases = {{"", "fish1234", "手机号码不能为空"}, {"13800000001", "", "密码不能为空"},
                {"1380000001", "fish1234", "手机号码不符合规范，请重新输入"},
                {"13800000001", "fish1", "密码不符合规范，请输入6-16位字符或数字"},
                {"13800000001", "fish4321", "登录失败：手机号或密码错误"}};
        for (String[] c : cases) {
            CountActivity count = signIn(c[0], c[1]);
            // signIn resets the toast record first, so the toast read here belongs to this case
            // alone.
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // A refused attempt leaves the form open for another try.
            assertFalse(count.isFinishing());
        }
        // None of the five attempts may have signed anyone in.
        assertTrue(Modules.getUserManager().isLoggedOut());
    }

    /** An answer that comes after the form is left (QQ, then phone and password) is dropped. */
    @Test
    public void anAnswerAfterTheFormIsLeftIsDropped() throws Exception {
        startApp();
        // One round taps the QQ button, the other the phone form's login button, each on a fresh
        // form.
        for (int id : new int[] {R.id.btn_qq_login, R.id.btn_login}) {
            // The latch from serverHolding holds the server's answer back until it is counted
            // down.
            CountDownLatch answer = serverHolding();
            ActivityController<CountActivity> form = form("13800000001", "fish1234");
            form.get().findViewById(id).performClick();
            idle();
            // The form is destroyed before the answer is released, so the answer arrives for a
            // screen that is gone. This form is not added to forms, so closeForms does not destroy
            // it a second time.
            form.pause().stop().destroy();
            answer.countDown();
            // The wait gives the released answer time to be handled; the test expects that to
            // happen without an exception.
            idleASecond();
        }
    }

    /** A restart keeps the sign-in (read back through ChainCodec from preferences). */
    @Test
    public void restartKeepsSignIn() throws Exception {
        startApp();
        signIn("13900000002", "lure2024");
        // The restart drops the in-memory singletons but keeps preferences, so the name can only
        // come back from the stored sign-in; it appears asynchronously, hence waitFor.
        MainActivity main = restart();
        selectTab(main, 3);
        waitFor(() -> "路亚小白".equals(text(myHome(main).getView(), R.id.tv_user_name)));
        assertTrue(Modules.getUserManager().getToken().length() > 0);
    }

    /** A request answered with code 16001 signs out: header, stored sign-in and cookie. */
    @Test
    public void code16001SignsOut() throws Exception {
        MainActivity main = startApp();
        // A sign-in made up locally with a token the server does not know; logging it in directly
        // skips the server entirely.
        LoginResult stale = new Gson().fromJson("{\"token\":\"gone\",\"profile\":{\"name\":\"旧账号\",\"sex\":1}}",
                LoginResult.class);
        Modules.getUserManager().login(stale);
        selectTab(main, 3);
        View page = myHome(main).getView();
        assertEquals("旧账号", text(page, R.id.tv_user_name));
        // Signed in, the header tap opens the profile editor as the top fragment instead of the
        // sign-in dialog.
        page.findViewById(R.id.login_layout).performClick();
        idle();
        // Saving sends a request with the unknown token; its 16001 answer brings the prompt back,
        // shows the failure toast and clears the stored sign-in.
        main.getTopFragment().getView().findViewById(R.id.btn_save).performClick();
        waitFor(() -> "一键登陆".equals(text(page, R.id.tv_user_name)));
        assertEquals("资料修改失败", ShadowToast.getTextOfLatestToast());
        assertNull(PrefsManager.getPrefs().getString("spKeyUserInfo", null));
    }

    /** Sex, district, birthday, fishing years, description and the album's avatar are saved. */
    @Test
    public void editProfile() throws Exception {
        MainActivity main = startApp();
        signIn("13700000003", "carp8888");
        selectTab(main, 3);
        View page = myHome(main).getView();
        page.findViewById(R.id.login_layout).performClick();
        idle();
        View edit = main.getTopFragment().getView();
        edit.findViewById(R.id.tv_sex).performClick();
        idle();
        // One turn moves the sex wheel off its first item; the server later reports sex 2.
        pick(R.id.wheel_picker, 1);
        edit.findViewById(R.id.tv_district).performClick();
        idle();
        pick(R.id.wheel_picker1, 1);
        edit.findViewById(R.id.tv_birthday).performClick();
        idle();
        // The birthday dialog's wheel_picker is a group of wheels; turning its first child back
        // once should leave a date exactly one year before today, as the assertion below builds
        // it.
        ViewGroup date = ShadowDialog.getLatestDialog().findViewById(R.id.wheel_picker);
        turn(date.getChildAt(0), -1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_conform).performClick();
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        edit.findViewById(R.id.tv_fishing_years).performClick();
        idle();
        // Two turns on the fishing-years wheel; the server is expected to report "3".
        pick(R.id.wheel_picker, 2);
        ((EditText) edit.findViewById(R.id.tv_desc)).setText("夜钓爱好者");
        ((EditText) edit.findViewById(R.id.tv_user_name)).setText("老渔夫二号");
        edit.findViewById(R.id.iv_user_icon).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_album).performClick();
        // The album pick uploads the avatar at once; the upload's toast is awaited before saving
        // so the saved profile carries the new address.
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        edit.findViewById(R.id.btn_save).performClick();
        // After saving, the tab header shows the new name, which proves the edit reached the
        // signed-in user.
        waitFor(() -> "老渔夫二号".equals(text(page, R.id.tv_user_name)));
        assertEquals("资料修改成功", ShadowToast.getTextOfLatestToast());
        // A fresh login returns the profile as the server stored it, so these checks do not depend
        // on what the app cached.
        JsonObject profile = serverProfile("13700000003", "carp8888");
        assertEquals(2, profile.get("sex").getAsInt());
        assertEquals("南京市", profile.getAsJsonArray("district").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(lastYear.getTime()),
                profile.get("birthday").getAsString());
        assertEquals("3", profile.get("fishing_years").getAsString());
        assertEquals("夜钓爱好者", profile.get("desc").getAsString());
        String avatar = profile.get("avatar").getAsString();
        // The avatar must be served by the same server under files/avatar, as a PNG by name and by
        // the content type of a real fetch.
        assertTrue(avatar.startsWith(server.getBaseUrl() + "files/avatar/"));
        assertTrue(avatar.endsWith(".png"));
        assertEquals("image/png", new URL(avatar).openConnection().getContentType());
    }

    /** Cache size and clearing, version, about page, sign-out gone after a restart. */
    @Test
    public void settings() throws Exception {
        MainActivity main = startApp();
        signIn("13900000002", "lure2024");
        File cached = new File(main.getCacheDir(), "page.html");
        try (OutputStream out = new FileOutputStream(cached)) {
            // 4096 zero bytes in the cache directory guarantee the cache size shown is not "0K"
            // before clearing.
            out.write(new byte[4096]);
        }
        selectTab(main, 3);
        openSettings(main);
        View settings = main.getTopFragment().getView();
        assertNotEquals("0K", text(settings, R.id.tv_cache_size));
        assertEquals("v1.1.6", text(settings, R.id.tv_version));
        settings.findViewById(R.id.clean_cache).performClick();
        idle();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Clearing asks first; only the positive button deletes, and the size updates
        // asynchronously.
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> "0K".equals(text(settings, R.id.tv_cache_size)));
        assertEquals("缓存清理成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        settings.findViewById(R.id.about).performClick();
        idle();
        // About opens a web page fragment; popping it returns to settings for the sign-out step.
        assertEquals("https://anglerapp.example/about", main.getTopFragment().getArguments().getString("url"));
        main.getTopFragment().pop();
        idle();
        settings.findViewById(R.id.btn_logout).performClick();
        idle();
        // Signing out hides the sign-out button on the settings page that stays open.
        assertEquals(View.GONE, settings.findViewById(R.id.btn_logout).getVisibility());
        assertEquals("一键登陆", text(myHome(main).getView(), R.id.tv_user_name));
        // The web cookie set at sign-in is gone too.
        assertNull(CookieManager.getInstance().getCookie("https://web.example"));
        // After a restart the sign-out must hold: prompt on the tab and nothing under
        // spKeyUserInfo.
        MainActivity again = restart();
        selectTab(again, 3);
        assertEquals("一键登陆", text(myHome(again).getView(), R.id.tv_user_name));
        assertNull(PrefsManager.getPrefs().getString("spKeyUserInfo", null));
    }

    // ---- helpers ----

    private final List<ActivityController<CountActivity>> forms = new ArrayList<>();

    @After
    public void closeForms() {
        for (ActivityController<CountActivity> form : forms) {
            form.pause().stop().destroy();
        }
    }

    /**
     * Searches two levels, the activity's fragments and then their children; returns null when no
     * MyHomeFragment is attached, which callers then fail on.
     */
    private static MyHomeFragment myHome(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof MyHomeFragment) {
                    return (MyHomeFragment) child;
                }
            }
        }
        return null;
    }

    /**
     * Assumes the view under id is a TextView; a missing id fails with a NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads only rows attached to the list, so rows scrolled out of view are not listed.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(text(list.getChildAt(i), R.id.link_title));
        }
        return titles;
    }

    private static View row(RecyclerView list, int position) {
        // Returns null for a position that is not laid out at the moment.
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The 偏好设置 row: an app route that the system hands back to the main screen. */
    private void openSettings(MainActivity main) {
        RecyclerView list = myHome(main).getView().findViewById(R.id.recycler_view);
        // The settings row is the last one, whatever number of links the server sends before it.
        row(list, list.getAdapter().getItemCount() - 1).performClick();
        Intent route = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), route.getComponent().getClassName());
        // Robolectric does not deliver the route on its own; handing it to the main controller as
        // a new intent lets MainActivity open the settings page, and the idle runs that.
        mainController.newIntent(route);
        idle();
    }

    /** The phone and password form, started by its own intent and filled in. */
    private static ActivityController<CountActivity> form(String phone, String password) {
        // setup takes the activity through create, start and resume so its views exist before they
        // are filled.
        ActivityController<CountActivity> controller = Robolectric.buildActivity(CountActivity.class).setup();
        ((EditText) controller.get().findViewById(R.id.et_input_phone)).setText(phone);
        ((EditText) controller.get().findViewById(R.id.et_input_password)).setText(password);
        return controller;
    }

    /** Signs in through the form, waiting for it to close or toast. */
    private CountActivity signIn(String phone, String password) {
        ActivityController<CountActivity> controller = form(phone, password);
        // Registered for teardown by closeForms.
        forms.add(controller);
        // Without the reset, a toast from an earlier attempt would end the wait at once.
        ShadowToast.reset();
        CountActivity count = controller.get();
        count.findViewById(R.id.btn_login).performClick();
        // A successful sign-in finishes the form; a refused one stays and shows a toast, so either
        // ends the wait.
        waitFor(() -> count.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return count;
    }

    /** Turns the first wheel of the latest dialog to the item, then confirms. */
    private static void pick(int wheelId, int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View wheel = dialog.findViewById(wheelId);
        // Each turn moves one item, so position counts steps down from the current item; 0 just
        // confirms.
        for (int i = 0; i < position; i++) {
            turn(wheel, 1);
        }
        dialog.findViewById(R.id.btn_conform).performClick();
        idle();
    }

    /** A tap on the lower (1) or upper (-1) edge of a wheel turns it one item on or back. */
    private static void turn(View wheel, int direction) {
        // A y far beyond the wheel's bounds makes the tap land past its lower or upper edge; down
        // and up share one timestamp, making a tap rather than a drag.
        float y = direction > 0 ? 10000 : -10000;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, y, 0));
    }

    /** A restart: the main screen goes, the singletons are reset, the app starts again. */
    private MainActivity restart() throws Exception {
        // finishApp closes the main screen first so the reset singletons are not still in use by
        // it; startApp returns the new main screen.
        finishApp();
        resetSingletons();
        return startApp();
    }

    /** The user's profile as the server keeps it (a fresh sign-in answers it). */
    private static JsonObject serverProfile(String phone, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "user/login").openConnection();
        // Enabling output makes HttpURLConnection send a POST carrying the JSON body.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"phone\":\"" + phone + "\",\"password\":\"" + password + "\"}").getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            // The "\\A" delimiter makes the whole response one token, read in a single next call.
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // The profile sits under data.profile of the login answer.
            return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("profile");
        }
    }
}
