package com.pridelor.tririga.metadataexport.jsonviews;

/**
 * Marker interface for things that should be exposed everywhere.
 */
public interface Public {
}
