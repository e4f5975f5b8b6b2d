/*
 * Lists broadcasts as focusable rows, each showing a start-to-end time range and the program name,
 * and reports the clicked broadcast to a listener. Start and end are parsed from a full date-time
 * text and shown as time of day only; a value that fails to parse shows as an empty part of the
 * range. Clicks do not repaint rows here, so a row's background changes only with focus.
 */
package com.bririlia.business.ui.catchup.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bririlia.business.R;
import com.bririlia.business.data.model.Broadcast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ScheduleRecyclerAdapter extends RecyclerView.Adapter<ScheduleRecyclerAdapter.ScheduleViewHolder> {

    List<Broadcast> list;
    OnScheduleItemClick onScheduleItemClick;
    View currentSelectedView;

    public ScheduleRecyclerAdapter(List<Broadcast> list, OnScheduleItemClick onScheduleItemClick) {
        this.list = list;
        this.onScheduleItemClick = onScheduleItemClick;
    }

    @NonNull
    @Override
    public ScheduleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_schedule, parent, false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Clicks here never mark a row selected, so the background follows focus alone.
                if (!view.isSelected()) {
                    if (b)
                        view.setBackgroundResource(R.color.background_gradient_start);
                    else
                        view.setBackgroundResource(R.color.img_full_opaque);
                }
            }
        });

        // The listener goes to the holder, which wires the click once at creation instead of on
        // every bind.
        return new ScheduleViewHolder(view, onScheduleItemClick);
    }

    @Override
    public void onBindViewHolder(@NonNull ScheduleViewHolder holder, int position) {
        Broadcast broadcast = list.get(position);

        // The input pattern must match the broadcast's text exactly; the output keeps only the
        // clock part, so a start whose clock part is 20:30:00 shows as "20:30:00".
        SimpleDateFormat sdf_in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf_out = new SimpleDateFormat("HH:mm:ss");

        Date start_d = null, end_d = null;
        try {
            // When parsing fails the stack trace is printed and start_d stays null, which leaves
            // the start text empty below.
            start_d = sdf_in.parse(broadcast.getStartTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An empty start gives a row such as " - 21:00:00" rather than skipping the broadcast.
        String start = "";
        if (start_d != null)
            start = sdf_out.format(start_d);

        try {
            // Parsed separately so a bad end time does not lose a good start time.
            end_d = sdf_in.parse(broadcast.getEndTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String end = "";
        if (end_d != null)
            end = sdf_out.format(end_d);

        // Both parts are always joined with " - ", so a row where both fail to parse shows just
        // the separator.
        holder.txtScheduleTime.setText(start + " - " + end);
        holder.txtSchedule.setText(broadcast.getProgram());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds its views and the listener given at creation for the click wired in the constructor.
     */
    class ScheduleViewHolder extends RecyclerView.ViewHolder {

        OnScheduleItemClick onScheduleItemClick;
        TextView txtSchedule, txtScheduleTime;

        public ScheduleViewHolder(@NonNull View itemView, OnScheduleItemClick onScheduleItemClick) {
            super(itemView);

            this.onScheduleItemClick = onScheduleItemClick;
            txtSchedule = itemView.findViewById(R.id.txtSchedule);
            txtScheduleTime = itemView.findViewById(R.id.txtScheduleTime);

            // The click reads the list at click time through the holder's current position, so it
            // reports what that row shows now. While the holder has no position, nothing is reported.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        onScheduleItemClick.onScheduleItemClicked(list.get(position));
                    }
                }
            });
        }
    }

    /**
     * Called with the broadcast at the clicked row's current position.
     */
    public interface OnScheduleItemClick{
        void onScheduleItemClicked(Broadcast broadcast);
    }
}
