/*
 * Checks a QUERY-type data source against the report it points to and returns readable error
 * messages instead of throwing. It looks up the report by the query id, processes it, and then
 * matches each data source field to a report column by label. It compares the data types of
 * matched pairs and also records field names that appear more than once. Other data source types
 * are not checked.
 */
package com.pridelor.tiple.server;

import com.pridelor.tririga.metadataexport.mappers.ReportMetadataMapper;
import com.pridelor.tririga.metadataexport.perceptiveapps.DataSource;
import com.pridelor.tririga.metadataexport.perceptiveapps.DataSourceField;
import com.pridelor.tririga.metadataexport.report.Column;
import com.pridelor.tririga.metadataexport.report.Report;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Validates a Perceptive App for common issues.
 */
public class PerceptiveAppValidator {

    private static final Logger log = LoggerFactory.getLogger(PerceptiveAppValidator.class);

    /**
     * An empty list means no problems were found, or the data source is not of type QUERY.
     */
    public static List<String> validateDataSource(DataSource dataSource, ReportMetadataMapper reportMapper) {
        List<String> errors = new ArrayList<>();

        if ("QUERY".equals(dataSource.getDataSourceType())) {

            // The lookup uses the query id, but the error message shows the query name.
            Report report = reportMapper.getReport(dataSource.getQueryId());
            if (report == null) {
                errors.add(String.format("Cannot find the query: '%s'", dataSource.getQueryName()));
            } else {

                // Runs before the columns are read in the loop below.
                report.process();

                // The first set holds every name seen so far; the second holds only repeats. A
                // name listed three times is reported once.
                Set<String> duplicatesSource = new HashSet<>();
                Set<String> duplicateItems = new HashSet<>();

                for (DataSourceField field : dataSource.getFieldsList()) {

                    if (!duplicatesSource.add(field.getName())) {
                        duplicateItems.add(field.getName());
                    }

                    // Matches the column label against getFieldName, while the messages below use
                    // getName; only the first matching label is used.
                    Optional<Column> reportColumnMatches = report.getColumns()
                            .stream()
                            .filter(c -> c.getLabel().equals(field.getFieldName())).findFirst();

                    if (reportColumnMatches.isPresent()) {
                        Column column = reportColumnMatches.get();
                        String dataType = field.getDataType();
                        // A string-with-id field is compared as a plain string.
                        if (dataType.equals("STRING_WITH_ID")) {
                            dataType = "STRING";
                        }

                        // Types are compared case-insensitively. For example, field type
                        // STRING_WITH_ID becomes STRING and matches column type "string"; a
                        // mismatch message shows the field's original type.
                        if (!column.getDataType().toUpperCase().equals(dataType.toUpperCase())) {
                            errors.add(
                                    String.format("The data type for column '%s' does not match. Actual='%s', " +
                                                    "Datasource='%s'",
                                            column.getName(),
                                            column.getDataType(),
                                            field.getDataType()));
                        }
                    } else {
                        errors.add(String.format("Cannot find the column '%s' in the report '%s'",
                                field.getName(),
                                report.getName()));
                    }
                }

                // Duplicate messages come after all per-field messages, in HashSet iteration
                // order, which is not fixed.
                for (String duplicate : duplicateItems) {
                    errors.add(String.format("The field '%s' is defined more than once.", duplicate));
                }
            }
        }
        return errors;
    }
}
