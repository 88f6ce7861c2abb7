/*
 * Shows a list of image paths as rows, each with the picture plus share and delete buttons, and
 * hands every tap back to a subclass through onMyWorkClickItem. The adapter keeps the caller's
 * list itself rather than a copy, so the caller edits that list and then notifies the adapter.
 */
package com.evmetix.magic.camera.rp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evmetix.magic.camera.rp.R;

import java.util.ArrayList;

public abstract class MyWorkAdapter extends RecyclerView.Adapter<MyWorkAdapter.ViewHolder> {
    Context context;
    ArrayList<String> array_mywork;

    public MyWorkAdapter(Context context, ArrayList<String> array_mywork) {
        this.context = context;
        this.array_mywork = array_mywork;
    }

    /**
     * Gets the holder's position at tap time and the tapped view; the view's id tells which of
     * img_mywork_image, img_share or img_delete was hit.
     */
    public abstract void onMyWorkClickItem(int position, View view);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_mywork, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Glide decodes the file path off the main thread and shows the loader drawable until it
        // finishes; rebinding a recycled holder replaces its pending request.
        Glide.with(context)
                .load(array_mywork.get(position))
                .apply(new RequestOptions().placeholder(R.drawable.loader))
                .into(holder.img_mywork_image);
    }

    @Override
    public int getItemCount() {
        return array_mywork.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img_mywork_image, img_share, img_delete;

        ViewHolder(View view) {
            super(view);
            img_mywork_image = view.findViewById(R.id.img_mywork_image);
            img_share = view.findViewById(R.id.img_share);
            img_delete = view.findViewById(R.id.img_delete);
            img_mywork_image.setOnClickListener(this);
            img_share.setOnClickListener(this);
            img_delete.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read when the tap happens, so it reflects removals made since
            // binding; it can be NO_POSITION (-1) while a removal is still being laid out.
            onMyWorkClickItem(getAdapterPosition(), view);
        }
    }
}
