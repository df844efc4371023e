/*
 * Exports business objects to pretty-printed JSON files and reads such files back. write walks the
 * modules' business objects twice with the same filter. The first pass counts the matches for the
 * progress percentage. The second pass fetches each match through the SQL mapper, runs its
 * processing step unless the UnProcessed view is chosen, and serializes it with the given Jackson
 * view. read parses the .json files in a folder into BusinessObject instances.
 */
package com.pridelor.tririga.metadataexport.businessobject;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.google.common.io.PatternFilenameFilter;
import com.pridelor.tririga.metadataexport.filters.DownloadFilter;
import com.pridelor.tririga.metadataexport.jsonviews.UnProcessed;
import com.pridelor.tririga.metadataexport.mappers.BusinessObjectMapper;
import com.pridelor.tririga.metadataexport.metadata.BusinessObjectStructure;
import com.pridelor.tririga.metadataexport.metadata.ModuleStructure;
import com.pridelor.tririga.metadataexport.util.Utility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BusinessObjectFileWriter {
    private final static Logger log = LoggerFactory.getLogger(BusinessObjectFileWriter.class);

    /**
     * The counting pass must use exactly the same filter arguments as the download pass, or the
     * printed percentage drifts from 100% at the end. A failure to fetch, process or serialize one
     * object is logged with its module and object names, and the loop continues with the next
     * object.
     */
    public static void write(String downloadPath, List<ModuleStructure> objectStructure, BusinessObjectMapper sqlMapper, boolean verbose, boolean newObjectsOnly, ObjectMapper jsonMapper, DownloadFilter filter, Class view) throws IOException {
        new File(downloadPath).mkdirs();

        int total = 0;
        for (ModuleStructure moduleStructure : objectStructure) {
            for (BusinessObjectStructure businessObjectStructure : moduleStructure.getBusinessObjects()) {
                if (!filter.isMatch("BusinessObject", moduleStructure.getName(), businessObjectStructure.getName(), businessObjectStructure.getName())) continue;
                total++;
            }
        }

        if (verbose) System.out.println(String.format("Processing %d business objects", total));

        // index is a float so that index / total is float division. With 4 matches the second one
        // prints 50%. total is never zero when this division runs, because the division is only
        // reached for a matched object.
        float index = 0;
        for (ModuleStructure moduleStructure : objectStructure) {
            for (BusinessObjectStructure businessObjectStructure : moduleStructure.getBusinessObjects()) {
                if (!filter.isMatch("BusinessObject", moduleStructure.getName(), businessObjectStructure.getName(), businessObjectStructure.getName())) continue;

                index++;
                log.trace("{}:{}", moduleStructure.getName(), businessObjectStructure.getName());
                String filename = String.format("%s-%s.json", moduleStructure.getName(), businessObjectStructure.getName());
                // The sanitized name is also the one the newObjectsOnly existence check uses, so
                // changing the naming changes which files count as already downloaded.
                filename = Utility.sanitizeFileName(filename);

                File file = new File(downloadPath, filename);
                // With newObjectsOnly, an existing file is left untouched and the object is not
                // fetched from the mapper at all.
                if (newObjectsOnly && file.exists()) {
                    log.trace("File {} already exists. Skipping.", filename);
                    if (verbose)
                        System.out.println(String.format("%.0f%% Complete. Skipping %s::%s...", (index / total) * 100, moduleStructure.getName(), businessObjectStructure.getName()));

                } else {
                    if (verbose)
                        System.out.println(String.format("%.0f%% Complete. Downloading %s::%s...", (index / total) * 100, moduleStructure.getName(), businessObjectStructure.getName()));

                    try {
                        BusinessObject businessObject = sqlMapper.findBusinessObject(businessObjectStructure.getId());
                        // This is an identity comparison on the view class: only exactly
                        // UnProcessed skips process(). The raw object is still written, using that
                        // view.
                        if (view == UnProcessed.class) {
                            log.warn("Skipping processing because UnProcessed view is active");
                        } else {
                            businessObject.process();
                        }
                        ObjectWriter writer = jsonMapper.writerWithView(view).withDefaultPrettyPrinter();
                        writer.writeValue(file, businessObject);
                    } catch (Exception ex) {
                        log.warn(String.format("Failed to get business object: %s::%s", moduleStructure.getName(), businessObjectStructure.getName()), ex);
                    }

                }
            }
        }

    }

    /**
     * Reads back files shaped like those write produces. A folder that cannot be listed makes
     * listFiles return null, which is turned into an IOException. One malformed file aborts the
     * whole read with the Jackson exception instead of being skipped. The list order follows
     * listFiles, which guarantees no order.
     */
    public static List<BusinessObject> read(String path, ObjectMapper jsonMapper) throws IOException {
        File[] files = new File(path).listFiles(new PatternFilenameFilter(".*\\.json"));
        if (files == null) throw new IOException("Cannot list the folder " + path);
        List<BusinessObject> objects = new ArrayList<>();

        for (File file : files) {

            BusinessObject object = jsonMapper.readValue(file, BusinessObject.class);
            objects.add(object);

        }
        return objects;
    }

}
