/*
 * Models a data source as a tree node, where each node carries its business objects and nests
 * further DataSource nodes in children. The same parent link is also kept as a numeric id that
 * only the UnProcessed view writes.
 */
package com.pridelor.tririga.metadataexport.report;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonView;
import com.pridelor.tririga.metadataexport.jsonviews.Internal;
import com.pridelor.tririga.metadataexport.jsonviews.UnProcessed;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

@Data
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@ToString
@EqualsAndHashCode
public class DataSource implements Serializable {
    @JsonView(Internal.class)
    int dsId;

    @JsonView(Internal.class)
    int moduleId;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String module;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String association;

    /**
     * Written only under the UnProcessed view, and omitted when it is zero.
     */
    @JsonView({ UnProcessed.class })
    protected int parentDsId;

    boolean primaryAssociation;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    List<DataSourceBusinessObject> businessObjects;

    /**
     * Equality and hash code follow this list, so they compare the whole subtree.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    List<DataSource> children;

}
