package com.bririlia.business.ui.tvplaying;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.bririlia.business.Constant;
import com.bririlia.business.R;
import com.bririlia.business.base.BaseActivity;
import com.bririlia.business.common.Common;
import com.bririlia.business.data.model.LogModel;
import com.bririlia.business.data.model.TvChannel;
import com.bririlia.business.ui.tvplaying.selection.SelectChannelAdapter;
import com.bririlia.business.ui.tvplaying.selection.SelectChannelFragment;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.List;

/**
 * Plays live channels. OK opens the channel list on the current channel; up and down switch to the
 * previous and next channel. Every channel played is logged.
 */
public class TvPlayingActivity extends BaseActivity implements TvPlayingContract.View, SelectChannelAdapter.ItemClickListener {
    TvPlayingContract.Presenter presenter;
    SimpleExoPlayer player;
    TextView txtChannelNumber, txtChannelName;
    List<TvChannel> channels;
    int currentChannel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_playing);
        txtChannelNumber = findViewById(R.id.txtChannelNumber);
        txtChannelName = findViewById(R.id.txtChannelName);
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(Constant.MIN_BUFFER_DURATION, Constant.MAX_BUFFER_DURATION,
                        Constant.MIN_PLAYBACK_START_BUFFER, Constant.MIN_PLAYBACK_RESUME_BUFFER)
                .build();
        player = new SimpleExoPlayer.Builder(this).setLoadControl(loadControl).build();
        ((PlayerView) findViewById(R.id.playerView)).setPlayer(player);
        presenter = new TvPlayingPresenter(this);
        presenter.getListChannel();
    }

    @Override
    public void onListChanelResponse(List<TvChannel> channels) {
        if (channels == null) {
            showDialog(getString(R.string.no_internet));
            return;
        }
        this.channels = channels;
        if (channels.size() > 0) playChannel(0);
    }

    void playChannel(int position) {
        currentChannel = position;
        TvChannel channel = channels.get(position);
        txtChannelNumber.setText(String.valueOf(position + 1));
        txtChannelName.setText(channel.getName());
        player.setMediaItem(MediaItem.fromUri(channel.getLink()));
        player.prepare();
        player.setPlayWhenReady(true);
        presenter.writeLog(new LogModel(Constant.LOG_CHANNEL_PLAY, Common.getBoxId(), channel.getId()));
    }

    @Override
    public void onItemClicked(TvChannel channel, int position) {
        playChannel(position);
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (channels == null || channels.isEmpty()) return super.onKeyDown(keyCode, event);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.selectChannelContainer, new SelectChannelFragment(channels, this, currentChannel))
                        .addToBackStack(null)
                        .commit();
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                playChannel((currentChannel - 1 + channels.size()) % channels.size());
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                playChannel((currentChannel + 1) % channels.size());
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }
}
