package com.minebex.park.model.location;

/**
 * A city where ads stay off.
 */
public class LocationBlackModel {
    public String city;
}
