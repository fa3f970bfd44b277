/*
 * Gson model of the image-upload answer, whose payload is a String.
 */
package com.syleria.models.upload;

import com.syleria.models.BaseResponse;

public class UploadImageResponse extends BaseResponse<String> {
}
