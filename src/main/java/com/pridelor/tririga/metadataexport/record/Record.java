/*
 * Holds one record with its module, business object and form references, its path, its field
 * values and its associations in both directions. process() hands the record to
 * RecordHelper.process once, and a hidden flag stops repeat calls.
 */
package com.pridelor.tririga.metadataexport.record;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonView;
import com.pridelor.tririga.metadataexport.jsonviews.Internal;
import com.pridelor.tririga.metadataexport.jsonviews.UnProcessed;
import lombok.AccessLevel;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A record (a business object instance): its metadata and its field values.
 */
@Data
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class Record implements Serializable {
    @JsonView(Internal.class)
    long id;

    @JsonView(Internal.class)
    int moduleId;

    String module;

    @JsonView(Internal.class)
    int businessObjectId;

    String businessObject;

    @JsonView(Internal.class)
    int formId;

    String form;

    /**
     * Written even when null; the ids above stay in the Internal view.
     */
    @JsonInclude(JsonInclude.Include.ALWAYS)
    String name;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String path;

    /**
     * Raw association items in both directions belong to the UnProcessed view. The two nested maps
     * below are written only when non-empty.
     */
    @JsonView(UnProcessed.class)
    List<RecordAssociation> associationItems;

    @JsonView(UnProcessed.class)
    List<RecordAssociation> reverseAssociationItems;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    Map<String, Map<String, List<String>>> associations;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    Map<String, Map<String, List<String>>> reverseAssociations;

    /**
     * Values are plain Objects, so the JSON form of each one depends on its runtime type.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    Map<String, Object> fields;

    /**
     * Ignored by JSON and given no getter or setter, so only process() reads or changes it.
     */
    @JsonIgnore
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    boolean processed;

    /**
     * The flag is set only after RecordHelper.process returns, so if that call throws, the next
     * call runs it again.
     */
    public void process() {
        if (processed) return;
        RecordHelper.process(this);

        processed = true;
    }
}
