/*
 * Shows a list of image URI strings as pages in a ViewPager. Each page is a freshly inflated
 * pager_item with its string loaded into a Fresco SimpleDraweeView. setItems replaces the whole
 * list and notifies the pager, and getItemPosition then forces every page to be rebuilt. The page
 * key is the inflated view itself, cast to LinearLayout, so pager_item's root must be a
 * LinearLayout.
 */
package com.bririlia.business.ui.main;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;

import com.bririlia.business.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class PaperPhotoProductAdapter extends PagerAdapter {
    Context mContext;
    LayoutInflater mLayoutInflater;
    List<String> items;


    public PaperPhotoProductAdapter(Context context) {
        mContext = context;
        // The adapter keeps its own list. setItems copies the caller's elements into it, so later
        // changes to the caller's list do not reach the pager.
        this.items = new ArrayList<>();
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(List<String> productCovers) {
        this.items.clear();
        // A null productCovers makes addAll throw after the old items were already cleared.
        this.items.addAll(productCovers);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so an identity check is enough.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView;
            itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);
            SimpleDraweeView ivProductCover = itemView.findViewById(R.id.ivProductCover);
            VideoView videoView = itemView.findViewById(R.id.video_player);
                // position runs from 0 to getCount() - 1, and each string must parse to a URI that
                // Fresco can load.
                ivProductCover.setImageURI(Uri.parse(items.get(position)));
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        LinearLayout linearLayout = (LinearLayout) object;
        container.removeView(linearLayout);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and recreate every page after
        // notifyDataSetChanged; otherwise old images would stay on screen.
        return PagerAdapter.POSITION_NONE;
    }
}
