/* Stand-in for the product's server API, which cannot be had here: only the members clientutil calls. */
package com.renlavex.api.plugin;

import java.io.Serializable;

public class PluginResult implements Serializable {
}
