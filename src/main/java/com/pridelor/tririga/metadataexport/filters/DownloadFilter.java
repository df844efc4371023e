/*
 * Declares the contract for filters that test whether a metadata object matches, given its type,
 * module, business object or objects, and name. The type constants are the shared names that a
 * type argument can be compared with. The single-business-object check funnels into the array
 * form, so each implementation supplies only that one method.
 */
package com.pridelor.tririga.metadataexport.filters;

/**
 * This is implemented by all download filters
 */
public interface DownloadFilter {
    String OBJECT_TYPE_BUSINESSOBJECT = "BusinessObject";
    String OBJECT_TYPE_FORM = "Form";
    String OBJECT_TYPE_WORKFLOW = "Workflow";
    String OBJECT_TYPE_QUERY = "Query";
    String OBJECT_TYPE_SCORECARD = "Scorecard";
    String OBJECT_TYPE_MODULE = "Module";
    String OBJECT_TYPE_STATEFAMILY = "StateFamily";
    String OBJECT_TYPE_LIST = "List";
    String OBJECT_TYPE_PORTAL = "Portal";
    String OBJECT_TYPE_PORTALSECTION = "PortalSection";
    String OBJECT_TYPE_ASSOCIATION = "Association";
    String OBJECT_TYPE_DOCUMENT = "Document";
    String OBJECT_TYPE_RECORDDATA = "RecordData";
    String OBJECT_TYPE_GROUP = "Group";
    String OBJECT_TYPE_STYLES = "Styles";
    String OBJECT_TYPE_BUDGETTOKEN = "BudgetToken";
    String OBJECT_TYPE_CONTENT = "Content";
    String OBJECT_TYPE_HIERARCHYSTRUCTURE = "HierarchyStructure";
    String OBJECT_TYPE_NAVCOLLECTION = "NavigationCollection";
    String OBJECT_TYPE_NAVITEM = "NavigationItem";
    String OBJECT_TYPE_ALTFORMSLIST = "AlternateFormList";
    String OBJECT_TYPE_CALENDARSET = "CalendarSet";
    String OBJECT_TYPE_PERCEPTIVEAPP = "PerceptiveApp";
    String OBJECT_TYPE_UNKNOWN = "";


    String OBJECT_TYPE_UOM = "Uom";


    /**
     * Wraps the single business object in a one-element array and delegates to the abstract
     * overload, so a null businessObject arrives as an array holding null, not as a null array.
     */
    default boolean isMatch(final String type, final String module, final String businessObject, final String objectName) {

        final String[] businessObjects = {businessObject};
        return isMatch(type, module, businessObjects, objectName);
    }

    /**
     * The one method each filter must implement; it receives every business object to test at
     * once.
     */
    boolean isMatch(final String type, final String module, final String[] businessObject, final String objectName);
}
