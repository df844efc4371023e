/*
 * MyBatis mapper for navigation collections, navigation items, portals and portal sections. Each
 * has a names listing and a lookup by int id, and all but portal sections also have a full
 * listing.
 */
package com.pridelor.tririga.metadataexport.mappers;

import com.pridelor.tririga.metadataexport.navigation.NavigationCollection;
import com.pridelor.tririga.metadataexport.navigation.NavigationItem;
import com.pridelor.tririga.metadataexport.portal.Portal;
import com.pridelor.tririga.metadataexport.portal.PortalSection;

import java.util.List;

public interface NavigationMetadataMapper {
    /**
     * Names and full listings share a result type; which fields are filled depends on the mapping
     * statements.
     */
    List<NavigationCollection> getNavigationCollectionNames();

    List<NavigationCollection> getNavigationCollections();

    NavigationCollection getNavigationCollection(int id);

    List<NavigationItem> getNavigationItemNames();

    List<NavigationItem> getNavigationItems();

    NavigationItem getNavigationItem(int id);

    List<Portal> getPortalNames();

    List<Portal> getPortals();

    Portal getPortal(int id);

    List<PortalSection> getPortalSectionNames();

    PortalSection getPortalSection(int id);
}
