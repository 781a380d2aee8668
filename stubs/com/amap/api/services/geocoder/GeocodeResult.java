/* Stand-in for the map and location SDK (not served): the answer to a geocoding request (the stand-in makes none). */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
