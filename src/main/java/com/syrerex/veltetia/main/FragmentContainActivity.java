/*
 * Hosts fragments in the activity_fragment_contain layout; a new intent delivered to the running
 * instance unwinds the back stack to MainFragment, and back presses pop fragments until one is
 * left.
 */
package com.syrerex.veltetia.main;

import android.content.Intent;
import android.os.Bundle;

import com.orhanobut.logger.Logger;
import com.veltetia.common.base.BaseActivity;
import com.syrerex.veltetia.R;

public class FragmentContainActivity extends BaseActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_contain);
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.d("FragmentContainActivity onNewIntent");
        // Passing false keeps MainFragment itself on the stack and removes only what lies above
        // it.
        popTo(MainFragment.class,false);
    }

    // Back key: pop a fragment if there is more than one, otherwise close the activity
    @Override public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            this.finish();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

}
