/*
 * Exports records as pretty-printed JSON files, gathering them in three ways: by record id, by
 * record path and by business object id. The public write asks RecordHelper to load each record
 * together with its field values. It then hands every record to the package-level write, which
 * applies the filter, builds the file name, honours newObjectsOnly and prints progress. read loads
 * every .json file of a folder back as Record objects.
 */
package com.pridelor.tririga.metadataexport.record;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.google.common.io.PatternFilenameFilter;
import com.pridelor.tririga.metadataexport.filters.DownloadFilter;
import com.pridelor.tririga.metadataexport.mappers.BusinessObjectMapper;
import com.pridelor.tririga.metadataexport.mappers.MetadataMapper;
import com.pridelor.tririga.metadataexport.util.Utility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecordFileWriter {

    private static final Logger log = LoggerFactory.getLogger(RecordFileWriter.class);

    /**
     * The detailed flag is passed to RecordHelper twice. It decides both whether reference id
     * columns are kept and whether associations are loaded.
     */
    public static void write(
            String downloadPath,
            List<Long> recordIds,
            List<String> recordPaths,
            List<Long> businessObjectIds,
            boolean detailed,
            boolean verbose,
            boolean newObjectsOnly,
            ObjectMapper jsonMapper,
            MetadataMapper sqlMapper,
            BusinessObjectMapper businessObjectMapper,
            DownloadFilter filter,
            Class view

                            ) throws IOException {

        // index and total are shared across all three loops, so progress runs as one sequence.
        float index = 0;
        // The starting total counts each id, path and business object id as one unit. Lookups by
        // path or by business object then add the number of records they return.
        int total = recordIds.size() + recordPaths.size() + businessObjectIds.size();
        new File(downloadPath).mkdirs();

        for (Long recordId : recordIds) {
            index += 1;
            // A null result means no record with that id was found, and nothing is written for it.
            var record = RecordHelper.getRecord(recordId, detailed, detailed, sqlMapper, businessObjectMapper, view);
            if (record != null) {
                write(downloadPath, record, verbose, newObjectsOnly, jsonMapper, filter, view, index, total);
            }
        }

        // A path can yield several records. index advances once for the path and once per record.
        // Example: one path returning 2 records and no other inputs gives total 1, then 3, with
        // progress 2/3 and 3/3, printed as 67% and 100%.
        for (String recordPath : recordPaths) {
            index += 1;
            var records = RecordHelper.getRecord(recordPath, detailed, detailed, sqlMapper, businessObjectMapper, view);
            if (records != null) {
                total += records.size();
                for (var record : records) {
                    index += 1;
                    write(
                            downloadPath,
                            record,
                            verbose,
                            newObjectsOnly,
                            jsonMapper,
                            filter,
                            view,
                            index,
                            total
                         );
                }
            }
        }

        // Follows the same pattern as the path loop, for every record of one business object.
        for (Long businessObjectId : businessObjectIds) {
            index += 1;
            var records = RecordHelper.getRecordsByBusinessObject(businessObjectId,
                                                                  detailed,
                                                                  detailed, sqlMapper,
                                                                  businessObjectMapper,
                                                                  view
                                                                 );
            if (records != null) {
                total += records.size();
                for (var record : records) {
                    index += 1;
                    write(
                            downloadPath,
                            record,
                            verbose,
                            newObjectsOnly,
                            jsonMapper,
                            filter,
                            view,
                            index,
                            total
                         );
                }
            }
        }
    }

    /**
     * Package-level, so all three loops share it. index is passed in rather than kept here, so the
     * caller owns the progress count.
     */
    static void write(String downloadPath, Record record, boolean verbose, boolean newObjectsOnly,
                      ObjectMapper jsonMapper,
                      DownloadFilter filter, Class view, float index, int total
                     ) throws IOException {

        // Filtering uses the record's module, business object and name. A rejected record returns
        // before any output is printed.
        if (!filter.isMatch("RecordData", record.getModule(), record.getBusinessObject(), record.getName())) {
            return;
        }

        try {
            // Example: module M, business object B, form F and name N give M-B-F-N.json before
            // sanitizing.
            String filename = String.format("%s-%s-%s-%s.json", record.getModule(),
                                            record.getBusinessObject(),
                                            record.getForm(), record.getName()
                                           );

            filename = Utility.sanitizeFileName(filename);

            File file = new File(downloadPath, filename);

            // An existing file is left as is. The skip is still reported in verbose mode, so the
            // printed percentage keeps advancing.
            if (newObjectsOnly && file.exists()) {
                log.trace("File {} already exists. Skipping.", filename);
                if (verbose) {
                    System.out.println(String.format("%.0f%% Complete. Skipping %s...", index / total
                                                                                        * 100, record.getName()));
                }
                return;
            }

            if (verbose) {
                System.out.println(String.format("%.0f%% Complete. Processing %s...", index / total
                                                                                       * 100, record.getName()));
            }

            ObjectWriter writer = jsonMapper.writerWithView(view).withDefaultPrettyPrinter();
            writer.writeValue(file, record);

        } catch (Exception ex) {
            // Exceptions from naming or writing are logged and swallowed, so the remaining records
            // are still exported.
            log.warn(String.format("Failed to get record: %s", record.getName()), ex);
        }
    }

    /**
     * Reads every .json file in the folder as a Record. An unlistable folder becomes an
     * IOException, and an unparsable file aborts the read.
     */
    public static List<Record> read(String path, ObjectMapper jsonMapper) throws IOException {
        File[] files = new File(path).listFiles(new PatternFilenameFilter(".*\\.json"));
        if (files == null) throw new IOException("Cannot list the folder " + path);
        List<Record> objects = new ArrayList<>();
        for (File file : files) {
            Record object = jsonMapper.readValue(file, Record.class);
            objects.add(object);
        }

        return objects;
    }

}
