/*
 * Static factories for MaterialDialog confirmation dialogs: each helper fills in button labels and
 * delegates to buildDialog, which wraps the optional callbacks so a null one still gives a working
 * button that runs nothing extra. Extending MaterialDialog gives direct access to its nested
 * Builder and SingleButtonCallback types.
 */
package com.veltetia.common.dialog;

import android.app.Activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.veltetia.common.R;
import com.veltetia.common.util.EmptyUtil;

/**
 * 该类中含有各种dialog的静态方法。
 */
public class DialogHelper extends MaterialDialog {

    public static MaterialDialog createConfirmDialog(
            Activity activity, String title, String content,
            SingleButtonCallback negativeCallback, SingleButtonCallback positiveCallback) {
        // This method takes the negative callback first but passes the positive one first to
        // buildDialog; the labels come from the confirm and cancel string resources.
        return buildDialog(activity, title, content,
                activity.getString(R.string.confirm),
                activity.getString(R.string.cancel),
                positiveCallback, negativeCallback);
    }

    public static MaterialDialog createOkDialog(Activity activity, String title, String content, SingleButtonCallback positiveCallback) {
        // The cancel button is still shown, but with a null negative callback it runs nothing of
        // its own.
        return createConfirmDialog(activity, title, content, null, positiveCallback);
    }

    public static MaterialDialog createCustomDialog(
            Activity activity, String title, String content,
            String positiveText, String negativeText,
            SingleButtonCallback positiveCallback) {
        // Only the positive button gets a callback; the negative one has caller-chosen text and no
        // action.
        return buildDialog(activity, title, content, positiveText, negativeText, positiveCallback, null);
    }

    public static MaterialDialog buildDialog(Activity activity, String title, String content,
                                             String positive, String negative,
                                             final SingleButtonCallback positiveCallback,
                                             final SingleButtonCallback negativeCallback) {
        // The wrappers check for null at click time, so either callback may be omitted.
        Builder builder = new Builder(activity)
                .content(content)
                .positiveText(positive)
                .negativeText(negative)
                .onPositive(new SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (positiveCallback != null) positiveCallback.onClick(dialog, which);
                    }
                }).onNegative(new SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (negativeCallback != null) negativeCallback.onClick(dialog, which);
                    }
                });
        // A title that EmptyUtil.isEmpty flags is skipped, giving a dialog without a title bar.
        if (!EmptyUtil.isEmpty(title)) {
            builder.title(title);
        }
        return builder.build();
    }

    protected DialogHelper() {
        super(null);
    }

}
