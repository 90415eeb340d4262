/*
 * Holds one SupportFragment reference, set by the constructor or setter and returned unchanged by
 * the getter, so a fragment can travel as one object.
 */
package com.syrerex.veltetia.event;

import me.yokeyword.fragmentation.SupportFragment;

public class StartFragment {

    private SupportFragment mSupportFragment;

    public StartFragment(SupportFragment supportFragment) {
        mSupportFragment = supportFragment;
    }

    public SupportFragment getSupportFragment() {
        return mSupportFragment;
    }

    public void setSupportFragment(SupportFragment supportFragment) {
        mSupportFragment = supportFragment;
    }
}
