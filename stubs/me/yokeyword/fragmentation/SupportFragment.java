// Stand-in for the Fragmentation library's SupportFragment: a support Fragment whose pages are
// started on and popped from the stack of its host SupportActivity.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment {

    /**
     * Opens a page on top of the host activity's stack.
     */
    public void start(SupportFragment page) {
        ((SupportActivity) getActivity()).start(page);
    }

    /**
     * Closes the top page of the host activity's stack.
     */
    public void pop() {
        ((SupportActivity) getActivity()).pop();
    }

    /**
     * Called first when this page is on top and back is pressed; true consumes the press.
     */
    public boolean onBackPressed() {
        return false;
    }
}
