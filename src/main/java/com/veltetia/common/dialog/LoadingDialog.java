/*
 * Wraps a MaterialDialog with a custom loading layout that only code can close: touches outside
 * and the back key are both ignored. showMessage updates the text and shows the dialog when
 * hidden; hide dismisses it when showing.
 */
package com.veltetia.common.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.veltetia.common.R;

/**
 * Loading dialog
 */
public class LoadingDialog {

    private final Activity activity;
    private final MaterialDialog dialog;
    private TextView titleView;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
        dialog = new MaterialDialog.Builder(this.activity).customView(R.layout.fragment_loading_dialog, false).build();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Consume BACK key
                return i == KeyEvent.KEYCODE_BACK;
            }
        });
        // Looked up once; the layout must contain tv_title, otherwise showMessage throws on a null
        // view.
        this.titleView = (TextView) dialog.findViewById(R.id.tv_title);
    }

    public void showMessage(String msg) {
        this.titleView.setText(msg);
        // Repeated calls only update the text and never stack dialogs.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hide() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }


}
