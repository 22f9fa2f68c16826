package com.renlavex.clientutil.layout;

/**
 * Constants for use in creating TableLayout objects
 */
public interface TableLayoutConstants {

		/** Align left in layout */
		public static final int LEFT = 0;
	
		/** Align top in layout */
		public static final int TOP = 0;
		
		/** Align center in layout */
		public static final int CENTER = 1;
	
		/** Fill frame in layout */
		public static final int FULL = 2;
	
		/** Align bottom in layout */
		public static final int BOTTOM = 3;
	
		/** Align right in layout */
		public static final int RIGHT = 3;
		
		/** Fill extra space in layout */
		public static final double FILL = -1.0;
	
		/** Preferred size space in layout */
		public static final double PREFERRED = -2.0;
	
		/** Minimum size size space in layout */
		public static final double MINIMUM = -3.0;
		
		/**
		 * Alignments run from 0 (LEFT/TOP) to 3 (RIGHT/BOTTOM). The size constants are negative,
		 * so they stay apart from any non-negative size.
		 */
		public static final int MIN_ALIGN = 0;
		public static final int MAX_ALIGN = 3;
		
	}
