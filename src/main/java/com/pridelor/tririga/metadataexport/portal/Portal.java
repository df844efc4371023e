/*
 * Holds a portal with its sections. process() groups the raw sections, which belong to the
 * UnProcessed view, into columns ordered by column number, and the columns are what the exported
 * JSON shows.
 */
package com.pridelor.tririga.metadataexport.portal;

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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

@JsonInclude(value = JsonInclude.Include.NON_DEFAULT)
@Data
public class Portal implements Serializable {

    @JsonView(Internal.class)
    int id;

    @JsonInclude(JsonInclude.Include.ALWAYS)
    String name;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String label;

    /**
     * Starts empty, so process() on a new portal gives an empty columns list, which NON_EMPTY
     * leaves out of JSON.
     */
    @JsonView(UnProcessed.class)
    List<PortalSection> sections = new ArrayList<>();

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    List<PortalColumn> columns;

    /**
     * Ignored by JSON and given no getter or setter, so only process() reads or changes it.
     */
    @JsonIgnore
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    boolean processed;

    /**
     * Groups the sections into their columns, in column order.
     */
    public void process() {
        // Repeat calls return at once, so sections added after the first call are never grouped.
        if (processed) return;

        // The TreeMap keeps column numbers ascending, and groupingBy keeps each column's sections
        // in input order. For example, sections in columns 2, 1, 2 give column 1 with one section
        // and then column 2 with two.
        Map<Integer, List<PortalSection>> byColumn = sections.stream()
                .collect(Collectors.groupingBy(PortalSection::getColumnNumber, TreeMap::new, Collectors.toList()));

        columns = new ArrayList<>();
        for (Map.Entry<Integer, List<PortalSection>> entry : byColumn.entrySet()) {
            PortalColumn column = new PortalColumn();
            column.setColumnNumber(entry.getKey());
            column.setSections(entry.getValue());
            columns.add(column);
        }

        processed = true;
    }
}
