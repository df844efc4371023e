/*
 * Exports forms to one pretty-printed JSON file per form and reads such files back into Form
 * objects. write walks the module, business object and form tree twice with the same filter: once
 * to count the matches, and once to fetch each form by id through the mapper, optionally process
 * it against the report stubs, and serialize it with the given Jackson view. The count gives the
 * denominator for the verbose progress percentages. read loads every .json file in a folder.
 */
package com.pridelor.tririga.metadataexport.form;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.google.common.io.PatternFilenameFilter;
import com.pridelor.tririga.metadataexport.filters.DownloadFilter;
import com.pridelor.tririga.metadataexport.jsonviews.UnProcessed;
import com.pridelor.tririga.metadataexport.mappers.FormMapper;
import com.pridelor.tririga.metadataexport.metadata.BusinessObjectStructure;
import com.pridelor.tririga.metadataexport.metadata.FormStructure;
import com.pridelor.tririga.metadataexport.metadata.ModuleStructure;
import com.pridelor.tririga.metadataexport.report.Report;
import com.pridelor.tririga.metadataexport.util.Utility;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormFileWriter implements Serializable {
    private final static Logger log = LoggerFactory.getLogger(FormFileWriter.class);

    public static void write(final String downloadPath, final List<ModuleStructure> objectStructure, final FormMapper sqlMapper, final boolean verbose, final boolean newObjectsOnly, final ObjectMapper jsonMapper, final DownloadFilter filter, final Class view, final List<Report> reportStubs) throws IOException {
        // Creates any missing parent folders so the File writes below have a target; an existing
        // folder is left as is.
        new File(downloadPath).mkdirs();

        // The first pass only counts filtered forms, so the second pass knows the total before it
        // prints any percentage.
        int total = 0;

        for (ModuleStructure moduleStructure : objectStructure) {
            for (BusinessObjectStructure businessObjectStructure : moduleStructure.getBusinessObjects()) {
                for (FormStructure formStructure : businessObjectStructure.getForms()) {
                    if (!filter.isMatch("Form", moduleStructure.getName(), businessObjectStructure.getName(), formStructure.getName())) {
                        continue;
                    }

                    ++total;
                }
            }
        }

        // A float, so index / total is float division; with index 1 and total 3, "%.0f" prints
        // 33%.
        float index = 0;

        for (ModuleStructure moduleStructure : objectStructure) {
            for (BusinessObjectStructure businessObjectStructure : moduleStructure.getBusinessObjects()) {
                for (FormStructure formStructure : businessObjectStructure.getForms()) {
                    if (!filter.isMatch("Form", moduleStructure.getName(), businessObjectStructure.getName(), formStructure.getName())) {
                        continue;
                    }

                    // Counted before the skip check, so skipped files still advance the
                    // percentage.
                    ++index;

                    log.trace("{}:{}:{}", moduleStructure.getName(), businessObjectStructure.getName(), formStructure.getName());

                    {
                        // The name joins module, business object and form with dashes, for example
                        // "Mod-BO-Form.json", and is then sanitized so it can be used as a file
                        // name.
                        String filename = String.format("%s-%s-%s.json", moduleStructure.getName(), businessObjectStructure.getName(), formStructure.getName());

                        filename = Utility.sanitizeFileName(filename);

                        File file = new File(downloadPath, filename);

                        // With newObjectsOnly, a form whose sanitized file already exists is not
                        // fetched or rewritten.
                        if (newObjectsOnly && file.exists()) {
                            log.trace("File {} already exists. Skipping.", filename);

                            if (verbose)
                                System.out.println(String.format("%.0f%% Complete. Skipping %s::%s::%s...", (index / total * 100), moduleStructure.getName(), businessObjectStructure.getName(), formStructure.getName()));

                            continue;
                        } else {
                            if (verbose)
                                System.out.println(String.format("%.0f%% Complete. Downloading %s::%s::%s...", (index / total * 100), moduleStructure.getName(), businessObjectStructure.getName(), formStructure.getName()));
                        }

                        // Any failure for one form is logged and the loop moves on, so one bad
                        // form leaves only its own file unwritten and does not stop the export.
                        try {
                            Form form = sqlMapper.findForm(formStructure.getId());

                            // With the UnProcessed view the form is written exactly as the mapper
                            // returned it.
                            if (view == UnProcessed.class) {
                                log.warn("Skipping processing because UnProcessed view is active");
                            } else {
                                form.process(reportStubs);
                            }

                            ObjectWriter writer = jsonMapper.writerWithView(view).withDefaultPrettyPrinter();
                            writer.writeValue(file, form);

                        } catch (Exception ex) {
                            log.warn(String.format("Failed to get form: %s::%s::%s", moduleStructure.getName(), businessObjectStructure.getName(), formStructure.getName()), ex);
                        }
                    }
                }
            }
        }
    }

    public static List<Form> read(String path, ObjectMapper jsonMapper) throws IOException {
        // Only names ending in ".json" pass the pattern; File.listFiles returns null when the path
        // is not a readable directory, which is turned into an IOException here.
        File[] files = new File(path).listFiles(new PatternFilenameFilter(".*\\.json"));
        if (files == null) throw new IOException("Cannot list the folder " + path);
        List<Form> objects = new ArrayList<>();

        for (File file : files) {
            // A parse error propagates and aborts the whole read, with no partial list returned.
            Form object = jsonMapper.readValue(file, Form.class);
            objects.add(object);
        }

        return objects;
    }
}
