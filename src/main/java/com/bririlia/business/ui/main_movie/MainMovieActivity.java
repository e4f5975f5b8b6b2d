/*
 * Builds a browse screen of movie rows. onCreate asks the presenter for the "movie" categories, or
 * shows the no-internet dialog, and then configures the BrowseFragment, its search button, header
 * presenter and background. The presenter calls back onMovieCategoryResponse, which creates a
 * fresh rows adapter and requests page 1 of every category. Each onMovieResponse carrying a
 * non-empty list then appends one ListRow, so rows appear in the order replies arrive, not in
 * category order. Clicking a movie card turns it into JSON and passes it to MovieDetailActivity
 * under the "movie" extra.
 */
package com.bririlia.business.ui.main_movie;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.leanback.app.BackgroundManager;
import androidx.leanback.app.BrowseFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.bririlia.business.R;
import com.bririlia.business.base.LeanBackBaseActivity;
import com.bririlia.business.data.model.Category;
import com.bririlia.business.data.model.MovieModel;
import com.bririlia.business.presenter.ImgCardPresenter;
import com.bririlia.business.presenter.ImgHeaderMoviePresenter;
import com.bririlia.business.ui.movie_detail.MovieDetailActivity;
import com.bririlia.business.ui.search.SearchActivity;
import com.bririlia.business.util.Tools;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;

import io.fabric.sdk.android.Fabric;

import java.util.List;

public class MainMovieActivity extends LeanBackBaseActivity implements OnItemViewClickedListener, MainMovieContract.View {
    /**
     * Taken from the inflated layout rather than created here.
     */
    BrowseFragment mainMovieFragment;
    /**
     * Replaced every time buildRowsAdapter runs. addMovieRow appends to whichever instance is
     * current; it exists before any movie reply because getMovie is only called after this field
     * is assigned.
     */
    private ArrayObjectAdapter rowsAdapter;
    String noInternet;
    private DisplayMetrics mMetrics;
    private BackgroundManager mBackgroundManager;

    MainMovieContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_main_movie);
        noInternet = getResources().getString(R.string.no_internet);
        presenter = new MainMoviePresenter(this);
        // The request is issued before mainMovieFragment is looked up below. Retrofit delivers
        // enqueue callbacks on the main thread, so the reply cannot be handled until onCreate has
        // returned and the fragment is set.
        if (Tools.isInternetAvailable()) {
            presenter.getCategories("movie");
        } else {
            showDialog(noInternet);
        }


        //remove bar
        this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
        );

        // Needs the content view from setContentView above, since the fragment is declared in that
        // layout.
        mainMovieFragment = (BrowseFragment) getFragmentManager().findFragmentById(R.id.mainMovieFragment);
        mainMovieFragment.setHeadersState(BrowseFragment.HEADERS_ENABLED);
        mainMovieFragment.setHeadersTransitionOnBackEnabled(true);
        mainMovieFragment.setOnItemViewSelectedListener(new ItemViewSelectedListener());

        mainMovieFragment.prepareEntranceTransition();
        mainMovieFragment.setTitle("MOVIE");
        mainMovieFragment.setBrandColor(getResources().getColor(R.color.background_header_movie));
        mainMovieFragment.setSearchAffordanceColor(getResources().getColor(R.color.search_opaque));
        // set listener for click search icon
        mainMovieFragment.setOnSearchClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
                startActivity(intent);
            }
        });

        //set Movie presenter for header Item
        mainMovieFragment.setHeaderPresenterSelector(new PresenterSelector() {
            @Override
            public Presenter getPresenter(Object o) {
                return new ImgHeaderMoviePresenter();
            }
        });
        // set background image
        mainMovieFragment.getView().setBackgroundResource(R.drawable.img_background);
        prepareBackgroundManager();
        // set listener for CLickListener
        mainMovieFragment.setOnItemViewClickedListener(this);

    }

    /**
     * Attaches the leanback BackgroundManager to this window.
     */
    private void prepareBackgroundManager() {

        mBackgroundManager = BackgroundManager.getInstance(this);
        mBackgroundManager.attach(this.getWindow());
        mMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
        // Context.getDrawable(int) exists only from API 21, so older devices keep the background
        // set on the fragment view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBackgroundManager.setDrawable(getDrawable(R.drawable.tv_background));
        }
    }

    /**
     * Sends one page-"1" request with an empty query per category. The adapter is handed to the
     * fragment while still empty, and rows fill in as replies arrive. The connection check runs
     * per category, so an offline device can show the dialog once for each category.
     */
    private void buildRowsAdapter(List<Category> data) {
        //init adapter
        rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        //request data for each row
        for (Category category : data) {
            if (Tools.isInternetAvailable()) {
                presenter.getMovie(category, "1","");
            } else {
                showDialog(noInternet);
            }
        }
        mainMovieFragment.setAdapter(rowsAdapter);
    }

    /**
     * Wraps one category's movies in a row that uses ImgCardPresenter for cards. Every header gets
     * id 0 and takes its text from the category display name.
     */
    private void addMovieRow(Category category, List<MovieModel> data) {
        String headerName = category.getDisplayName();
        //init adapter for a row
        ArrayObjectAdapter movieRowAdapter = new ArrayObjectAdapter(new ImgCardPresenter());
        //add movies for row
        for (MovieModel row : data) {
            movieRowAdapter.add(row);
            Log.e("AddRowAdapter", row.getName());
        }
        HeaderItem header = new HeaderItem(0, headerName);
        rowsAdapter.add(new ListRow(header, movieRowAdapter));
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Only MovieModel items react to clicks. The model travels to the detail screen as a Gson
        // JSON string in the "movie" extra.
        if (item instanceof MovieModel) {
            MovieModel movie = (MovieModel) item;
            String json = new Gson().toJson(movie);
            Intent intent = new Intent(this.getApplicationContext(), MovieDetailActivity.class);
            intent.putExtra("movie", json);
            startActivity(intent);
        }
    }

    @Override
    public boolean onSearchRequested() {
        // start SearchActivity
        startActivity(new Intent(this, SearchActivity.class));
        // Returning true marks the search request as handled after SearchActivity is started.
        return true;
    }

    @Override
    public void onMovieCategoryResponse(List<Category> data) {
        Log.e("onMovieCategoryResponse", "size:" + data.size());
        // An empty category list builds nothing, so the fragment is left without any rows adapter.
        if (data.size() > 0) {
            buildRowsAdapter(data);
        }
    }

    @Override
    public void onMovieResponse(Category category, List<MovieModel> data) {
        // The presenter sends null after an HTTP error or a failed call. Both null and empty lists
        // are skipped, so that category simply gets no row.
        if (data != null && data.size() > 0) {
            Log.e("onMovieResponse", "size:" + data.size());
            addMovieRow(category, data);
        }
    }

    /**
     * Registered on the fragment, but selection events are accepted and ignored.
     */
    private final class ItemViewSelectedListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter is normally created in onCreate, so this branch only runs if the field is
        // still null when the activity resumes.
        if (presenter == null) {
            presenter = new MainMoviePresenter(this);
            if (Tools.isInternetAvailable()) {
                presenter.getCategories("movie");
            } else {
                showDialog(noInternet);
            }
        }
    }
}
