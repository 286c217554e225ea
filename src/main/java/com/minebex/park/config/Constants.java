/*
 * Fixed values: a key for backend answers and the SDK application IDs that InitUtil passes on.
 */
package com.minebex.park.config;

public class Constants {
    // 接口返回数据的DES密钥
    public static final String ENCRYPTION_KEY = "Hk7p2Qx9";

    // 第三方SDK的应用ID
    public static final String CSJ_APP_ID = "5100001";
    public static final String GDT_APP_ID = "1200000001";
    public static final String TD_APP_ID = "TD5C1E2A90B7F34D6";
}
