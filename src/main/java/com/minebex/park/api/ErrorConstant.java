/*
 * Shared error message strings; SERVE_ERROR is the generic failure text the API listeners report.
 */
package com.minebex.park.api;

public class ErrorConstant {

    public interface ErrorMessage {
        String ATTRIBUTE_INVALID = "归因无效";
        String SERVE_ERROR = "后台服务出错";
    }
}
