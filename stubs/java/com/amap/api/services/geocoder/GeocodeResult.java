// Stand-in for the AMap search SDK (com.amap.api:search; its answers come from the maker's server):
// the answer to a forward geocoding query (the stand-in makes none).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
