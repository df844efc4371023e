/*
 * Loads records with their raw column values and turns those values into a name-keyed field map.
 * Each loader fetches record metadata through the SQL mapper and runs the record's processing
 * unless the UnProcessed view is active. It then finds the business object for its table and field
 * definitions, reads the row, and passes it to processFields. processFields maps each column to a
 * field, reference, unit-of-measure or section name, remaps or drops known system columns, and
 * drops reference ids on request. groupAssociation builds the nested, sorted association maps used
 * by process.
 */
package com.pridelor.tririga.metadataexport.record;

import com.google.common.base.Strings;
import com.pridelor.tririga.metadataexport.businessobject.BusinessObject;
import com.pridelor.tririga.metadataexport.businessobject.Field;
import com.pridelor.tririga.metadataexport.businessobject.Section;
import com.pridelor.tririga.metadataexport.jsonviews.UnProcessed;
import com.pridelor.tririga.metadataexport.mappers.BusinessObjectMapper;
import com.pridelor.tririga.metadataexport.mappers.MetadataMapper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecordHelper {

    private static final Logger log = LoggerFactory.getLogger(RecordHelper.class);

    /**
     * Maps upper-case system column names to output keys, where a null value means the column is
     * dropped. It is filled once in the static block and only read afterwards.
     */
    static Map<String, String> columnRemap = new HashMap<>();
    /**
     * Maps unit-of-measure ids to names. It is loaded lazily and shared by all calls, and volatile
     * so other threads see the fully built map once it is assigned.
     */
    static volatile Map<Long, String> uomList;

    static {
        columnRemap.put("SYS_GEOGRAPHYNAME", "SystemGeography");
        columnRemap.put("SYS_GEOGRAPHYNAMEOBJID", "SystemGeography_Reference");
        columnRemap.put("SYS_LOCATIONNAME", "SystemLocation");
        columnRemap.put("SYS_LOCATIONNAMEOBJID", "SystemLocation_Reference");
        columnRemap.put("SYS_ORGNAME", "SystemOrganization");
        columnRemap.put("SYS_ORGNAMEOBJID", "SystemOrganization_Reference");

        columnRemap.put("SYS_OBJECTSTATE", "SystemState");
        columnRemap.put("SYS_PRIORSTATE", "SystemPriorState");

        columnRemap.put("SYS_SYSRESERVEFLAG", "SystemReserveFlag");

        // Keys ending in _Reference count as id fields in processFields and are removed when
        // reference ids are excluded.
        columnRemap.put("PAR_SPEC_ID", "Parent_Reference");
        columnRemap.put("SYS_PARENT1", "SystemParent_Reference");

        columnRemap.put("SPEC_ID", null); // Just drop it
        columnRemap.put("SYS_GUIID", null);
        columnRemap.put("SYS_OBJECTID", null);
        columnRemap.put("SYS_TYPE1", null);
        columnRemap.put("SYS_PROJECTID", null);

        // Duplicates? CREATEDTIME (with date), CREATEDTIME (with date-time), CREATEDBY (username),
        // CREATEDBY (full name)
        columnRemap.put("SYS_CREATEDBY", null);
        columnRemap.put("SYS_CREATEDTIME", null);
        columnRemap.put("SYS_MODIFIEDBY", null);
        columnRemap.put("SYS_MODIFIEDTIME", null);
        columnRemap.put("SYS_ACTIVEENDDATE", null);
        columnRemap.put("SYS_ACTIVESTARTDATE", null);

    }

    /**
     * Only the first call queries the database, and later calls reuse the map. Collectors.toMap
     * throws IllegalStateException if two items share an id.
     */
    static void initUomList(MetadataMapper sqlMapper) {
        if (uomList == null) {
            uomList = sqlMapper.getUomLists()
                    .stream()
                    .collect(Collectors.toMap(UomListItem::getId, UomListItem::getName));
        }
    }

    /**
     * includeAssociations picks the query variant that also loads associations, and
     * includeReferenceIds is passed on to processFields. Returns null when no record has that id.
     */
    public static Record getRecord(long recordId,
                                   boolean includeReferenceIds,
                                   boolean includeAssociations,
                                   MetadataMapper sqlMapper,
                                   BusinessObjectMapper boMapper,
                                   Class view
                                  ) {

        // Must run before processFields, which reads uomList for unit-of-measure type columns.
        initUomList(sqlMapper);

        Record record = includeAssociations
                        ? sqlMapper.getRecordMetadataById(recordId)
                        : sqlMapper.getRecordMetadataByIdNoAssoc(recordId);

        if (record == null) {
            return null;
        }

        if (view == UnProcessed.class) {
            log.warn("Skipping processing because UnProcessed view is active");
        } else {
            record.process();
        }

        // The business object supplies the table the row is read from and the section and field
        // metadata used to name its columns.
        BusinessObject businessObject = boMapper.findBusinessObject(record.getBusinessObjectId());

        Map<String, Object> fieldData = sqlMapper.getRecordData(businessObject.getTable(), record.getId());
        Map<String, Object> values = processFields(includeReferenceIds, businessObject, fieldData);

        record.setFields(values);

        return record;
    }

    /**
     * A path can match several records, and each is enriched the same way as a single record. A
     * null list from the mapper is returned as is.
     */
    public static List<Record> getRecord(String recordName,
                                         boolean includeReferenceIds,
                                         boolean includeAssociations, MetadataMapper sqlMapper,
                                         BusinessObjectMapper boMapper,
                                         Class view
                                        ) {

        initUomList(sqlMapper);

        List<Record> records = includeAssociations
                               ? sqlMapper.getRecordMetadataByPath(recordName)
                               : sqlMapper.getRecordMetadataByPathNoAssoc(recordName);

        if (records != null) {
            for (Record record : records) {
                if (view == UnProcessed.class) {
                    log.warn("Skipping processing because UnProcessed view is active");
                } else {
                    record.process();
                }

                // Looked up per record, because each record carries its own business object id.
                BusinessObject businessObject = boMapper.findBusinessObject(record.getBusinessObjectId());

                Map<String, Object> fieldData = sqlMapper.getRecordData(businessObject.getTable(), record.getId());
                Map<String, Object> values = processFields(includeReferenceIds, businessObject, fieldData);

                record.setFields(values);
            }
        }
        return records;
    }

    /**
     * Every record here belongs to the given business object, so it is looked up once, before the
     * loop.
     */
    public static List<Record> getRecordsByBusinessObject(long businessObjectId,
                                                          boolean includeReferenceIds,
                                                          boolean includeAssociations,
                                                          MetadataMapper sqlMapper,
                                                          BusinessObjectMapper boMapper,
                                                          Class view
                                                         ) {

        initUomList(sqlMapper);

        BusinessObject businessObject = boMapper.findBusinessObject(businessObjectId);

        List<Record> records = includeAssociations
                               ? sqlMapper.getRecordMetadataByBusinessObjectId(businessObjectId)
                               : sqlMapper.getRecordMetadataByBusinessObjectIdNoAssoc(businessObjectId);

        if (records != null) {
            for (Record record : records) {
                if (view == UnProcessed.class) {
                    log.warn("Skipping processing because UnProcessed view is active");
                } else {
                    record.process();
                }
                Map<String, Object> fieldData = sqlMapper.getRecordData(businessObject.getTable(), record.getId());
                Map<String, Object> values = processFields(includeReferenceIds, businessObject, fieldData);

                record.setFields(values);
            }
        }
        return records;
    }

    /**
     * Works in three steps: collect the fields stored in a database table, index them and the
     * sections by column name, then translate each column of the row. The result is a TreeMap, so
     * keys come out sorted. Columns that match nothing are logged and omitted.
     */
    private static Map<String, Object> processFields(boolean includeReferenceIds,
                                                     BusinessObject businessObject,
                                                     Map<String, Object> fieldData
                                                    ) {

        List<Field> fields = new ArrayList<>();
        for (Section section : businessObject.getSections()) {
            for (Field field : section.getFields()) {
                // Fields without a database table have no column in the row and are left out of
                // the lookup.
                if (!Strings.isNullOrEmpty(field.getDatabaseTable())) {
                    fields.add(field);
                }
            }
        }

        Map<String, Field> fieldLookup = createFieldLookup(fields);
        Map<String, Section> sectionLookup = createSectionLookup(businessObject.getSections());

        Map<String, Object> values = new TreeMap<>();

        for (Map.Entry<String, Object> entry : fieldData.entrySet()) {
            // Upper-cased because both lookups are keyed in upper case.
            String keyInvariant = entry.getKey().toUpperCase();
            String key = null;
            Object value = entry.getValue();
            boolean idField = false;

            // A field match takes precedence over a section match, which takes precedence over the
            // remap table.
            Field fieldMeta = fieldLookup.get(keyInvariant);
            Section sectionMeta = sectionLookup.get(keyInvariant);

            // A field owns up to four columns: its main column keeps the plain field name, and the
            // others get a suffix. Example: for field Area with UoM column area_uom, the row
            // column AREA_UOM becomes Area_Uom.
            if (fieldMeta != null) {
                key = fieldMeta.getName();

                if (isSame(fieldMeta.getDatabaseReferenceColumn(), keyInvariant)) {
                    key = key + "_Reference";
                    idField = true;
                } else if (isSame(fieldMeta.getDatabaseUomColumn(), keyInvariant)) {
                    key = key + "_Uom";
                } else if (isSame(fieldMeta.getDatabaseUomTypeColumn(), keyInvariant)) {
                    key = key + "_UomType";
                    // The type column is cast to BigDecimal and replaced by its unit name from
                    // uomList. An id that is missing from the list yields null.
                    BigDecimal rawValue = (BigDecimal) entry.getValue();
                    value = rawValue == null ? null : uomList.get(rawValue.longValue());
                }
            } else if (sectionMeta != null) {
                // A section's reference key column is stored as the section name plus _Section,
                // and counts as an id field.
                key = sectionMeta.getName() + "_Section";
                idField = true;
            } else if (columnRemap.containsKey(keyInvariant)) {
                String remappedKey = columnRemap.get(keyInvariant);

                // A null mapping drops the column. Otherwise, a name ending in _Reference marks an
                // id field.
                if (remappedKey != null) {
                    key = remappedKey;
                    idField = remappedKey.endsWith("_Reference");
                }
            } else {
                log.warn("Unable to identify field: {}", entry.getKey());
            }

            // Ids are removed only after naming, so excluding them affects field, section and
            // remapped columns alike.
            if (idField && !includeReferenceIds) {
                key = null;
            }

            // A null key here means the column was dropped, was not identified, or is an excluded
            // id.
            if (key != null) {
                values.put(key, value);
            }
        }

        return values;
    }

    /**
     * Each field is entered under every non-empty column it owns, so a row column matching any of
     * them finds the field. The main column is upper-cased without a check and so must be
     * non-null. A later field with the same column replaces an earlier one.
     */
    private static Map<String, Field> createFieldLookup(List<Field> fields) {
        Map<String, Field> fieldLookup = new HashMap<>();
        for (Field x : fields) {
            fieldLookup.put(x.getDatabaseColumn().toUpperCase(), x);
            if (!Strings.isNullOrEmpty(x.getDatabaseReferenceColumn())) {
                fieldLookup.put(x.getDatabaseReferenceColumn().toUpperCase(), x);
            }
            if (!Strings.isNullOrEmpty(x.getDatabaseUomColumn())) {
                fieldLookup.put(x.getDatabaseUomColumn().toUpperCase(), x);
            }
            if (!Strings.isNullOrEmpty(x.getDatabaseUomTypeColumn())) {
                fieldLookup.put(x.getDatabaseUomTypeColumn().toUpperCase(), x);
            }
        }
        return fieldLookup;
    }

    /**
     * Only sections that have a reference key column are indexed.
     */
    private static Map<String, Section> createSectionLookup(List<Section> sections) {
        Map<String, Section> sectionLookup = new HashMap<>();
        for (Section x : sections) {
            if (!Strings.isNullOrEmpty(x.getReferenceKeyColumn())) {
                sectionLookup.put(x.getReferenceKeyColumn().toUpperCase(), x);
            }
        }
        return sectionLookup;
    }

    /**
     * key is expected to be upper case already, and only column is converted. Example:
     * isSame("area_uom", "AREA_UOM") is true, while a null or empty column gives false.
     */
    static boolean isSame(String column, String key) {
        return !Strings.isNullOrEmpty(column) && column.toUpperCase().equals(key);
    }

    /**
     * Replaces the flat association lists with grouped maps. A null or empty list leaves the
     * matching grouped field untouched.
     */
    public static void process(Record record) {
        if (record.getAssociationItems() != null && record.getAssociationItems().size() > 0) {
            record.setAssociations(groupAssociation(record.getAssociationItems()));
        }

        if (record.getReverseAssociationItems() != null && record.getReverseAssociationItems().size() > 0) {
            record.setReverseAssociations(groupAssociation(record.getReverseAssociationItems()));
        }

    }

    /**
     * Groups by module, then by business object, collecting record names. Both levels are
     * TreeMaps, so keys are sorted. Example: items (M1, B1, r2) and (M1, B1, r1) give {M1: {B1:
     * [r1, r2]}}. A null module or business object makes groupingBy throw.
     */
    static Map<String, Map<String, List<String>>> groupAssociation(List<RecordAssociation> associationsSrc) {

        Map<String, Map<String, List<String>>> associations = associationsSrc.stream()
                .collect(Collectors.groupingBy(o -> o.getModule(),
                                               () -> new TreeMap<String, Map<String, List<String>>>(),
                                               Collectors.groupingBy(o -> o.getBusinessObject(),
                                                                     () -> new TreeMap<String, List<String>>(),
                                                                     Collectors.mapping(o -> o.getName(),
                                                                                        Collectors.toList()
                                                                                       )
                                                                    )
                                              )
                                                                          );

        // The name lists are sorted after grouping, because Collectors.toList keeps stream order.
        for (var byBusinessObject : associations.values()) {
            for (var list : byBusinessObject.values()) {
                Collections.sort(list);
            }
        }

        return associations;
    }
}
