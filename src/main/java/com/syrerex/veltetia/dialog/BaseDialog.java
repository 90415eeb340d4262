/*
 * Base for bottom-sheet dialogs: the constructor calls createView and wraps the returned view in a
 * BottomSheetDialog. Because createView runs inside this constructor, before subclass field
 * initializers and constructor bodies, it must not rely on subclass state.
 */
package com.syrerex.veltetia.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 对话框基类
 */

public abstract class BaseDialog {
    protected View contentView;
    protected BottomSheetDialog dialog;
    protected Activity activity;

    public BaseDialog(Activity activity)
    {
        this.activity = activity;
        initDialog(activity);
    }

    private void initDialog(Context context)
    {
        contentView = createView( LayoutInflater.from(context) );

        dialog = new BottomSheetDialog(context);
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
    }

    protected abstract View createView(LayoutInflater inflater);

    /**
     * The isShowing checks turn repeated show or dismiss calls into no-ops.
     */
    public void show()
    {
        if(dialog!=null && !dialog.isShowing())
            dialog.show();
    }

    public void dismiss()
    {
        if(dialog!=null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * After this, the null checks make show and dismiss do nothing.
     */
    public void destroy()
    {
        dialog.cancel();
        dialog = null;
        activity = null;
    }
}
