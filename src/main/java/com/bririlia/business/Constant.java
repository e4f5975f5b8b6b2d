/*
 * Shared constants: log tags for channel events, account status codes, shared-preferences names
 * and keys, player buffer durations, content-type keys, a fetch limit and two display labels.
 * Several String fields are not final, so any code can reassign them at runtime, and every later
 * reader sees the new value.
 */
package com.bririlia.business;

public class Constant {
    public static final String LOG_CHANNEL_PLAY = "CHANNEL_PLAY";
    public static final String LOG_CHANNEL_CATCHUP = "CHANNEL_CATCHUP";
    public static final String LOG_CHANNEL_DIE_ONE = "CHANNEL_DIE_ONE";
    public static final String LOG_CHANNEL_DIE_ALL = "CHANNEL_DIE_ALL";

    // code đăng ký dịch vụ
    public static final int ACC_PAUSE = 401;
    /**
     * With ACC_PAUSE these codes run in sequence from 401 to 404, so each status has its own
     * value.
     */
    public static final int ACC_CANCEL = 402;
    public static final int ACC_END = 403;
    public static final int ACC_NOTFOUND = 404;

    /**
     * LeanBackBaseActivity.showDialog with type 3 opens the preferences under this name and writes
     * "out" under the TOKEN key.
     */
    public static String SHARE_PREF_NAME = "businesstv";
    public static String TOKEN = "token";

    /**
     * thời gian video load trước khi bắt đầu cho chạy
     */
    public static final int MIN_BUFFER_DURATION = 20000;
    /**
     * The values keep the order start 6000 < resume 7000 < minimum 20000 < maximum 50000.
     */
    public static final int MAX_BUFFER_DURATION = 50000;
    public static final int MIN_PLAYBACK_START_BUFFER = 6000;
    public static final int MIN_PLAYBACK_RESUME_BUFFER = 7000;

    public static String KEY_ACTIVATE_APP = "key_activate";
    public static String LANGUAGE_CODE = "language";

    /**
     * list danh sách phim
     */
    public static final String MOVIE = "movie";
    public static final String LIVE = "live";
    public static final String LIVE2 = "live2";
    public static final String MUSIC = "music";
    public static final String YOUTUBE = "youtube";
    public static final String GUIDE = "guide";
    public static final String BROWSER = "browser";
    public static final String NETFLIX = "netflix";
    public static final String VTVCAB = "vtvcab";
    public static final String CATCH = "catch";
    public static final String ESOPIDE = "esopide";

    /**
     * khi lấy phim gì đó về
     * Limit lấy 150
     */
    public static final String NUMBER_MOVIE_LIMIT = "150";
    /**
     * Not final, unlike the content keys above, so this label and VTV_CHANNEL can be replaced at
     * runtime.
     */
    public static  String LIVE_TV_TITLE = "Live TV";
    public static  String VTV_CHANNEL = "Kênh VTV";
}
