/*
 * Request body with a rating and a review, both strings, so the rating is serialized as text
 * rather than a number.
 */
package com.syleria.models.feedback;

import com.google.gson.annotations.SerializedName;

public class FeedbackRequest {

    @SerializedName("rating")
    private String rating;
    @SerializedName("review")
    private String review;

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setReview(String review) {
        this.review = review;
    }
}
