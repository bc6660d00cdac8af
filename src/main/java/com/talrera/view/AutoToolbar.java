package com.talrera.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

import com.talrera.voicebroadcast.R;

/**
 * The screens' title bar: a Toolbar that shows a back arrow when the layout gives no navigation
 * icon, so the screens' navigation listener (usually finish) has a button to hang on.
 */
public class AutoToolbar extends Toolbar {

    public AutoToolbar(Context context) {
        this(context, null);
    }

    public AutoToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getNavigationIcon() == null) {
            setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            setNavigationContentDescription("返回");
        }
    }
}
