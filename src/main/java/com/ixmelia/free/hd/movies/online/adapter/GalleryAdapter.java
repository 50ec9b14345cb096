/*
 * Fills RecyclerView rows with gallery images, one RoundedImageView per GalleryList entry, loaded
 * by Glide with a gallery placeholder. Every image tap makes the same call to the Method helper's
 * interstitialAdShow, passing only the adapter's title with empty strings for the other arguments,
 * so which image was tapped does not change the call.
 */
package com.ixmelia.free.hd.movies.online.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixmelia.free.hd.movies.online.R;
import com.ixmelia.free.hd.movies.online.interFace.InterstitialAdView;
import com.ixmelia.free.hd.movies.online.item.GalleryList;
import com.ixmelia.free.hd.movies.online.util.Method;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    private Activity activity;
    private String title;
    private List<GalleryList> galleryLists;
    private Method method;

    public GalleryAdapter(Activity activity, String title, List<GalleryList> galleryLists, InterstitialAdView mInterstitialAdView) {
        this.activity = activity;
        this.title = title;
        this.galleryLists = galleryLists;
        // One Method helper per adapter, built from the activity and ad view and shared by every
        // row's click listener.
        method = new Method(activity, mInterstitialAdView);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.gallary_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(activity)
                .load(galleryLists.get(position).getImage())
                .placeholder(R.drawable.placeholder_gallery)
                .into(holder.imageView);

        // A new anonymous listener is created on each bind; it captures no row data, only the
        // adapter's title through the outer instance.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method.interstitialAdShow("",title,"","");
            }
        });
    }

    @Override
    public int getItemCount() {
        return galleryLists.size();
    }

    /**
     * Holds the single image view found once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView imageView;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView_gallery_adapter);
        }
    }
}
