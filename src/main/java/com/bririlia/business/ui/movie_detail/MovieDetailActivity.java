/*
 * Shows one movie's detail screen, built from a JSON movie passed in the launching intent, and
 * starts playback from it. onCreate parses the JSON into a MovieModel and binds its name, actors,
 * description and image. It shows the episode grid only when the movie has more than one stream.
 * Half a second later the streams are sorted by episode number in place and handed, with the
 * model, to RecyclerMovieEpAdapter. The play button and each grid cell serialize that model for
 * MoviePlayingActivity, together with a stream index.
 */
package com.bririlia.business.ui.movie_detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bririlia.business.R;
import com.bririlia.business.base.BaseActivity;
import com.bririlia.business.data.model.MovieModel;
import com.bririlia.business.data.model.Stream;
import com.bririlia.business.ui.movie_playing.MoviePlayingActivity;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.List;

public class MovieDetailActivity extends BaseActivity implements View.OnClickListener {
    ImageView imgMovieThumb, imgBanner;
    TextView txtMovieName, txtMovieDescription, tvActorFilm, tvdescription, txtPlayEsopide;
    RecyclerView recyclerMovieEp;
    Button btnPlayMovie;
    /**
     * The raw JSON is kept next to the parsed movieModel, but only the model is sent on to the
     * player.
     */
    String movieData;
    private MovieModel movieModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_detail);
        // The JSON as the movie screen sent it.
        this.movieData = getIntent().getStringExtra("movie");
        this.movieModel = new Gson().fromJson(movieData, MovieModel.class);
        imgBanner = findViewById(R.id.imgMovieBanner);
        imgMovieThumb = findViewById(R.id.imgMovieThumb);
        txtMovieName = findViewById(R.id.txtMovieName);
        tvActorFilm = findViewById(R.id.tvActorFilm);
        txtMovieDescription = findViewById(R.id.txtMovieDescription);
        txtPlayEsopide = findViewById(R.id.txtPlayEsopide);
        btnPlayMovie = findViewById(R.id.btnPlayMovie);
        btnPlayMovie.setOnClickListener(this);
        btnPlayMovie.requestFocus();
        recyclerMovieEp = findViewById(R.id.rcvMovieEp);

        // Eight episode buttons per row.
        recyclerMovieEp.setLayoutManager(new GridLayoutManager(this, 8));
        // The sort and the adapter setup run on the main thread 500 ms after onCreate. Until then
        // the grid has no adapter and shows nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sortMovie(movieModel.getStreams());
                RecyclerMovieEpAdapter recyclerMovieEpAdapter = new RecyclerMovieEpAdapter(movieModel, movieModel.getStreams());
                recyclerMovieEp.setAdapter(recyclerMovieEpAdapter);
            }
        }, 500);
        // A single stream needs no episode picker, so the label and the grid are hidden; with two
        // or more streams both are shown.
        if (movieModel.getStreams().size() > 1) {
            txtPlayEsopide.setVisibility(View.VISIBLE);
            recyclerMovieEp.setVisibility(View.VISIBLE);
        } else {
            recyclerMovieEp.setVisibility(View.GONE);
            txtPlayEsopide.setVisibility(View.GONE);
        }
        Glide.with(this)
                .load(movieModel.getImages())
                .into(imgMovieThumb);
        tvActorFilm.setText(movieModel.getProperties().getActors());
        txtMovieName.setText(movieModel.getName());

        txtMovieDescription.setText(movieModel.getProperties().getDescription());
    }

    /**
     * An exchange sort, ascending by getEpisode, that swaps elements of the given list in place.
     * For example, episodes [3, 1, 2] become [1, 3, 2] at i=0 and [1, 2, 3] at i=1. Equal episodes
     * are never swapped because the test is strict. An empty or one-item list skips the outer
     * loop.
     */
    private void sortMovie(List<Stream> streams) {
        for (int i = 0; i < streams.size() - 1; i++) {
            for (int j = i + 1; j < streams.size(); j++) {
                if (streams.get(i).getEpisode() > streams.get(j).getEpisode()) {
                    Stream temp = streams.get(i);
                    streams.set(i, streams.get(j));
                    streams.set(j, temp);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the play button is handled; any other id falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.btnPlayMovie:
                Intent intent = new Intent(this, MoviePlayingActivity.class);
                // This sends the movie with its streams in episode order, as the grid shows them,
                // and asks for stream index 0 of that list.
                intent.putExtra("movie", new Gson().toJson(movieModel));
                intent.putExtra("esopide", 0);
                startActivity(intent);
                break;
        }
    }
}
