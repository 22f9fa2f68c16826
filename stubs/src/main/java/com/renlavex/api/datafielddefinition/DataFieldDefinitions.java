/* Stand-in for the product's server API, which cannot be had here: only the members clientutil calls. */
package com.renlavex.api.datafielddefinition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DataFieldDefinitions implements Serializable {

    private final String dataTypeName;
    private final List<DataFieldDefinition> dataFieldDefinitionList = new ArrayList<DataFieldDefinition>();
    private List<String> dataFormList = new ArrayList<String>();

    public DataFieldDefinitions(String dataTypeName) {
        this.dataTypeName = dataTypeName;
    }

    public String getDataTypeName() {
        return dataTypeName;
    }

    public List<DataFieldDefinition> getDataFieldDefinitionList() {
        return dataFieldDefinitionList;
    }

    /** Adds the definition, or replaces the one of the same field name. */
    public void set(DataFieldDefinition definition) {
        for (int i = 0; i < dataFieldDefinitionList.size(); i++) {
            if (dataFieldDefinitionList.get(i).dataFieldName.equals(definition.dataFieldName)) {
                dataFieldDefinitionList.set(i, definition);
                return;
            }
        }
        dataFieldDefinitionList.add(definition);
    }

    /** The form names; a copy when asked for one. */
    public List<String> getDataFormList(boolean copy) {
        return copy ? new ArrayList<String>(dataFormList) : dataFormList;
    }

    public void setDataFormList(List<String> dataFormList) {
        this.dataFormList = dataFormList;
    }
}
