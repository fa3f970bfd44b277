/*
 * Has no fields, so Gson serializes an instance as an empty JSON object.
 */
package com.syleria.models.oauth;

public class GetAccessTokenRequest {
}
