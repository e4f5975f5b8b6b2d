/*
 * Plays one HLS stream of a movie through an ExoPlayer shown in a PlayerView, and exposes seek and
 * play/pause controls to the hosting activity. The movie and stream index come in through the
 * constructor and are also stored in the fragment arguments, so a re-created fragment rebuilds
 * them in onCreateView. onCreateView builds the player, the data source factory and the media
 * source, so every control method and setMovie depend on it having run. onPause and onResume stop
 * and restart playback, and onDestroy releases the player.
 */
package com.bririlia.business.ui.movie_playing;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bririlia.business.R;
import com.bririlia.business.data.model.MovieModel;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;

public class MoviePlayingFragment extends Fragment implements Player.EventListener {
    /**
     * Built in onCreateView and reused by setMovie to create later media sources.
     */
    DataSource.Factory dataSourceFactory;
    private SimpleExoPlayer player;
    private HlsMediaSource hlsMediaSource;
    private MovieModel movieModel;
    private PlayerView simpleExoPlayerView;
    private ProgressBar progressBar;
    int streamPos;

    TextView txtMovieName;

    /**
     * The system re-creates the fragment with this constructor: the movie and the stream come back
     * from the arguments.
     */
    public MoviePlayingFragment() {
    }

    /**
     * The fields serve the first onCreateView; the arguments hold the same values, as JSON and an
     * int, for a re-created instance.
     */
    public MoviePlayingFragment(MovieModel movieModel, int streamPos) {
        this.movieModel = movieModel;
        this.streamPos = streamPos;
        Bundle args = new Bundle();
        args.putString("movie", new Gson().toJson(movieModel));
        args.putInt("esopide", streamPos);
        setArguments(args);
    }

    /**
     * Replaces the movie and prepares its stream at index 0, not streamPos, on the player built in
     * onCreateView.
     */
    public void setMovie(MovieModel movie) {
        this.movieModel = movie;
        hlsMediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(movieModel.getStreams().get(0).getLink()));
        player.prepare(hlsMediaSource);
    }

    public void setRewind() {
        // Steps back 30000 ms: at 45000 ms it seeks to 15000 ms. Showing the controller lets the
        // viewer see the new position.
        long skipTime = player.getCurrentPosition() - 30000;
        player.seekTo(skipTime);
        simpleExoPlayerView.showController();
    }

    public void setFastForward() {
        // Steps forward the same amount: at 45000 ms it seeks to 75000 ms.
        long skipTime = player.getCurrentPosition() + 30000;
        player.seekTo(skipTime);
        simpleExoPlayerView.showController();
    }

    public void showController() {
        simpleExoPlayerView.showController();
    }

    public void changePlaystate() {
        simpleExoPlayerView.showController();
        // Flips playWhenReady, so a playing stream pauses and a paused one resumes.
        player.setPlayWhenReady(!player.getPlayWhenReady());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A null movie means the no-argument constructor was used, so the movie and the stream
        // index are read back from the arguments.
        if (movieModel == null) {
            movieModel = new Gson().fromJson(getArguments().getString("movie"), MovieModel.class);
            streamPos = getArguments().getInt("esopide");
        }
        View mView = inflater.inflate(R.layout.fragment_movie_playing, container,
                false);
        txtMovieName = mView.findViewById(R.id.txtMovieName);
        progressBar = mView.findViewById(R.id.progressBar);
        txtMovieName.setText(movieModel.getName());

        player = new SimpleExoPlayer.Builder(getContext()).build();
        simpleExoPlayerView = mView.findViewById(R.id.videoView);
        simpleExoPlayerView.setPlayer(player);
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // Requests through this factory carry a user agent built from "Exo2", and the bandwidth
        // meter listens to their transfers.
        dataSourceFactory = new DefaultDataSourceFactory(getActivity(),
                Util.getUserAgent(getActivity(), "Exo2"), bandwidthMeter);
        // streamPos must be a valid index into the movie's stream list.
        hlsMediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(movieModel.getStreams().get(streamPos).getLink()));
        player.addListener(this);
        player.prepare(hlsMediaSource);
        player.setPlayWhenReady(true);
        return mView;
    }

    @Override
    public void onLoadingChanged(boolean b) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The progress bar shows while buffering and hides once ready; the ended and idle states
        // leave it as it was.
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case Player.STATE_ENDED:
                break;
            case Player.STATE_IDLE:
                break;
            case Player.STATE_READY:
                progressBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause before onCreateView has built the player.
        if (player != null)
            player.setPlayWhenReady(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player's resources; the player must not be used after this.
        player.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null)
            player.setPlayWhenReady(true);
    }

    @Override
    public void onRepeatModeChanged(int i) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean b) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {

    }

    @Override
    public void onPositionDiscontinuity(int i) {

    }

    @Override
    public void onSeekProcessed() {

    }
}
