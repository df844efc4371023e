/*
 * Provides a static process entry point taking a single Uom, alongside a class logger.
 */
package com.pridelor.tririga.metadataexport.uom;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UomProcessor {

    private static final Logger log = LoggerFactory.getLogger(UomProcessor.class);

    public static void process(Uom uom) {
    }


}
