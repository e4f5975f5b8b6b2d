/*
 * Carries one log entry that is sent as the JSON body of NetworkService.writeLog; with the Gson
 * converter, the field names become the JSON keys exactly as written.
 */
package com.bririlia.business.data.model;

public class LogModel {

    private String box_id;
    private String stream_id;
    private String code;
    private String broadcasts_id;

    public String getBroadcasts_id() {
        return broadcasts_id;
    }

    public void setBroadcasts_id(String broadcasts_id) {
        this.broadcasts_id = broadcasts_id;
    }

    public LogModel(String code, String box_id, String stream_id,String broadcasts_id) {
        this.code = code;
        this.box_id = box_id;
        this.stream_id = stream_id;
        this.broadcasts_id = broadcasts_id;
    }
    /**
     * Leaves broadcasts_id null; Gson's default settings omit null fields, so that key is left out
     * of the request body.
     */
    public LogModel(String code, String box_id, String stream_id) {
        this.code = code;
        this.box_id = box_id;
        this.stream_id = stream_id;
    }



    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBox_id() {
        return box_id;
    }

    public void setBox_id(String box_id) {
        this.box_id = box_id;
    }

    public String getStream_id() {
        return stream_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }
}
