/*
 * Reply whose data list holds BookingData items, each carrying an id.
 */
package com.syleria.models.rides.bookride;

import com.syleria.models.BaseResponse;

public class BookRideResponse extends BaseResponse<BookingData> {
}
