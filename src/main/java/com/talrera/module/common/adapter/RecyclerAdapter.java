package com.talrera.module.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's list adapter: one row layout (or one per position through getItemLayoutId), an
 * optional top view, an empty view shown after a load that brought nothing, page counting for
 * paged server lists (pages start at 1) and a single selected item. When the last row is bound
 * and the last page was full, the OnLoadMoreListener is asked for the next page.
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    static final int TYPE_TOP = -1;
    static final int TYPE_EMPTY = -2;

    protected Context context;
    protected LayoutInflater inflater;
    protected int layoutId;
    protected List<T> data = new ArrayList<>();

    private View topView;
    private View emptyView;
    private int emptyResource;
    private boolean loaded;
    private boolean refreshing;
    private boolean hasMore;
    private boolean loading;
    private int page;
    private int pageSize = 10;
    private OnLoadMoreListener onLoadMoreListener;
    private T selectItem;

    public RecyclerAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public RecyclerAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        if (data != null) this.data.addAll(data);
    }

    /** Fills one row. Adapters override this one or convertItem. */
    protected void convert(RecyclerViewHolder holder, T item) {
        convertItem(holder, item);
    }

    protected void convertItem(RecyclerViewHolder holder, T item) {
    }

    /** Fills the empty view when it is shown. */
    protected void bindEmptyView(RecyclerViewHolder holder) {
    }

    /** The row layout for a data position; also the view type. */
    protected int getItemLayoutId(int position) {
        return layoutId;
    }

    public RecyclerViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(context, inflater.inflate(viewType, parent, false));
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_TOP) return new RecyclerViewHolder(context, detach(topView));
        if (viewType == TYPE_EMPTY) {
            View view = emptyView != null ? detach(emptyView) : inflater.inflate(emptyResource, parent, false);
            return new RecyclerViewHolder(context, view);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        return view;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_TOP) return;
        if (type == TYPE_EMPTY) {
            bindEmptyView(holder);
            return;
        }
        int index = position - getTopCount();
        convert(holder, data.get(index));
        if (index == data.size() - 1) requestMoreIfNeeded(holder.itemView);
    }

    void requestMoreIfNeeded(View anyView) {
        if (hasMore && !loading && onLoadMoreListener != null) {
            loading = true;
            anyView.post(() -> onLoadMoreListener.onLoadMoreRequested());
        }
    }

    int getTopCount() {
        return topView != null ? 1 : 0;
    }

    boolean showsEmpty() {
        return loaded && data.isEmpty() && (emptyView != null || emptyResource != 0);
    }

    /** True for the rows that are not items (top view, empty view): they span a whole grid row. */
    boolean isFullRow(int position) {
        int type = getItemViewType(position);
        return type == TYPE_TOP || type == TYPE_EMPTY;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getTopCount()) return TYPE_TOP;
        if (showsEmpty()) return TYPE_EMPTY;
        return getItemLayoutId(position - getTopCount());
    }

    @Override
    public int getItemCount() {
        return getTopCount() + (showsEmpty() ? 1 : data.size());
    }

    public void setTopView(View topView) {
        this.topView = topView;
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setEmptyResource(int emptyResource) {
        this.emptyResource = emptyResource;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /** true: the next load replaces the list (page 1); false: it appends the next page. */
    public void setRefresh(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public int getNextPage() {
        return refreshing ? 1 : page + 1;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /** A page arrived; there may be more when it was full. */
    public void onLoadSuccess(List<T> list) {
        onLoadSuccess(list, list != null && list.size() >= pageSize);
    }

    public void onLoadSuccess(List<T> list, boolean hasMore) {
        page = getNextPage();
        if (refreshing) {
            data.clear();
            selectItem = null;
        }
        if (list != null) data.addAll(list);
        this.hasMore = hasMore;
        loading = false;
        loaded = true;
        notifyDataSetChanged();
    }

    public void onLoadError() {
        loading = false;
        loaded = true;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> list) {
        data.clear();
        if (list != null) data.addAll(list);
        selectItem = null;
        loaded = true;
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        if (list != null) data.addAll(list);
        loaded = true;
        notifyDataSetChanged();
    }

    public void add(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        selectItem = null;
        page = 0;
        notifyDataSetChanged();
    }

    public T getItem(int index) {
        return data.get(index);
    }

    public int getItemIndex(T item) {
        return data.indexOf(item);
    }

    public int getDataSize() {
        return data.size();
    }

    public T getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(int index) {
        setSelectItem(data.get(index));
    }

    /** Makes item the one selected item; items with setSelected(boolean) are told so. */
    public void setSelectItem(T item) {
        selectItem = item;
        for (T t : data) markSelected(t, t == item);
    }

    static void markSelected(Object item, boolean selected) {
        if (item == null) return;
        try {
            Method method = item.getClass().getMethod("setSelected", boolean.class);
            method.invoke(item, selected);
        } catch (ReflectiveOperationException ignored) {
            // the item keeps no selection state of its own
        }
    }
}
