/*
 * The Application subclass whose static fields hold the signed-in session for the whole process.
 * Any screen reads or overwrites them directly, and they return to these defaults when the process
 * restarts.
 */
package com.zenveNia.controller;

import android.app.Application;

/**
 * The application. Holds the signed-in session that every screen reads: filled by the sign-in,
 * the wallet balance also by GetBalance.
 */
public class AppController extends Application {
    public static String balance = "0";
    public static String loginId = "";
    public static String loginPassword = "";
    public static String appType = "";
    public static String resellerMsrNo = "";
}
