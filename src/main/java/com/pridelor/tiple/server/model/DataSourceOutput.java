/*
 * Pairs a data source with the error messages gathered for it; the error list starts empty.
 */
package com.pridelor.tiple.server.model;

import com.pridelor.tririga.metadataexport.perceptiveapps.DataSource;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class DataSourceOutput {
    DataSource dataSource;
    List<String> errors = new ArrayList<>();
}
