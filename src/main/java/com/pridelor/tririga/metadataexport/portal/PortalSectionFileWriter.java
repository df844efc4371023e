/*
 * Exports portal sections to pretty-printed JSON files and reads them back, using the same
 * two-pass pattern as the portal export. The first pass counts filter matches, and the second
 * fetches each accepted section by id and serializes it under the given view. Sections are written
 * as fetched, with no processing step.
 */
package com.pridelor.tririga.metadataexport.portal;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.google.common.io.PatternFilenameFilter;
import com.pridelor.tririga.metadataexport.filters.DownloadFilter;
import com.pridelor.tririga.metadataexport.mappers.NavigationMetadataMapper;
import com.pridelor.tririga.metadataexport.util.Utility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PortalSectionFileWriter {

    private static final Logger log = LoggerFactory.getLogger(PortalSectionFileWriter.class);

    /**
     * Each section's fetch and write is wrapped separately, so a failure is logged under the list
     * entry's name and the remaining sections still run.
     */
    public static void write(
            String downloadPath,
            List<PortalSection> portalSections,
            NavigationMetadataMapper navigationMetadataMapper,
            boolean detailed,
            boolean verbose,
            boolean newObjectsOnly,
            ObjectMapper jsonMapper,
            DownloadFilter filter,
            Class view
                            ) throws IOException {

        new File(downloadPath).mkdirs();
        // The first pass fixes the denominator for the progress percentage. The second loop must
        // apply the identical filter test, or index would not reach total.
        int total = 0;
        for (PortalSection portalSectionName : portalSections) {
            if (!filter.isMatch("Portal", "", "", portalSectionName.getName())) {
                continue;
            }
            total += 1;
        }
        // A float so the division is not truncated: with 3 matches, the first section prints 1 / 3
        // * 100, shown as 33%.
        float index = 0;
        for (PortalSection portalSectionName : portalSections) {

            if (!filter.isMatch("Portal", "", "", portalSectionName.getName())) {
                continue;
            }

            index += 1;

            if (verbose) {
                System.out.println(String.format("%.0f%% Complete. Processing %s...", index / total
                        * 100, portalSectionName.getName()));
            }

            try {
                PortalSection portalSection = navigationMetadataMapper.getPortalSection(portalSectionName.getId());

                // The file name comes from the freshly fetched section and is sanitized before
                // use. The list entry's name only matters for filtering and logging.
                String filename = String.format("%s.json", portalSection.getName());
                filename = Utility.sanitizeFileName(filename);


                File file = new File(downloadPath, filename);
                // An existing file is kept when newObjectsOnly is set, and the section is skipped
                // without a message.
                if (newObjectsOnly && file.exists()) continue;
                ObjectWriter writer = jsonMapper.writerWithView(view).withDefaultPrettyPrinter();
                writer.writeValue(file, portalSection);

            } catch (Exception ex) {
                log.warn(String.format("Failed to get report: %s", portalSectionName.getName()), ex);
            }
        }
    }

    /**
     * Reads every .json file in the folder as a PortalSection. A folder that cannot be listed
     * raises an IOException, and any unparsable file aborts the read.
     */
    public static List<PortalSection> read(String path, ObjectMapper jsonMapper) throws IOException {
        File[] files = new File(path).listFiles(new PatternFilenameFilter(".*\\.json"));
        if (files == null) throw new IOException("Cannot list the folder " + path);
        List<PortalSection> objects = new ArrayList<>();
        for (File file : files) {
            PortalSection object = jsonMapper.readValue(file, PortalSection.class);
            objects.add(object);
        }

        return objects;
    }
}
