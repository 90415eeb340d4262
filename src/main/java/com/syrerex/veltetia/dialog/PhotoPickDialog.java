/*
 * Offers camera and album options in a bottom sheet. A tap forwards to one View.OnClickListener,
 * passing the tapped layout as the view so the caller can tell the choices apart, then closes the
 * sheet.
 */
package com.syrerex.veltetia.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.syrerex.veltetia.R;

import rx.functions.Action1;

public class PhotoPickDialog extends BaseDialog
{
    private View cameraLayout, albumLayout;
    private View.OnClickListener clickListener;

    public PhotoPickDialog(Activity activity) {
        super(activity);
        // findViews has to run before bindClicks, which subscribes to the layouts it assigns.
        findViews();
        bindClicks();
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_choose_pic, null);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void bindClicks()
    {
        RxView.clicks(cameraLayout).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onCameraClick(aVoid);
            }
        });
        RxView.clicks(albumLayout).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onAlbumClick(aVoid);
            }
        });
    }

    void onCameraClick(Void v)
    {
        // The listener is optional; without it a tap only closes the sheet.
        if(clickListener!=null)
            clickListener.onClick(cameraLayout);
        dismiss();
    }

    void onAlbumClick(Void v)
    {
        if(clickListener!=null)
            clickListener.onClick(albumLayout);
        dismiss();
    }

    private void findViews()
    {
        cameraLayout = contentView.findViewById(R.id.layout_camera);
        albumLayout = contentView.findViewById(R.id.layout_album);
    }
}
