/*
 * Exports lists that pass a download filter as pretty-printed JSON files, one per list, and loads
 * such files back. The write pass counts matching lists first, then serializes each under the
 * given JSON view, reporting progress when verbose.
 */
package com.pridelor.tririga.metadataexport.list;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.google.common.io.PatternFilenameFilter;
import com.pridelor.tririga.metadataexport.filters.DownloadFilter;
import com.pridelor.tririga.metadataexport.mappers.ListMapper;
import com.pridelor.tririga.metadataexport.util.Utility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ListFileWriter {
    private static final Logger log = LoggerFactory.getLogger(ListFileWriter.class);

    public static void write(String downloadPath, java.util.List<List> lists, ListMapper listMapper,
                             boolean verbose, boolean newObjectsOnly, ObjectMapper jsonMapper,
                             DownloadFilter filter, Class view) throws IOException {
        new File(downloadPath).mkdirs();

        // A separate counting pass gives the progress denominator, so with 4 matching lists the
        // third one reports 75%.
        int total = 0;
        for (List list : lists) {
            if (!filter.isMatch("List",list.getModule(), "", list.getName()))
                continue;

            total++;
        }

        // Kept as a float so index / total divides without integer truncation, which would print
        // 0% until the last list.
        float index = 0;
        for (List list : lists) {
            if (!filter.isMatch("List",list.getModule(), "", list.getName()))
                continue;

            index++;

            if (verbose)
                System.out.println(String.format("%.0f%% Complete. Processing %s...",
                        (index / total)*100, list.getName()));

            try {
                String filename = String.format("%s-%s.json", list.getModule(), list.getName());
                filename = Utility.sanitizeFileName(filename);

                File file = new File(downloadPath, filename);
                // Files already present are left untouched and never re-serialized when only new
                // objects are wanted.
                if (newObjectsOnly && file.exists()) continue;

                ObjectWriter writer = jsonMapper.writerWithView(view).withDefaultPrettyPrinter();
                writer.writeValue(file, list);
            } catch (Exception ex) {
                // A failure on one list is logged and the loop moves on to the remaining lists.
                log.warn(String.format("Failed to get list: %s", list.getName()), ex);
            }
        }
    }

    public static java.util.List<List> read(String path, ObjectMapper jsonMapper) throws IOException {

        // listFiles returns null when the path is not a readable directory.
        File[] files = new File(path).listFiles(new PatternFilenameFilter(".*\\.json"));
        if (files == null) throw new IOException("Cannot list the folder " + path);

        java.util.List<List> objects = new ArrayList<>();
        for (File file : files) {
            // A file that fails to parse throws out of the method, so no lists are returned.
            List object = jsonMapper.readValue(file,List.class);
            objects.add(object);
        }

        return objects;
    }
}
