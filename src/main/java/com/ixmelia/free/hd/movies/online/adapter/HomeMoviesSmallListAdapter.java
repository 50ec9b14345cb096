/*
 * Shows HomeMoviesSmallListItem entries as coloured tiles inflated from home_language_adapter,
 * each labelled with the entry's name. The tile background comes from getColorCode, keyed on the
 * entry's count joined to its name, so the same entry gets the same colour on every bind. Tapping
 * the card passes "Movies" and the entry's name, file and action to the Method helper made in the
 * constructor.
 */
package com.ixmelia.free.hd.movies.online.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.ixmelia.free.hd.movies.online.R;
import com.ixmelia.free.hd.movies.online.interFace.InterstitialAdView;
import com.ixmelia.free.hd.movies.online.item.HomeMoviesSmallListItem;
import com.ixmelia.free.hd.movies.online.util.Method;

import java.util.List;

public class HomeMoviesSmallListAdapter extends RecyclerView.Adapter<HomeMoviesSmallListAdapter.ViewHolder> {

    private Activity activity;
    private List<HomeMoviesSmallListItem> mList;
    private ColorGenerator colorGenerator;
    private Method method;
    private String string;


    public HomeMoviesSmallListAdapter(Activity ac, List<HomeMoviesSmallListItem> movieLists, String string,InterstitialAdView interstitialAdView) {
        activity = ac;
        method = new Method(ac,interstitialAdView);
        this.string = string;
        mList = movieLists;
        // The MATERIAL palette's getColor maps a key to one palette entry through the key's hash,
        // so equal keys always give the same colour.
        colorGenerator = ColorGenerator.MATERIAL;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.home_language_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.textView.setText(mList.get(position).getMovieName());
        // The key is the count and name joined as text; a count of 12 and the name "Drama" give
        // "12Drama". Two entries with the same name but different counts can therefore get
        // different colours.
        holder.mParent.setBackgroundColor(getColorCode(mList.get(position).getMoviesCount() + mList.get(position).getMovieName()));
        // The listener captures the bind-time position and reads the entry at that index when the
        // card is tapped.
        holder.cardView.setOnClickListener(view -> method.interstitialAdShow("Movies",mList.get(position).getMovieName(),mList.get(position).getMovieFile(),mList.get(position).getMovieAction()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the name label, the layout that gets the background colour, and the card that receives
     * taps.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;
        private RelativeLayout mParent;
        private CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView_home_lag_adapter);
            cardView = itemView.findViewById(R.id.cardView_home_lag_adapter);
            mParent = itemView.findViewById(R.id.id_parent);
        }
    }

    /**
     * Only non-empty input reaches the generator. Empty input gets the primary colour.
     */
    private int getColorCode(String input) {
        if (!TextUtils.isEmpty(input)) {
            return colorGenerator.getColor(input);
        } else {
            return ContextCompat.getColor(activity, R.color.colorPrimary);
        }
    }
}
