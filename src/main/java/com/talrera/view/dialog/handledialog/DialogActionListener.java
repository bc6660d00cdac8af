package com.talrera.view.dialog.handledialog;

import android.app.Dialog;

/**
 * Button callbacks of the result and hold dialogs; from tells which button of which dialog type.
 */
public interface DialogActionListener {

    void onCLickRightBtn(int from, Dialog dialog);

    void onClickLeftBtn(int from, Dialog dialog);
}
