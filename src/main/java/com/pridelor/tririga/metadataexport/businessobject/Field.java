/*
 * Holds the metadata of one field as a mutable bean that Jackson turns into JSON and reads back,
 * with annotations deciding which properties each output carries. Raw numeric ids, database
 * columns, layout positions and some type details sit in the Internal view, the raw formula
 * parameter list sits in the UnProcessed view, and the other properties carry no view. Several
 * properties come in pairs: a numeric id kept internal and a readable name or text that is
 * exported. The only derived value is the list property, which falls back to module and name. The
 * equals, hashCode and toString methods all read through the getters, so they see that derived
 * value too.
 */
package com.pridelor.tririga.metadataexport.businessobject;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonView;
import com.pridelor.tririga.metadataexport.form.FormAction;
import com.pridelor.tririga.metadataexport.jsonviews.Internal;
import com.pridelor.tririga.metadataexport.jsonviews.UnProcessed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Class-level NON_DEFAULT makes Jackson drop properties that still hold their default value, so a
 * false flag, a zero number, a null reference or an empty locator list is left out of the JSON.
 * The property-level JsonInclude settings below override this rule for their own property only.
 */
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class Field implements Serializable {

    /**
     * Properties tagged with the Internal view are written only when serialization runs with a
     * view that includes Internal, or with no view at all. This keeps raw ids out of a
     * view-filtered export. The matching setters carry the same tag, so reading these properties
     * back is limited in the same way.
     */
    @JsonView({Internal.class})
    int id;

    /**
     * Category and component ids are internal and take part in equals and hashCode, so the same
     * field under another category or component counts as a different Field.
     */
    @JsonView({Internal.class})
    int categoryId;

    @JsonView({Internal.class})
    int componentId;

    /**
     * Sequence id is internal but still compared in equals. Two otherwise identical fields at
     * different sequences are therefore unequal.
     */
    @JsonView({Internal.class})
    int sequenceId;

    /**
     * ALWAYS overrides the class-wide NON_DEFAULT rule, so name, label and type are written even
     * when null. Every exported field then has these three keys.
     */
    @JsonInclude(JsonInclude.Include.ALWAYS)
    String name;

    /**
     * Section text is internal while name, label and type are exported. A view-filtered export
     * cannot tell apart two fields that differ only by section, even though equals can.
     */
    @JsonView({Internal.class})
    String section;

    @JsonInclude(JsonInclude.Include.ALWAYS)
    String label;

    @JsonInclude(JsonInclude.Include.ALWAYS)
    String type;

    /**
     * NON_EMPTY drops the value when it is null or an empty string. An empty default and no
     * default look the same in the JSON.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String defaultValue;

    /**
     * Dropped when null or empty, like the default value above. It is exported independently of
     * the fullPath flag below.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String classificationRoot;

    /**
     * Has no own inclusion setting, so under the class rule it appears in the JSON only when true.
     */
    boolean fullPath;

    /**
     * Association text is exported only when non-empty.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String association;

    /**
     * The numeric list id stays internal. The exported form of the list is the list property,
     * which getList can build from listModule and listName.
     */
    @JsonView({Internal.class})
    int listId;

    @JsonView({Internal.class})
    String listModule;

    /**
     * Together with listModule this is the fallback source for getList. Both must be non-null for
     * the fallback to produce a value.
     */
    @JsonView({Internal.class})
    String listName;
    /* A mix of list module and list name. When not set explicitly, getList() builds it as "module::name". */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String list;

    /**
     * Flag for the locator group that follows. In that group the ids are internal while the
     * module, business object and source field names are exported, so each id has a readable
     * partner.
     */
    boolean locatorField;

    /**
     * Locator ids are longs, unlike most other ids here, and hashCode folds each one into an int.
     */
    @JsonView({Internal.class})
    long locatorModuleId;

    String locatorModule;

    @JsonView({Internal.class})
    long locatorBusinessObjectId;

    /**
     * Exported name paired with locatorBusinessObjectId. Nothing in this class keeps the two in
     * step, so callers must set both.
     */
    String locatorBusinessObject;

    @JsonView({Internal.class})
    long locatorSourceFieldId;

    /**
     * Exported alongside locatorSourceField and compared separately in equals. Two fields that
     * name the same source field in different sections are unequal.
     */
    String locatorSourceFieldSection;

    String locatorSourceField;

    /**
     * Starts at zero, the same as the default for long, so an unset map id is omitted even from
     * Internal output.
     */
    @JsonView({Internal.class})
    long locatorMapId = 0;

    /**
     * Starts as an empty list, so callers can add items without a null check. While it stays empty
     * the class rule leaves it out of the JSON.
     */
    @JsonView({Internal.class})
    List<LocatorMapping> locatorMappingItems = new ArrayList<>();
    /**
     * Exported counterpart of locatorMappingItems. It also starts empty and is omitted while
     * empty. Nothing in this class converts one list into the other, so each must be filled
     * separately.
     */
    List<String> locatorMappings = new ArrayList<>();

    /**
     * A size of zero is omitted by the class rule, so a reader of the JSON must treat a missing
     * size as zero.
     */
    int size;

    boolean required;

    boolean audit;

    boolean autoPopulate;

    /**
     * The result column flag and resultDisplaySequence are independent here. A nonzero sequence is
     * exported even when the flag is false.
     */
    boolean resultColumn;

    int resultDisplaySequence;

    /**
     * Same pattern as the result column pair: the mobile flag and its sequence are stored and
     * exported separately, and a zero sequence is omitted.
     */
    boolean mobileField;

    int mobileFieldSequence;

    /**
     * The stage table field and stage table key flags are stored independently; no code here ties
     * one to the other.
     */
    boolean stageTableField;

    boolean stageTableKey;

    /**
     * Localizable, like the other plain flags, appears in the JSON only when true.
     */
    boolean localizable;

    /**
     * Validation rule text is omitted when null or empty.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String validationRule;


    /**
     * Start of the database group: table, column, column type, and the reference and uom columns.
     * All of them are internal only, so an export under a view that excludes Internal carries no
     * database names.
     */
    @JsonView({Internal.class})
    String databaseTable;

    @JsonView({Internal.class})
    String databaseColumn;

    /**
     * Both the numeric column type id and its text form are kept. Equals compares them separately,
     * so they are not assumed to agree.
     */
    @JsonView({Internal.class})
    int databaseColumnTypeId;

    @JsonView({Internal.class})
    String databaseColumnType;

    @JsonView({Internal.class})
    String databaseReferenceColumn;

    @JsonView({Internal.class})
    String databaseUomColumn;

    @JsonView({Internal.class})
    String databaseUomTypeColumn;

    /**
     * Exported uom text, dropped when null or empty. Its id-bearing sources, uomSourceFieldId and
     * uomListId, stay internal while their name forms below are exported.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String uom;

    /**
     * Internal id paired with the exported uomSourceField name.
     */
    @JsonView({Internal.class})
    int uomSourceFieldId;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String uomSourceField;

    /**
     * Internal id paired with the exported uomList name.
     */
    @JsonView({Internal.class})
    int uomListId;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String uomList;

    /**
     * Internal only, unlike displayMask and storagePrecision which are exported. A false value is
     * omitted even from Internal output.
     */
    @JsonView({Internal.class})
    boolean customPrecision;

    String displayMask;

    /**
     * A precision of zero is omitted by the class rule, so a missing precision in the JSON reads
     * as zero.
     */
    int storagePrecision;

    /**
     * Internal id paired with the exported thresholdSourceField name, which is dropped when null
     * or empty.
     */
    @JsonView({Internal.class})
    int thresholdSourceFieldId;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String thresholdSourceField;

    /**
     * Exported only when true under the class rule.
     */
    boolean sumThisField;

    /**
     * Exported only when true. Hiding a field does not remove it from the JSON.
     */
    boolean hidden;

    /**
     * Nested form action object, written as a nested JSON value and omitted when null. Equals and
     * hashCode delegate to its own equals and hashCode.
     */
    FormAction fieldAction;

    /**
     * Internal query id paired with the exported query text, which is dropped when null or empty.
     */
    @JsonView({Internal.class})
    int queryId;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String query;

    /**
     * Layout block: start row, start column, end row and column span, all internal. Zero values
     * are omitted even from Internal output.
     */
    @JsonView({Internal.class})
    int displayStartRow;

    @JsonView({Internal.class})
    int displayStartColumn;

    @JsonView({Internal.class})
    int displayEndRow;

    @JsonView({Internal.class})
    int displayColumnSpan;

    /**
     * Internal formula id paired with the exported formula text.
     */
    @JsonView({Internal.class})
    int formulaId;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    String formula;

    /**
     * Formula type is internal only, so an export under a view that excludes Internal shows the
     * formula text without its type.
     */
    @JsonView({Internal.class})
    String formulaType;

    // Raw, unprocessed formula parameters
    @JsonView({UnProcessed.class})
    List<FormulaParameter> extendedFormulaParameters;

    /**
     * Processed parameters as name-to-value pairs. They are exported and omitted when null or
     * empty, while the raw list above sits in the UnProcessed view.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    Map<String, String> formulaParameters;

    /**
     * Returns the explicit list when set, otherwise joins module and name. Jackson reads the
     * property through this getter, so the JSON shows the joined value even when list was never
     * assigned.
     */
    public String getList() {
        // An explicit list wins even when it is an empty string. The fallback needs both parts.
        // Example: list null, listModule "Geo", listName "Area" gives "Geo::Area".
        if (list == null && listModule != null && listName != null){
            // Each part is inserted as given. A part that itself contains "::" makes the joined
            // text ambiguous to split back.
            return String.format("%s::%s", listModule, listName);
        } else {
            // Reached when list is set, or when either part is null. In the second case this
            // returns null and the NON_EMPTY rule drops the property.
            return list;
        }
    }

    public int getId() {
        return id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getComponentId() {
        return componentId;
    }

    public int getSequenceId() {
        return sequenceId;
    }

    public String getName() {
        return name;
    }

    public String getSection() {
        return section;
    }

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getClassificationRoot() {
        return classificationRoot;
    }

    public boolean isFullPath() {
        return fullPath;
    }

    public String getAssociation() {
        return association;
    }

    public int getListId() {
        return listId;
    }

    public String getListModule() {
        return listModule;
    }

    public String getListName() {
        return listName;
    }

    public boolean isLocatorField() {
        return locatorField;
    }

    public long getLocatorModuleId() {
        return locatorModuleId;
    }

    public String getLocatorModule() {
        return locatorModule;
    }

    public long getLocatorBusinessObjectId() {
        return locatorBusinessObjectId;
    }

    public String getLocatorBusinessObject() {
        return locatorBusinessObject;
    }

    public long getLocatorSourceFieldId() {
        return locatorSourceFieldId;
    }

    public String getLocatorSourceFieldSection() {
        return locatorSourceFieldSection;
    }

    public String getLocatorSourceField() {
        return locatorSourceField;
    }

    public long getLocatorMapId() {
        return locatorMapId;
    }

    /**
     * Returns the stored list itself, not a copy. Adding to the result changes this Field, its
     * equality and its hash.
     */
    public List<LocatorMapping> getLocatorMappingItems() {
        return locatorMappingItems;
    }

    /**
     * Also returns the stored list itself, so changes made through it show up in equals, hashCode
     * and the JSON.
     */
    public List<String> getLocatorMappings() {
        return locatorMappings;
    }

    public int getSize() {
        return size;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isAudit() {
        return audit;
    }

    public boolean isAutoPopulate() {
        return autoPopulate;
    }

    public boolean isResultColumn() {
        return resultColumn;
    }

    public int getResultDisplaySequence() {
        return resultDisplaySequence;
    }

    public boolean isMobileField() {
        return mobileField;
    }

    public int getMobileFieldSequence() {
        return mobileFieldSequence;
    }

    public boolean isStageTableField() {
        return stageTableField;
    }

    public boolean isStageTableKey() {
        return stageTableKey;
    }

    public boolean isLocalizable() {
        return localizable;
    }

    public String getValidationRule() {
        return validationRule;
    }

    public String getDatabaseTable() {
        return databaseTable;
    }

    public String getDatabaseColumn() {
        return databaseColumn;
    }

    public int getDatabaseColumnTypeId() {
        return databaseColumnTypeId;
    }

    public String getDatabaseColumnType() {
        return databaseColumnType;
    }

    public String getDatabaseReferenceColumn() {
        return databaseReferenceColumn;
    }

    public String getDatabaseUomColumn() {
        return databaseUomColumn;
    }

    public String getDatabaseUomTypeColumn() {
        return databaseUomTypeColumn;
    }

    public String getUom() {
        return uom;
    }

    public int getUomSourceFieldId() {
        return uomSourceFieldId;
    }

    public String getUomSourceField() {
        return uomSourceField;
    }

    public int getUomListId() {
        return uomListId;
    }

    public String getUomList() {
        return uomList;
    }

    public boolean isCustomPrecision() {
        return customPrecision;
    }

    public String getDisplayMask() {
        return displayMask;
    }

    public int getStoragePrecision() {
        return storagePrecision;
    }

    public int getThresholdSourceFieldId() {
        return thresholdSourceFieldId;
    }

    public String getThresholdSourceField() {
        return thresholdSourceField;
    }

    public boolean isSumThisField() {
        return sumThisField;
    }

    public boolean isHidden() {
        return hidden;
    }

    public FormAction getFieldAction() {
        return fieldAction;
    }

    public int getQueryId() {
        return queryId;
    }

    public String getQuery() {
        return query;
    }

    public int getDisplayStartRow() {
        return displayStartRow;
    }

    public int getDisplayStartColumn() {
        return displayStartColumn;
    }

    public int getDisplayEndRow() {
        return displayEndRow;
    }

    public int getDisplayColumnSpan() {
        return displayColumnSpan;
    }

    public int getFormulaId() {
        return formulaId;
    }

    public String getFormula() {
        return formula;
    }

    public String getFormulaType() {
        return formulaType;
    }

    /**
     * Returns null when the setter was never called, since this field has no initializer.
     */
    public List<FormulaParameter> getExtendedFormulaParameters() {
        return extendedFormulaParameters;
    }

    /**
     * Returns the stored map, or null when never set. A non-null empty map is still omitted from
     * the JSON by NON_EMPTY.
     */
    public Map<String, String> getFormulaParameters() {
        return formulaParameters;
    }

    /**
     * Setters carry the same Internal view as their fields. A reader configured with a view that
     * excludes Internal skips these properties on input.
     */
    @JsonView({Internal.class})
    public void setId(int id) {
        this.id = id;
    }

    @JsonView({Internal.class})
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @JsonView({Internal.class})
    public void setComponentId(int componentId) {
        this.componentId = componentId;
    }

    @JsonView({Internal.class})
    public void setSequenceId(int sequenceId) {
        this.sequenceId = sequenceId;
    }

    public void setName(String name) {
        this.name = name;
    }

    @JsonView({Internal.class})
    public void setSection(String section) {
        this.section = section;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setClassificationRoot(String classificationRoot) {
        this.classificationRoot = classificationRoot;
    }

    public void setFullPath(boolean fullPath) {
        this.fullPath = fullPath;
    }

    public void setAssociation(String association) {
        this.association = association;
    }

    @JsonView({Internal.class})
    public void setListId(int listId) {
        this.listId = listId;
    }

    @JsonView({Internal.class})
    public void setListModule(String listModule) {
        this.listModule = listModule;
    }

    @JsonView({Internal.class})
    public void setListName(String listName) {
        this.listName = listName;
    }

    /**
     * A non-null value, even an empty string, turns off the fallback in getList. Setting null
     * turns the fallback back on.
     */
    public void setList(String list) {
        this.list = list;
    }

    public void setLocatorField(boolean locatorField) {
        this.locatorField = locatorField;
    }

    @JsonView({Internal.class})
    public void setLocatorModuleId(long locatorModuleId) {
        this.locatorModuleId = locatorModuleId;
    }

    public void setLocatorModule(String locatorModule) {
        this.locatorModule = locatorModule;
    }

    @JsonView({Internal.class})
    public void setLocatorBusinessObjectId(long locatorBusinessObjectId) {
        this.locatorBusinessObjectId = locatorBusinessObjectId;
    }

    public void setLocatorBusinessObject(String locatorBusinessObject) {
        this.locatorBusinessObject = locatorBusinessObject;
    }

    @JsonView({Internal.class})
    public void setLocatorSourceFieldId(long locatorSourceFieldId) {
        this.locatorSourceFieldId = locatorSourceFieldId;
    }

    public void setLocatorSourceFieldSection(String locatorSourceFieldSection) {
        this.locatorSourceFieldSection = locatorSourceFieldSection;
    }

    public void setLocatorSourceField(String locatorSourceField) {
        this.locatorSourceField = locatorSourceField;
    }

    @JsonView({Internal.class})
    public void setLocatorMapId(long locatorMapId) {
        this.locatorMapId = locatorMapId;
    }

    /**
     * Stores the given reference. Passing null replaces the empty default, and the getter then
     * returns null, which equals and hashCode treat as a separate case.
     */
    @JsonView({Internal.class})
    public void setLocatorMappingItems(List<LocatorMapping> locatorMappingItems) {
        this.locatorMappingItems = locatorMappingItems;
    }

    /**
     * Stores the given reference, so later changes the caller makes to that list show up in this
     * Field.
     */
    public void setLocatorMappings(List<String> locatorMappings) {
        this.locatorMappings = locatorMappings;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setAudit(boolean audit) {
        this.audit = audit;
    }

    public void setAutoPopulate(boolean autoPopulate) {
        this.autoPopulate = autoPopulate;
    }

    public void setResultColumn(boolean resultColumn) {
        this.resultColumn = resultColumn;
    }

    public void setResultDisplaySequence(int resultDisplaySequence) {
        this.resultDisplaySequence = resultDisplaySequence;
    }

    public void setMobileField(boolean mobileField) {
        this.mobileField = mobileField;
    }

    public void setMobileFieldSequence(int mobileFieldSequence) {
        this.mobileFieldSequence = mobileFieldSequence;
    }

    public void setStageTableField(boolean stageTableField) {
        this.stageTableField = stageTableField;
    }

    public void setStageTableKey(boolean stageTableKey) {
        this.stageTableKey = stageTableKey;
    }

    public void setLocalizable(boolean localizable) {
        this.localizable = localizable;
    }

    public void setValidationRule(String validationRule) {
        this.validationRule = validationRule;
    }

    @JsonView({Internal.class})
    public void setDatabaseTable(String databaseTable) {
        this.databaseTable = databaseTable;
    }

    @JsonView({Internal.class})
    public void setDatabaseColumn(String databaseColumn) {
        this.databaseColumn = databaseColumn;
    }

    @JsonView({Internal.class})
    public void setDatabaseColumnTypeId(int databaseColumnTypeId) {
        this.databaseColumnTypeId = databaseColumnTypeId;
    }

    @JsonView({Internal.class})
    public void setDatabaseColumnType(String databaseColumnType) {
        this.databaseColumnType = databaseColumnType;
    }

    @JsonView({Internal.class})
    public void setDatabaseReferenceColumn(String databaseReferenceColumn) {
        this.databaseReferenceColumn = databaseReferenceColumn;
    }

    @JsonView({Internal.class})
    public void setDatabaseUomColumn(String databaseUomColumn) {
        this.databaseUomColumn = databaseUomColumn;
    }

    @JsonView({Internal.class})
    public void setDatabaseUomTypeColumn(String databaseUomTypeColumn) {
        this.databaseUomTypeColumn = databaseUomTypeColumn;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }

    @JsonView({Internal.class})
    public void setUomSourceFieldId(int uomSourceFieldId) {
        this.uomSourceFieldId = uomSourceFieldId;
    }

    public void setUomSourceField(String uomSourceField) {
        this.uomSourceField = uomSourceField;
    }

    @JsonView({Internal.class})
    public void setUomListId(int uomListId) {
        this.uomListId = uomListId;
    }

    public void setUomList(String uomList) {
        this.uomList = uomList;
    }

    @JsonView({Internal.class})
    public void setCustomPrecision(boolean customPrecision) {
        this.customPrecision = customPrecision;
    }

    public void setDisplayMask(String displayMask) {
        this.displayMask = displayMask;
    }

    public void setStoragePrecision(int storagePrecision) {
        this.storagePrecision = storagePrecision;
    }

    @JsonView({Internal.class})
    public void setThresholdSourceFieldId(int thresholdSourceFieldId) {
        this.thresholdSourceFieldId = thresholdSourceFieldId;
    }

    public void setThresholdSourceField(String thresholdSourceField) {
        this.thresholdSourceField = thresholdSourceField;
    }

    public void setSumThisField(boolean sumThisField) {
        this.sumThisField = sumThisField;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setFieldAction(FormAction fieldAction) {
        this.fieldAction = fieldAction;
    }

    @JsonView({Internal.class})
    public void setQueryId(int queryId) {
        this.queryId = queryId;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    @JsonView({Internal.class})
    public void setDisplayStartRow(int displayStartRow) {
        this.displayStartRow = displayStartRow;
    }

    @JsonView({Internal.class})
    public void setDisplayStartColumn(int displayStartColumn) {
        this.displayStartColumn = displayStartColumn;
    }

    @JsonView({Internal.class})
    public void setDisplayEndRow(int displayEndRow) {
        this.displayEndRow = displayEndRow;
    }

    @JsonView({Internal.class})
    public void setDisplayColumnSpan(int displayColumnSpan) {
        this.displayColumnSpan = displayColumnSpan;
    }

    @JsonView({Internal.class})
    public void setFormulaId(int formulaId) {
        this.formulaId = formulaId;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    @JsonView({Internal.class})
    public void setFormulaType(String formulaType) {
        this.formulaType = formulaType;
    }

    /**
     * Tagged UnProcessed, so the raw parameter list is accepted on input only under a view that
     * includes UnProcessed, or when no view is active.
     */
    @JsonView({UnProcessed.class})
    public void setExtendedFormulaParameters(List<FormulaParameter> extendedFormulaParameters) {
        this.extendedFormulaParameters = extendedFormulaParameters;
    }

    public void setFormulaParameters(Map<String, String> formulaParameters) {
        this.formulaParameters = formulaParameters;
    }

    /**
     * Compares every property. Primitives come first as a cheap early exit, then each reference
     * with a null-safe check in which two nulls count as equal.
     */
    @Override
    public boolean equals(Object o) {
        // The same instance short-circuits all comparisons.
        if (o == this) return true;
        // Instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof Field)) return false;
        Field other = (Field) o;
        // Asking the other object's canEqual keeps equality symmetric. A subclass that overrides
        // canEqual to demand its own type refuses a plain Field, and this check makes the plain
        // Field refuse it in turn.
        if (!other.canEqual(this)) return false;
        if (this.getId() != other.getId()) return false;
        if (this.getCategoryId() != other.getCategoryId()) return false;
        if (this.getComponentId() != other.getComponentId()) return false;
        if (this.getSequenceId() != other.getSequenceId()) return false;
        if (this.isFullPath() != other.isFullPath()) return false;
        if (this.getListId() != other.getListId()) return false;
        if (this.isLocatorField() != other.isLocatorField()) return false;
        // Long ids are compared directly with !=, so no narrowing happens here, unlike in
        // hashCode.
        if (this.getLocatorModuleId() != other.getLocatorModuleId()) return false;
        if (this.getLocatorBusinessObjectId() != other.getLocatorBusinessObjectId()) return false;
        if (this.getLocatorSourceFieldId() != other.getLocatorSourceFieldId()) return false;
        if (this.getLocatorMapId() != other.getLocatorMapId()) return false;
        if (this.getSize() != other.getSize()) return false;
        if (this.isRequired() != other.isRequired()) return false;
        if (this.isAudit() != other.isAudit()) return false;
        if (this.isAutoPopulate() != other.isAutoPopulate()) return false;
        if (this.isResultColumn() != other.isResultColumn()) return false;
        if (this.getResultDisplaySequence() != other.getResultDisplaySequence()) return false;
        if (this.isMobileField() != other.isMobileField()) return false;
        if (this.getMobileFieldSequence() != other.getMobileFieldSequence()) return false;
        if (this.isStageTableField() != other.isStageTableField()) return false;
        if (this.isStageTableKey() != other.isStageTableKey()) return false;
        if (this.isLocalizable() != other.isLocalizable()) return false;
        if (this.getDatabaseColumnTypeId() != other.getDatabaseColumnTypeId()) return false;
        if (this.getUomSourceFieldId() != other.getUomSourceFieldId()) return false;
        if (this.getUomListId() != other.getUomListId()) return false;
        if (this.isCustomPrecision() != other.isCustomPrecision()) return false;
        if (this.getStoragePrecision() != other.getStoragePrecision()) return false;
        if (this.getThresholdSourceFieldId() != other.getThresholdSourceFieldId()) return false;
        if (this.isSumThisField() != other.isSumThisField()) return false;
        if (this.isHidden() != other.isHidden()) return false;
        if (this.getQueryId() != other.getQueryId()) return false;
        if (this.getDisplayStartRow() != other.getDisplayStartRow()) return false;
        if (this.getDisplayStartColumn() != other.getDisplayStartColumn()) return false;
        if (this.getDisplayEndRow() != other.getDisplayEndRow()) return false;
        if (this.getDisplayColumnSpan() != other.getDisplayColumnSpan()) return false;
        if (this.getFormulaId() != other.getFormulaId()) return false;
        // Reference properties start here. Each pair uses equals when this side is non-null;
        // otherwise the other side must also be null.
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$section = this.getSection();
        final Object other$section = other.getSection();
        if (this$section == null ? other$section != null : !this$section.equals(other$section)) return false;
        final Object this$label = this.getLabel();
        final Object other$label = other.getLabel();
        if (this$label == null ? other$label != null : !this$label.equals(other$label)) return false;
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        final Object this$defaultValue = this.getDefaultValue();
        final Object other$defaultValue = other.getDefaultValue();
        if (this$defaultValue == null ? other$defaultValue != null : !this$defaultValue.equals(other$defaultValue))
            return false;
        final Object this$classificationRoot = this.getClassificationRoot();
        final Object other$classificationRoot = other.getClassificationRoot();
        if (this$classificationRoot == null ? other$classificationRoot != null : !this$classificationRoot.equals(other$classificationRoot))
            return false;
        final Object this$association = this.getAssociation();
        final Object other$association = other.getAssociation();
        if (this$association == null ? other$association != null : !this$association.equals(other$association))
            return false;
        final Object this$listModule = this.getListModule();
        final Object other$listModule = other.getListModule();
        if (this$listModule == null ? other$listModule != null : !this$listModule.equals(other$listModule))
            return false;
        final Object this$listName = this.getListName();
        final Object other$listName = other.getListName();
        if (this$listName == null ? other$listName != null : !this$listName.equals(other$listName)) return false;
        // Compared through getList, so the derived value counts. Example: one Field with list
        // null, module "A" and name "B", and another with list "A::B" and the same module and
        // name, match at this step.
        final Object this$list = this.getList();
        final Object other$list = other.getList();
        if (this$list == null ? other$list != null : !this$list.equals(other$list)) return false;
        final Object this$locatorModule = this.getLocatorModule();
        final Object other$locatorModule = other.getLocatorModule();
        if (this$locatorModule == null ? other$locatorModule != null : !this$locatorModule.equals(other$locatorModule))
            return false;
        final Object this$locatorBusinessObject = this.getLocatorBusinessObject();
        final Object other$locatorBusinessObject = other.getLocatorBusinessObject();
        if (this$locatorBusinessObject == null ? other$locatorBusinessObject != null : !this$locatorBusinessObject.equals(other$locatorBusinessObject))
            return false;
        final Object this$locatorSourceFieldSection = this.getLocatorSourceFieldSection();
        final Object other$locatorSourceFieldSection = other.getLocatorSourceFieldSection();
        if (this$locatorSourceFieldSection == null ? other$locatorSourceFieldSection != null : !this$locatorSourceFieldSection.equals(other$locatorSourceFieldSection))
            return false;
        final Object this$locatorSourceField = this.getLocatorSourceField();
        final Object other$locatorSourceField = other.getLocatorSourceField();
        if (this$locatorSourceField == null ? other$locatorSourceField != null : !this$locatorSourceField.equals(other$locatorSourceField))
            return false;
        // List equality is order-sensitive and relies on the element type's equals, so the same
        // mappings in another order make two Fields unequal.
        final Object this$locatorMappingItems = this.getLocatorMappingItems();
        final Object other$locatorMappingItems = other.getLocatorMappingItems();
        if (this$locatorMappingItems == null ? other$locatorMappingItems != null : !this$locatorMappingItems.equals(other$locatorMappingItems))
            return false;
        final Object this$locatorMappings = this.getLocatorMappings();
        final Object other$locatorMappings = other.getLocatorMappings();
        if (this$locatorMappings == null ? other$locatorMappings != null : !this$locatorMappings.equals(other$locatorMappings))
            return false;
        final Object this$validationRule = this.getValidationRule();
        final Object other$validationRule = other.getValidationRule();
        if (this$validationRule == null ? other$validationRule != null : !this$validationRule.equals(other$validationRule))
            return false;
        final Object this$databaseTable = this.getDatabaseTable();
        final Object other$databaseTable = other.getDatabaseTable();
        if (this$databaseTable == null ? other$databaseTable != null : !this$databaseTable.equals(other$databaseTable))
            return false;
        final Object this$databaseColumn = this.getDatabaseColumn();
        final Object other$databaseColumn = other.getDatabaseColumn();
        if (this$databaseColumn == null ? other$databaseColumn != null : !this$databaseColumn.equals(other$databaseColumn))
            return false;
        final Object this$databaseColumnType = this.getDatabaseColumnType();
        final Object other$databaseColumnType = other.getDatabaseColumnType();
        if (this$databaseColumnType == null ? other$databaseColumnType != null : !this$databaseColumnType.equals(other$databaseColumnType))
            return false;
        final Object this$databaseReferenceColumn = this.getDatabaseReferenceColumn();
        final Object other$databaseReferenceColumn = other.getDatabaseReferenceColumn();
        if (this$databaseReferenceColumn == null ? other$databaseReferenceColumn != null : !this$databaseReferenceColumn.equals(other$databaseReferenceColumn))
            return false;
        final Object this$databaseUomColumn = this.getDatabaseUomColumn();
        final Object other$databaseUomColumn = other.getDatabaseUomColumn();
        if (this$databaseUomColumn == null ? other$databaseUomColumn != null : !this$databaseUomColumn.equals(other$databaseUomColumn))
            return false;
        final Object this$databaseUomTypeColumn = this.getDatabaseUomTypeColumn();
        final Object other$databaseUomTypeColumn = other.getDatabaseUomTypeColumn();
        if (this$databaseUomTypeColumn == null ? other$databaseUomTypeColumn != null : !this$databaseUomTypeColumn.equals(other$databaseUomTypeColumn))
            return false;
        final Object this$uom = this.getUom();
        final Object other$uom = other.getUom();
        if (this$uom == null ? other$uom != null : !this$uom.equals(other$uom)) return false;
        final Object this$uomSourceField = this.getUomSourceField();
        final Object other$uomSourceField = other.getUomSourceField();
        if (this$uomSourceField == null ? other$uomSourceField != null : !this$uomSourceField.equals(other$uomSourceField))
            return false;
        final Object this$uomList = this.getUomList();
        final Object other$uomList = other.getUomList();
        if (this$uomList == null ? other$uomList != null : !this$uomList.equals(other$uomList)) return false;
        final Object this$displayMask = this.getDisplayMask();
        final Object other$displayMask = other.getDisplayMask();
        if (this$displayMask == null ? other$displayMask != null : !this$displayMask.equals(other$displayMask))
            return false;
        final Object this$thresholdSourceField = this.getThresholdSourceField();
        final Object other$thresholdSourceField = other.getThresholdSourceField();
        if (this$thresholdSourceField == null ? other$thresholdSourceField != null : !this$thresholdSourceField.equals(other$thresholdSourceField))
            return false;
        // Delegates to the form action's own equals, so equality of nested actions depends on that
        // class.
        final Object this$fieldAction = this.getFieldAction();
        final Object other$fieldAction = other.getFieldAction();
        if (this$fieldAction == null ? other$fieldAction != null : !this$fieldAction.equals(other$fieldAction))
            return false;
        final Object this$query = this.getQuery();
        final Object other$query = other.getQuery();
        if (this$query == null ? other$query != null : !this$query.equals(other$query)) return false;
        final Object this$formula = this.getFormula();
        final Object other$formula = other.getFormula();
        if (this$formula == null ? other$formula != null : !this$formula.equals(other$formula)) return false;
        final Object this$formulaType = this.getFormulaType();
        final Object other$formulaType = other.getFormulaType();
        if (this$formulaType == null ? other$formulaType != null : !this$formulaType.equals(other$formulaType))
            return false;
        final Object this$extendedFormulaParameters = this.getExtendedFormulaParameters();
        final Object other$extendedFormulaParameters = other.getExtendedFormulaParameters();
        if (this$extendedFormulaParameters == null ? other$extendedFormulaParameters != null : !this$extendedFormulaParameters.equals(other$extendedFormulaParameters))
            return false;
        // Map equality ignores entry order and compares the key-value pairs as a set.
        final Object this$formulaParameters = this.getFormulaParameters();
        final Object other$formulaParameters = other.getFormulaParameters();
        if (this$formulaParameters == null ? other$formulaParameters != null : !this$formulaParameters.equals(other$formulaParameters))
            return false;
        // Every property matched, including both list forms and both parameter forms.
        return true;
    }

    /**
     * Hook used by equals. A subclass that adds fields should override it to test for its own
     * type, so that a plain Field never equals it.
     */
    protected boolean canEqual(Object other) {
        return other instanceof Field;
    }

    /**
     * Folds the same properties as equals, in the same order, so equal Fields always hash alike.
     * Every property is mutable, so changing one after the Field is put in a hash-based set or map
     * leaves it stored under the old hash.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running result by 59 and adds the next property's contribution.
        // Int overflow wraps silently, which is harmless for a hash.
        final int PRIME = 59;
        int result = 1;
        // Worked start: with id 1 the result becomes 1*59+1 = 60, and a categoryId of 0 then gives
        // 60*59 = 3540.
        result = result * PRIME + this.getId();
        result = result * PRIME + this.getCategoryId();
        result = result * PRIME + this.getComponentId();
        result = result * PRIME + this.getSequenceId();
        // Booleans contribute 79 for true and 97 for false rather than 1 and 0, so a false flag
        // still moves the hash.
        result = result * PRIME + (this.isFullPath() ? 79 : 97);
        result = result * PRIME + this.getListId();
        result = result * PRIME + (this.isLocatorField() ? 79 : 97);
        final long $locatorModuleId = this.getLocatorModuleId();
        // Folds a long into an int by XORing its high half into the low half. Example: 4294967301,
        // which is 2^32+5, has a high half of 1; 1 XOR that value keeps the low bits 5 XOR 1 = 4,
        // so it adds 4.
        result = result * PRIME + (int) ($locatorModuleId >>> 32 ^ $locatorModuleId);
        final long $locatorBusinessObjectId = this.getLocatorBusinessObjectId();
        result = result * PRIME + (int) ($locatorBusinessObjectId >>> 32 ^ $locatorBusinessObjectId);
        final long $locatorSourceFieldId = this.getLocatorSourceFieldId();
        result = result * PRIME + (int) ($locatorSourceFieldId >>> 32 ^ $locatorSourceFieldId);
        final long $locatorMapId = this.getLocatorMapId();
        result = result * PRIME + (int) ($locatorMapId >>> 32 ^ $locatorMapId);
        result = result * PRIME + this.getSize();
        result = result * PRIME + (this.isRequired() ? 79 : 97);
        result = result * PRIME + (this.isAudit() ? 79 : 97);
        result = result * PRIME + (this.isAutoPopulate() ? 79 : 97);
        result = result * PRIME + (this.isResultColumn() ? 79 : 97);
        result = result * PRIME + this.getResultDisplaySequence();
        result = result * PRIME + (this.isMobileField() ? 79 : 97);
        result = result * PRIME + this.getMobileFieldSequence();
        result = result * PRIME + (this.isStageTableField() ? 79 : 97);
        result = result * PRIME + (this.isStageTableKey() ? 79 : 97);
        result = result * PRIME + (this.isLocalizable() ? 79 : 97);
        result = result * PRIME + this.getDatabaseColumnTypeId();
        result = result * PRIME + this.getUomSourceFieldId();
        result = result * PRIME + this.getUomListId();
        result = result * PRIME + (this.isCustomPrecision() ? 79 : 97);
        result = result * PRIME + this.getStoragePrecision();
        result = result * PRIME + this.getThresholdSourceFieldId();
        result = result * PRIME + (this.isSumThisField() ? 79 : 97);
        result = result * PRIME + (this.isHidden() ? 79 : 97);
        result = result * PRIME + this.getQueryId();
        result = result * PRIME + this.getDisplayStartRow();
        result = result * PRIME + this.getDisplayStartColumn();
        result = result * PRIME + this.getDisplayEndRow();
        result = result * PRIME + this.getDisplayColumnSpan();
        result = result * PRIME + this.getFormulaId();
        final Object $name = this.getName();
        // A null reference contributes 43, so null and an empty string hash differently, since an
        // empty string hashes to 0.
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $section = this.getSection();
        result = result * PRIME + ($section == null ? 43 : $section.hashCode());
        final Object $label = this.getLabel();
        result = result * PRIME + ($label == null ? 43 : $label.hashCode());
        final Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        final Object $defaultValue = this.getDefaultValue();
        result = result * PRIME + ($defaultValue == null ? 43 : $defaultValue.hashCode());
        final Object $classificationRoot = this.getClassificationRoot();
        result = result * PRIME + ($classificationRoot == null ? 43 : $classificationRoot.hashCode());
        final Object $association = this.getAssociation();
        result = result * PRIME + ($association == null ? 43 : $association.hashCode());
        final Object $listModule = this.getListModule();
        result = result * PRIME + ($listModule == null ? 43 : $listModule.hashCode());
        final Object $listName = this.getListName();
        result = result * PRIME + ($listName == null ? 43 : $listName.hashCode());
        final Object $list = this.getList();
        // Uses getList, matching equals, so the derived module and name value is hashed.
        result = result * PRIME + ($list == null ? 43 : $list.hashCode());
        final Object $locatorModule = this.getLocatorModule();
        result = result * PRIME + ($locatorModule == null ? 43 : $locatorModule.hashCode());
        final Object $locatorBusinessObject = this.getLocatorBusinessObject();
        result = result * PRIME + ($locatorBusinessObject == null ? 43 : $locatorBusinessObject.hashCode());
        final Object $locatorSourceFieldSection = this.getLocatorSourceFieldSection();
        result = result * PRIME + ($locatorSourceFieldSection == null ? 43 : $locatorSourceFieldSection.hashCode());
        final Object $locatorSourceField = this.getLocatorSourceField();
        result = result * PRIME + ($locatorSourceField == null ? 43 : $locatorSourceField.hashCode());
        final Object $locatorMappingItems = this.getLocatorMappingItems();
        // Hashing a list walks all its elements, so a Field with long mapping or parameter lists
        // costs more to hash and to compare.
        result = result * PRIME + ($locatorMappingItems == null ? 43 : $locatorMappingItems.hashCode());
        final Object $locatorMappings = this.getLocatorMappings();
        result = result * PRIME + ($locatorMappings == null ? 43 : $locatorMappings.hashCode());
        final Object $validationRule = this.getValidationRule();
        result = result * PRIME + ($validationRule == null ? 43 : $validationRule.hashCode());
        final Object $databaseTable = this.getDatabaseTable();
        result = result * PRIME + ($databaseTable == null ? 43 : $databaseTable.hashCode());
        final Object $databaseColumn = this.getDatabaseColumn();
        result = result * PRIME + ($databaseColumn == null ? 43 : $databaseColumn.hashCode());
        final Object $databaseColumnType = this.getDatabaseColumnType();
        result = result * PRIME + ($databaseColumnType == null ? 43 : $databaseColumnType.hashCode());
        final Object $databaseReferenceColumn = this.getDatabaseReferenceColumn();
        result = result * PRIME + ($databaseReferenceColumn == null ? 43 : $databaseReferenceColumn.hashCode());
        final Object $databaseUomColumn = this.getDatabaseUomColumn();
        result = result * PRIME + ($databaseUomColumn == null ? 43 : $databaseUomColumn.hashCode());
        final Object $databaseUomTypeColumn = this.getDatabaseUomTypeColumn();
        result = result * PRIME + ($databaseUomTypeColumn == null ? 43 : $databaseUomTypeColumn.hashCode());
        final Object $uom = this.getUom();
        result = result * PRIME + ($uom == null ? 43 : $uom.hashCode());
        final Object $uomSourceField = this.getUomSourceField();
        result = result * PRIME + ($uomSourceField == null ? 43 : $uomSourceField.hashCode());
        final Object $uomList = this.getUomList();
        result = result * PRIME + ($uomList == null ? 43 : $uomList.hashCode());
        final Object $displayMask = this.getDisplayMask();
        result = result * PRIME + ($displayMask == null ? 43 : $displayMask.hashCode());
        final Object $thresholdSourceField = this.getThresholdSourceField();
        result = result * PRIME + ($thresholdSourceField == null ? 43 : $thresholdSourceField.hashCode());
        final Object $fieldAction = this.getFieldAction();
        result = result * PRIME + ($fieldAction == null ? 43 : $fieldAction.hashCode());
        final Object $query = this.getQuery();
        result = result * PRIME + ($query == null ? 43 : $query.hashCode());
        final Object $formula = this.getFormula();
        result = result * PRIME + ($formula == null ? 43 : $formula.hashCode());
        final Object $formulaType = this.getFormulaType();
        result = result * PRIME + ($formulaType == null ? 43 : $formulaType.hashCode());
        final Object $extendedFormulaParameters = this.getExtendedFormulaParameters();
        result = result * PRIME + ($extendedFormulaParameters == null ? 43 : $extendedFormulaParameters.hashCode());
        final Object $formulaParameters = this.getFormulaParameters();
        result = result * PRIME + ($formulaParameters == null ? 43 : $formulaParameters.hashCode());
        return result;
    }

    /**
     * Lists every property by name in declaration order, reading through the getters, so list
     * shows the derived value and nested objects print with their own toString. Unlike the JSON
     * views, nothing is filtered here, so internal ids and database columns appear wherever a
     * Field is logged.
     */
    @Override
    public String toString() {
        return "Field(id=" + this.getId() + ", categoryId=" + this.getCategoryId() + ", componentId=" + this.getComponentId() + ", sequenceId=" + this.getSequenceId() + ", name=" + this.getName() + ", section=" + this.getSection() + ", label=" + this.getLabel() + ", type=" + this.getType() + ", defaultValue=" + this.getDefaultValue() + ", classificationRoot=" + this.getClassificationRoot() + ", fullPath=" + this.isFullPath() + ", association=" + this.getAssociation() + ", listId=" + this.getListId() + ", listModule=" + this.getListModule() + ", listName=" + this.getListName() + ", list=" + this.getList() + ", locatorField=" + this.isLocatorField() + ", locatorModuleId=" + this.getLocatorModuleId() + ", locatorModule=" + this.getLocatorModule() + ", locatorBusinessObjectId=" + this.getLocatorBusinessObjectId() + ", locatorBusinessObject=" + this.getLocatorBusinessObject() + ", locatorSourceFieldId=" + this.getLocatorSourceFieldId() + ", locatorSourceFieldSection=" + this.getLocatorSourceFieldSection() + ", locatorSourceField=" + this.getLocatorSourceField() + ", locatorMapId=" + this.getLocatorMapId() + ", locatorMappingItems=" + this.getLocatorMappingItems() + ", locatorMappings=" + this.getLocatorMappings() + ", size=" + this.getSize() + ", required=" + this.isRequired() + ", audit=" + this.isAudit() + ", autoPopulate=" + this.isAutoPopulate() + ", resultColumn=" + this.isResultColumn() + ", resultDisplaySequence=" + this.getResultDisplaySequence() + ", mobileField=" + this.isMobileField() + ", mobileFieldSequence=" + this.getMobileFieldSequence() + ", stageTableField=" + this.isStageTableField() + ", stageTableKey=" + this.isStageTableKey() + ", localizable=" + this.isLocalizable() + ", validationRule=" + this.getValidationRule() + ", databaseTable=" + this.getDatabaseTable() + ", databaseColumn=" + this.getDatabaseColumn() + ", databaseColumnTypeId=" + this.getDatabaseColumnTypeId() + ", databaseColumnType=" + this.getDatabaseColumnType() + ", databaseReferenceColumn=" + this.getDatabaseReferenceColumn() + ", databaseUomColumn=" + this.getDatabaseUomColumn() + ", databaseUomTypeColumn=" + this.getDatabaseUomTypeColumn() + ", uom=" + this.getUom() + ", uomSourceFieldId=" + this.getUomSourceFieldId() + ", uomSourceField=" + this.getUomSourceField() + ", uomListId=" + this.getUomListId() + ", uomList=" + this.getUomList() + ", customPrecision=" + this.isCustomPrecision() + ", displayMask=" + this.getDisplayMask() + ", storagePrecision=" + this.getStoragePrecision() + ", thresholdSourceFieldId=" + this.getThresholdSourceFieldId() + ", thresholdSourceField=" + this.getThresholdSourceField() + ", sumThisField=" + this.isSumThisField() + ", hidden=" + this.isHidden() + ", fieldAction=" + this.getFieldAction() + ", queryId=" + this.getQueryId() + ", query=" + this.getQuery() + ", displayStartRow=" + this.getDisplayStartRow() + ", displayStartColumn=" + this.getDisplayStartColumn() + ", displayEndRow=" + this.getDisplayEndRow() + ", displayColumnSpan=" + this.getDisplayColumnSpan() + ", formulaId=" + this.getFormulaId() + ", formula=" + this.getFormula() + ", formulaType=" + this.getFormulaType() + ", extendedFormulaParameters=" + this.getExtendedFormulaParameters() + ", formulaParameters=" + this.getFormulaParameters() + ")";
    }
}
