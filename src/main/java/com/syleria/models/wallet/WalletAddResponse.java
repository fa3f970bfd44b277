/*
 * Gson model of the wallet-add answer, whose payload is a String.
 */
package com.syleria.models.wallet;

import com.syleria.models.BaseResponse;

public class WalletAddResponse extends BaseResponse<String> {
}
