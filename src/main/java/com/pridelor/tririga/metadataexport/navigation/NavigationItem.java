/*
 * Serializable Lombok bean holding a navigation item's numeric id and name.
 */
package com.pridelor.tririga.metadataexport.navigation;

import java.io.Serializable;

import lombok.Data;

@Data
public class NavigationItem implements Serializable {
    int id;
    String name;
}
