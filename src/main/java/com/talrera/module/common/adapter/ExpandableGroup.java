package com.talrera.module.common.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of a GroupAdapter: an optional header item G and its children C. A group without a
 * header shows its children only; a group with one shows the header at row 0 and, while
 * expanded, its children at rows 1..n.
 */
public class ExpandableGroup<G, C> {

    private G group;
    private final List<C> children = new ArrayList<>();
    private boolean expanded = true;

    public void addChild(C child) {
        children.add(child);
    }

    public List<C> getChildren() {
        return children;
    }

    /** Rows that the children take, counting headerRows more for a group that has a header. */
    public int getChildCount(int headerRows) {
        return children.size() + (hasGroup() ? headerRows : 0);
    }

    public G getGroup() {
        return group;
    }

    public void setGroup(G group) {
        this.group = group;
    }

    public boolean hasGroup() {
        return group != null;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** Rows shown for this group now. */
    int getRowCount() {
        if (!hasGroup()) return children.size();
        return 1 + (expanded ? children.size() : 0);
    }
}
