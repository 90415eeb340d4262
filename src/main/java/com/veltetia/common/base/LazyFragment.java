package com.veltetia.common.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * LazyFragment实现了fragment在ViewPager中使用的懒加载问题;
 */

public abstract class LazyFragment extends BaseFragment{

    // whether lazy view has been loaded
    protected boolean lazyLoaded = false;
    // whether lazy view onStart has been called
    private boolean lazyStarted = false;
    private View contentView;
    private Bundle savedState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Final: subclasses supply the view through createContentView, and it is kept for the later
     * lazy calls.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("TAG", "onCreateView() called");
        contentView = createContentView(inflater, container, savedInstanceState);
        return contentView;
    }


    @Override
    public void onDestroy() {
        Log.d("TAG", "onDestroy() : ");
        super.onDestroy();
    }

    @Override
    public final void onViewCreated(View view, final Bundle savedInstanceState) {
        Log.d("TAG", "onViewCreated() called");
        super.onViewCreated(view, savedInstanceState);
        // Kept so that a deferred onViewCreateLazy receives the same saved state.
        savedState = savedInstanceState;
        // onFirstCreateView runs for every view. The lazy hook runs now only if the fragment is
        // already visible; otherwise setUserVisibleHint runs it later.
        onFirstCreateView(view, savedInstanceState);
        if (getUserVisibleHint()) {
            onViewCreateLazy(contentView, savedInstanceState);
            lazyLoaded = true;
        }
    }

    protected void onFirstCreateView(View contentView, Bundle savedInstanceState) {
        Log.d("TAG", "onFirstCreateView() called with: savedInstanceState = " + "[" + savedInstanceState + "]");
    }

    protected void onViewCreateLazy(View contentView, Bundle savedInstanceState) {
        Log.d("TAG", "onViewCreateLazy() called with: savedInstanceState = " + "[" + savedInstanceState + "]");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("TAG", "setUserVisibleHint() called with: isVisibleToUser = [" + isVisibleToUser + "]");
        // The first time the fragment is visible with a view, it is created lazily and resumed.
        // After that, visibility changes map to start/stop, and lazyStarted records which was
        // called last.
        if (isVisibleToUser && !lazyLoaded && contentView != null) {
            onViewCreateLazy(contentView, savedState);
            onResumeLazy();
            lazyLoaded = true;
        } else if (lazyLoaded && contentView != null) {
            if (isVisibleToUser) {
                lazyStarted = true;
                onFragmentStartLazy();
                onVisible();
            } else {
                lazyStarted = false;
                onFragmentStopLazy();
                onInvisible();
            }
        }
    }

    /**
     * @deprecated use {@link #onFragmentStartLazy()} instead
     */
    @Override
    @Deprecated
    public final void onStart() {
        Log.d("TAG", "onStart() : getUserVisibleHint():" + getUserVisibleHint());
        super.onStart();
        // lazyStarted prevents a second start when setUserVisibleHint has already started the
        // fragment.
        if (lazyLoaded && !lazyStarted && getUserVisibleHint()) {
            lazyStarted = true;
            onFragmentStartLazy();
        }
    }

    /**
     * @deprecated use {@link #onFragmentStopLazy()} instead
     */
    @Override
    @Deprecated
    public final void onStop() {
        super.onStop();
        Log.d("TAG", "onStop() called: getUserVisibleHint():"+getUserVisibleHint());
        // Stop is sent only when the fragment is visible and started, matching the start in
        // onStart.
        if (lazyLoaded && lazyStarted && getUserVisibleHint()) {
            lazyStarted = false;
            onFragmentStopLazy();
        }
    }

    protected void onFragmentStartLazy() {
        Log.d("TAG", "onFragmentStartLazy() called with: ");

    }

    protected void onFragmentStopLazy() {
        Log.d("TAG", "onFragmentStopLazy() called with: ");
    }

    /**
     * The page has become the shown page of its ViewPager (after its lazy view exists).
     */
    public void onVisible() {
    }

    /**
     * The page has stopped being the shown page of its ViewPager (after its lazy view exists).
     */
    public void onInvisible() {
    }

    protected void onResumeLazy() {
        Log.d("TAG", "onResumeLazy() called with: ");
    }

    protected void onPauseLazy() {
        Log.d("TAG", "onPauseLazy() called with: ");
    }
    protected void onDestroyViewLazy() {

    }


    /**
     * @deprecated use {@link #onResumeLazy()} instead
     */
    @Override
    @Deprecated
    public final void onResume() {
        Log.d("TAG", "onResume() : getUserVisibleHint():" + getUserVisibleHint());
        super.onResume();
        // Also covers a fragment loaded in onViewCreated, which does not call onResumeLazy
        // itself.
        if (lazyLoaded) {
            onResumeLazy();
        }
    }

    /**
     * @deprecated use {@link #onPauseLazy()} instead
     */
    @Override
    @Deprecated
    public final void onPause() {
        Log.d("TAG", "onPause() : getUserVisibleHint():" + getUserVisibleHint());
        super.onPause();
        if (lazyLoaded) {
            onPauseLazy();
        }
    }

    @Override
    @Deprecated
    public final void onDestroyView() {
        Log.d("TAG", "onDestroyView() : getUserVisibleHint():" + getUserVisibleHint());
        super.onDestroyView();
        if (lazyLoaded){
            onDestroyViewLazy();
        }
        // Reset so the next view goes through the lazy create step again.
        lazyLoaded = false;
    }

    protected abstract View createContentView(LayoutInflater inflater,
                                              ViewGroup container, Bundle savedInstanceState);
}
