/*
 * Turns a Directions JSON answer into plain string maps: parse walks the routes, legs and steps,
 * and hands each step's encoded polyline to decodePoly, which appends the decoded points to the
 * same path list. The points of every leg of a route land in one list, after the two info entries.
 * A missing key throws JSONException out of parse.
 */
package com.syleria.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads a Google Directions answer: one list per route, holding the first leg's distance text,
 * then its duration text, then every point of the steps' polylines as "lat"/"lng".
 */
public class DataParser {

    public List<List<HashMap<String, String>>> parse(JSONObject jObject) throws JSONException {
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        JSONArray jRoutes = jObject.getJSONArray("routes");
        for (int i = 0; i < jRoutes.length(); i++) {
            List<HashMap<String, String>> path = new ArrayList<>();
            JSONArray jLegs = jRoutes.getJSONObject(i).getJSONArray("legs");
            for (int j = 0; j < jLegs.length(); j++) {
                JSONObject leg = jLegs.getJSONObject(j);
                // Only the first leg adds distance and duration, so a multi-leg route reports just
                // that leg's figures.
                if (j == 0) {
                    HashMap<String, String> distance = new HashMap<>();
                    distance.put("distance", leg.getJSONObject("distance").getString("text"));
                    path.add(distance);
                    HashMap<String, String> duration = new HashMap<>();
                    duration.put("duration", leg.getJSONObject("duration").getString("text"));
                    path.add(duration);
                }
                JSONArray jSteps = leg.getJSONArray("steps");
                for (int k = 0; k < jSteps.length(); k++) {
                    decodePoly(jSteps.getJSONObject(k).getJSONObject("polyline").getString("points"), path);
                }
            }
            routes.add(path);
        }
        return routes;
    }

    /** Decodes Google's encoded polyline format into lat/lng points. */
    private void decodePoly(String encoded, List<HashMap<String, String>> path) {
        // lat and lng restart at 0 on each call, because each step's polyline is its own run of
        // deltas starting from zero.
        int index = 0, lat = 0, lng = 0;
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int c = 0; c < 2; c++) {
                int b, shift = 0, result = 0;
                do {
                    // Each character minus 63 is a 6-bit chunk: its low 5 bits carry value bits,
                    // least significant first, and the 0x20 bit marks that another chunk follows.
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // The lowest bit marks a negative delta. For example 'A' (65) gives 2, so +1, and
                // '@' (64) gives 1, so ~0 = -1; each unit is 0.00001 degrees.
                delta[c] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lng += delta[1];
            HashMap<String, String> point = new HashMap<>();
            point.put("lat", Double.toString(lat / 1E5));
            point.put("lng", Double.toString(lng / 1E5));
            path.add(point);
        }
    }
}
