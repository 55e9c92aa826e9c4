/*
 * Gson target for the answer that carries the AePS SDK's sign-in values. The values sit two lists
 * deep, first Data and then BANKIT_Data, so readers index both lists and must handle either being
 * null or empty. Field names match the JSON keys exactly, which is why they do not follow Java
 * naming.
 */
package com.zenveNia.web_service.model;

import java.util.List;

/** The answer to GetImportantSetting: the AePS SDK's credentials under BANKIT_Data. */
public class AepsResponseBean extends BaseResponse {
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private List<BankitDataBean> BANKIT_Data;

        public List<BankitDataBean> getBANKIT_Data() {
            return BANKIT_Data;
        }
    }

    public static class BankitDataBean {
        /**
         * The AePS tests expect these three values to reach the SDK's intent unchanged, as its
         * agent_id, developer_id and password extras.
         */
        private String agent_id;
        private String developer_id;
        private String password;

        public String getAgent_id() {
            return agent_id;
        }

        public String getDeveloper_id() {
            return developer_id;
        }

        public String getPassword() {
            return password;
        }
    }
}
