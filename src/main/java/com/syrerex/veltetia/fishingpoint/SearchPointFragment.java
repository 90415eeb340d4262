/*
 * Search screen for places. Empty input lists saved history, and other input asks AMap for input
 * tips, showing only replies that still match the current text. Tapping a tip adds it to the saved
 * history, posts it on EventBus and closes the screen. The history list is the one the adapter
 * shows whenever the input is empty.
 */
package com.syrerex.veltetia.fishingpoint;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding.view.RxView;
import com.veltetia.common.base.BaseFragment;
import com.veltetia.common.util.EmptyUtil;
import com.veltetia.common.util.ItemClickSupport;
import com.veltetia.common.util.PrefsManager;
import com.veltetia.common.util.ToastUtil;
import com.syrerex.veltetia.R;
import com.syrerex.veltetia.request.bean.SearchTip;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class SearchPointFragment extends BaseFragment {

    /**
     * History length cap; onTipClick trims the list back to this size.
     */
    private static int MAX_HISTORY = 10;

    private RecyclerView recyclerView;
    private SearchTipAdapter tipAdapter;

    /**
     * Shared with the adapter through setNewData, so changes to it show up when history is
     * displayed.
     */
    private List<SearchTip> history = new ArrayList<>();

    private EditText searchEdit;
    private View clearView;
    private String keyword;

    public static SearchPointFragment newInstance() {
        Bundle args = new Bundle();
        SearchPointFragment fragment = new SearchPointFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_point, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        bindEvents(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the keyboard each time the screen resumes, and onPause hides it.
        showKeyboard(searchEdit);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    /**
     * Returns true after popping this fragment, so the back press goes no further.
     */
    @Override
    public boolean onBackPressed() {
        closeSearch();
        return true;
    }

    private void closeSearch() {
        pop();
    }

    private void initViews(View view) {
        initToolbar(R.id.toolbar);
        setHomeAsUpEnabled(true);
        clearView = view.findViewById(R.id.tv_clean);
        searchEdit = (EditText) view.findViewById(R.id.et_search_key);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(true);
        tipAdapter = new SearchTipAdapter(null);
        recyclerView.setAdapter(tipAdapter);
        loadHistory();
    }

    private void loadHistory() {
        // Restores the saved list stored under "mSearchHistory". A missing or empty list leaves
        // the adapter empty.
        List tips = (List) PrefsManager.getPrefs().getObject("mSearchHistory");
        if (!EmptyUtil.isEmpty(tips)) {
            history.addAll(tips);
            tipAdapter.setNewData(history);
        }
    }

    private void bindEvents(View view) {
        RxView.clicks(clearView).subscribe(ClearClickAction.create(this));

        com.jakewharton.rxbinding.widget.RxTextView.textChangeEvents(searchEdit).subscribe(SearchTextChangeAction.create(this));
        searchEdit.setOnKeyListener(SearchPointKeyListener.create(this ));
        ItemClickSupport.supportFor(recyclerView).setOnItemClickListener(SearchPointItemClickListener.create(this));
    }

    void clearSearchText(Void empty) {
        searchEdit.setText("");
    }

    /* 搜索渔点 */
    void onSearchTextChanged(com.jakewharton.rxbinding.widget.TextViewTextChangeEvent event) {
        keyword = event.text().toString();
        clearView.setVisibility(EmptyUtil.isEmpty(keyword) ? View.GONE : View.VISIBLE);
        searchTips(keyword);
    }

    /**
     * Handles only Enter on key-down and returns true so the key is consumed. Empty text gives a
     * toast; other text shows a loading state that onTipsResult hides. All other keys return
     * false.
     */
    boolean onSearchKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            keyword = searchEdit.getText().toString();
            //隐藏键盘
            hideKeyboard();
            if (TextUtils.isEmpty(keyword)) {
                ToastUtil.showToast("搜索内容不能为空");
            } else {
                showLoading("正在搜索");
                searchTips(keyword);
            }
            return true;
        }
        return false;
    }

    /**
     * A tip not already in history goes to the front. Reaching 11 entries drops index 10, the
     * oldest; for example, 10 saved plus one new is 11, then back to 10. A tip already present
     * keeps its place. In every case the tip is posted and the screen closes.
     */
    void onTipClick(RecyclerView parent, int position, View v) {
        SearchTip tip = tipAdapter.getItem(position);
        if (!history.contains(tip)) {
            history.add(0, tip);
            if (history.size() == MAX_HISTORY + 1) {
                history.remove(MAX_HISTORY);
            }
            PrefsManager.getPrefs().putObject("mSearchHistory", history);
        }
        EventBus.getDefault().post(tip);
        closeSearch();
    }

    /**
     * Each non-empty query starts an async AMap request with an empty city. The keyword is passed
     * to the listener so the reply can be matched to its query.
     */
    private void searchTips(String keyword) {
        if (EmptyUtil.isEmpty(keyword)) {
            tipAdapter.setNewData(history);
        } else {
            InputtipsQuery query = new InputtipsQuery(keyword, "");
            Inputtips inputTips = new Inputtips(activity, query);
            inputTips.setInputtipsListener(SearchPointInputtipsListener.create(this, keyword));
            inputTips.requestInputtipsAsyn();
        }
    }

    /**
     * Loading is hidden for any reply. Tips are shown only when the code is 1000 and the reply's
     * keyword equals the current text. For example, a reply for "ab" that arrives after typing
     * "abc" is dropped. Tips without a point are filtered out before conversion.
     */
    void onTipsResult(String replyKeyword, List<Tip> tips, int code) {
        hideLoading();
        if (code == 1000 && TextUtils.equals(replyKeyword, keyword)) {
            Observable.from(tips).filter(HasPointFilter.getInstance()).map(ToSearchTipMapper.getInstance()).toList().subscribe(UpdateTipsAction.create(this));
        }
    }

    static SearchTip toSearchTip(Tip tip) {
        return SearchTip.convert(tip);
    }

    static Boolean hasPoint(Tip tip) {
        return tip.getPoint() != null;
    }

    void updateTips(List<SearchTip> tips) {
        tipAdapter.setNewData(tips);
    }

    /**
     * Shows each tip's name and district.
     */
    class SearchTipAdapter extends BaseQuickAdapter<SearchTip, BaseViewHolder> {

        public SearchTipAdapter(List<SearchTip> mData) {
            super(R.layout.search_tip_item, mData);
        }

        @Override
        protected void convert(BaseViewHolder holder, SearchTip searchTip) {
            holder.setText(R.id.tv_name, searchTip.getName()).setText(R.id.tv_address, searchTip.getDistrict());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the item-click support set up in bindEvents.
        ItemClickSupport.removeFrom(recyclerView);
    }
}
