package com.pridelor.tririga.metadataexport.ompackage;

import java.io.Serializable;

import lombok.Data;

/**
 * An object in an object migration package: its type (see DownloadFilter's object types),
 * module, business object and name.
 */
@Data
public class OmPackageItem implements Serializable {
    String type;
    String module;
    String businessObject;
    String name;
}
