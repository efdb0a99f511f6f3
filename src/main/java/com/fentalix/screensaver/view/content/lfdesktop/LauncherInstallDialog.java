package com.fentalix.screensaver.view.content.lfdesktop;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Asks whether to install the launcher that desktop themes need; confirming calls onConfirm.
 */
public abstract class LauncherInstallDialog {
    private final Context context;

    protected LauncherInstallDialog(Context context) {
        this.context = context;
    }

    public abstract void onConfirm();

    public void display() {
        // Cancel has no listener, so declining only closes the dialog and onConfirm is never
        // called. Each display() builds and shows a new dialog.
        new AlertDialog.Builder(context)
                .setTitle("安装拉风桌面")
                .setMessage("应用桌面主题需要拉风桌面，是否下载主题并安装拉风桌面？")
                .setPositiveButton("安装", new InstallConfirmListener(this))
                .setNegativeButton("取消", null)
                .show();
    }
}
