/*
 * A JCTab whose location is given as a plain number of inches instead of a JCUnit.Measure.
 */
package com.renlavex.clientutil.report;

import com.klg.jclass.page.JCTab;
import com.klg.jclass.page.JCUnit;

public class DefaultJCTab extends JCTab
{
  public DefaultJCTab (double tabLocation, int type)
  {
	super (new JCUnit.Measure (JCUnit.INCHES, tabLocation), type) ;
  }
}
