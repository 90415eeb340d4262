// Stand-in for the Fragmentation library's SupportActivity: a small page stack over the support
// FragmentManager. Every page is added to one container under its class name and put on the back
// stack, so the back-stack count is the number of pages; a new page hides the one below it.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    private int containerId;

    /**
     * Adds the first page to the container; later pages started with start() go to the same one.
     */
    public void loadRootFragment(int containerId, SupportFragment root) {
        this.containerId = containerId;
        String tag = root.getClass().getName();
        getSupportFragmentManager().beginTransaction()
                .add(containerId, root, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Adds a page on top of the current one; back (or pop) returns to the page below.
     */
    public void start(SupportFragment page) {
        String tag = page.getClass().getName();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        SupportFragment top = getTopFragment();
        if (top != null) {
            transaction.hide(top);
        }
        // The library's start() also animates the change and honours launch modes; this stub
        // always adds a new page with no animation, even when a page of the same class is already
        // open.
        transaction.add(containerId, page, tag).addToBackStack(tag).commit();
    }

    public void pop() {
        getSupportFragmentManager().popBackStack();
    }

    /**
     * Pops every page above the newest page of the given class, and that page too if includeSelf.
     */
    public void popTo(Class<?> pageClass, boolean includeSelf) {
        getSupportFragmentManager().popBackStack(pageClass.getName(),
                includeSelf ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }

    /**
     * The page on top of the back stack, or null before the root page is in place.
     */
    public SupportFragment getTopFragment() {
        FragmentManager manager = getSupportFragmentManager();
        int count = manager.getBackStackEntryCount();
        if (count == 0) {
            return null;
        }
        Fragment top = manager.findFragmentByTag(manager.getBackStackEntryAt(count - 1).getName());
        return top instanceof SupportFragment ? (SupportFragment) top : null;
    }

    /**
     * Back goes to the top page's onBackPressed() first; when that does not consume it,
     * onBackPressedSupport() decides.
     */
    @Override
    public void onBackPressed() {
        SupportFragment top = getTopFragment();
        if (top != null && top.onBackPressed()) {
            return;
        }
        onBackPressedSupport();
    }

    /**
     * Default back: pops a page while more than one is open, else closes the activity.
     */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            finish();
        }
    }
}
