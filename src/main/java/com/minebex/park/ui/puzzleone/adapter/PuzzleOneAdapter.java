/*
 * Feeds a RecyclerView from the adapter's own list of PuzzleAdapterModel items, inflating
 * item_pauzzle_one for each row and handing binding to PuzzleOneViewHolder. Touch events on a
 * row's image go from the holder to the OnItemListener given here, along with the touched view,
 * the event and that row's model. Callers remove items through removePuzzleAdapterModel, which
 * refreshes the whole list and drops the model's bitmap reference.
 */
package com.minebex.park.ui.puzzleone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minebex.park.R;

import java.util.ArrayList;

public class PuzzleOneAdapter extends RecyclerView.Adapter{
    private LayoutInflater layoutInflater;
    /**
     * Filled in the constructor with the caller's elements, so later adds or removes on the
     * caller's list don't change the rows shown here.
     */
    private ArrayList<PuzzleAdapterModel> adapterModels = new ArrayList<>();
    private OnItemListener onItemListener;

    public PuzzleOneAdapter(Context context, ArrayList<PuzzleAdapterModel> list, OnItemListener onItemListener) {
        layoutInflater = LayoutInflater.from(context);
        this.onItemListener = onItemListener;
        adapterModels.clear();
        adapterModels.addAll(list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_pauzzle_one, parent, false);
        // Every holder gets the same listener instance passed to the constructor.
        return new PuzzleOneViewHolder(view, onItemListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((PuzzleOneViewHolder) holder).onBindViewHolder(adapterModels.get(position));
    }

    @Override
    public int getItemCount() {
        return adapterModels.size();
    }

    /**
     * PuzzleAdapterModel doesn't override equals, so removal matches by object identity; if the
     * model isn't in the list, nothing is removed but the refresh still runs.
     */
    public void removePuzzleAdapterModel( PuzzleAdapterModel model) {
        adapterModels.remove(model);
        notifyDataSetChanged();
        // Once cleared, the model would bind as an empty row if shown again, because the holder
        // only sets an image when the bitmap is non-null.
        model.bitmap = null;
    }

    /**
     * Called for each touch event on an image (down, move, up), not just once per tap.
     */
    public interface OnItemListener {
        void onItemTouchListener(View view, MotionEvent event, PuzzleAdapterModel model);
    }
}
