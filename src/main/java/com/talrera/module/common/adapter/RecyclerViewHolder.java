/*
 * Caches the child views of one list row by id and fills them through setters that each return the
 * holder, so calls can be chained. Every setter goes through getView, which asks the cache first
 * and only searches the row with findViewById on a miss. Text and image setters cast the found
 * view, so the id must belong to a TextView or ImageView. Images are loaded by ImageUtil.loadImg.
 * setChecked uses the Checkable state when the view has one and falls back to the selected state
 * otherwise.
 */
package com.talrera.module.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrera.util.image.ImageUtil;

/**
 * Row holder of RecyclerAdapter: finds views by id once and sets their content.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id and filled lazily on the first getView for each id. The holder keeps the
     * same itemView when it is recycled, so cached views stay valid for its whole life.
     */
    private final SparseArray<View> views = new SparseArray<>();
    protected final Context context;

    public RecyclerViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        // An id missing from the row gives null, and a stored null reads the same as a miss, so
        // that lookup is repeated on every call.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked: a wrong target type shows up as a ClassCastException where the
        // caller assigns the result.
        return (V) view;
    }

    /**
     * Throws ClassCastException when the view with this id is not a TextView.
     */
    public RecyclerViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public RecyclerViewHolder setTextColor(int id, int color) {
        ((TextView) getView(id)).setTextColor(color);
        return this;
    }

    /** VISIBLE when true, GONE when false. */
    public RecyclerViewHolder setVisible(int id, boolean visible) {
        // GONE also frees the view's space in the layout, whereas setVisibleOrInvisible keeps it.
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** VISIBLE when true, INVISIBLE when false. */
    public RecyclerViewHolder setVisibleOrInvisible(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public RecyclerViewHolder setChecked(int id, boolean checked) {
        View view = getView(id);
        // A CheckBox or Switch gets its checked state; any other view gets the selected state, so
        // a selector drawable can still show the choice.
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        } else {
            view.setSelected(checked);
        }
        return this;
    }

    public RecyclerViewHolder setSelected(int id, boolean selected) {
        getView(id).setSelected(selected);
        return this;
    }

    public RecyclerViewHolder setEnabled(int id, boolean enabled) {
        getView(id).setEnabled(enabled);
        return this;
    }

    public RecyclerViewHolder setImageResource(int id, int resId) {
        ((ImageView) getView(id)).setImageResource(resId);
        return this;
    }

    public RecyclerViewHolder setImageUrl(int id, String url) {
        ImageUtil.loadImg((ImageView) getView(id), url);
        return this;
    }

    public RecyclerViewHolder setImage(int id, String url) {
        // Same as setImageUrl.
        return setImageUrl(id, url);
    }

    public RecyclerViewHolder setBackgroundRes(int id, int resId) {
        getView(id).setBackgroundResource(resId);
        return this;
    }

    public RecyclerViewHolder setBackgroundResource(int id, int resId) {
        // Same as setBackgroundRes.
        return setBackgroundRes(id, resId);
    }

    public RecyclerViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        // A listener on a child takes that child's clicks, so they do not reach the row listener
        // set on itemView.
        getView(id).setOnClickListener(listener);
        return this;
    }

    /** A click on the whole row. */
    public RecyclerViewHolder setOnClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
        return this;
    }

    public RecyclerViewHolder setOnItemClickListener(View.OnClickListener listener) {
        // Same as the row-wide setOnClickListener.
        return setOnClickListener(listener);
    }
}
