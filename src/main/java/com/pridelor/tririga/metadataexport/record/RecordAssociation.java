package com.pridelor.tririga.metadataexport.record;

import lombok.Data;

import java.io.Serializable;

/**
 * A record at the other end of an association: its module, business object and name.
 */
@Data
public class RecordAssociation implements Serializable {
    String module;
    String businessObject;
    String name;
}
