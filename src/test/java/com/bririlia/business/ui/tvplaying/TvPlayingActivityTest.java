/*
 * Checks the live TV screen against a canned channel list. start() sets the box id, answers the
 * channel and log endpoints, builds the activity and waits until its channels are loaded. Each
 * channel that plays is expected to post a CHANNEL_PLAY log with the box id and that channel's
 * stream id. The tests cover the first channel on start, picking from the overlay opened by the
 * centre key, the up and down keys, the overlay coming back after recreation, and the dialogs
 * shown for error bodies.
 */
package com.bririlia.business.ui.tvplaying;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bririlia.business.R;
import com.bririlia.business.ServerTestBase;
import com.bririlia.business.common.Common;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class TvPlayingActivityTest extends ServerTestBase {
    /**
     * The ids 11 to 13 differ from the shown numbers 1 to 3, so the log checks can tell a stream
     * id from a list position.
     */
    static final String CHANNELS = "{\"chanels\":[{\"id\":\"11\",\"name\":\"VTV1\",\"link\":\"http://tv/1.m3u8\"},"
            + "{\"id\":\"12\",\"name\":\"VTV2\",\"link\":\"http://tv/2.m3u8\"},{\"id\":\"13\",\"name\":\"VTV3\",\"link\":\"http://tv/3.m3u8\"}]}";

    /**
     * Kept so that a test can recreate the activity and put the new instance in activity.
     */
    private ActivityController<TvPlayingActivity> controller;
    private TvPlayingActivity activity;

    /**
     * Joins the number view and the name view with a space, for example "3 VTV3" for the third
     * channel.
     */
    private String channelShown() {
        return ((TextView) activity.findViewById(R.id.txtChannelNumber)).getText() + " "
                + ((TextView) activity.findViewById(R.id.txtChannelName)).getText();
    }

    private void start() throws Exception {
        // This box id must come back as box_id in every log body.
        Common.setBoxId("AA:BB");
        answer("chanels", CHANNELS);
        answers.put("logs-chanel", new MockResponse().setBody("[]"));
        controller = Robolectric.buildActivity(TvPlayingActivity.class).setup();
        activity = controller.get();
        // The activity's channels field is set once the channel list has loaded, and the tests
        // read the screen only after that.
        waitUntil(() -> activity.channels != null);
    }

    @Test
    public void theChannelListPlaysTheFirstChannelAndLogsIt() throws Exception {
        start();

        assertEquals("http://tv/1.m3u8", playing(activity, R.id.playerView));
        assertEquals("1 VTV1", channelShown());
        // The log body must match exactly, including the order of its keys.
        assertEquals("{\"box_id\":\"AA:BB\",\"stream_id\":\"11\",\"code\":\"CHANNEL_PLAY\"}", request("logs-chanel").getBody().readUtf8());
    }

    @Test
    public void theOverlayAndTheUpAndDownKeysPlayTheChosenChannel() throws Exception {
        start();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        waitUntil(() -> activity.findViewById(R.id.recycleSelectChannel) != null);
        RecyclerView overlay = activity.findViewById(R.id.recycleSelectChannel);
        // The overlay must list all three channels from CHANNELS.
        assertEquals(3, overlay.getAdapter().getItemCount());

        // Picking position 2 must close the overlay and play VTV3.
        overlay.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitUntil(() -> activity.findViewById(R.id.recycleSelectChannel) == null);
        assertNull(activity.findViewById(R.id.recycleSelectChannel));
        assertEquals("http://tv/3.m3u8", playing(activity, R.id.playerView));
        assertEquals("3 VTV3", channelShown());

        // Down from the last channel wraps to the first (3 to 1), and up from the first wraps back
        // to the last.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals("http://tv/1.m3u8", playing(activity, R.id.playerView));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals("http://tv/3.m3u8", playing(activity, R.id.playerView));
        // Four logs are expected: 11 at start, 13 from the overlay, 11 from down and 13 from up.
        // The regex keeps only the stream_id digits.
        waitUntil(() -> requests.stream().filter(r -> r.getPath().endsWith("logs-chanel")).count() == 4);
        // The logs are sent side by side, so they may come in any order.
        assertEquals(Arrays.asList("11", "11", "13", "13"), requests.stream().filter(r -> r.getPath().endsWith("logs-chanel"))
                .map(r -> r.getBody().readUtf8().replaceAll(".*\"stream_id\":\"(\\d+)\".*", "$1")).sorted().collect(Collectors.toList()));
    }

    @Test
    public void theOverlayComesBackWithItsChannelsWhenTheSystemRecreatesTheScreen() throws Exception {
        start();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        waitUntil(() -> activity.findViewById(R.id.recycleSelectChannel) != null);
        // The recreated instance replaces activity, and the test waits until it again has channels
        // and an overlay before using it.
        activity = controller.recreate().get();
        waitUntil(() -> activity.channels != null && activity.findViewById(R.id.recycleSelectChannel) != null);
        RecyclerView overlay = activity.findViewById(R.id.recycleSelectChannel);
        waitUntil(() -> overlay.findViewHolderForAdapterPosition(1) != null);

        // Clicking position 1 in the restored overlay must play VTV2, which shows the overlay came
        // back with its channel list.
        overlay.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("http://tv/2.m3u8", playing(activity, R.id.playerView));
        assertEquals("2 VTV2", channelShown());
    }

    @Test
    public void anErrorBodyShowsItsMessageAndOneThatIsNotJsonTheNoInternetMessage() throws Exception {
        // A 403 body that carries a message must show that message.
        refuse("chanels", 403, "Het han");
        Robolectric.buildActivity(TvPlayingActivity.class).setup();
        assertEquals("Het han", dialogText());

        // A 502 with a plain-text body is not the backend's JSON, so the no_internet string is
        // expected instead.
        answers.put("chanels", new MockResponse().setResponseCode(502).setBody("Bad Gateway"));
        TvPlayingActivity second = Robolectric.buildActivity(TvPlayingActivity.class).setup().get();
        request("chanels");
        // The dialog must belong to second, so the first activity's dialog cannot pass the check.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().getOwnerActivity() == second);
        assertEquals(second.getString(R.string.no_internet), text(ShadowDialog.getLatestDialog()));
    }
}
