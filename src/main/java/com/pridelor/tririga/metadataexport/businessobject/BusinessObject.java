/*
 * Holds a business object's metadata for JSON export. Raw lists read from the source (fields,
 * extended formula parameters, locator mappings, association items and the event list) belong to
 * the UnProcessed view, while sections, associations and events are the exported forms. process()
 * hands the object to BusinessObjectProcessor.postProcess once, and a hidden flag stops repeat
 * runs.
 */
package com.pridelor.tririga.metadataexport.businessobject;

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

@Data
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class BusinessObject implements Serializable {
    @JsonView(Internal.class)
    int moduleId;

    String module;

    @JsonView(Internal.class)
    int id;

    /**
     * ALWAYS overrides the class-level NON_DEFAULT rule, so the name is written even when null.
     */
    @JsonInclude(JsonInclude.Include.ALWAYS)
    String name;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String label;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String description;

    /**
     * The table name belongs to the Internal view alongside the ids.
     */
    @JsonView(Internal.class)
    String table;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String publishName;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    Map<String, String> publishNameParameters;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String publishNamePrefix;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    Map<String, String> publishNamePrefixParameters;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String publishNameSuffix;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    Map<String, String> publishNameSuffixParameters;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    List<Section> sections;

    // Every field of the business object; process() places them in their sections
    @JsonView(UnProcessed.class)
    List<Field> fields;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    List<Action> actions;

    @JsonView(UnProcessed.class)
    List<FormulaParameter> extendedFormulaParameters;

    @JsonView(UnProcessed.class)
    List<LocatorMapping> locatorMappingItems;

    @JsonView(UnProcessed.class)
    List<Association> associationItems;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    List<String> associations;

    @JsonView(UnProcessed.class)
    List<Event> eventItemsList;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    Map<String, List<String>> events;

    @JsonView(Internal.class)
    Map<String, List<Event>> eventItems;

    /**
     * Ignored by JSON and given no getter or setter, so only process() reads or changes it. A new
     * or deserialized object therefore starts unprocessed.
     */
    @JsonIgnore
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    boolean processed;

    /**
     * Repeat calls return at once. The flag is set only after postProcess returns, so if it
     * throws, the next call runs it again.
     */
    public void process() {
        if (processed) return;
        BusinessObjectProcessor.postProcess(this);

        processed = true;
    }
}
