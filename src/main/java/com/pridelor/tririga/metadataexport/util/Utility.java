package com.pridelor.tririga.metadataexport.util;

public class Utility {

    /**
     * Replaces the characters that are not allowed in file names on common file systems with '_'.
     */
    public static String sanitizeFileName(String fileName) {
        return fileName.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_");
    }

    public static boolean isNotNullNotEmptyNotWhiteSpace(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
