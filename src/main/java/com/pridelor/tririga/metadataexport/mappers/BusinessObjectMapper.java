/*
 * MyBatis mapper loading one business object by long id or a list by name.
 */
package com.pridelor.tririga.metadataexport.mappers;

import com.pridelor.tririga.metadataexport.businessobject.BusinessObject;

import java.util.List;

public interface BusinessObjectMapper {
    BusinessObject findBusinessObject(long id);

    List<BusinessObject> getBusinessObjectsByName(String name);
}
