// Stand-in for the android-styled-dialogs library's button listener.
package eu.inmite.android.lib.dialogs;

public interface ISimpleDialogListener {
    void onPositiveButtonClicked(int requestCode);
    void onNegativeButtonClicked(int requestCode);
}
