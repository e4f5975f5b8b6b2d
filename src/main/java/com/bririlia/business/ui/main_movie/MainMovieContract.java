/*
 * Links the movie screen with its loader: the Presenter fetches categories and per-category movie
 * pages, and reports each result back through the View callbacks.
 */
package com.bririlia.business.ui.main_movie;

import com.bririlia.business.data.model.Category;
import com.bririlia.business.data.model.MovieModel;

import java.util.List;

public interface MainMovieContract {
    interface View {
        void onMovieCategoryResponse(List<Category> data);

        void onMovieResponse(Category category, List<MovieModel> data);
    }

    interface Presenter {
        void getCategories(String type);

        void getMovie(Category category, String page, String query);

    }
}
