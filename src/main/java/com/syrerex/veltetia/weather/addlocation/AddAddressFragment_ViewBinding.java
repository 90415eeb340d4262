/*
 * Binds the fragment's two view fields: the constructor finds them by id and assigns them, and
 * unbind sets them back to null. findRequiredViewAsType throws when the view is missing or has
 * another type.
 */
package com.syrerex.veltetia.weather.addlocation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrerex.veltetia.R;

public class AddAddressFragment_ViewBinding implements Unbinder {
    private AddAddressFragment target;

    public AddAddressFragment_ViewBinding(AddAddressFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search_address, "field 'mEtSearch'", EditText.class);
    }

    @Override
    public void unbind() {
        AddAddressFragment target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mEtSearch = null;
    }
}
