/*
 * MyBatis mapper returning one project List by id, or a collection of them.
 */
package com.pridelor.tririga.metadataexport.mappers;

import com.pridelor.tririga.metadataexport.list.List;

public interface ListMapper {
    List getList(int id);

    java.util.List<List> getLists();
}
