/*
 * Plain holder for a notification's title, message, url and date, all strings. getBody and
 * getImage are extra read names that return message and url, so each value is stored once and can
 * be read two ways.
 */
package com.dalterix.model;

/**
 * One notification from the server; the list shows its message as the body and its url as the
 * image.
 */
public class NotificationItem {

    private String title;
    private String message;
    private String url;
    private String date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Same value as getMessage. There is no separate body field to set.
     */
    public String getBody() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the url unchanged; nothing here checks that it points to an image.
     */
    public String getImage() {
        return url;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
