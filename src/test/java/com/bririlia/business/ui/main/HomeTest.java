/*
 * Drives MainActivity, the home screen, and the screens it opens, against served answers. The
 * tests cover the redirect to activation when there is no token, menu cards, box info, weather,
 * slider images, the viewer links played in turn, the update download, and the main menu opened by
 * the MENU key. They also cover the dialogs for account error codes and the logout they lead to,
 * and MainPresenter passing null when the menu request fails.
 */
package com.bririlia.business.ui.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.leanback.widget.ImageCardView;
import androidx.viewpager.widget.ViewPager;

import com.bririlia.business.App;
import com.bririlia.business.Constant;
import com.bririlia.business.R;
import com.bririlia.business.ServerTestBase;
import com.bririlia.business.data.model.Box;
import com.bririlia.business.data.model.ImagesMain;
import com.bririlia.business.data.model.Link;
import com.bririlia.business.data.model.Weather;
import com.bririlia.business.ui.catchup.CatchupActivity;
import com.bririlia.business.ui.guide.GuideActivity;
import com.bririlia.business.ui.login.LoginActivity;
import com.bririlia.business.ui.main_menu.MainMenuActivity;
import com.bririlia.business.ui.main_movie.MainMovieActivity;
import com.bririlia.business.ui.tvplaying.TvPlayingActivity;
import com.bririlia.business.util.Tools;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends ServerTestBase {
    /**
     * Four menu entries; the cards follow this order, which the screens array below matches.
     */
    static final String TYPES = "{\"types\":{\"movie\":\"Phim\",\"live\":\"TV\",\"catch\":\"Xem lai\",\"guide\":\"HD\"}}";

    private MainActivity home() {
        // Without a stored token the home screen sends the user to activation instead.
        keepToken();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startWithoutATokenOpensActivation() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The redirect happens before any request is sent.
        assertTrue(requests.isEmpty());
    }

    @Test
    public void homeShowsOneCardPerMenuEntryAndACardOpensItsScreen() throws Exception {
        answer("types", TYPES);
        View screen = home().getWindow().getDecorView();

        waitUntil(() -> views(screen, ImageCardView.class).size() == 4);
        // The stored token is sent as a Bearer Authorization header.
        assertEquals("Bearer token-1", request("types").getHeader("Authorization"));
        List<ImageCardView> cards = views(screen, ImageCardView.class);
        assertEquals(4, cards.size());
        Class<?>[] screens = {MainMovieActivity.class, TvPlayingActivity.class, CatchupActivity.class, GuideActivity.class};
        for (int i = 0; i < 4; i++) {
            cards.get(i).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeShowsInfoWeatherAndImagesPlaysTheLinksAndOffersTheUpdate() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4×4 PNG, served for both slides.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        answers.put("s1.png", new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        answers.put("s2.png", answers.get("s1.png"));
        // The box IP given here is the one the weather request must carry.
        answer("info", "{\"box\":{\"name\":\"Lobby\",\"ip\":\"10.1.2.3\",\"expired_at\":\"2027-01-01\"},\"mes\":[]}");
        // Weather is served bare, with no {"data": ...} wrapper.
        answers.put("weather", new MockResponse().setBody("{\"city\":\"Hue\",\"temp\":20,\"description\":\"Rain\"}"));
        answer("images", "{\"files\":{\"background\":\"b.png\",\"logo\":\"l.png\",\"sliders\":[\"" + server.url("/api/s1.png") + "\",\"" + server.url("/api/s2.png") + "\"]}}");
        answer("order-view/list", "{\"links\":[{\"id\":7,\"link\":\"http://tv/7.m3u8\"},{\"id\":8,\"link\":\"http://tv/8.m3u8\"}]}");
        // An app version whose link is on the test server, for the update dialog and download.
        answer("version/pro", "{\"app\":{\"version\":30,\"name\":\"3.0\",\"link\":\"" + server.url("/api/new.apk") + "\"}}");
        answers.put("new.apk", new MockResponse().setBody("APK"));
        answer("types", TYPES);
        MainActivity activity = home();
        TextView weather = activity.findViewById(R.id.txtWeather);
        View slider = activity.findViewById(R.id.viewPagerSlider);

        // Waits for all three results together: weather text, the update dialog and both decoded
        // slides.
        waitUntil(() -> weather.length() > 0 && ShadowDialog.getLatestDialog() != null
                && views(slider, SimpleDraweeView.class).stream().filter(slide -> slide.getHierarchy().hasImage()).count() == 2);
        // Name, IP and expiry date joined by "  |  ", with the expiry after its label.
        assertEquals("Lobby  |  IP 10.1.2.3  |  Hạn dùng 2027-01-01", ((TextView) activity.findViewById(R.id.txtInfo)).getText().toString());
        assertEquals("/api/weather?ip=10.1.2.3", request("weather").getPath());
        // City, temperature with °C, then the description.
        assertEquals("Hue 20°C Rain", weather.getText().toString());
        assertEquals(2, ((ViewPager) slider).getAdapter().getCount());
        assertEquals(2, views(slider, SimpleDraweeView.class).stream().filter(slide -> slide.getHierarchy().hasImage()).count());

        VideoView video = activity.findViewById(R.id.videoViewer);
        // The first link plays first, and its id 7 is reported as viewed.
        assertEquals("http://tv/7.m3u8", shadowOf(video).getVideoURIString());
        request("order-view/update-viewed/7");
        // Completing playback moves on to the next link, id 8, which is also reported.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals("http://tv/8.m3u8", shadowOf(video).getVideoURIString());
        request("order-view/update-viewed/8");

        assertEquals(30, App.getApp().getAppInfoTv().getVersion());
        // The update dialog shows its update action on btn2.
        TextView update = ShadowDialog.getLatestDialog().findViewById(R.id.btn2);
        assertEquals("Cập nhật", update.getText().toString());
        update.performClick();
        Intent[] install = new Intent[1];
        // The APK downloads on another thread, so the test waits for the install intent.
        waitUntil(() -> (install[0] = nextStarted()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The download is written to update.apk in the cache directory.
        assertEquals("APK", new String(Files.readAllBytes(new File(activity.getCacheDir(), "update.apk").toPath())));
    }

    @Test
    public void menuKeyOpensTheMainMenuWhoseTilesOpenTheirScreens() throws Exception {
        // A MENU key press on the home screen opens the main menu.
        home().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Intent intent = nextStarted();
        assertEquals(MainMenuActivity.class.getName(), intent.getComponent().getClassName());

        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, intent).setup().get();
        assertTrue(((TextView) menu.findViewById(R.id.txtTime)).length() > 0);
        View movie = menu.findViewById(R.id.movieItem);
        movie.requestFocus();
        // The focused tile draws the focus_bg background.
        assertEquals(R.drawable.focus_bg, shadowOf(movie.getBackground()).getCreatedFromResId());
        int[] tiles = {R.id.livetvItem, R.id.tvCatchupItem, R.id.movieItem, R.id.musicItem, R.id.guideItem};
        // The movie and music tiles both open MainMovieActivity.
        Class<?>[] screens = {TvPlayingActivity.class, CatchupActivity.class, MainMovieActivity.class, MainMovieActivity.class, GuideActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            menu.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
        menu.findViewById(R.id.youtubeItem).performClick();
        // No YouTube app is installed under Robolectric, so the tile shows a toast instead.
        assertEquals("Không tìm thấy ứng dụng Youtube", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountCodesShowTheirMessagesWithTheMacAndCloseLogsOut() throws Exception {
        int[] codes = {401, 402, 403, 404};
        // 401 pauses, 402 and 404 both cancel, and 403 means not activated; each message is
        // formatted with the MAC address.
        int[] messages = {R.string.notify_acc_pause, R.string.notify_acc_cancel, R.string.notify_no_active, R.string.notify_acc_cancel};
        for (int i = 0; i < codes.length; i++) {
            // All four home requests fail with the same code and no body.
            for (String path : new String[]{"types", "info", "version/pro", "images"}) answers.put(path, new MockResponse().setResponseCode(codes[i]));
            String expected = RuntimeEnvironment.getApplication().getString(messages[i], Tools.getMacAddress());
            // Cleared each round, so that the dialogs shown are counted for this round only.
            ShadowDialog.reset();
            home();
            assertEquals(expected, dialogText());
            // One dialog per failed request, four in all, each with the same text.
            waitUntil(() -> ShadowDialog.getShownDialogs().size() == 4);
            for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) assertEquals(expected, text(dialog));
        }

        while (nextStarted() != null) ;
        // After the earlier started intents are drained, the close button on the last dialog
        // stores "out" as the token and starts LoginActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("out", RuntimeEnvironment.getApplication().getSharedPreferences(Constant.SHARE_PREF_NAME, 0).getString(Constant.TOKEN, null));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A new home screen then finishes at once, as it does with no token.
        assertTrue(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
    }

    @Test
    public void failedMenuRequestGivesNull() throws Exception {
        // With the server stopped, the menu request fails.
        server.shutdown();
        // Starts as a non-null object, so a change to null can be seen.
        JsonObject[] menu = {new JsonObject()};
        new MainPresenter(new MainContract.View() {
            public void onMenuResponse(JsonObject response) {
                menu[0] = response;
            }

            public void onInfoResponse(Box box) {
            }

            public void onUpdateApkReponse(com.bririlia.business.data.model.App app) {
            }

            public void onResultImages(ImagesMain images) {
            }

            public void onResultWeather(Weather data) {
            }

            public void onLinkViewerResponse(List<Link> linkViewers) {
            }
        }).getMenu();

        // The failure reaches onMenuResponse as null.
        waitUntil(() -> menu[0] == null);
        assertNull(menu[0]);
    }
}
