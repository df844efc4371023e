package com.pridelor.tririga.metadataexport.jsonviews;

/**
 * Marker interface for things that should only be exposed when writing to a
 * filesystem but does not support the other json views.
 */
public interface Internal extends Public {
}
