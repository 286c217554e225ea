/*
 * Supplies one fixed channel name, sent by HeaderInterceptor and InitUtil's analytics init.
 */
package com.minebex.park.util;

public class ChannelUtil {

    // 渠道名，请求头和广告配置都用它
    private static final String CHANNEL = "official";

    public static String getChannel() {
        return CHANNEL;
    }
}
