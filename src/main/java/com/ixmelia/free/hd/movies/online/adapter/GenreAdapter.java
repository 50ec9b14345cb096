/*
 * Shows genres as tiles: a rounded "#" badge coloured from the genre's count and name, and a
 * caption of the name with the count in parentheses. onBindViewHolder picks the colour through
 * getColorCode and draws the badge through getImageDrawable. A tap passes "Movies", the genre
 * name, Constant_Api.GENRE_DETAIL and the name again to the Method helper's interstitialAdShow.
 */
package com.ixmelia.free.hd.movies.online.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixmelia.free.hd.movies.online.R;
import com.ixmelia.free.hd.movies.online.interFace.InterstitialAdView;
import com.ixmelia.free.hd.movies.online.item.GenreList;
import com.ixmelia.free.hd.movies.online.util.Constant_Api;
import com.ixmelia.free.hd.movies.online.util.Method;

import java.util.List;

public class GenreAdapter extends RecyclerView.Adapter<GenreAdapter.ViewHolder> {

    private Activity activity;
    private String title;
    private List<GenreList> genresLists;
    private Method method;
    /**
     * TextDrawable's MATERIAL palette; getColor maps a key to a palette colour by its hash, so
     * equal keys give equal colours on every bind.
     */
    private ColorGenerator colorGenerator;

    public GenreAdapter(Activity activity, List<GenreList> genresLists, String title, InterstitialAdView mInterstitialAdView) {
        this.activity = activity;
        method = new Method(activity, mInterstitialAdView);
        this.title = title;
        this.genresLists = genresLists;
        colorGenerator = ColorGenerator.MATERIAL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.genres_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The colour key is the count followed by the name, e.g. "12Action", so the same name with
        // a different count can get a different colour.
        holder.imageView.setImageDrawable(getImageDrawable("#",getColorCode(genresLists.get(position).getGenreCount()+genresLists.get(position).getGenreName())));

        // For example "Drama" with count 8 gives "Drama\n(8)", shown on two lines.
        String genreCount=(genresLists.get(position).getGenreName()+"\n("+genresLists.get(position).getGenreCount()+")");
        holder.textView.setText(genreCount);

        holder.imageView.setOnClickListener(view -> method.interstitialAdShow("Movies",genresLists.get(position).getGenreName(),Constant_Api.GENRE_DETAIL,genresLists.get(position).getGenreName()));

    }

    private TextDrawable getImageDrawable(String strName,int colorCode) {
        // Rounded-rectangle drawable with the given text and fill colour and a corner radius of 4.
        return TextDrawable.builder().buildRoundRect(strName,colorCode , 4 );
    }

    private int getColorCode(String name) {
        // An empty or null key falls back to the app's colorPrimary instead of a palette colour.
        if(!TextUtils.isEmpty(name)) {
            return colorGenerator.getColor(name);
        }
        return ContextCompat.getColor(activity, R.color.colorPrimary);
    }

    @Override
    public int getItemCount() {
        return genresLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView imageView;
        private TextView textView;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView_genres_adapter);
            textView = itemView.findViewById(R.id.textView_genres_adapter);
        }
    }
}
