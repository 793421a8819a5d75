// Stand-in for the android-styled-dialogs library's simple dialog: shows an AlertDialog (title,
// message, OK); OK calls the activity's ISimpleDialogListener when it is one (request code 0).
package eu.inmite.android.lib.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;

public final class SimpleDialogFragment {
    private SimpleDialogFragment() {}

    public static void show(Activity activity, Fragment target, int messageRes, int titleRes) {
        show(activity, target, activity.getString(messageRes), activity.getString(titleRes));
    }

    public static void show(Activity activity, Fragment target, String message, String title) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (activity instanceof ISimpleDialogListener) {
                        ((ISimpleDialogListener) activity).onPositiveButtonClicked(0);
                    }
                })
                .show();
    }
}
