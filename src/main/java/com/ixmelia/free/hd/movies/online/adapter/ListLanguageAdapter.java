/*
 * Lists LanguageList entries as cards inflated from list_language_adapter and tracks one selected
 * row in row_index. A tap, or a call to select, stores the row and calls notifyDataSetChanged, so
 * every visible card is rebound and repainted. The selected card gets the toolbar colour with
 * white text and the others white with black text. A tap also passes "", string, and the
 * language's id and name to the Method helper.
 */
package com.ixmelia.free.hd.movies.online.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmelia.free.hd.movies.online.R;
import com.ixmelia.free.hd.movies.online.interFace.InterstitialAdView;
import com.ixmelia.free.hd.movies.online.item.LanguageList;
import com.ixmelia.free.hd.movies.online.util.Method;

import java.util.List;

public class ListLanguageAdapter extends RecyclerView.Adapter<ListLanguageAdapter.ViewHolder> {

    private Activity activity;
    private List<LanguageList> languageLists;
    private Method method;
    private String string,id;
    /**
     * -1 means nothing is selected; while it stays -1, binds leave the card and text colours as
     * the layout set them.
     */
    private int row_index = -1;


    public ListLanguageAdapter(Activity activity, List<LanguageList> languageLists, String string,InterstitialAdView interstitialAdView,String id) {
        this.activity = activity;
        method = new Method(activity,interstitialAdView);
        this.string = string;
        this.id = id;
        this.languageLists = languageLists;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.list_language_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.textView.setText(languageLists.get(position).getLanguage_name());
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored before the notify so the rebind that follows already sees the new
                // selection.
                row_index = position;
                // A full rebind is needed because the previously selected card, wherever it is,
                // has to go back to white.
                notifyDataSetChanged();
                method.interstitialAdShow("",string,languageLists.get(position).getLanguage_id(),languageLists.get(position).getLanguage_name());
            }
        });

        // Once a row is selected, each bind sets both colours, so a recycled card never keeps the
        // highlight of the row it showed before.
        if (row_index > -1) {
            if (row_index == position) {
                holder.cardView.setCardBackgroundColor(activity.getResources().getColor(R.color.toolbar));
                holder.textView.setTextColor(activity.getResources().getColor(R.color.white));
            } else {
                holder.cardView.setCardBackgroundColor(activity.getResources().getColor(R.color.white));
                holder.textView.setTextColor(activity.getResources().getColor(R.color.black));
            }
        }
    }

    @Override
    public int getItemCount() {
        return languageLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;
        private CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView_list_lag_adapter);
            cardView = itemView.findViewById(R.id.cardView_list_lag_adapter);
        }
    }

    /**
     * Any int is accepted: a value that matches no position turns all cards white, and -1 stops
     * colours being set, so recycled cards keep whatever they last had.
     */
    public void select(int currentPos) {
        row_index=currentPos;
        notifyDataSetChanged();
    }

}
