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
import com.ixmelia.free.hd.movies.online.item.CountryList;
import com.ixmelia.free.hd.movies.online.util.Constant_Api;
import com.ixmelia.free.hd.movies.online.util.Method;

import java.util.List;

/**
 * Grid of country tiles. Like YearAdapter it reuses the language_adapter layout and its view ids.
 */
public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder> {
    private Activity activity;
    private ColorGenerator colorGenerator;
    private List<CountryList> mList;
    private Method method;
    private String title;

    public CountryAdapter(Activity activity, List<CountryList> mList, String title, InterstitialAdView interstitialAdView) {
        this.activity = activity;
        method = new Method(activity, interstitialAdView);
        this.title = title;
        this.mList = mList;
        colorGenerator = ColorGenerator.MATERIAL;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.language_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The colour key is the count followed by the name, for example "12" + "France", so a
        // tile keeps its colour across rebinds while both stay the same.
        holder.mParent.setBackgroundColor(getColorCode(mList.get(position).getMoviesCount() + mList.get(position).getCountryName()));

        // Name on the first line and the count in brackets below it, for example "France\n(12)".
        String name = mList.get(position).getCountryName() + "\n(" + mList.get(position).getMoviesCount() + ")";
        holder.textView.setText(name);

        // The name becomes the screen title and the code the key of the COUNTRY_DETAIL request.
        holder.cardView.setOnClickListener(v -> method.interstitialAdShow("Movies", mList.get(position).getCountryName(),
                Constant_Api.COUNTRY_DETAIL, mList.get(position).getCountryCode()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        private TextView textView;
        private RelativeLayout mParent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView_language_adapter);
            cardView = itemView.findViewById(R.id.cardView_language_adapter);
            mParent = itemView.findViewById(R.id.id_parent);
        }
    }

    /**
     * A null or empty key falls back to the app's primary colour.
     */
    private int getColorCode(String name) {
        if (!TextUtils.isEmpty(name)) {
            return colorGenerator.getColor(name);
        }
        return ContextCompat.getColor(activity, R.color.colorPrimary);
    }
}
