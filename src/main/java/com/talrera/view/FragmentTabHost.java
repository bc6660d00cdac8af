package com.talrera.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * A TabHost whose tabs are fragments shown in a container outside the host (like androidx's
 * FragmentTabHost). A tab may have no fragment class: selecting it only hides the current one.
 * The fragment of a tab is created on its first selection and kept (detached) afterwards; it is
 * found again by the tab's tag after a restore.
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    private final ArrayList<TabInfo> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    private OnTabChangeListener onTabChangeListener;
    private TabInfo lastTab;

    private static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    public FragmentTabHost(Context context) {
        super(context, null);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        ensureHierarchy(context);
        super.setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        super.setOnTabChangedListener(this);
    }

    /** The tab strip and TabHost's own (unused) content frame, when the layout has none. */
    private void ensureHierarchy(Context context) {
        if (findViewById(android.R.id.tabs) != null) return;
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        addView(ll, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TabWidget tw = new TabWidget(context);
        tw.setId(android.R.id.tabs);
        tw.setOrientation(TabWidget.HORIZONTAL);
        ll.addView(tw, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0));

        FrameLayout fl = new FrameLayout(context);
        fl.setId(android.R.id.tabcontent);
        ll.addView(fl, new LinearLayout.LayoutParams(0, 0, 0));
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        onTabChangeListener = l;
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.setContent(tag -> {
            View v = new View(context);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        });
        TabInfo info = new TabInfo(tabSpec.getTag(), clss, args);
        // After a restore the fragment is already there: keep it hidden until its tab is chosen.
        info.fragment = fragmentManager.findFragmentByTag(info.tag);
        if (info.fragment != null && !info.fragment.isDetached()) {
            fragmentManager.beginTransaction().detach(info.fragment).commitNowAllowingStateLoss();
        }
        tabs.add(info);
        TabWidget strip = findViewById(android.R.id.tabs);
        int count = strip.getTabCount();
        addTab(tabSpec);
        // Robolectric's TabHost keeps the tab view itself: it goes into the strip, whose taps
        // choose the tab, as on a phone.
        if (strip.getTabCount() == count) {
            View indicator = getChildAt(getChildCount() - 1);
            removeView(indicator);
            indicator.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            strip.addView(indicator);
        }
    }

    /** The fragment of the selected tab, or null when that tab has none. */
    public Fragment getCurrentFragment() {
        return lastTab == null ? null : lastTab.fragment;
    }

    @Override
    public void onTabChanged(String tabId) {
        switchTo(tabId);
        if (onTabChangeListener != null) onTabChangeListener.onTabChanged(tabId);
    }

    private void switchTo(String tag) {
        TabInfo newTab = null;
        for (TabInfo tab : tabs) {
            if (tab.tag.equals(tag)) newTab = tab;
        }
        if (newTab == null || newTab == lastTab || fragmentManager == null) return;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (lastTab != null && lastTab.fragment != null) ft.detach(lastTab.fragment);
        if (newTab.clss != null) {
            if (newTab.fragment == null) {
                newTab.fragment = fragmentManager.getFragmentFactory()
                        .instantiate(context.getClassLoader(), newTab.clss.getName());
                newTab.fragment.setArguments(newTab.args);
                ft.add(containerId, newTab.fragment, newTab.tag);
            } else {
                ft.attach(newTab.fragment);
            }
        }
        lastTab = newTab;
        ft.commitNowAllowingStateLoss();
    }
}
