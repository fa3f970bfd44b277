/*
 * Reply whose data list holds wrappers, each carrying a list of NotificationData.
 */
package com.syleria.models.notifications;

import com.syleria.models.BaseResponse;
import com.syleria.models.DataHolder;

import java.util.List;

public class NotificationsResponse extends BaseResponse<DataHolder<List<NotificationData>>> {
}
