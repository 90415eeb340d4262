/*
 * Full-screen host for a WebViewFragment. start passes the URL as the "url" extra, onCreate hands
 * it to the root fragment, and back pops fragments until one is left and then finishes.
 */
package com.syrerex.veltetia.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;

import com.veltetia.common.base.BaseActivity;
import com.syrerex.veltetia.R;

/**
 * 展示网页链接
 */

public class WebViewActivity extends BaseActivity {
    public static void start(Context context, String url) {
        // A null context is ignored and nothing starts.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Sets the window to a translucent pixel format before the fragment's web view is added.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        String url = getIntent().getStringExtra("url");
        loadRootFragment(R.id.content, WebViewFragment.newInstance(url));
    }

    @Override
    public void onBackPressedSupport() {
        // Back pops only while more than one entry is on the back stack; otherwise the activity
        // finishes instead of popping the last one.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        }else {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
