/*
 * Gson target for the wallet balance answer. The balance is the WalletBalance text of an entry in
 * Data, kept as a string so it shows as sent, for example 1250.50.
 */
package com.zenveNia.web_service.model;

import java.util.List;

public class GetBalanceResponseBean extends BaseResponse {
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private String WalletBalance;

        public String getWalletBalance() {
            return WalletBalance;
        }
    }
}
