/*
 * MyBatis mapper that lists perceptive apps and model views and fetches one model, view, data
 * source or data source action by int id.
 */
package com.pridelor.tririga.metadataexport.mappers;

import com.pridelor.tririga.metadataexport.perceptiveapps.DataSource;
import com.pridelor.tririga.metadataexport.perceptiveapps.DataSourceAction;
import com.pridelor.tririga.metadataexport.perceptiveapps.Model;
import com.pridelor.tririga.metadataexport.perceptiveapps.ModelView;
import com.pridelor.tririga.metadataexport.perceptiveapps.PerceptiveApp;
import com.pridelor.tririga.metadataexport.perceptiveapps.View;

import java.util.List;

public interface PerceptiveAppsMapper {

    List<PerceptiveApp> getApplications();

    /**
     * Model views come as a list, while models and views themselves are loaded one at a time by
     * id.
     */
    List<ModelView> getModelViews();

    Model getModel(int id);

    View getView(int id);

    DataSource getDataSource(int id);

    DataSourceAction getAction(int id);
}
