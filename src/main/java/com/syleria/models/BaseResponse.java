package com.syleria.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of every endpoint: a status ("Success" or not), its data list and the error.
 */
public class BaseResponse<T> {

    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private List<T> data;
    @SerializedName("error")
    private ErrorResponse error;

    public String getStatus() {
        return status;
    }

    public List<T> getData() {
        return data;
    }

    public ErrorResponse getError() {
        return error;
    }
}
