/*
 * Empty interface; it declares no methods for implementers to provide.
 */
package com.dalterix.helper;

public interface Marker {
}
