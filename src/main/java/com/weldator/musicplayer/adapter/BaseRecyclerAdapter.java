/*
 * Generic RecyclerView adapter base that owns a backing list and reports its size as the item
 * count. It wraps list edits so each edit also sends the matching change notification. Subclasses
 * create and bind the holders and read items from the shared list field.
 */
package com.weldator.musicplayer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {
    public Context mContext;
    public List<T> list = new ArrayList<>();
    public OnItemClickListener onItemClickListener;
    public final LayoutInflater layoutInflater;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        mContext = context;
        // The caller's list is kept by reference and replaces the empty ArrayList, so outside
        // edits to it change what the adapter shows.
        this.list = list;
        layoutInflater = LayoutInflater.from(mContext);
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public abstract void onBindViewHolder(VH holder, final int position);

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(final int position, final T t) {
        list.set(position, t);
        notifyItemChanged(position);
    }

    public void setData(final T t) {
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void remove(final int position) {
        // Removal shifts later items down, and notifyItemRemoved lets the RecyclerView follow
        // that; removing index 2 of 5 moves items 3 and 4 to 2 and 3.
        list.remove(position);
        notifyItemRemoved(position);
    }

    public void add(final int position, final T element) {
        list.add(position, element);
        notifyItemInserted(position);
    }

    public void add(final T element) {
        list.add(element);
        // The new element sits at the old size, which is the size minus one after the add.
        notifyItemInserted(list.size() - 1);
    }

    public void addAll(final List<T> elements) {
        // Replaces the content instead of appending; clear runs first, so elements must not be the
        // backing list itself.
        list.clear();
        list.addAll(elements);
        notifyDataSetChanged();
    }

    public T getItembyPostion(int pos){
        return list.get(pos);
    }


    public interface OnItemClickListener<A> {
        void onItemClick(int pos);
        void onItemClickObject(A a);
    }

    @Override
    public void onViewRecycled(VH holder) {
        super.onViewRecycled(holder);
    }




}
