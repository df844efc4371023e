/*
 * Exports portals to pretty-printed JSON files in a download folder and reads such files back.
 * write makes two passes over the list. The first pass counts the entries the filter accepts, so
 * progress can be shown as a percentage. The second pass fetches each accepted portal again by id,
 * optionally runs its processing step, and serializes it under the given Jackson view. read loads
 * every .json file of a folder as a Portal.
 */
package com.pridelor.tririga.metadataexport.portal;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.google.common.io.PatternFilenameFilter;
import com.pridelor.tririga.metadataexport.filters.DownloadFilter;
import com.pridelor.tririga.metadataexport.jsonviews.UnProcessed;
import com.pridelor.tririga.metadataexport.mappers.NavigationMetadataMapper;
import com.pridelor.tririga.metadataexport.util.Utility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PortalFileWriter {

    private static final Logger log = LoggerFactory.getLogger(PortalFileWriter.class);

    /**
     * The portals in the list serve only as name and id handles, and the full object is fetched
     * per entry. Each portal is handled in its own try block, so a failure is logged and the loop
     * moves on to the next one.
     */
    public static void write(
            String downloadPath,
            List<Portal> portals,
            NavigationMetadataMapper navigationMetadataMapper,
            boolean detailed,
            boolean verbose,
            boolean newObjectsOnly,
            ObjectMapper jsonMapper,
            DownloadFilter filter,
            Class view
                            ) throws IOException {

        // Creates missing parent folders too. The boolean result is not checked, so a folder that
        // cannot be made only shows up later as a write exception, which the per-portal catch
        // logs.
        new File(downloadPath).mkdirs();
        // Counted in a separate pass so the percentage has a fixed denominator before any progress
        // line is printed.
        int total = 0;
        for (Portal portalName : portals) {
            if (!filter.isMatch("Portal", "", "", portalName.getName())) {
                continue;
            }
            total += 1;
        }
        // A float, so index / total divides without integer truncation: with total 4, the second
        // accepted portal prints 2 / 4 * 100 = 50%.
        float index = 0;
        for (Portal portalName : portals) {

            if (!filter.isMatch("Portal", "", "", portalName.getName())) {
                continue;
            }

            index += 1;

            if (verbose) {
                System.out.println(String.format("%.0f%% Complete. Processing %s...", index / total
                        * 100, portalName.getName()));
            }

            try {
                Portal portal = navigationMetadataMapper.getPortal(portalName.getId());
                // Processing runs only for detailed exports, and never under the UnProcessed view,
                // so that view serializes the portal exactly as the mapper returned it.
                if (detailed) {
                    if (view == UnProcessed.class) {
                        log.warn("Skipping processing because UnProcessed view is active");
                    } else {
                        portal.process();
                    }
                }

                // The name comes from the fetched portal, not the list entry. Two portals whose
                // sanitized names match write to the same file, and the later one replaces the
                // earlier unless newObjectsOnly is set.
                String filename = String.format("%s.json", portal.getName());
                filename = Utility.sanitizeFileName(filename);


                File file = new File(downloadPath, filename);
                // With newObjectsOnly set, an existing file is left untouched and the portal is
                // skipped without any output, even though it was already fetched and processed.
                if (newObjectsOnly && file.exists()) continue;
                ObjectWriter writer = jsonMapper.writerWithView(view).withDefaultPrettyPrinter();
                writer.writeValue(file, portal);

            } catch (Exception ex) {
                log.warn(String.format("Failed to get report: %s", portalName.getName()), ex);
            }
        }
    }

    /**
     * Lists only names ending in .json. listFiles returns null when the path is not a readable
     * folder, and that is turned into an IOException here. A file that fails to parse aborts the
     * whole read with Jackson's exception.
     */
    public static List<Portal> read(String path, ObjectMapper jsonMapper) throws IOException {
        File[] files = new File(path).listFiles(new PatternFilenameFilter(".*\\.json"));
        if (files == null) throw new IOException("Cannot list the folder " + path);
        List<Portal> objects = new ArrayList<>();
        for (File file : files) {
            Portal object = jsonMapper.readValue(file, Portal.class);
            objects.add(object);
        }

        return objects;
    }
}
