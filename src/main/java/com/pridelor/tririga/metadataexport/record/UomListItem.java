package com.pridelor.tririga.metadataexport.record;

import lombok.Data;

import java.io.Serializable;

/**
 * A unit-of-measure type: the id that a record's UOM type column holds, and its name.
 */
@Data
public class UomListItem implements Serializable {
    /**
     * A long, so comparing it with the record's UOM type column needs no cast.
     */
    long id;
    String name;
}
