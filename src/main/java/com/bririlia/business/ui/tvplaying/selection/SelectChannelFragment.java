/*
 * Shows the channel picker and gives focus to the row of the current channel. The list, the
 * listener and the current position can come directly from the three-argument constructor. The
 * channels and the position are also stored in the arguments Bundle, as a JSON string and an int,
 * so a re-created instance can rebuild them in onCreateView. Each onCreateView builds a new
 * adapter over the list, scrolls to the current position and then asks for focus.
 */
package com.bririlia.business.ui.tvplaying.selection;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bririlia.business.R;
import com.bririlia.business.data.model.TvChannel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SelectChannelFragment extends Fragment {

    List<TvChannel> tvChannels;
    SelectChannelAdapter selectChannelAdapter;
    RecyclerView recyclerView;
    SelectChannelAdapter.ItemClickListener itemClickListener;
    int currentChannelNumber;

    /**
     * The system re-creates the fragment with this constructor: the list and the channel come back
     * from the arguments, and the listener is the activity.
     */
    public SelectChannelFragment() {
    }

    public SelectChannelFragment(List<TvChannel> tvChannels, SelectChannelAdapter.ItemClickListener itemClickListener,
                                 int currentChannelNumber) {
        this.tvChannels = tvChannels;
        this.itemClickListener = itemClickListener;
        this.currentChannelNumber = currentChannelNumber;
        Bundle args = new Bundle();
        // Storing the list as a JSON string under "channels" means the Bundle needs no Parcelable
        // or Serializable support from TvChannel.
        args.putString("channels", new Gson().toJson(tvChannels));
        args.putInt("current", currentChannelNumber);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null list means the no-argument constructor ran, so state is read from the arguments.
        // In that case the hosting activity must implement ItemClickListener, or the cast throws.
        if (tvChannels == null) {
            tvChannels = new Gson().fromJson(getArguments().getString("channels"), new TypeToken<List<TvChannel>>() {
            }.getType());
            itemClickListener = (SelectChannelAdapter.ItemClickListener) getActivity();
            currentChannelNumber = getArguments().getInt("current");
        }
        View v = inflater.inflate(R.layout.fragment_select_channel, container, false);
        recyclerView = v.findViewById(R.id.recycleSelectChannel);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        selectChannelAdapter = new SelectChannelAdapter(tvChannels, itemClickListener);
        recyclerView.setAdapter(selectChannelAdapter);

        // currentChannelNumber is used as a 0-based adapter position: a value of 3 scrolls to the
        // fourth row, whose label reads "4".
        recyclerView.scrollToPosition(currentChannelNumber);
        Log.d("binh","current: " + currentChannelNumber);
        // Give the list time to lay out before focusing the current channel's row
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Returns null if that row has not been laid out when the timer fires, and then no
                // row receives focus.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(currentChannelNumber);
                Log.d("binh","current holder : " + holder);
                if (holder != null) {
                    holder.itemView.requestFocus();
                }
            }
        }, 50);

        // Draws a divider line between rows. The RecyclerView is inflated fresh on each
        // onCreateView, so the dividers are not added twice.
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        selectChannelAdapter.notifyDataSetChanged();

        return v;
    }
}
