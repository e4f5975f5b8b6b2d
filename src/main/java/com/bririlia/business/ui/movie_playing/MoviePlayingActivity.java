/*
 * Hosts the movie player full screen. It reads the movie JSON and stream index from its intent and
 * puts a MoviePlayingFragment in playingContainer. D-pad left, right and center presses are
 * forwarded to that fragment as rewind, fast-forward and play/pause. The fragment reference is set
 * in onCreate, either freshly built or taken from the system's restore, before any key press
 * reaches onKeyDown.
 */
package com.bririlia.business.ui.movie_playing;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bririlia.business.R;
import com.bririlia.business.base.BaseActivity;
import com.bririlia.business.data.model.MovieModel;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;

import io.fabric.sdk.android.Fabric;

public class MoviePlayingActivity extends BaseActivity {
    private MovieModel movieModel;
    int streamPos;
    MoviePlayingFragment moviePlayingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_playing);
        // Hides the status and navigation bars; a swipe from a screen edge brings them back.
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        String data = "";
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            data = extras.getString("movie");
            // A missing "esopide" extra gives 0, the first stream.
            streamPos = extras.getInt("esopide");
        }
        movieModel = new Gson().fromJson(data, MovieModel.class);
        if (savedInstanceState == null) {
            moviePlayingFragment = new MoviePlayingFragment(movieModel, streamPos);
            addFragment(moviePlayingFragment);
        } else {
            // The system has put back the fragment, with its movie, in the container.
            moviePlayingFragment = (MoviePlayingFragment) getSupportFragmentManager().findFragmentById(R.id.playingContainer);
        }
    }

    public void addFragment(Fragment nextFragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.playingContainer, nextFragment);
        // The fragment goes on the back stack, which onBackPressed relies on.
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // super pops the fragment off the back stack, then finish closes the activity in the same
        // press.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                Log.d("player", " KEYCODE_DPAD_CENTER");
                moviePlayingFragment.setRewind();
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                Log.d("player", " KEYCODE_DPAD_CENTER");
                moviePlayingFragment.setFastForward();
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                Log.d("player", " KEYCODE_DPAD_CENTER");
                moviePlayingFragment.changePlaystate();
                break;
        }
        // The key still goes to super, so default handling runs after any D-pad action.
        return super.onKeyDown(keyCode, event);
    }
}
