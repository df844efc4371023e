/*
 * Exports report metadata as one pretty-printed JSON file per report, and reads such files back.
 * write makes two passes: the first sorts each stub and counts the stubs the filter accepts, so
 * the second can show a percentage. The second pass loads each accepted report by id, processes it
 * unless the UnProcessed view is active, and serializes it through the given view.
 */
package com.pridelor.tririga.metadataexport.report;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.google.common.io.PatternFilenameFilter;
import com.pridelor.tririga.metadataexport.filters.DownloadFilter;
import com.pridelor.tririga.metadataexport.jsonviews.UnProcessed;
import com.pridelor.tririga.metadataexport.mappers.ReportMetadataMapper;
import com.pridelor.tririga.metadataexport.util.Utility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReportFileWriter {

    private static final Logger log = LoggerFactory.getLogger(ReportFileWriter.class);

    public static void write(String downloadPath, List<Report> reportStubs, ReportMetadataMapper sqlMapper, boolean verbose, boolean newObjectsOnly, ObjectMapper jsonMapper, DownloadFilter filter, Class view) throws IOException {

        //noinspection ResultOfMethodCallIgnored
        new File(downloadPath).mkdirs();

        int total = 0;
        for (Report reportStub : reportStubs) {
            // Sorting happens here, before the second loop, so it also fixes which business object
            // is first and therefore which name goes into the file name.
            ReportProcessor.sortBusinessObjectAndFormFields(reportStub);

            // A stub with no business objects is matched as having one empty name, so the filter
            // always receives a non-empty array.
            String[] businessObjectNames = {""};
            if (reportStub.getBusinessObjects() != null && reportStub.getBusinessObjects().size() >= 1)
                businessObjectNames = reportStub.getBusinessObjects().toArray(new String[0]);

            if (!filter.isMatch("Query", reportStub.getModule(), businessObjectNames, reportStub.getName()))
                continue;

            total++;
        }

        // index is a float so that index / total is float division. index only rises for accepted
        // stubs, so total is at least 1 whenever a percentage is printed. For example, the second
        // of 3 accepted reports shows (2/3)*100, formatted as 67%.
        float index = 0;
        for (Report reportStub : reportStubs) {
            String[] businessObjectNames = {""};
            String firstBusinessObjectName = "";
            if (reportStub.getBusinessObjects() != null && reportStub.getBusinessObjects().size() >= 1) {
                businessObjectNames = reportStub.getBusinessObjects().toArray(new String[0]);
                firstBusinessObjectName = reportStub.getBusinessObjects().get(0);
            }

            if (!filter.isMatch("Query", reportStub.getModule(), businessObjectNames, reportStub.getName()))
                continue;


            index++;
            log.trace("{}:{}:{}", reportStub.getModule(), businessObjectNames, reportStub.getName());

            try {
                // Build the file name
                String filename = String.format("%s-%s-%s.json", reportStub.getModule(), firstBusinessObjectName, reportStub.getName());
                filename = Utility.sanitizeFileName(filename);

                File file = new File(downloadPath, filename);

                // With newObjectsOnly, an existing file counts as done and the mapper call is
                // skipped. index has already advanced, so the percentage still moves.
                if (newObjectsOnly && file.exists()) {
                    log.trace("File {} already exists. Skipping.", filename);
                    if (verbose)
                        System.out.println(String.format("%.0f%% Complete. Skipping %s::%s::%s...", (index / total) * 100, reportStub.getModule(), firstBusinessObjectName, reportStub.getName()));

                    continue;
                }

                if (verbose)
                    System.out.println(String.format("%.0f%% Complete. Downloading %s::%s::%s...", (index / total) * 100, reportStub.getModule(), firstBusinessObjectName, reportStub.getName()));

                // What gets written is the report loaded from the mapper by the stub's id, not the
                // stub itself.
                Report report = sqlMapper.getReport(reportStub.getId());

                if (view == UnProcessed.class)
                    log.warn("Skipping processing because UnProcessed view is active");
                else
                    report.process();

                ObjectWriter writer = jsonMapper.writerWithView(view).withDefaultPrettyPrinter();
                writer.writeValue(file, report);
            } catch (Exception ex) { // Catch all exceptions
                log.warn(String.format("Failed to get report: %s:%s:%s", reportStub.getModule(), firstBusinessObjectName, reportStub.getName()), ex);
            }
        }
    }

    public static List<Report> read(String path, ObjectMapper jsonMapper) throws IOException {
        File[] files = new File(path).listFiles(new PatternFilenameFilter(".*\\.json"));
        // listFiles gives null when the path is not a readable directory; this becomes an
        // exception rather than an empty list.
        if (files == null) throw new IOException("Cannot list the folder " + path);
        List<Report> objects = new ArrayList<>();

        // A file that fails to parse throws out of the method, so no partial list is returned. The
        // list follows listFiles order, which is unsorted.
        for (File file : files) {
            Report object = jsonMapper.readValue(file, Report.class);
            objects.add(object);
        }

        return objects;
    }


}
