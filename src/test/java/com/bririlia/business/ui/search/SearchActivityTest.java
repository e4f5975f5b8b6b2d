/*
 * Checks the search screen against canned movie lists. Setting a query sends a movies request with
 * an empty category and the keyword, and the matches appear as cards in the first row of
 * rowsAdapter. Clicking a card starts the detail activity with the movie as a JSON string extra. A
 * query with no matches must leave no rows.
 */
package com.bririlia.business.ui.search;

import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.ListRow;

import com.bririlia.business.ServerTestBase;
import com.bririlia.business.data.model.MovieModel;
import com.bririlia.business.ui.movie_detail.MovieDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchActivityTest extends ServerTestBase {

    @Test
    public void aKeywordShowsTheMatchingMoviesAndOneOpensItsDetail() throws Exception {
        answer("movies?cate=&page=1&limit=150&keyword=hoa", "{\"movies\":{\"data\":[{\"name\":\"Hoa Hong\",\"properties\":{}},"
                + "{\"name\":\"Hoa Ban\",\"properties\":{}}]}}");
        // The plain "movies" answer, with an empty list, covers the other movie requests such as
        // the "xyz" search.
        answer("movies", "{\"movies\":{\"data\":[]}}");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();

        activity.searchFragment.setSearchQuery("hoa", true);
        waitUntil(() -> views(activity.getWindow().getDecorView(), ImageCardView.class).size() == 2);
        ListRow row = (ListRow) activity.rowsAdapter.get(0);
        assertEquals("Hoa Hong", ((MovieModel) row.getAdapter().get(0)).getName());
        assertEquals("Hoa Ban", ((MovieModel) row.getAdapter().get(1)).getName());
        views(activity.getWindow().getDecorView(), ImageCardView.class).get(1).performClick();
        // Card index 1 is "Hoa Ban", so the extra must hold that movie.
        String movie = nextStarted().getStringExtra("movie");
        assertTrue(movie, movie.contains("\"name\":\"Hoa Ban\""));

        activity.searchFragment.setSearchQuery("xyz", true);
        waitUntil(() -> activity.rowsAdapter.size() == 0);
        assertEquals("/api/movies?cate=&page=1&limit=150&keyword=xyz", request("movies?cate=&page=1&limit=150&keyword=xyz").getPath());
        assertEquals(0, activity.rowsAdapter.size());
    }
}
