/* Stand-in for the product's server API, which cannot be had here: only the members clientutil calls. */
package com.renlavex.api.session;

import com.renlavex.api.datarecord.DataRecordUpdate;
import com.renlavex.api.eln.notebookexperiment.NotebookExperimentEvent;

import java.util.List;

public interface SessionClientOperations {

    void processUpdateEvents(List<DataRecordUpdate> dataRecordUpdateList);

    void sessionKilled();

    void processVeloxMessages(List<VeloxMessage> veloxMessageList);

    void processNotebookExperimentEvents(List<NotebookExperimentEvent> eNotebookEventList);

    void dataDefinitionsChanged();
}
