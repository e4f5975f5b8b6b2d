/*
 * Turns a movie's stream list into a grid of episode buttons. Each cell shows its stream's episode
 * number. Clicking a cell starts MoviePlayingActivity with the whole movie as JSON and the cell's
 * position as the stream index to play.
 */
package com.bririlia.business.ui.movie_detail;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bririlia.business.R;
import com.bririlia.business.data.model.MovieModel;
import com.bririlia.business.data.model.Stream;
import com.bririlia.business.ui.movie_playing.MoviePlayingActivity;
import com.google.gson.Gson;

import java.util.List;

public class RecyclerMovieEpAdapter extends RecyclerView.Adapter<RecyclerMovieEpAdapter.MovieEpViewHolder> {
    List<Stream> streamList;
    MovieModel movieModel;
    /**
     * Taken from the parent in onCreateViewHolder, so it is set before any click listener that
     * uses it exists.
     */
    Context mContext;

    public RecyclerMovieEpAdapter( MovieModel movieModel, List<Stream> streamList) {
        this.movieModel = movieModel;
        this.streamList = streamList;
    }

    @NonNull
    @Override
    public MovieEpViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.episode_item, parent, false);
        return new MovieEpViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MovieEpViewHolder holder, final int position) {
        // position indexes streamList here, but the player looks that index up in the movie's own
        // stream list. The two lists must therefore be in the same order.
        final Stream model = streamList.get(position);

        holder.txtEsopideNumber.setText(String.valueOf(model.getEpisode()));
        holder.txtEsopideNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MoviePlayingActivity.class);
                intent.putExtra("movie", new Gson().toJson(movieModel));
                intent.putExtra("esopide", position);
                mContext.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        // One button per stream; an empty list gives an empty grid.
        return streamList.size();
    }

    class MovieEpViewHolder extends RecyclerView.ViewHolder {
        Button txtEsopideNumber;

        public MovieEpViewHolder(@NonNull View itemView) {

            super(itemView);
            txtEsopideNumber = itemView.findViewById(R.id.txtEsopideNumber);
        }
    }
}
