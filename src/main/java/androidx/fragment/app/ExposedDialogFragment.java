package androidx.fragment.app;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

/**
 * The app's own DialogFragment base: shows itself even after the host saved its state, and
 * passes its dismissal on to one listener.
 */
public class ExposedDialogFragment extends DialogFragment {

    private DialogInterface.OnDismissListener onDismissListener;

    /** Like {@link #show(FragmentManager, String)}, but commits allowing state loss. */
    public void showAllowingLoss(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    public void setOnDismissListening(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) onDismissListener.onDismiss(dialog);
    }
}
