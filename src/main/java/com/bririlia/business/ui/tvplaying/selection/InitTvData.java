/*
 * Builds a fixed channel list from constants written in code. Each entry is a TVModel made from a
 * display name, a logo image URL and an .m3u8 playlist URL. getLocalChannel is static and builds a
 * new ArrayList on each call, so callers do not share one list. The instance constructor only
 * stores a Context.
 */
package com.bririlia.business.ui.tvplaying.selection;

import android.content.Context;

import com.bririlia.business.data.model.TVModel;

import java.util.ArrayList;
import java.util.List;

public class InitTvData {
    Context context;

    public InitTvData(Context context) {
        this.context = context;
    }

    /**
     * Returns twelve entries: the same four channels, in the same order, added three times.
     * Positions 0, 4 and 8 therefore hold identical values, as do 1, 5 and 9, and so on. The three
     * local variables are reassigned before each add. The strings are immutable and were already
     * passed to the TVModel constructor, so reassigning the variables does not touch entries
     * already added.
     */
    public static List<TVModel> getLocalChannel() {
        List<TVModel> tvChannels = new ArrayList<>();
        String name = "HTV Thể Thao";
        String urlLogo = "https://static.fptplay.net/static/img/share/channels/icon_channel_vtv1-hd_150173500659.jpg";
        String urlPlayback = "http://live.cdn.mobifonetv.vn/motv/myhtvcthethao_hls.smil/chunklist_b1200000.m3u8";

        // Each call passes name, logo URL and playback URL, in that order.
        tvChannels.add(new TVModel(name, urlLogo, urlPlayback));

        name = "HTVC Ca Nhạc";
        urlLogo = "https://static.fptplay.net/static/img/share/channels/icon_channel_vtv2_15089873505.jpg";
        urlPlayback = "http://live.cdn.mobifonetv.vn/motv/myhtvccanhac_hls.smil/chunklist_b1200000.m3u8";

        tvChannels.add(new TVModel(name, urlLogo, urlPlayback));

        name = "HTVC Phụ Nữ";
        urlLogo = "https://static.fptplay.net/static/img/share/channels/icon_channel_vtv3-hd_150173501764.jpg";
        urlPlayback = "http://live.cdn.mobifonetv.vn/motv/myhtvcphunu_hls.smil/chunklist_b1200000.m3u8";

        tvChannels.add(new TVModel(name, urlLogo, urlPlayback));

        name = "HTVC Gia Đình";
        urlLogo = "https://static.fptplay.net/static/img/share/channels/icon_channel_vtv4_15089873636.jpg";
        urlPlayback = "http://live.cdn.mobifonetv.vn/motv/myhtvcgiadinh_hls.smil/chunklist_b1200000.m3u8";

        tvChannels.add(new TVModel(name, urlLogo, urlPlayback));

        // The second pass repeats the first four entries unchanged and fills positions 4 to 7.
        name = "HTV Thể Thao";
        urlLogo = "https://static.fptplay.net/static/img/share/channels/icon_channel_vtv1-hd_150173500659.jpg";
        urlPlayback = "http://live.cdn.mobifonetv.vn/motv/myhtvcthethao_hls.smil/chunklist_b1200000.m3u8";

        tvChannels.add(new TVModel(name, urlLogo, urlPlayback));

        name = "HTVC Ca Nhạc";
        urlLogo = "https://static.fptplay.net/static/img/share/channels/icon_channel_vtv2_15089873505.jpg";
        urlPlayback = "http://live.cdn.mobifonetv.vn/motv/myhtvccanhac_hls.smil/chunklist_b1200000.m3u8";

        tvChannels.add(new TVModel(name, urlLogo, urlPlayback));

        name = "HTVC Phụ Nữ";
        urlLogo = "https://static.fptplay.net/static/img/share/channels/icon_channel_vtv3-hd_150173501764.jpg";
        urlPlayback = "http://live.cdn.mobifonetv.vn/motv/myhtvcphunu_hls.smil/chunklist_b1200000.m3u8";

        tvChannels.add(new TVModel(name, urlLogo, urlPlayback));

        name = "HTVC Gia Đình";
        urlLogo = "https://static.fptplay.net/static/img/share/channels/icon_channel_vtv4_15089873636.jpg";
        urlPlayback = "http://live.cdn.mobifonetv.vn/motv/myhtvcgiadinh_hls.smil/chunklist_b1200000.m3u8";

        tvChannels.add(new TVModel(name, urlLogo, urlPlayback));

        // The third pass repeats the same four entries again and fills positions 8 to 11.
        name = "HTV Thể Thao";
        urlLogo = "https://static.fptplay.net/static/img/share/channels/icon_channel_vtv1-hd_150173500659.jpg";
        urlPlayback = "http://live.cdn.mobifonetv.vn/motv/myhtvcthethao_hls.smil/chunklist_b1200000.m3u8";

        tvChannels.add(new TVModel(name, urlLogo, urlPlayback));

        name = "HTVC Ca Nhạc";
        urlLogo = "https://static.fptplay.net/static/img/share/channels/icon_channel_vtv2_15089873505.jpg";
        urlPlayback = "http://live.cdn.mobifonetv.vn/motv/myhtvccanhac_hls.smil/chunklist_b1200000.m3u8";

        tvChannels.add(new TVModel(name, urlLogo, urlPlayback));

        name = "HTVC Phụ Nữ";
        urlLogo = "https://static.fptplay.net/static/img/share/channels/icon_channel_vtv3-hd_150173501764.jpg";
        urlPlayback = "http://live.cdn.mobifonetv.vn/motv/myhtvcphunu_hls.smil/chunklist_b1200000.m3u8";

        tvChannels.add(new TVModel(name, urlLogo, urlPlayback));

        name = "HTVC Gia Đình";
        urlLogo = "https://static.fptplay.net/static/img/share/channels/icon_channel_vtv4_15089873636.jpg";
        urlPlayback = "http://live.cdn.mobifonetv.vn/motv/myhtvcgiadinh_hls.smil/chunklist_b1200000.m3u8";

        tvChannels.add(new TVModel(name, urlLogo, urlPlayback));


        // The caller gets a new mutable list with exactly twelve elements.
        return tvChannels;

    }
}
