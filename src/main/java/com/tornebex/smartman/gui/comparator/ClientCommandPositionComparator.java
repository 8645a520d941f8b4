/*
 * Orders ClientCommand objects by ascending position, using the position's own compareTo; if
 * either argument is not a ClientCommand, the pair compares as equal.
 */
package com.tornebex.smartman.gui.comparator;

import com.tornebex.smartman.data.bo.ClientCommand;

import java.util.Comparator;

/**
 * Comparator for sorting in the position.
 */
public class ClientCommandPositionComparator implements Comparator {

	/**
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(Object obj1, Object obj2) {
		
		if (obj1 instanceof ClientCommand && obj2 instanceof ClientCommand) {
		
			ClientCommand cc1 = (ClientCommand) obj1;
			ClientCommand cc2 = (ClientCommand) obj2;
		
			return (cc1.getPosition().compareTo(cc2.getPosition()));
			
		}
				
		return 0;
	}
}
