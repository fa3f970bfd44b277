/*
 * Holds a reply's error messages as a list, which Gson reads from the error_message key.
 */
package com.syleria.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ErrorResponse {

    @SerializedName("error_message")
    private List<String> errorMessage;

    public List<String> getErrorMessage() {
        return errorMessage;
    }

    /** The first message, as the screens show it. */
    @Override
    public String toString() {
        // A null or empty list yields an empty string instead of null.
        return errorMessage == null || errorMessage.isEmpty() ? "" : errorMessage.get(0);
    }
}
