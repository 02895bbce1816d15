/* Stand-in for AndPermission's SettingDialog: an android.app.AlertDialog whose positive button opens
 * the app's page in the system settings (startActivityForResult with the request code). */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class SettingDialog {
    private final AlertDialog.Builder mBuilder;
    private final DialogInterface.OnClickListener mOpenSettings;

    SettingDialog(final Activity activity, final int requestCode) {
        mBuilder = new AlertDialog.Builder(activity);
        mOpenSettings = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivityForResult(intent, requestCode);
            }
        };
        mBuilder.setPositiveButton(android.R.string.ok, mOpenSettings);
        mBuilder.setNegativeButton(android.R.string.cancel, null);
    }

    public SettingDialog setTitle(String title) {
        mBuilder.setTitle(title);
        return this;
    }

    public SettingDialog setMessage(String message) {
        mBuilder.setMessage(message);
        return this;
    }

    public SettingDialog setPositiveButton(String text) {
        mBuilder.setPositiveButton(text, mOpenSettings);
        return this;
    }

    public void show() {
        mBuilder.show();
    }
}
