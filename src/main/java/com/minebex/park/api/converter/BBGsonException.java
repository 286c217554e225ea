/*
 * IOException that carries a converter failure's detail, so Retrofit reports it through the
 * callback's onFailure.
 */
package com.minebex.park.api.converter;

import java.io.IOException;

public class BBGsonException extends IOException{
    public BBGsonException(String message) {
        super(message);
    }
}
