/*
 * Drives CatchupActivity against served channel, broadcast and log answers. The tests check that
 * choosing a channel or a day asks for that channel's programmes on that day. They also check that
 * the clicked channel alone stays highlighted while rows are recycled, and that a clicked
 * programme opens MoviePlayingActivity with its link and sends a log. A last test checks how the
 * schedule adapter formats an end time it cannot parse.
 */
package com.bririlia.business.ui.catchup;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bririlia.business.R;
import com.bririlia.business.ServerTestBase;
import com.bririlia.business.common.Common;
import com.bririlia.business.data.model.Broadcast;
import com.bririlia.business.ui.catchup.adapter.ScheduleRecyclerAdapter;
import com.bririlia.business.ui.movie_playing.MoviePlayingActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class CatchupActivityTest extends ServerTestBase {
    /**
     * A single programme from 19:00 to 19:45; the list shows its times as "19:00:00 - 19:45:00".
     */
    static final String PROGRAMME = "{\"id\":\"b7\",\"program\":\"Thoi su\",\"start_time\":\"2026-12-16 19:00:00\","
            + "\"end_time\":\"2026-12-16 19:45:00\",\"link\":\"http://tv/b7.m3u8\"}";
    private CatchupActivity activity;

    /**
     * Null while that position has no laid-out row.
     */
    private RecyclerView.ViewHolder row(int list, int position) {
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position);
    }

    private CatchupActivity start() throws Exception {
        return start("{\"id\":\"11\",\"name\":\"VTV1\"},{\"id\":\"12\",\"name\":\"VTV2\"}");
    }

    private CatchupActivity start(String channels) throws Exception {
        // The box id is set so that the log body can be checked for it.
        Common.setBoxId("AA:BB");
        answer("chanels", "{\"chanels\":[" + channels + "]}");
        answer("broadcast", "{\"broadcasts\":[" + PROGRAMME + "]}");
        // The log answer is a bare array, not wrapped in {"data": ...} as answer would wrap it.
        answers.put("logs-chanel", new MockResponse().setBody("[]"));
        activity = Robolectric.buildActivity(CatchupActivity.class).setup().get();
        // The first schedule row appears only after both the channels and their broadcasts have
        // arrived.
        waitUntil(() -> row(R.id.rcvSchedule, 0) != null);
        return activity;
    }

    @Test
    public void aChannelAndADayAskForThatDayAndListItsProgrammes() throws Exception {
        start();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // activity.day is the day the screen shows; the first request is for the first channel, id
        // 11.
        String today = day.format(activity.day);
        request("broadcast?chanel_id=11&day=" + today);
        assertEquals("19:00:00 - 19:45:00", ((TextView) row(R.id.rcvSchedule, 0).itemView.findViewById(R.id.txtScheduleTime)).getText().toString());
        assertEquals("Thoi su", ((TextView) row(R.id.rcvSchedule, 0).itemView.findViewById(R.id.txtSchedule)).getText().toString());

        // Choosing the second channel asks for id 12 on the same day.
        row(R.id.rcvChannel, 1).itemView.performClick();
        request("broadcast?chanel_id=12&day=" + today);
        // Date row 1 moves the day one back; the expected value is the parsed day minus 24 × 3600
        // × 1000 ms, formatted again.
        row(R.id.rcvDate, 1).itemView.performClick();
        String yesterday = day.format(activity.day);
        assertEquals(day.format(day.parse(today).getTime() - 24 * 3600 * 1000L), yesterday);
        request("broadcast?chanel_id=12&day=" + yesterday);
    }

    @Test
    public void theClickedChannelStaysHighlightedWhileTheListScrolls() throws Exception {
        StringBuilder channels = new StringBuilder("{\"id\":\"0\",\"name\":\"K0\"}");
        // Forty channels, K0 to K39, more than fit on screen, so scrolling reuses rows.
        for (int i = 1; i < 40; i++) channels.append(",{\"id\":\"").append(i).append("\",\"name\":\"K").append(i).append("\"}");
        start(channels.toString());
        RecyclerView list = activity.findViewById(R.id.rcvChannel);
        row(R.id.rcvChannel, 1).itemView.performClick();

        // Row by row down to the end and back, as the D-pad scrolls: rows leaving the screen are
        // reused for the rows coming in.
        for (int step : new int[]{1, -1}) {
            // Forty steps of one row height, down and then back up.
            for (int i = 0; i < 40; i++) list.scrollBy(0, step * list.getChildAt(0).getHeight());
            for (int i = 0; i < list.getChildCount(); i++) {
                View view = list.getChildAt(i);
                // Only the row at adapter position 1 is selected; a reused view that once showed
                // row 1 must lose the highlight.
                assertEquals(list.getChildAdapterPosition(view) == 1, view.isSelected());
            }
        }
    }

    @Test
    public void aProgrammeClickedPlaysItsLinkAndIsLoggedButNotWhileTheListUpdates() throws Exception {
        start();
        // The old row view is clicked after notifyDataSetChanged, while the list is rebinding, and
        // must start nothing.
        View first = row(R.id.rcvSchedule, 0).itemView;
        ((RecyclerView) activity.findViewById(R.id.rcvSchedule)).getAdapter().notifyDataSetChanged();
        first.performClick();
        assertNull(nextStarted());

        // Waits for the list to lay out its rows again.
        waitUntil(() -> row(R.id.rcvSchedule, 0) != null);
        row(R.id.rcvSchedule, 0).itemView.performClick();

        Intent intent = nextStarted();
        assertEquals(MoviePlayingActivity.class.getName(), intent.getComponent().getClassName());
        // The player is built from the started intent, to check that the programme link reaches
        // it.
        MoviePlayingActivity player = Robolectric.buildActivity(MoviePlayingActivity.class, intent).setup().get();
        assertEquals("http://tv/b7.m3u8", playing(player, R.id.videoView));
        // The log carries the box id, channel 11 as stream_id, the CHANNEL_CATCHUP code and the
        // programme id b7; since the whole string is compared, field order counts too.
        assertEquals("{\"box_id\":\"AA:BB\",\"stream_id\":\"11\",\"code\":\"CHANNEL_CATCHUP\",\"broadcasts_id\":\"b7\"}",
                request("logs-chanel").getBody().readUtf8());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anUnparseableEndTimeShowsAsAnEmptySide() {
        // The end time becomes "soon", which is not a date and time.
        Broadcast broadcast = new Gson().fromJson(PROGRAMME.replace("2026-12-16 19:45:00", "soon"), Broadcast.class);
        ScheduleRecyclerAdapter adapter = new ScheduleRecyclerAdapter(Collections.singletonList(broadcast), b -> {
        });
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) (RecyclerView.Adapter<?>) adapter).bindViewHolder(holder, 0);

        // The start time still shows, and the end side is left empty.
        assertEquals("19:00:00 - ", ((TextView) holder.itemView.findViewById(R.id.txtScheduleTime)).getText().toString());
    }
}
