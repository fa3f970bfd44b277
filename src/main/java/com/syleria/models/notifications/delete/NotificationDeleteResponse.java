/*
 * Reply type whose data list holds plain strings and nothing else.
 */
package com.syleria.models.notifications.delete;

import com.syleria.models.BaseResponse;

public class NotificationDeleteResponse extends BaseResponse<String> {
}
