/*
 * MyBatis mapper loading one Uom by long id, or a list of Uoms.
 */
package com.pridelor.tririga.metadataexport.mappers;

import com.pridelor.tririga.metadataexport.uom.Uom;

import java.util.List;

public interface UomMapper {
    Uom getUom(long id);

    List<Uom> getUoms();
}
