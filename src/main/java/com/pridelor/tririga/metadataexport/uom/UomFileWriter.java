/*
 * Writes each Uom that passes the filter to its own pretty-printed JSON file named after it, and
 * reads such files back into Uom objects. write counts the accepted Uoms first so its second pass
 * can show a percentage. Unlike reports, Uoms are written exactly as passed in, with no fetch or
 * processing step.
 */
package com.pridelor.tririga.metadataexport.uom;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.google.common.io.PatternFilenameFilter;
import com.pridelor.tririga.metadataexport.filters.DownloadFilter;
import com.pridelor.tririga.metadataexport.mappers.UomMapper;
import com.pridelor.tririga.metadataexport.util.Utility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UomFileWriter {

    private static final Logger log = LoggerFactory.getLogger(UomFileWriter.class);

    public static void write(String downloadPath, List<Uom> uoms, UomMapper uomMapper, boolean verbose, boolean newObjectsOnly, ObjectMapper jsonMapper, DownloadFilter filter, Class view) throws IOException {
        //noinspection ResultOfMethodCallIgnored
        new File(downloadPath).mkdirs();

        int total = 0;
        for (Uom uom : uoms) {
            // Uoms are matched with empty module and business-object values, which leaves the name
            // as the only Uom-specific input to the filter.
            if (!filter.isMatch("Uom", "", "", uom.getName()))
                continue;

            total++;
        }

        float index = 0;
        for (Uom uom : uoms) {
            if (!filter.isMatch("Uom", "", "", uom.getName()))
                continue;

            index++;

            // The progress line is printed before the newObjectsOnly check, so it also appears for
            // Uoms whose file already exists.
            if (verbose)
                System.out.println(String.format("%.0f%% Complete. Processing %s...", (index / total) * 100, uom.getName()));


            try {
                // Build the file name
                String filename = String.format("%s.json", uom.getName());
                filename = Utility.sanitizeFileName(filename);

                File file = new File(downloadPath, filename);
                // An existing file is left untouched, and nothing is logged for it.
                if (newObjectsOnly && file.exists()) continue;

                ObjectWriter writer = jsonMapper.writerWithView(view).withDefaultPrettyPrinter();
                writer.writeValue(file, uom);

            } catch (Exception ex) { // Catch all exceptions
                // A failed write is logged for that Uom, and the remaining Uoms still go out.
                log.warn(String.format("Failed to get UOM: %s", uom.getName()), ex);
            }
        }
    }

    public static List<Uom> read(String path, ObjectMapper jsonMapper) throws IOException {
        File[] files = new File(path).listFiles(new PatternFilenameFilter(".*\\.json"));
        // A null listing, such as for a missing or unreadable folder, becomes an IOException. Any
        // file that fails to parse aborts the whole read.
        if (files == null) throw new IOException("Cannot list the folder " + path);
        List<Uom> objects = new ArrayList<>();

        for (File file : files) {
            Uom object = jsonMapper.readValue(file, Uom.class);
            objects.add(object);
        }

        return objects;
    }


}
