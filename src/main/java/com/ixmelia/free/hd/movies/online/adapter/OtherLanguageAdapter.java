/*
 * Renders OtherLanguageList entries as sections from other_language_adapter. Each section has the
 * language name, a button and a horizontal RecyclerView strip of that language's movies. Every
 * bind sets up the strip again with a fresh horizontal LinearLayoutManager and either a new
 * HomeMovieAdapter over the entry's movie list or no adapter. The button passes "", string, and
 * the language's id and name to the Method helper. The InterstitialAdView is kept in a field
 * because, besides building Method, it is handed to each inner adapter.
 */
package com.ixmelia.free.hd.movies.online.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmelia.free.hd.movies.online.R;
import com.ixmelia.free.hd.movies.online.interFace.InterstitialAdView;
import com.ixmelia.free.hd.movies.online.item.OtherLanguageList;
import com.ixmelia.free.hd.movies.online.util.Method;

import java.util.List;

public class OtherLanguageAdapter extends RecyclerView.Adapter<OtherLanguageAdapter.ViewHolder> {

    private Activity activity;
    private InterstitialAdView interstitialAdView;
    private List<OtherLanguageList> otherLanguageLists;
    private Method method;
    private String string;


    public OtherLanguageAdapter(Activity activity, List<OtherLanguageList> otherLanguageLists, String string,InterstitialAdView interstitialAdView) {
        this.activity = activity;
        this.string = string;
        this.otherLanguageLists = otherLanguageLists;
        this.interstitialAdView = interstitialAdView;
        method = new Method(activity,interstitialAdView);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.other_language_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.textView.setText(otherLanguageLists.get(position).getLanguage_name());

        // Tells the strip that its own size does not depend on its adapter's contents, so content
        // changes need no full relayout of the strip.
        holder.recyclerView.setHasFixedSize(true);
        // Horizontal and not reversed, so the first movie sits at the start edge. A new manager
        // each bind means the strip carries no layout state over from the recycled row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false);
        holder.recyclerView.setLayoutManager(layoutManager);
        // Keeps the strip from taking focus, for example when the section scrolls into view.
        holder.recyclerView.setFocusable(false);
        // With nested scrolling off, scrolls in the strip are not passed on to an outer scrolling
        // parent.
        holder.recyclerView.setNestedScrollingEnabled(false);

        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures the bind-time position and reads that entry's id and name
                // when tapped.
                method.interstitialAdShow("",string,otherLanguageLists.get(position).getLanguage_id(),otherLanguageLists.get(position).getLanguage_name());
            }
        });

        // The inner adapter is built only for languages that have at least one movie, and it is
        // tagged "other_list". A language without movies clears the strip of a recycled row.
        if (otherLanguageLists.get(position).getMovieLists().size() != 0) {
            // A new inner adapter is made on every bind, even when the same row is bound again.
            HomeMovieAdapter adapter = new HomeMovieAdapter(activity, otherLanguageLists.get(position).getMovieLists(), "other_list",interstitialAdView);
            holder.recyclerView.setAdapter(adapter);
        } else {
            holder.recyclerView.setAdapter(null);
        }

    }

    @Override
    public int getItemCount() {
        // One section per language entry; an empty list shows nothing.
        return otherLanguageLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;
        private Button button;
        private RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView_oth_lag_adapter);
            button = itemView.findViewById(R.id.button_oth_lag_adapter);
            recyclerView = itemView.findViewById(R.id.recyclerView_oth_lag_adapter);
        }
    }

}
