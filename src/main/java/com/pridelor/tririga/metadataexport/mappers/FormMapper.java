/*
 * MyBatis mapper loading a form by int id and the form section actions for an id.
 */
package com.pridelor.tririga.metadataexport.mappers;

import com.pridelor.tririga.metadataexport.form.Form;
import com.pridelor.tririga.metadataexport.form.FormAction;

import java.util.List;

public interface FormMapper {
    Form findForm(int id);

    List<FormAction> findFormSectionActions(int id);
}
