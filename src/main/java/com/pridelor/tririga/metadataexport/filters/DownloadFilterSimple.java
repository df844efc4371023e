/*
 * Allow-list filter that accepts an object when its module, any of its business objects or its
 * object name appears in the matching list, so the three checks are OR-ed. The lists start empty
 * and are filled through the getters, which hand out the live lists. While all three are empty,
 * every object passes.
 */
package com.pridelor.tririga.metadataexport.filters;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

public class DownloadFilterSimple implements DownloadFilter {
    List<String> allowedModules = new ArrayList<>();
    List<String> allowedBusinessObjects = new ArrayList<>();
    List<String> allowedObjects = new ArrayList<>();

    @Override
    public boolean isMatch(final String type, final String module, final String[] businessObjects, final String objectName) {
        if (allowedModules.isEmpty() && allowedBusinessObjects.isEmpty() && allowedObjects.isEmpty()) {
            // This means that the filter has been configured to allow everything
            return true;
        }

        // An empty list never rejects alone; it just skips its check, so a module-only filter
        // rejects objects whose module is not listed.
        if (allowedModules.size() > 0 && !Strings.isNullOrEmpty(module) && match(allowedModules, module)) {
            return true;
        }

        if (allowedBusinessObjects.size() > 0) {
            // The array is iterated directly, so callers must pass a non-null array whenever
            // business objects are restricted.
            for (final String businessObject : businessObjects) {
                if (!Strings.isNullOrEmpty(businessObject) && match(allowedBusinessObjects, businessObject)) {
                    return true;
                }
            }
        }

        if (allowedObjects.size() > 0 && !Strings.isNullOrEmpty(objectName) && match(allowedObjects, objectName)) {
            return true;
        }

        return false;
    }


    /**
     * Only the incoming value is trimmed, so an entry stored as " Core" never matches, while a
     * value " Core " matches a stored "Core".
     */
    private boolean match(final List<String> filters, final String value) {
        final String normValue = value.trim();
        return filters.contains(normValue);
    }


    public List<String> getAllowedModules() {
        return allowedModules;
    }

    public List<String> getAllowedBusinessObjects() {
        return allowedBusinessObjects;
    }

    public List<String> getAllowedObjects() {
        return allowedObjects;
    }
}
