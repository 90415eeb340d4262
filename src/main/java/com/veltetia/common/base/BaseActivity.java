/*
 * Activities extend this class to get SupportActivity's page stack and its start and load calls.
 * getNavigator returns the activity itself, so a page that keeps the navigator keeps a reference
 * to the whole host activity.
 */
package com.veltetia.common.base;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Host of the app's pages: one container holds a stack of pages (see SupportActivity).
 */
public class BaseActivity extends SupportActivity {

    /**
     * Where pages are opened from: getNavigator().start(page) puts the page on top of this
     * activity's stack, whichever fragment asks.
     */
    public BaseActivity getNavigator() {
        return this;
    }

    /**
     * Puts the first page of this activity into the container.
     */
    public void addFragment(int containerId, SupportFragment fragment) {
        loadRootFragment(containerId, fragment);
    }
}
