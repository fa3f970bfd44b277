// Stand-in for the directions library's routing error.
package com.directions.route;

public class RouteException extends Exception {
}
