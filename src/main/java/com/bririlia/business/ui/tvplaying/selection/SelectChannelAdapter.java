/*
 * Feeds a vertical channel picker. Each TvChannel becomes one row showing its 1-based number and
 * its name, with the logo view hidden. Rows can take focus and change background colour when focus
 * enters or leaves, so the list can be moved through by focus as well as by touch. A click goes
 * through the inner view holder, which reads the adapter's list at the row's current position and
 * passes the channel and that position to the ItemClickListener given to the constructor. The
 * adapter keeps the list reference it was given.
 */
package com.bririlia.business.ui.tvplaying.selection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bririlia.business.R;
import com.bririlia.business.data.model.TvChannel;

import java.util.List;

public class SelectChannelAdapter extends RecyclerView.Adapter<SelectChannelAdapter.SelectionViewHolder> {

    List<TvChannel> list;
    ItemClickListener itemClickListener;


    public SelectChannelAdapter(List<TvChannel> list, ItemClickListener itemClickListener) {
        this.list = list;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public SelectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_channel, parent, false);
        // Both focus flags let the row take focus from key navigation and from touch. The listener
        // below paints the focused row and restores the other colour when focus leaves it.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setBackgroundResource(R.color.background_gradient_start);
                } else {
                    v.setBackgroundResource(R.color.img_full_opaque);
                }
            }
        });

        return new SelectionViewHolder(view, itemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectionViewHolder holder, int position) {
        TvChannel channel = list.get(position);
        // Numbers are shown starting from 1: position 0 reads "1" and position 11 reads "12".
        holder.txtChannelNumber.setText(String.valueOf(position + 1));
        holder.txtChannelName.setText(channel.getName());
        // The logo is hidden on every bind, so it takes no layout space in any row.
        holder.imgChannelLogo.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns null only when the list is empty. On a non-empty list, an index outside 0..size-1
     * still throws from List.get.
     */
    public TvChannel getItem(int index) {
        if (list.size() > 0) {
            return list.get(index);
        }
        return null;
    }

    /**
     * This is a non-static inner class, so onClick can read the enclosing adapter's list.
     */
    class SelectionViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        TextView txtChannelNumber;
        ImageView imgChannelLogo;
        TextView txtChannelName;
        LinearLayout itemMenu;

        ItemClickListener itemClickListener;

        public SelectionViewHolder(View view, ItemClickListener itemClickListener) {
            super(view);
            itemMenu = view.findViewById(R.id.selectItem);
            txtChannelNumber = view.findViewById(R.id.txtChannelNumber);
            imgChannelLogo = view.findViewById(R.id.imgChannelLogo);
            txtChannelName = view.findViewById(R.id.txtChannelName);

            this.itemClickListener = itemClickListener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read when the click happens, so it reflects the row's current
            // adapter position rather than the one it was bound with.
            itemClickListener.onItemClicked(list.get(getAdapterPosition()), getAdapterPosition());
        }
    }

    public interface ItemClickListener {
        void onItemClicked(TvChannel channel, int position);
    }


}
