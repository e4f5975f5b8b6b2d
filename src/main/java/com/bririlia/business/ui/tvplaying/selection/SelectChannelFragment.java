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

import java.util.List;

/**
 * Channel picker that opens scrolled to the current channel and moves focus onto its row.
 */
public class SelectChannelFragment extends Fragment {

    List<TvChannel> tvChannels;
    SelectChannelAdapter selectChannelAdapter;
    RecyclerView recyclerView;
    SelectChannelAdapter.ItemClickListener itemClickListener;
    int currentChannelNumber;

    /**
     * currentChannelNumber is used as a 0-based adapter position, both for scrolling and for
     * finding the row to focus.
     */
    public SelectChannelFragment(List<TvChannel> tvChannels, SelectChannelAdapter.ItemClickListener itemClickListener,
                                 int currentChannelNumber) {
        this.tvChannels = tvChannels;
        this.itemClickListener = itemClickListener;
        this.currentChannelNumber = currentChannelNumber;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_select_channel, container, false);
        recyclerView = v.findViewById(R.id.recycleSelectChannel);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        selectChannelAdapter = new SelectChannelAdapter(tvChannels, itemClickListener);
        recyclerView.setAdapter(selectChannelAdapter);

        // scrollToPosition only takes effect on the next layout pass, so the row's holder does not
        // exist yet at this point.
        recyclerView.scrollToPosition(currentChannelNumber);
        Log.d("binh","current: " + currentChannelNumber);
        // Give the list time to lay out before focusing the current channel's row
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This returns null if the row has still not been laid out after the delay. In
                // that case focus is left unchanged.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(currentChannelNumber);
                Log.d("binh","current holder : " + holder);
                if (holder != null) {
                    holder.itemView.requestFocus();
                }
            }
        }, 50);

        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        selectChannelAdapter.notifyDataSetChanged();

        return v;
    }
}
