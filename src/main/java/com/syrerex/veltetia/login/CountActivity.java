/*
 * Activity that shows LoginFragment in R.id.content and passes its activity results on to that
 * fragment.
 */
package com.syrerex.veltetia.login;

import android.content.Intent;
import android.os.Bundle;

import com.veltetia.common.base.BaseActivity;
import com.syrerex.veltetia.R;

public class CountActivity extends BaseActivity {
    private LoginFragment loginFragment;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        loginFragment = LoginFragment.newInstance();
        addFragment(R.id.content, loginFragment);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded explicitly so the fragment and its presenter get results that arrive at the
        // activity; loginFragment is assigned in onCreate, which Android runs before
        // onActivityResult.
        loginFragment.onActivityResult(requestCode, resultCode, data);
    }
}
