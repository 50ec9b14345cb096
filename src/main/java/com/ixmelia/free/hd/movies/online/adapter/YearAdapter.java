/*
 * Shows one coloured card per YearItem, labelled with the year and its movie count. Each card's
 * background colour comes from getColorCode, which keys the MATERIAL palette on the count and
 * year, so a given pair always gets the same colour. A tap passes the year to
 * method.interstitialAdShow together with Constant_Api.YEAR_DETAIL.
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

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.ixmelia.free.hd.movies.online.R;
import com.ixmelia.free.hd.movies.online.interFace.InterstitialAdView;
import com.ixmelia.free.hd.movies.online.item.YearItem;
import com.ixmelia.free.hd.movies.online.util.Constant_Api;
import com.ixmelia.free.hd.movies.online.util.Method;

import java.util.List;

public class YearAdapter extends RecyclerView.Adapter<YearAdapter.ViewHolder> {
    private Activity activity;
    private ColorGenerator colorGenerator;
    private List<YearItem> mList;
    private Method method;
    private String title;

    public YearAdapter(Activity activity, List<YearItem> mList, String title, InterstitialAdView interstitialAdView) {
        this.activity=activity;
        method=new Method(activity,interstitialAdView);
        this.title=title;
        this.mList=mList;
        colorGenerator = ColorGenerator.MATERIAL;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the language_adapter layout, whose text, card and parent ids the ViewHolder looks
        // up.
        View view = LayoutInflater.from(activity).inflate(R.layout.language_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The key is the count followed by the year, e.g. count 12 and year "2019" give "122019";
        // equal keys always map to the same palette colour.
        holder.mParent.setBackgroundColor(getColorCode(mList.get(position).getMovieCount() + mList.get(position).getMovieYear()));

        // The label spans two lines, e.g. "2019\n(12)" shows the year above the count in brackets.
        String name = mList.get(position).getMovieYear() + "\n(" + mList.get(position).getMovieCount() + ")";
        holder.textView.setText(name);

        // The year serves both as the title and as the value sent with YEAR_DETAIL; position is
        // fixed when the row is bound.
        holder.cardView.setOnClickListener(v -> method.interstitialAdShow("Movies", mList.get(position).getMovieYear(),
                Constant_Api.YEAR_DETAIL, mList.get(position).getMovieYear()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends  RecyclerView.ViewHolder {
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

    private TextDrawable getImageDrawable(String category_name,int color) {
        return TextDrawable.builder()
                .buildRoundRect(category_name,color, 4);
    }
    /**
     * ColorGenerator picks a palette entry from the key, so the colour stays the same across
     * binds; an empty or null key falls back to the app's colorPrimary.
     */
    private int getColorCode(String name){
        if(!TextUtils.isEmpty(name)){
            return colorGenerator.getColor(name);
        }
        return ContextCompat.getColor(activity, R.color.colorPrimary);
    }
}
