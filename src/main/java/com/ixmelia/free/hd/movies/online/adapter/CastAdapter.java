/*
 * Shows an array of names in a RecyclerView. onCreateViewHolder inflates one cast_adapter row with
 * the activity's inflater, the ViewHolder keeps that row's TextView, and onBindViewHolder writes
 * cast[position] into it. The item count is the array length, so a null array fails as soon as the
 * list asks for it.
 */
package com.ixmelia.free.hd.movies.online.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmelia.free.hd.movies.online.R;

/**
 * One text chip per cast name, for a horizontal list.
 */
public class CastAdapter extends RecyclerView.Adapter<CastAdapter.ViewHolder> {

    private Activity activity;
    /**
     * The array is kept as passed, so a changed entry appears only after a notify call.
     */
    private String[] cast;

    public CastAdapter(Activity activity, String[] cast) {
        this.activity = activity;
        this.cast = cast;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.cast_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.textView.setText(cast[position]);
    }

    @Override
    public int getItemCount() {
        return cast.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView_cast_adapter);
        }
    }
}
