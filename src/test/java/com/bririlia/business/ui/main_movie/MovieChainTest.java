/*
 * Drives the movie screens end to end under Robolectric, with the network answered by canned JSON
 * that is registered through ServerTestBase before each activity starts. browse() serves two
 * categories and one movie list per category, then waits until the main fragment holds one row per
 * category. openDetail() builds on browse(): it clicks the series card, takes the started intent
 * and launches the detail activity from it by hand, because Robolectric only records started
 * activities. The tests then check the rows, the detail fields and the episode list, the player
 * reached from Play or from an episode button, and the error dialog for a failed category load.
 */
package com.bririlia.business.ui.main_movie;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.leanback.app.BrowseFragment;
import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bririlia.business.R;
import com.bririlia.business.ServerTestBase;
import com.bririlia.business.data.model.MovieModel;
import com.bririlia.business.ui.movie_detail.MovieDetailActivity;
import com.bririlia.business.ui.movie_playing.MoviePlayingActivity;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MovieChainTest extends ServerTestBase {
    /**
     * The streams are listed as episodes 3, 1, 2. This lets the detail test prove the episode list
     * is sorted (its buttons read 1, 2, 3) and that Play starts e1 rather than e3, the first
     * stream in the JSON.
     */
    static final String SERIES = "{\"name\":\"Ve Nha\",\"type\":\"movie\",\"images\":\"p.png\",\"properties\":{\"actors\":\"A, B\","
            + "\"description\":\"Chuyen nha\"},\"streams\":[{\"episode\":3,\"link\":\"http://tv/e3.m3u8\"},"
            + "{\"episode\":1,\"link\":\"http://tv/e1.m3u8\"},{\"episode\":2,\"link\":\"http://tv/e2.m3u8\"}]}";
    /**
     * A one-episode movie with only the fields the rows read, so that category 1 has a card of its
     * own beside the series.
     */
    static final String FILM = "{\"name\":\"Mat Biec\",\"properties\":{\"actors\":\"C\"},\"streams\":[{\"episode\":1,\"link\":\"http://tv/m.m3u8\"}]}";

    /**
     * The answers must be registered before the activity is built, because setup() makes it
     * request categories at once. Each movie key carries the exact query sent for a category id (1
     * or 2), with page 1, limit 150 and an empty keyword. Returning only at two rows means both
     * answers became rows.
     */
    private MainMovieActivity browse() throws Exception {
        answer("categories", "{\"categorites\":[{\"id\":1,\"display_name\":\"Phim le\"},{\"id\":2,\"display_name\":\"Phim bo\"}]}");
        answer("movies?cate=1&page=1&limit=150&keyword=", "{\"movies\":{\"data\":[" + FILM + "]}}");
        answer("movies?cate=2&page=1&limit=150&keyword=", "{\"movies\":{\"data\":[" + SERIES + "]}}");
        MainMovieActivity activity = Robolectric.buildActivity(MainMovieActivity.class).setup().get();
        waitUntil(() -> activity.mainMovieFragment.getAdapter() != null && activity.mainMovieFragment.getAdapter().size() == 2);
        return activity;
    }

    private MovieDetailActivity openDetail() throws Exception {
        MainMovieActivity activity = browse();
        // Two cards, one per row, must be laid out before a click can land. Only the "Ve Nha" card
        // is clicked, so the detail shows the three-episode series.
        waitUntil(() -> views(activity.getWindow().getDecorView(), ImageCardView.class).size() == 2);
        for (ImageCardView card : views(activity.getWindow().getDecorView(), ImageCardView.class)) {
            if (card.getTitleText().equals("Ve Nha")) card.performClick();
        }
        Intent intent = nextStarted();
        assertEquals(MovieDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The detail activity is built from the captured intent, so it gets exactly the extras
        // that the card click put there.
        MovieDetailActivity detail = Robolectric.buildActivity(MovieDetailActivity.class, intent).setup().get();
        RecyclerView episodes = detail.findViewById(R.id.rcvMovieEp);
        // Waiting for the holder at position 2 means all three episode buttons are bound, and the
        // callers read or click them.
        waitUntil(() -> episodes.getAdapter() != null && episodes.findViewHolderForAdapterPosition(2) != null);
        return detail;
    }

    @Test
    public void categoriesBecomeRowsOfTheirMovies() throws Exception {
        ObjectAdapter rows = browse().mainMovieFragment.getAdapter();

        assertEquals("/api/categories?type=movie", request("categories").getPath());
        // The rows are keyed by header name, so the check does not depend on the order in which
        // the rows were added.
        Map<String, List<String>> shown = new HashMap<>();
        for (int i = 0; i < rows.size(); i++) {
            ListRow row = (ListRow) rows.get(i);
            List<String> names = new ArrayList<>();
            for (int j = 0; j < row.getAdapter().size(); j++) names.add(((MovieModel) row.getAdapter().get(j)).getName());
            shown.put(row.getHeaderItem().getName(), names);
        }
        assertEquals(List.of("Mat Biec"), shown.get("Phim le"));
        assertEquals(List.of("Ve Nha"), shown.get("Phim bo"));
    }

    @Test
    public void aCardOpensTheDetailSortedAndPlayOpensThePlayerOnTheFirstEpisode() throws Exception {
        MovieDetailActivity detail = openDetail();
        assertEquals("Ve Nha", ((TextView) detail.findViewById(R.id.txtMovieName)).getText().toString());
        assertEquals("A, B", ((TextView) detail.findViewById(R.id.tvActorFilm)).getText().toString());
        assertEquals("Chuyen nha", ((TextView) detail.findViewById(R.id.txtMovieDescription)).getText().toString());
        RecyclerView episodes = detail.findViewById(R.id.rcvMovieEp);
        // Positions 0 to 2 must read "1", "2", "3", even though SERIES lists episode 3 first.
        for (int i = 0; i < 3; i++) {
            assertEquals(String.valueOf(i + 1), ((TextView) episodes.findViewHolderForAdapterPosition(i).itemView).getText().toString());
        }

        detail.findViewById(R.id.btnPlayMovie).performClick();
        MoviePlayingActivity player = Robolectric.buildActivity(MoviePlayingActivity.class, nextStarted()).setup().get();
        // Play opens the first episode of the sorted list, whose link is e1.
        assertEquals("http://tv/e1.m3u8", playing(player, R.id.videoView));

        Player exo = ((PlayerView) player.findViewById(R.id.videoView)).getPlayer();
        // Two right presses and one left press leave a net step of one forward, which is expected
        // to land at 30000 ms.
        player.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        player.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        player.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(30000, exo.getCurrentPosition());
        // The centre key pauses the player, so play-when-ready must turn false.
        player.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertFalse(exo.getPlayWhenReady());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void anEpisodeButtonOpensThePlayerOnThatEpisode() throws Exception {
        MovieDetailActivity detail = openDetail();
        ((RecyclerView) detail.findViewById(R.id.rcvMovieEp)).findViewHolderForAdapterPosition(1).itemView.performClick();

        // The button at adapter position 1 is episode 2 after sorting, so the player must load e2.
        // The controller is kept so the activity can be recreated.
        ActivityController<MoviePlayingActivity> controller = Robolectric.buildActivity(MoviePlayingActivity.class, nextStarted()).setup();
        assertEquals("http://tv/e2.m3u8", playing(controller.get(), R.id.videoView));

        // After recreation exactly one fragment must exist, so the player fragment is not added
        // twice. The player must still play e2 and still answer the centre key.
        MoviePlayingActivity player = controller.recreate().get();
        assertEquals(1, player.getSupportFragmentManager().getFragments().size());
        assertEquals("http://tv/e2.m3u8", playing(player, R.id.videoView));
        player.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertFalse(((PlayerView) player.findViewById(R.id.videoView)).getPlayer().getPlayWhenReady());
    }

    @Test
    public void aCategoryErrorShowsItsMessage() throws Exception {
        // A 500 answer whose body carries a message must show that message in a dialog.
        refuse("categories", 500, "Loi may chu");
        Robolectric.buildActivity(MainMovieActivity.class).setup();
        assertEquals("Loi may chu", dialogText());

        // A body that is not the backend's JSON shows nothing.
        requests.clear();
        answers.put("categories", new MockResponse().setResponseCode(502).setBody("Bad Gateway"));
        Robolectric.buildActivity(MainMovieActivity.class).setup();
        request("categories");
        // One second is let pass after the request so that the 502 answer is handled inside the
        // test. Nothing is asserted; the test only needs nothing to fail meanwhile.
        long answered = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > answered);
    }
}
