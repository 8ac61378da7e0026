/*
 * Holds a message's sender, receiver, talk id, content, status, version, read flag, time and sent
 * flag as public Serializable fields. DatabaseTest builds a table and an insert statement from
 * this class.
 */
package com.bm.test;

import java.io.Serializable;

public class MessageRecord implements Serializable {
    public String sender;
    public String receiver;
    /**
     * talkId, status and isSent have no accessors and are reached only through direct field
     * access.
     */
    public String talkId;
    public String content;
    public int status;
    /**
     * New records start at version 1 unless setVersion changes it.
     */
    public int version = 1;
    /**
     * Read state is stored as text, with the default "false", not as a boolean, so anything
     * reading it has to compare strings.
     */
    public String readed = "false";
    public String time;
    public boolean isSent;

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getReaded() {
        return readed;
    }

    public void setReaded(String readed) {
        this.readed = readed;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
