package com.fentalix.screensaver.view.content.lfdesktop;

import android.content.DialogInterface;

/**
 * The install prompt's confirm button.
 */
final class InstallConfirmListener implements DialogInterface.OnClickListener {
    private final LauncherInstallDialog dialog;

    InstallConfirmListener(LauncherInstallDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Only the positive button uses this listener, so which is not checked.
        dialog.onConfirm();
    }
}
