/*
 * Reply whose data list holds wrappers, each carrying a list of ride Data.
 */
package com.syleria.models.rides;

import com.syleria.models.BaseResponse;
import com.syleria.models.DataHolder;

import java.util.List;

public class YourRidesResponse extends BaseResponse<DataHolder<List<Data>>> {
}
