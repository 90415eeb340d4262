/*
 * RelativeLayout that shows one of five states: content, loading, empty, error or no network. Each
 * show method records a status code and inflates that state's layout the first time it is needed,
 * adding it full size at index 0. updateVisibility then makes the matching view visible and hides
 * every other one that exists. onFinishInflate creates the inflater and starts in the content
 * state.
 */
package com.veltetia.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.veltetia.common.R;

/**
 * 多状态视图封装
 */
public class MultipleStatusView extends RelativeLayout {
    /**
     * Shared by every state view added here, so each one fills this layout.
     */
    private final ViewGroup.LayoutParams MATCH_PARAMS = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    // ====== View ======
    private LayoutInflater inflater;
    private View contentView;
    private View emptyView;
    private View loadingView;
    private View errorView;
    private View noNetworkView;
    private View errorRetryView;
    private View noNetworkRetryView;
    private View emptyRetryView;

    private OnClickListener errorRetryListener;
    private OnClickListener noNetworkRetryListener;

    private int contentLayoutId;
    private int emptyLayoutId;
    private int loadingLayoutId;
    private int errorLayoutId;
    private int noNetworkLayoutId;

    /**
     * 0 is content, 1 loading, 2 empty, 3 error and 4 no network; the show methods set it and
     * updateVisibility compares against it.
     */
    private int viewStatus;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultipleStatusView,
                defStyleAttr, 0);
        // Each state layout can be replaced through an XML attribute and otherwise falls back to
        // the bundled layout.
        emptyLayoutId = typedArray.getResourceId(R.styleable.MultipleStatusView_emptyView, R.layout.empty_view);
        errorLayoutId = typedArray.getResourceId(R.styleable.MultipleStatusView_errorView, R.layout.error_view);
        loadingLayoutId = typedArray.getResourceId(R.styleable.MultipleStatusView_loadingView, R.layout.loading_view);
        noNetworkLayoutId = typedArray.getResourceId(R.styleable.MultipleStatusView_noNetworkView, R.layout.no_network_view);
        // -1 means no content layout was given, and showContent then looks for an existing child
        // instead.
        contentLayoutId = typedArray.getResourceId(R.styleable.MultipleStatusView_contentView, -1);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every show method inflates through this field, so they need onFinishInflate to have run
        // first.
        inflater = LayoutInflater.from(getContext());
        showContent();
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void setErrorRetryListener(OnClickListener errorRetryListener) {
        this.errorRetryListener = errorRetryListener;
    }

    public void setNoNetworkRetryListener(OnClickListener noNetworkRetryListener) {
        this.noNetworkRetryListener = noNetworkRetryListener;
    }

    /**
     * Alias for the error retry listener; the no-network retry listener is set separately.
     */
    public void setOnRetryClickListener(OnClickListener onClickListener) {
        setErrorRetryListener(onClickListener);
    }

    public final void showError() {
        viewStatus = 0x3;
        // Inflated only once, and later calls reuse the same view.
        if (null == errorView) {
            errorView = inflater.inflate(errorLayoutId, null);
            errorRetryView = errorView.findViewById(R.id.error_retry_view);
            // The listener is attached only here, at first inflation, so it must be set before the
            // first showError. A layout without error_retry_view gets no listener.
            if (null != errorRetryListener && null != errorRetryView) {
                errorRetryView.setOnClickListener(errorRetryListener);
            }
            // Index 0 puts it before the children declared in XML, so those draw above it where
            // they overlap.
            addView(errorView, 0, MATCH_PARAMS);
        }
        updateVisibility(viewStatus);
    }

    /**
     * The empty view's retry view, if it has one, gets the same retry listener as the error view.
     */
    public final void showEmpty() {
        viewStatus = 0x2;
        if (null == emptyView) {
            emptyView = inflater.inflate(emptyLayoutId, null);
            emptyRetryView = emptyView.findViewById(R.id.empty_retry_view);
            if (null != errorRetryListener && null != emptyRetryView) {
                emptyRetryView.setOnClickListener(errorRetryListener);
            }
            addView(emptyView, 0, MATCH_PARAMS);
        }
        updateVisibility(viewStatus);
    }

    public final void showLoading() {
        viewStatus = 0x1;
        if (null == loadingView) {
            loadingView = inflater.inflate(loadingLayoutId, null);
            addView(loadingView, 0, MATCH_PARAMS);
        }
        updateVisibility(viewStatus);
    }

    public final void showNoNetwork() {
        viewStatus = 0x4;
        if (null == noNetworkView) {
            noNetworkView = inflater.inflate(noNetworkLayoutId, null);
            noNetworkRetryView = noNetworkView.findViewById(R.id.no_network_retry_view);
            // Uses noNetworkRetryListener, and as with the error view, attaches it only at first
            // inflation.
            if (null != noNetworkRetryListener && null != noNetworkRetryView) {
                noNetworkRetryView.setOnClickListener(noNetworkRetryListener);
            }
            addView(noNetworkView, 0, MATCH_PARAMS);
        }
        updateVisibility(viewStatus);
    }

    public final void showContent() {
        viewStatus = 0x0;
        if (null == contentView) {
            if (contentLayoutId != -1) {
                contentView = inflater.inflate(contentLayoutId, null);
                addView(contentView, 0, MATCH_PARAMS);
            } else {
                // Without a contentView attribute, the content must be a child with id
                // content_view. If none is found, contentView stays null, updateVisibility skips
                // it and the next showContent searches again.
                contentView = findViewById(R.id.content_view);
            }
        }
        updateVisibility(viewStatus);
    }

    /**
     * Views not yet inflated are skipped. For status 3 with only content and error created, the
     * error view becomes VISIBLE and content GONE.
     */
    private void updateVisibility(int status) {
        if (null != loadingView) {
            loadingView.setVisibility(status == 0x1 ? VISIBLE : GONE);
        }
        if (null != emptyView) {
            emptyView.setVisibility(status == 0x2 ? VISIBLE : GONE);
        }
        if (null != errorView) {
            errorView.setVisibility(status == 0x3 ? VISIBLE : GONE);
        }
        if (null != noNetworkView) {
            noNetworkView.setVisibility(status == 0x4 ? VISIBLE : GONE);
        }
        if (null != contentView) {
            contentView.setVisibility(status == 0x0 ? VISIBLE : GONE);
        }
    }
}
