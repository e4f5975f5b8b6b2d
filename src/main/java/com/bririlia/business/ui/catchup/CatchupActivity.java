package com.bririlia.business.ui.catchup;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bririlia.business.Constant;
import com.bririlia.business.R;
import com.bririlia.business.base.BaseActivity;
import com.bririlia.business.common.Common;
import com.bririlia.business.data.model.Broadcast;
import com.bririlia.business.data.model.LogModel;
import com.bririlia.business.data.model.TvChannel;
import com.bririlia.business.ui.catchup.adapter.ChannelRecyclerAdapter;
import com.bririlia.business.ui.catchup.adapter.DateRecyclerAdapter;
import com.bririlia.business.ui.catchup.adapter.ScheduleRecyclerAdapter;
import com.bririlia.business.ui.movie_playing.MoviePlayingActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Catch-up: a channel and one of the last seven days give that day's programmes; a programme
 * clicked plays its recording in the movie player and is logged.
 */
public class CatchupActivity extends BaseActivity implements CatchupContract.View,
        ChannelRecyclerAdapter.ChannelSelectionListener, DateRecyclerAdapter.DateSelectionListener,
        ScheduleRecyclerAdapter.OnScheduleItemClick {
    CatchupContract.Presenter presenter;
    RecyclerView rcvChannel, rcvDate, rcvSchedule;
    TvChannel channel;
    Date day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catchup);
        rcvChannel = findViewById(R.id.rcvChannel);
        rcvDate = findViewById(R.id.rcvDate);
        rcvSchedule = findViewById(R.id.rcvSchedule);
        rcvChannel.setLayoutManager(new LinearLayoutManager(this));
        rcvDate.setLayoutManager(new LinearLayoutManager(this));
        rcvSchedule.setLayoutManager(new LinearLayoutManager(this));

        // Today and the six days before it.
        List<Date> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            days.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        day = days.get(0);
        rcvDate.setAdapter(new DateRecyclerAdapter(days, this));

        presenter = new CatchupPresenter(this);
        presenter.getListChannel();
    }

    @Override
    public void onListChanelResponse(List<TvChannel> channels) {
        if (channels == null) {
            showDialog(getString(R.string.no_internet));
            return;
        }
        rcvChannel.setAdapter(new ChannelRecyclerAdapter(channels, this));
        if (channels.size() > 0) onChannelSelected(channels.get(0));
    }

    @Override
    public void onChannelSelected(TvChannel channel) {
        this.channel = channel;
        presenter.getBroadcast(channel.getId(), new SimpleDateFormat("yyyy-MM-dd").format(day));
    }

    @Override
    public void onDateClicked(Date date) {
        day = date;
        if (channel != null) onChannelSelected(channel);
    }

    @Override
    public void onBroadcastResponse(List<Broadcast> broadcasts) {
        if (broadcasts == null) {
            showDialog(getString(R.string.no_internet));
            return;
        }
        rcvSchedule.setAdapter(new ScheduleRecyclerAdapter(broadcasts, this));
    }

    @Override
    public void onScheduleItemClicked(Broadcast broadcast) {
        presenter.writeLog(new LogModel(Constant.LOG_CHANNEL_CATCHUP, Common.getBoxId(), channel.getId(), broadcast.getId()));
        // The player screen takes a movie: the programme is one with a single stream.
        JsonObject stream = new JsonObject();
        stream.addProperty("link", broadcast.getLink());
        JsonArray streams = new JsonArray();
        streams.add(stream);
        JsonObject movie = new JsonObject();
        movie.addProperty("name", broadcast.getProgram());
        movie.add("streams", streams);
        Intent intent = new Intent(this, MoviePlayingActivity.class);
        intent.putExtra("movie", movie.toString());
        intent.putExtra("esopide", 0);
        startActivity(intent);
    }
}
