/*
 * Holds portal sections in a list that starts empty rather than null.
 */
package com.pridelor.tiple.server.model;

import com.pridelor.tririga.metadataexport.portal.PortalSection;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class PortalSectionOutput {
    List<PortalSection> portalSections = new ArrayList<>();
}
