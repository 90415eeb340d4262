/*
 * Checks the version prompt shown after the app starts. The first test runs against the shared
 * server data, waits for the MaterialDialog, reads its title and notes, and follows its positive
 * button to an ACTION_VIEW intent for the download. The second test starts its own ApiStandIn on a
 * copied data folder whose version answer names the same build. It points the veltetia.api
 * property at that server, then restores the property and stops the server in a finally block.
 */
package com.syrerex.veltetia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.syrerex.veltetia.AppTest;
import com.syrerex.veltetia.R;
import com.syrerex.veltetia.my.MyHomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import apistandin.ApiStandIn;

/** The version check at start (GET api/version, build 1160). */
public class VersionTest extends AppTest {

    @Test
    public void newerVersionShowsTheUpdateDialog() {
        MainActivity main = startApp();
        // The check is answered asynchronously, so the test polls until the newest dialog is a
        // MaterialDialog instead of reading it straight after startApp.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("新版本", dialog.getTitleView().getText().toString());
        assertEquals("1. 钓点地图加载更快\n2. 天气页新增逐日风力图\n3. 修复个人资料保存失败的问题",
                dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Robolectric records started activities instead of running them; the intent read here is
        // the one the positive button launched.
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://web.example/download/veltetia-1170.apk", download.getDataString());
    }

    /** When the server holds no build above 1160 there is no dialog. */
    @Test
    public void noNewerVersionShowsNothing() throws Exception {
        File data = Files.createTempDirectory("data").toFile();
        // Every shared data file is copied so that only api-version.json differs; the shared
        // folder itself is never written.
        for (File f : new File("stubs/data").listFiles()) {
            Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        }
        Files.write(new File(data, "api-version.json").toPath(),
                "{\"build\": 1160, \"desc\": \"同一版本\", \"url\": \"https://web.example/a.apk\"}".getBytes("UTF-8"));
        // Port 0 leaves the choice of a free port to the system; getBaseUrl reports the address it
        // took.
        ApiStandIn current = ApiStandIn.start(0, data);
        String shared = System.getProperty("veltetia.api");
        System.setProperty("veltetia.api", current.getBaseUrl());
        try {
            MainActivity main = startApp();
            selectTab(main, 3);
            // The stand-in answers in arrival order: once the links (asked later) are shown, the
            // version check has been answered too.
            RecyclerView links = null;
            for (Fragment page : main.getTopFragment().getChildFragmentManager().getFragments()) {
                if (page instanceof MyHomeFragment) {
                    links = (RecyclerView) page.getView().findViewById(R.id.recycler_view);
                }
            }
            // The lambda below needs an effectively final variable, hence this copy of links.
            RecyclerView list = links;
            waitFor(() -> list.getAdapter().getItemCount() > 4);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Passes both when no dialog was ever shown and when the latest one is already
            // dismissed.
            assertFalse(dialog != null && dialog.isShowing());
        } finally {
            System.setProperty("veltetia.api", shared);
            current.stop();
        }
    }
}
