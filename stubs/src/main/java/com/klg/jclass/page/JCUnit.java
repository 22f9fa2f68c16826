// Plain stand-in for the JClass page-layout renderer, which can't be had.
package com.klg.jclass.page;

/** Units of length. Every Measure keeps its value in points (72 to the inch). */
public class JCUnit {
	public static final int POINTS = 0;
	public static final int INCHES = 1;

	static int defaultUnit = POINTS;

	/** Kept for callers; every Measure here names its own unit, so nothing else reads it. */
	public static void setDefaultUnit(int unit) {
		defaultUnit = unit;
	}

	public static class Measure {
		double pt;

		public Measure(int unit) {
			this(unit, 0);
		}

		public Measure(int unit, double value) {
			pt = unit == INCHES ? value * 72 : value;
		}

		public void assign(Measure m) {
			pt = m.pt;
		}

		public void add(Measure m) {
			pt += m.pt;
		}

		public boolean lessThan(Measure m) {
			return pt < m.pt;
		}

		@Override
		public String toString() {
			return pt + "pt";
		}
	}
}
