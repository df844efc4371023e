/*
 * Serializable Lombok bean holding a navigation collection's numeric id and name.
 */
package com.pridelor.tririga.metadataexport.navigation;

import java.io.Serializable;

import lombok.Data;

@Data
public class NavigationCollection implements Serializable {
    int id;
    String name;
}
