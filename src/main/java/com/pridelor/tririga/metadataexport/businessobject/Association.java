package com.pridelor.tririga.metadataexport.businessobject;

import lombok.Data;

import java.io.Serializable;

/**
 * An association that a business object may have with another business object.
 */
@Data
public class Association implements Serializable {
    String association;
    String associatedModule;
    String associatedBusinessObject;
    String name;

    public void setName(String value) {
        this.name = value;
    }

    public String getName() {
        return String.format("%s --> %s:%s", association, associatedModule, associatedBusinessObject);
    }
}
