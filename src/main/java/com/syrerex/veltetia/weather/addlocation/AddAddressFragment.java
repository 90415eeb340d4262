/*
 * Drill-down address picker with search. The first instance loads the top level from
 * DistrictLoader. Tapping an entry that has children starts a new instance holding those children,
 * and tapping a leaf posts an AddAddressEvent and pops back to MainFragment. Text typed in the
 * search box replaces the list with matches from every level below the current one, and clearing
 * the box restores the current level.
 */
package com.syrerex.veltetia.weather.addlocation;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veltetia.common.base.BaseFragment;
import com.veltetia.common.util.EmptyUtil;
import com.syrerex.veltetia.R;
import com.syrerex.veltetia.event.AddAddressEvent;
import com.syrerex.veltetia.main.MainFragment;
import com.syrerex.veltetia.request.bean.common.AddressModel;
import com.syrerex.veltetia.utils.DistrictLoader;

import java.util.ArrayList;
import java.util.List;

public class AddAddressFragment extends BaseFragment {

    private AddressAdapter adapter;

    /**
     * This instance's level: the children passed in arguments, or the top level when none were
     * passed.
     */
    private List<AddressModel> addressModels;

    /**
     * One buffer reused by every search; cleared before each fill and then handed to the adapter.
     */
    private List<AddressModel> searchResults = new ArrayList<>();

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_search_address)
    EditText mEtSearch;

    /**
     * The bundle has no list, so initViews falls back to DistrictLoader and shows the top level.
     */
    public static AddAddressFragment newInstance() {
        Bundle args = new Bundle();

        AddAddressFragment fragment = new AddAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static AddAddressFragment newInstance(List<AddressModel> addressModels) {
        Bundle args = new Bundle();
        // Copied into an ArrayList because putParcelableArrayList takes one; AddressModel must be
        // Parcelable.
        args.putParcelableArrayList("addressModels", new ArrayList<>(addressModels));

        AddAddressFragment fragment = new AddAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_address, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        bindListeners();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Hides the keyboard raised by the search box before the next level or MainFragment takes
        // the screen.
        hideKeyboard();
    }

    private void initViews(View view) {
        initToolbar(R.id.toolbar);
        setHomeAsUpEnabled(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setHasFixedSize(true);

        com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder dividerItemDecoration = new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext());
        dividerItemDecoration.drawable(R.drawable.list_divider);
        mRecyclerView.addItemDecoration(dividerItemDecoration.build());

        // Both factory methods set arguments, so getArguments is expected to be non-null here.
        addressModels = getArguments().getParcelableArrayList("addressModels");
        if (addressModels == null) {
            addressModels = DistrictLoader.loadDistricts();
        }

        adapter = new AddressAdapter(addressModels);
        mRecyclerView.setAdapter(adapter);
    }

    private void bindListeners() {
        adapter.setOnItemClickListener((BaseQuickAdapter newAdapter, View view, int position) -> onAddressClick(newAdapter, view, position));

        // Each text change reruns the filter against this instance's level.
        com.jakewharton.rxbinding.widget.RxTextView.textChangeEvents(mEtSearch)
                .subscribe(event -> onSearchTextChanged(event));
    }

    void onAddressClick(BaseQuickAdapter newAdapter, View view, int position) {
        AddressModel addressModel = (AddressModel) newAdapter.getItem(position);
        // A parent opens a new picker level over this one instead of being chosen itself.
        if (addressModel.hashSon()) {
            start(newInstance(addressModel.getSons()));
        } else {
            // The event carries the chosen leaf. popTo with false keeps MainFragment and removes
            // every picker level above it.
            org.greenrobot.eventbus.EventBus.getDefault().post(new AddAddressEvent(addressModel));
            activity.popTo(MainFragment.class, false);
        }
    }

    void onSearchTextChanged(com.jakewharton.rxbinding.widget.TextViewTextChangeEvent event) {
        // The key is read from the field itself, not from the event.
        String key = mEtSearch.getText().toString();

        if (EmptyUtil.isEmpty(key)) {
            adapter.setNewData(addressModels);
        } else {
            searchResults.clear();
            // Example: a parent with two children yields the matching children first, then the
            // parent if it matches too, because collectMatches recurses before testing the entry.
            collectMatches(addressModels, key);
            adapter.setNewData(searchResults);
        }
    }

    /**
     * 递归查找以关键字开头的地址
     */
    private void collectMatches(List<AddressModel> address, String key) {

        // Depth-first over the tree, so recursion depth equals the tree's depth, and a parent and
        // its children can both match.
        for (AddressModel model : address) {
            if (model.hashSon()) {
                collectMatches(model.getSons(), key);
            }

            if (model.isStartWith(key)) {
                searchResults.add(model);
            }
        }
    }

}
