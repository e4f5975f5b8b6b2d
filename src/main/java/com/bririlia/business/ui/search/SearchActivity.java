package com.bririlia.business.ui.search;

import android.content.Intent;
import android.os.Bundle;

import androidx.leanback.app.SearchFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;

import com.bririlia.business.base.LeanBackBaseActivity;
import com.bririlia.business.data.model.Category;
import com.bririlia.business.data.model.MovieModel;
import com.bririlia.business.presenter.ImgCardPresenter;
import com.bririlia.business.ui.main_movie.MainMovieContract;
import com.bririlia.business.ui.main_movie.MainMoviePresenter;
import com.bririlia.business.ui.movie_detail.MovieDetailActivity;
import com.google.gson.Gson;

import java.util.List;

/**
 * Movie search: a submitted keyword asks for the movies of every category (a category with no id)
 * whose names match, shown as one row of cards. A card opens the movie's details.
 */
public class SearchActivity extends LeanBackBaseActivity implements SearchFragment.SearchResultProvider,
        MainMovieContract.View {
    SearchFragment searchFragment;
    ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
    MainMovieContract.Presenter presenter;
    String query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MainMoviePresenter(this);
        searchFragment = new SearchFragment();
        searchFragment.setSearchResultProvider(this);
        searchFragment.setOnItemViewClickedListener((itemViewHolder, item, rowViewHolder, row) -> {
            Intent intent = new Intent(this, MovieDetailActivity.class);
            intent.putExtra("movie", new Gson().toJson(item));
            startActivity(intent);
        });
        getFragmentManager().beginTransaction().replace(android.R.id.content, searchFragment).commit();
    }

    @Override
    public ObjectAdapter getResultsAdapter() {
        return rowsAdapter;
    }

    @Override
    public boolean onQueryTextChange(String newQuery) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        this.query = query;
        presenter.getMovie(new Category(), "1", query);
        return true;
    }

    @Override
    public void onMovieCategoryResponse(List<Category> data) {
    }

    @Override
    public void onMovieResponse(Category category, List<MovieModel> data) {
        rowsAdapter.clear();
        if (data == null || data.isEmpty()) return;
        ArrayObjectAdapter movies = new ArrayObjectAdapter(new ImgCardPresenter());
        movies.addAll(0, data);
        rowsAdapter.add(new ListRow(new HeaderItem(0, query), movies));
    }
}
