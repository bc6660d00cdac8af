package androidx.fragment.app;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrera.voicebroadcast.R;

/**
 * The app's own DialogFragment base: shows itself even after the host saved its state, closes on
 * a tap of its close view (R.id.close), and passes its dismissal on to one listener.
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

    /** Subclasses that give close a listener of their own set it after this. */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View close = view.findViewById(R.id.close);
        if (close != null) close.setOnClickListener(v -> dismissAllowingStateLoss());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) onDismissListener.onDismiss(dialog);
    }
}
