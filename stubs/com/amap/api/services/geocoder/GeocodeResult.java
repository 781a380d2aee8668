/*
 * Stand-in for the AMap search SDK's GeocodeResult (com.amap.api.services.geocoder); the stand-in search
 * does no forward geocoding, so none is ever made.
 */
package com.amap.api.services.geocoder;

/**
 * Empty, where the SDK's result carries the addresses found.
 */
public class GeocodeResult {
}
