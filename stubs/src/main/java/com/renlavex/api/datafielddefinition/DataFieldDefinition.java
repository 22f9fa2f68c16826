/* Stand-in for the product's server API, which cannot be had here: only the members clientutil calls. */
package com.renlavex.api.datafielddefinition;

import java.io.Serializable;

public class DataFieldDefinition implements Serializable {

    public final String dataFieldName;
    public final short dataFieldType;

    public DataFieldDefinition(String dataFieldName, short dataFieldType) {
        this.dataFieldName = dataFieldName;
        this.dataFieldType = dataFieldType;
    }
}
