package com.syleria.models;

import com.google.gson.annotations.SerializedName;

/**
 * An element of a reply's data list that wraps the payload in its own "data" key.
 */
public class DataHolder<T> {

    /**
     * Null when the element has no inner "data" key.
     */
    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }
}
