/*
 * Runs the app under Robolectric against a MockWebServer that each test fills in advance through
 * answers, answer and refuse. The dispatcher records every request and looks each one up by its
 * path with the "/api/" prefix cut off. It tries the path with its query first, then the path
 * alone, and falls back to a 500. The helpers turn the main looper in small real-time steps until
 * a condition holds, so that network threads can answer and their callbacks can run, then read
 * back what was sent, started or shown.
 */
package com.bririlia.business;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bririlia.business.common.Common;
import com.bririlia.business.data.network.NetworkBuilder;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the test's own HTTP server, which answers each API path
 * (with its query, or without) as the test sets it and records every request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public abstract class ServerTestBase {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server, on its
     * own port.
     */
    protected final MockWebServer server = new MockWebServer();
    /**
     * Keys carry no "/api/" prefix, such as "chanels" or "broadcast?chanel_id=11&day=...", and
     * must be put before the app sends the request.
     */
    protected final Map<String, MockResponse> answers = new HashMap<>();
    /**
     * Copy-on-write, because the dispatcher adds on the server's threads while the test thread
     * iterates in request.
     */
    protected final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                // For example, "/api/broadcast?chanel_id=11&day=X" becomes
                // "broadcast?chanel_id=11&day=X".
                String path = request.getPath().replace("/api/", "");
                // An exact match with the query wins; otherwise the part before '?' is used, so
                // answer("broadcast", ...) serves every broadcast query.
                MockResponse answer = answers.containsKey(path) ? answers.get(path) : answers.get(path.split("\\?")[0]);
                // An unset path fails at once with a 500 instead of leaving the request
                // unanswered.
                return answer != null ? answer : new MockResponse().setResponseCode(500).setBody("{}");
            }
        });
        server.start();
        // Set before any activity is built, since the port changes with each test; the URL ends in
        // /api/ to match the prefix the dispatcher cuts.
        System.setProperty("business.base_url", server.url("/api/").toString());
        // Reset after the URL changes, so a client and headers built during an earlier test are
        // not carried into this one.
        NetworkBuilder.setRetrofit(null);
        Common.setHeaders(new HashMap<>());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** The path answers {"data": data}. */
    protected void answer(String path, String data) {
        // The data is raw JSON placed as it is: answer("types", "{...}") serves {"data":{...}}.
        answers.put(path, new MockResponse().setBody("{\"data\":" + data + "}"));
    }

    /** The path answers the code with the backend's error body. */
    protected void refuse(String path, int code, String message) {
        // The message goes into the JSON unescaped, so it must hold no quote or backslash.
        answers.put(path, new MockResponse().setResponseCode(code).setBody("{\"erros\":{\"message\":\"" + message + "\"}}"));
    }

    protected void keepToken() {
        // commit is synchronous, so the token is stored before the activity that reads it is
        // built; HomeTest expects it back as "Bearer token-1".
        RuntimeEnvironment.getApplication().getSharedPreferences(Constant.SHARE_PREF_NAME, 0).edit()
                .putString(Constant.TOKEN, "token-1").commit();
    }

    /** Runs the main looper, its clock going with it, until done holds (10 s at most). */
    protected void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 25 ms, that is 10 s. Each round moves the looper's clock and runs
        // what is due, then sleeps so other threads can work. A timeout throws nothing, so the
        // caller's next assertion is what fails.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        // A final idle runs whatever was posted after the last check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last request on the path (its query included), once one comes. */
    protected RecordedRequest request(String path) throws InterruptedException {
        // A prefix match, so a path with no query also waits for the same path with any query.
        waitUntil(() -> requests.stream().anyMatch(r -> r.getPath().startsWith("/api/" + path)));
        RecordedRequest found = null;
        // Requests are listed in arrival order, so the last match is kept.
        for (RecordedRequest r : requests) if (r.getPath().startsWith("/api/" + path)) found = r;
        if (found == null) throw new AssertionError("no request for " + path);
        return found;
    }

    protected Intent nextStarted() {
        // Each call removes the intent it returns, so repeated calls walk through the started
        // activities in order, and give null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The message of the dialog shown last, once one shows. */
    protected String dialogText() throws InterruptedException {
        // Waits for a dialog, since dialogs are shown from response callbacks.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        return text(ShadowDialog.getLatestDialog());
    }

    /** The link of the media item the activity's player view plays. */
    protected static String playing(Activity activity, int playerViewId) {
        // Follows the view's player to its current media item.
        return ((PlayerView) activity.findViewById(playerViewId)).getPlayer().getCurrentMediaItem().playbackProperties.uri.toString();
    }

    protected static String text(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tvContentNotifi)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // isShown also requires the ancestors to be visible, so views inside hidden containers are
        // left out.
        if (type.isInstance(root) && root.isShown()) found.add((T) root);
        if (root instanceof ViewGroup) {
            // Children are searched even when the group itself does not match, depth first in
            // child order; tests rely on this order.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }
}
