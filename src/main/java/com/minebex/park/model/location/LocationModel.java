package com.minebex.park.model.location;

/**
 * The location service's answer; only the fields the app reads.
 */
public class LocationModel {
    public String regionName;
    public String city;
}
