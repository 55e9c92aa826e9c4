/*
 * Only the nested DataBean is declared, and it reads just MemberID from the profile JSON. The AePS
 * test expects that id on the AePS screen.
 */
package com.zenveNia.web_service.model;

/** The sign-in's answer; its DataBean is the profile saved as CompletedProfile_. */
public class GetLoginDetailResponseBean {

    public static class DataBean {
        private String MemberID;

        public String getMemberID() {
            return MemberID;
        }
    }
}
