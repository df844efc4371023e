package com.pridelor.tririga.metadataexport.jsonviews;

/**
 * Marker interface for things that should be exposed if hasn't had auto
 * preprocessing so it can be replaced with something even human readable.
 */
public interface UnProcessed extends Internal {
}
