/* Stand-in for the product's server API, which cannot be had here: only the members clientutil calls. */
package com.renlavex.api.datarecord;

import java.io.Serializable;

public class DataRecord implements Serializable {

    private final String dataRecordName;

    public DataRecord(String dataRecordName) {
        this.dataRecordName = dataRecordName;
    }

    public String getDataRecordName() {
        return dataRecordName;
    }

    @Override
    public String toString() {
        return dataRecordName;
    }
}
