/*
 * Decides whether an exported metadata object belongs to any of the given OM packages. The
 * constructor indexes every item of every package by its type into typeGroup, merging all packages
 * into one set per type. isMatch then takes the set for the requested type and accepts when some
 * item agrees on module, business object and name. Each comparison trims whitespace and treats
 * null and blank as the same empty value.
 */
package com.pridelor.tririga.metadataexport.filters;

import com.google.common.base.Strings;
import com.pridelor.tririga.metadataexport.ompackage.OmPackage;
import com.pridelor.tririga.metadataexport.ompackage.OmPackageItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownloadFilterOmPackage implements DownloadFilter {
    public DownloadFilterOmPackage(final List<OmPackage> omPackages) {
        this.omPackages = omPackages;

        for (final OmPackage omPackage : omPackages) {
            groupByType(omPackage);
        }
    }

    List<OmPackage> omPackages;

    Map<String, Set<OmPackageItem>> typeGroup = new HashMap<>();

    public Set<OmPackageItem> getByType(String type) {
        // Returns null, not an empty set, when no package item has this type.
        return typeGroup.get(type);
    }

    void groupByType(final OmPackage omPackage) {
        for (final OmPackageItem item : omPackage.getItems()) {
            final Set<OmPackageItem> items;
            if (typeGroup.containsKey(item.getType())) {
                items = typeGroup.get(item.getType());
            } else {
                items = new HashSet<>();
                typeGroup.put(item.getType(), items);
            }

            items.add(item);
        }
    }


    @Override
    public boolean isMatch(String type, String module, String[] businessObjects, String objectName) {
        if (type.equals(OBJECT_TYPE_BUSINESSOBJECT)) {
            // With the array null, an item matches only if its own business object is null or
            // blank.
            businessObjects = null; // Business objects are matched by module and name only
        }

        final Set<OmPackageItem> items = typeGroup.get(type);

        // No item of this type in any package means the object is rejected.
        if (items == null) return false;

        for (final OmPackageItem item : items) {
            if (isSame(module, item.getModule()) && isSame(businessObjects, item.getBusinessObject()) && isSame(objectName, item.getName())) return true;
        }

        return false;
    }

    /**
     * An empty a matches only an empty b, and a non-empty a needs an exact, case-sensitive match.
     * For example, " " and null give true, while "Core" and null give false.
     */
    private boolean isSame(String a, String b) {
        if (a != null) a =a.trim();
        if (b != null) b =b.trim();

        if (Strings.isNullOrEmpty(a) && Strings.isNullOrEmpty(b)) {
            return true;
        }

        if (Strings.isNullOrEmpty(a)) {
            return false;
        }

        return a.equals(b);
    }


    private boolean isSame(String[] a, String b) {
        // A null array means "no business object", so it pairs only with an item whose business
        // object is blank.
        if (a == null && Strings.isNullOrEmpty(b)) return true;
        if (a == null) return false;

        // Any single array entry equal to b is enough; a null or blank entry also matches a blank
        // b.
        for (final String value : a) {
            if (isSame(value, b)) {
                return true;
            }
        }

        return false;
    }
}
