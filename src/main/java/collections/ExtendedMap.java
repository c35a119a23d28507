/*
 * Adds one lookup method, taking and returning Object, to Map.
 */
package collections;

import java.util.Map;

import kotlin.jvm.internal.markers.KMappedMarker;

interface ExtendedMap extends Map, KMappedMarker {
    Object lookup(Object obj);
}
