package com.pridelor.tririga.metadataexport.ompackage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * An object migration package with the objects it holds.
 */
@Data
public class OmPackage implements Serializable {
    long id;
    String name;
    List<OmPackageItem> items = new ArrayList<>();
}
