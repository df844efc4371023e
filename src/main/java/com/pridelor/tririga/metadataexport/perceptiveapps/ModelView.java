/*
 * Serializable Lombok bean holding a model view's numeric id and name.
 */
package com.pridelor.tririga.metadataexport.perceptiveapps;

import java.io.Serializable;

import lombok.Data;

@Data
public class ModelView implements Serializable {
    int id;
    String name;
}
