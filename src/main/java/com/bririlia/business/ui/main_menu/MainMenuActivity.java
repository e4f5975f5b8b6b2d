/*
 * Shows a full-screen home menu of seven tiles and a clock label. Every tile uses this activity as
 * both its focus listener and its click listener. Focus changes swap the tile's background. A
 * click either starts an in-app activity or launches another installed app by package name, and
 * shows a long toast when that app is absent. The clock is filled once in onCreate and then
 * refreshed by a receiver for the system minute tick, which is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.bririlia.business.ui.main_menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bririlia.business.R;
import com.bririlia.business.base.BaseActivity;
import com.bririlia.business.ui.catchup.CatchupActivity;
import com.bririlia.business.ui.guide.GuideActivity;
import com.bririlia.business.ui.main_movie.MainMovieActivity;
import com.bririlia.business.ui.tvplaying.TvPlayingActivity;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainMenuActivity extends BaseActivity implements View.OnFocusChangeListener
, View.OnClickListener{

    /**
     * Tile containers. Their view ids select the branch in both onFocusChange and onClick, so a
     * new tile needs a case in each switch as well as the two listener calls in onCreate.
     */
    RelativeLayout liveTv,tvCatup,movie,music,youtube,vtvcab,guide;

    TextView txtTime;
    /**
     * Kept as a field so onDestroy can unregister the same instance that onCreate registered.
     */
    BroadcastReceiver broadcastReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        // The layout must be set before the findViewById lookups below, or they find no views and
        // return null.
        setContentView(R.layout.activity_main_menu);
        //remove bar
        this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
        );
        //ánh xa
        liveTv = findViewById(R.id.livetvItem);
        tvCatup = findViewById(R.id.tvCatchupItem);
        movie = findViewById(R.id.movieItem);
        music = findViewById(R.id.musicItem);
        youtube = findViewById(R.id.youtubeItem);
        vtvcab = findViewById(R.id.vtvcabItem);
        guide = findViewById(R.id.guideItem);

        txtTime = findViewById(R.id.txtTime);
        //bat su kien
        liveTv.setOnFocusChangeListener(this);
        tvCatup.setOnFocusChangeListener(this);
        movie.setOnFocusChangeListener(this);
        music.setOnFocusChangeListener(this);
        youtube.setOnFocusChangeListener(this);
        vtvcab.setOnFocusChangeListener(this);
        guide.setOnFocusChangeListener(this);

        // Focus and click handlers tell tiles apart only by view id, so one listener object serves
        // all of them.
        liveTv.setOnClickListener(this);
        tvCatup.setOnClickListener(this);
        movie.setOnClickListener(this);
        music.setOnClickListener(this);
        youtube.setOnClickListener(this);
        vtvcab.setOnClickListener(this);
        guide.setOnClickListener(this);


        //TIME
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        // Fills the label at once, because the tick receiver only fires at minute boundaries and
        // the label would otherwise keep its layout text until then. The pattern uses hh, so 14:07
        // shows as 02:07 followed by the default locale's PM marker.
        txtTime.setText(dateFormat.format(new Date()));

        // The anonymous receiver reuses the same dateFormat captured from onCreate, so both writes
        // to the label share one format.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // compareTo returning 0 means the action string equals ACTION_TIME_TICK. The
                // filter already limits delivery to that action.
                if (intent.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0) {
                    String time = dateFormat.format(new Date());
                    txtTime.setText(time);
                }
            }
        };
        // ACTION_TIME_TICK arrives once a minute and reaches only receivers registered in code,
        // not ones declared in the manifest.
        registerReceiver(broadcastReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // A tile that gains focus gets the focus_bg drawable, and one that loses it goes back to
        // the img_full_opaque color, so the highlight follows focus. Views whose id matches no
        // case are ignored.
        switch (view.getId()){
            case R.id.guideItem:
                if(hasFocus) guide.setBackgroundResource(R.drawable.focus_bg);
                else guide.setBackgroundResource(R.color.img_full_opaque);
                break;
            case R.id.livetvItem:
                if(hasFocus){liveTv.setBackgroundResource(R.drawable.focus_bg);}
                else { liveTv.setBackgroundResource(R.color.img_full_opaque);}
                break;
            case R.id.movieItem:
                if(hasFocus){ movie.setBackgroundResource(R.drawable.focus_bg);}
                else {movie.setBackgroundResource(R.color.img_full_opaque);}
                break;
            case R.id.musicItem:
                if(hasFocus) music.setBackgroundResource(R.drawable.focus_bg);
                else music.setBackgroundResource(R.color.img_full_opaque);
                break;
            case R.id.tvCatchupItem:
                if(hasFocus) tvCatup.setBackgroundResource(R.drawable.focus_bg);
                else tvCatup.setBackgroundResource(R.color.img_full_opaque);
                break;
            case R.id.vtvcabItem:
                if(hasFocus) vtvcab.setBackgroundResource(R.drawable.focus_bg);
                else vtvcab.setBackgroundResource(R.color.img_full_opaque);
                break;
            case R.id.youtubeItem:
                if(hasFocus) youtube.setBackgroundResource(R.drawable.focus_bg);
                else youtube.setBackgroundResource(R.color.img_full_opaque);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Four ids open activities inside this app. The other two hand off to separately installed
        // apps.
        switch (view.getId()){
            case R.id.guideItem:
                startActivity(new Intent(getApplicationContext(), GuideActivity.class));
                break;
            case R.id.livetvItem:
                startActivity(new Intent(getApplicationContext(), TvPlayingActivity.class));
                break;
            case R.id.movieItem:
                startActivity(new Intent(getApplicationContext(), MainMovieActivity.class));
                break;
            case R.id.musicItem:
                startActivity(new Intent(getApplicationContext(), MainMovieActivity.class));
                break;
            case R.id.tvCatchupItem:
                startActivity(new Intent(getApplicationContext(), CatchupActivity.class));
                break;
            case R.id.vtvcabItem:
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher entry. The null check avoids calling startActivity with null and
                // shows the toast instead.
                Intent vtvcab = getPackageManager().getLaunchIntentForPackage("com.vtvcab.onTV");
                if (vtvcab != null) {
                    startActivity(vtvcab );
                } else {
                    Toast.makeText(getApplicationContext(), "Không tìm thấy ứng dụng VTVcab ON" , Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.youtubeItem:
                // Same lookup and fallback as the branch above, using the YouTube package name.
                Intent youtube = getPackageManager().getLaunchIntentForPackage("com.google.android.youtube");
                if (youtube != null) {
                    startActivity(youtube );
                } else {
                    Toast.makeText(getApplicationContext(), "Không tìm thấy ứng dụng Youtube" , Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate. A receiver still registered when the activity
        // is destroyed is reported as leaked.
        if(broadcastReceiver != null)
        unregisterReceiver(broadcastReceiver);
    }
}
