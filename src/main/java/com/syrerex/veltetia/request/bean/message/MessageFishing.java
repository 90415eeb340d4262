/*
 * Pairs a fishing-stream id with its picture string for a message payload.
 */
package com.syrerex.veltetia.request.bean.message;

public class MessageFishing {
    private int fishing_stream_id;
    private String pic;

    public int getFishing_stream_id() {
        return fishing_stream_id;
    }

    public void setFishing_stream_id(int fishing_stream_id) {
        this.fishing_stream_id = fishing_stream_id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
