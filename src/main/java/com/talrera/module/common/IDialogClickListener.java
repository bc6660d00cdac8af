package com.talrera.module.common;

import androidx.fragment.app.DialogFragment;

/**
 * A tap in a home popup: which is -1 for close, otherwise the tapped page.
 */
public interface IDialogClickListener {

    void onDialogClick(int which, DialogFragment dialog);
}
