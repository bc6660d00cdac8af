package com.talrera.module.common.adapter;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of expandable groups. Rows are addressed by Pair(group index, row in the group): for a
 * group with a header, row 0 is the header and its children are rows 1..n; a group without one
 * lists its children from row 0. Groups can be selected, one at a time or several in
 * multi-choice mode.
 */
public abstract class GroupAdapter<G, C> extends RecyclerAdapter<ExpandableGroup<G, C>> {

    protected List<ExpandableGroup<G, C>> groups;
    private final int groupLayout;
    private final int childLayout;
    private boolean multiChoiceMode;
    private int loadMoreMode;
    private final List<ExpandableGroup<G, C>> selectItems = new ArrayList<>();

    public GroupAdapter(Context context, int groupLayout, int childLayout) {
        super(context, childLayout);
        this.groups = data;
        this.groupLayout = groupLayout;
        this.childLayout = childLayout;
    }

    protected abstract void convertGroup(RecyclerViewHolder holder, G item, Pair<Integer, Integer> position);

    protected abstract void convertChild(RecyclerViewHolder holder, C item, Pair<Integer, Integer> position);

    /** Expands a collapsed group or collapses an expanded one. */
    public void toggleGroup(Pair<Integer, Integer> position) {
        ExpandableGroup<G, C> group = groups.get(position.first);
        group.setExpanded(!group.isExpanded());
        notifyDataSetChanged();
    }

    public void setMultiChoiceMode(boolean multiChoiceMode) {
        this.multiChoiceMode = multiChoiceMode;
    }

    /** 0: ask the OnLoadMoreListener for more when the last row shows; any other value: never. */
    public void setLoadMoreMode(int loadMoreMode) {
        this.loadMoreMode = loadMoreMode;
    }

    @Override
    public void setSelectItem(ExpandableGroup<G, C> item) {
        if (!multiChoiceMode) selectItems.clear();
        if (!selectItems.contains(item)) selectItems.add(item);
    }

    public void unSelectItem(ExpandableGroup<G, C> item) {
        selectItems.remove(item);
    }

    public List<ExpandableGroup<G, C>> getSelectItems() {
        return selectItems;
    }

    @Override
    public ExpandableGroup<G, C> getSelectItem() {
        return selectItems.isEmpty() ? null : selectItems.get(0);
    }

    @Override
    public void clear() {
        selectItems.clear();
        super.clear();
    }

    private Pair<Integer, Integer> locate(int position) {
        for (int i = 0; i < groups.size(); i++) {
            int rows = groups.get(i).getRowCount();
            if (position < rows) return new Pair<>(i, position);
            position -= rows;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (ExpandableGroup<G, C> group : groups) count += group.getRowCount();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        Pair<Integer, Integer> pos = locate(position);
        return groups.get(pos.first).hasGroup() && pos.second == 0 ? groupLayout : childLayout;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        Pair<Integer, Integer> pos = locate(position);
        ExpandableGroup<G, C> group = groups.get(pos.first);
        if (group.hasGroup()) {
            if (pos.second == 0) {
                convertGroup(holder, group.getGroup(), pos);
            } else {
                convertChild(holder, group.getChildren().get(pos.second - 1), pos);
            }
        } else {
            convertChild(holder, group.getChildren().get(pos.second), pos);
        }
        if (loadMoreMode == 0 && position == getItemCount() - 1) requestMoreIfNeeded(holder.itemView);
    }
}
