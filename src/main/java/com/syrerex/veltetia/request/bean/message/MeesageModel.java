/*
 * Models one message with its text, creation time, id, read flag, type, and two raw maps for the
 * sender and the linked fishing stream. Follow state lives only in the user map's "mutual" entry.
 * addAttention and delAttention write that entry in place, and showAttionButton reads it back
 * later, so every holder of the same map sees the change.
 */
package com.syrerex.veltetia.request.bean.message;

import com.syrerex.veltetia.mod.Modules;

import java.util.Map;

public class MeesageModel {
    private String content;
    private String create_at;
    private int message_id;
    private int read;
    private Map user;
    private int type;
    private Map fishing_stream;

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getCreate_at() {
        return this.create_at;
    }

    public void setMessage_id(int message_id) {
        this.message_id = message_id;
    }

    public int getMessage_id() {
        return this.message_id;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public int getRead() {
        return this.read;
    }

    public void setUser(Map user) {
        this.user = user;
    }

    public Map getUser() {
        return this.user;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    public void setFishing_stream(Map fishing_stream) {
        this.fishing_stream = fishing_stream;
    }

    public Map getFishing_stream() {
        return this.fishing_stream;
    }

    /**
     * Returns true only when "mutual" is true and a user is logged in. The login check runs only
     * after "mutual" is true, because && short-circuits. user must be set and must hold a Boolean
     * under "mutual", or the cast and unboxing throw NullPointerException or ClassCastException.
     */
    public boolean showAttionButton() {
        if ((Boolean) user.get("mutual") &&
                Modules.getUserManager().isLoggedIn()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Mutates the shared user map, so the user map must be set and writable.
     */
    public void addAttention() {
        user.put("mutual", true);
    }

    public void delAttention() {
        user.put("mutual", false);
    }
}
