/*
 * Shows TV channels as focusable rows, numbered from one, and reports the clicked channel to a
 * listener. A row's background follows both focus and selection: focus tints only rows that are
 * not selected, while a click paints the clicked row as selected and clears the row held in
 * currentSelectedView. The clicked position is kept in selectedPosition so that binding can
 * repaint the highlight on whichever view now shows that item, and binding also moves
 * currentSelectedView to that view.
 */
package com.bririlia.business.ui.catchup.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bririlia.business.R;
import com.bririlia.business.data.model.TvChannel;

import java.util.List;

public class ChannelRecyclerAdapter extends RecyclerView.Adapter<ChannelRecyclerAdapter.ChannelViewHolder> {

    /**
     * The caller's list is kept as given, not copied, and is read by position for binding,
     * counting and clicks.
     */
    List<TvChannel> list;
    ChannelSelectionListener listener;
    /**
     * The view last painted as selected, which the next click clears; it stays null until a click
     * or until the selected position is bound.
     */
    View currentSelectedView;
    /**
     * NO_POSITION is -1, so before any click no bound position matches and every row binds
     * unselected.
     */
    int selectedPosition = RecyclerView.NO_POSITION;

    public ChannelRecyclerAdapter(List<TvChannel> list, ChannelSelectionListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_catchup_channel, parent, false);
        // Rows must take focus, also in touch mode, for focus-driven navigation and the focus tint
        // below to reach them.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // A selected row keeps its selected colour when focus enters or leaves; only
                // unselected rows switch between the focus colour and the plain one.
                if (!view.isSelected()) {
                    if (b)
                        view.setBackgroundResource(R.color.background_gradient_start);
                    else
                        view.setBackgroundResource(R.color.img_full_opaque);
                }
            }
        });
        // The holder is made before the click listener so that the listener can ask it for its
        // adapter position at click time.
        ChannelViewHolder channelViewHolder = new ChannelViewHolder(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (currentSelectedView != null) {
                    currentSelectedView.setBackgroundResource(R.color.img_full_opaque);
                    currentSelectedView.setSelected(false);
                }

                view.setBackgroundResource(R.color.selected_background);
                view.setSelected(true);
                // The position is read when the click happens; it is NO_POSITION while the holder
                // has no current position, and then the row still looks selected but
                // selectedPosition and the listener are left alone.
                int position = channelViewHolder.getAdapterPosition();

                if (position != RecyclerView.NO_POSITION) {
                    selectedPosition = position;
                    listener.onChannelSelected(list.get(position));
                }
                // Recorded even when the position was NO_POSITION, so the next click still clears
                // this row.
                currentSelectedView = view;
            }
        });

        return channelViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
        TvChannel channel = list.get(position);
        // The highlight follows the clicked position, so a recycled view shows its own item's state.
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setBackgroundResource(position == selectedPosition ? R.color.selected_background : R.color.img_full_opaque);
        // For example, after position 2 is clicked and scrolled away, the view later bound to
        // position 2 becomes currentSelectedView, so the next click unpaints that view.
        if (position == selectedPosition) currentSelectedView = holder.itemView;
        // The shown number comes from the list position, not from the channel, so position 0 shows
        // "1".
        holder.txtChannelNumber.setText(String.valueOf(position + 1));
        holder.txtChannelName.setText(channel.getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ChannelViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemMenu;
        TextView txtChannelNumber, txtChannelName;

        public ChannelViewHolder(@NonNull View itemView) {
            super(itemView);

            itemMenu = itemView.findViewById(R.id.selectItem);
            txtChannelNumber = itemView.findViewById(R.id.txtChannelNumber);
            txtChannelName = itemView.findViewById(R.id.txtChannelName);
        }
    }

    /**
     * Called once for each click that has a valid position, with the channel at that position.
     */
    public interface ChannelSelectionListener {
        void onChannelSelected(TvChannel channel);
    }
}
