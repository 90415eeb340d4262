/*
 * Share dialog listener for the home fragment. The platform the user selects is forwarded to
 * share, which opens the share sheet for that platform.
 */
package com.syrerex.veltetia.my;

final class ShareClickListener implements ShareDialog.ShareDialogListener {

    private final MyHomeFragment fragment;

    private ShareClickListener(MyHomeFragment fragment) {
        this.fragment = fragment;
    }

    public static ShareDialog.ShareDialogListener create(MyHomeFragment fragment) {
        return new ShareClickListener(fragment);
    }

    @Override
    public void onPlatformSelected(String platform) {
        fragment.share(platform);
    }
}
