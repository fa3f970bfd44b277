/*
 * Reply whose data list holds wrappers, each carrying its own list of CardData entries.
 */
package com.syleria.models.card.cardlist;

import com.syleria.models.BaseResponse;
import com.syleria.models.DataHolder;
import com.syleria.models.card.addcard.CardData;

import java.util.List;

public class CardListResponse extends BaseResponse<DataHolder<List<CardData>>> {
}
