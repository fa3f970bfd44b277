/*
 * Reply whose data list holds ActiveWalletData items directly, without a wrapper.
 */
package com.syleria.models.checkWallet;

import com.syleria.models.BaseResponse;

public class WalletDataResponse extends BaseResponse<ActiveWalletData> {
}
