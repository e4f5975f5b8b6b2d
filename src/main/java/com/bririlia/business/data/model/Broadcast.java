package com.bririlia.business.data.model;

/**
 * A programme of a channel's day, with start and end as "yyyy-MM-dd HH:mm:ss" and its recording
 * link.
 */
public class Broadcast {
    String id;
    String start_time;
    String end_time;
    String program;
    String link;

    public String getId() {
        return id;
    }

    public String getStartTime() {
        return start_time;
    }

    public String getEndTime() {
        return end_time;
    }

    public String getProgram() {
        return program;
    }

    public String getLink() {
        return link;
    }
}
