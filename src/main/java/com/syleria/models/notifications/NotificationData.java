/*
 * One notification as Gson reads it, with its id, title and body strings and getters only.
 */
package com.syleria.models.notifications;

import com.google.gson.annotations.SerializedName;

public class NotificationData {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("body")
    private String body;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
