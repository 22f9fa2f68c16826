/*
 * A JCTextStyle with overloads that take indents as plain inch values and wrap each one in a
 * JCUnit.Measure before delegating.
 */
package com.renlavex.clientutil.report;

import com.klg.jclass.page.JCTextStyle;
import com.klg.jclass.page.JCUnit;

public class DefaultJCTextStyle extends JCTextStyle
{
  public void setLeftIndent (double leftIndent)
  {
	setLeftIndent (new JCUnit.Measure (JCUnit.INCHES, leftIndent)) ;
  }
  public void setRightIndent (double rightIndent)
  {
	setRightIndent (new JCUnit.Measure (JCUnit.INCHES, rightIndent)) ;
  }
  public void setParagraphIndent (double value)
  {
	setParagraphIndent (new JCUnit.Measure (JCUnit.INCHES, value)) ;
  }
}
