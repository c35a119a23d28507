package collections;

import java.util.Map;

import markers.MappedMarker;

/**
 * A Map with an extra lookup hook beside the standard get.
 */
interface ExtendedMap extends Map, MappedMarker {
    Object lookup(Object obj);
}
