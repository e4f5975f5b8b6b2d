/*
 * Shows a list of dates as focusable rows in day/month/year form and reports the clicked date to a
 * listener. Focus tints only unselected rows; a click clears the row held in currentSelectedView,
 * paints the clicked row as selected and stores its position. Binding repaints the highlight from
 * selectedPosition, so the selected look follows the item rather than a recycled view.
 */
package com.bririlia.business.ui.catchup.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bririlia.business.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DateRecyclerAdapter extends RecyclerView.Adapter<DateRecyclerAdapter.DateViewHolder> {

    List<Date> dateList;
    DateSelectionListener listener;
    View currentSelectedView;
    /**
     * Stays -1 until the first click with a valid position, so nothing binds as selected before
     * then.
     */
    int selectedPosition = RecyclerView.NO_POSITION;

    public DateRecyclerAdapter(List<Date> dateList, DateSelectionListener listener){
        this.dateList = dateList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public DateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_date, parent, false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Only unselected rows take the focus tint, so focusing the selected date never
                // hides its highlight.
                if (!view.isSelected()) {
                    if (b)
                        view.setBackgroundResource(R.color.background_gradient_start);
                    else
                        view.setBackgroundResource(R.color.img_full_opaque);
                }
            }
        });

        // Created first so the click listener below can read this holder's position when tapped.
        DateViewHolder dateViewHolder = new DateViewHolder(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (currentSelectedView != null) {

                    currentSelectedView.setBackgroundResource(R.color.img_full_opaque);
                    currentSelectedView.setSelected(false);
                }

                view.setBackgroundResource(R.color.selected_background);
                view.setSelected(true);
                // With NO_POSITION the row is painted selected but neither selectedPosition nor
                // the listener is updated.
                int position = dateViewHolder.getAdapterPosition();

                if (position != RecyclerView.NO_POSITION) {
                    selectedPosition = position;
                    listener.onDateClicked(dateList.get(position));
                }
                currentSelectedView = view;
            }
        });

        return dateViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DateViewHolder holder, int position) {
        Date date = dateList.get(position);
        // The highlight follows the clicked position, so a recycled view shows its own item's state.
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setBackgroundResource(position == selectedPosition ? R.color.selected_background : R.color.img_full_opaque);
        // Keeps currentSelectedView on the view that now shows the selected date, so a later click
        // unpaints the right row.
        if (position == selectedPosition) currentSelectedView = holder.itemView;
        // A new formatter is built on each bind and uses the default time zone; day and month are
        // padded to two digits and the year has four.
        String dateString = new SimpleDateFormat("dd/MM/yyyy").format(date);
        holder.date.setText(dateString);
    }

    @Override
    public int getItemCount() {
        return dateList.size();
    }

    class DateViewHolder extends RecyclerView.ViewHolder {

        TextView date;

        public DateViewHolder(@NonNull View itemView) {
            super(itemView);

            date = itemView.findViewById(R.id.txtDate);
        }
    }

    public interface DateSelectionListener {
        void onDateClicked(Date date);
    }
}
