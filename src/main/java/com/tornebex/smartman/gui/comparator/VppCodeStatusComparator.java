/*
 * Sorts redemption codes by status rank (invalid, pending, used, available) and, within the same
 * rank, by the code string.
 */
package com.tornebex.smartman.gui.comparator;

import com.tornebex.smartman.data.bo.RedemptionCode;

import java.util.Comparator;

public class VppCodeStatusComparator implements Comparator<RedemptionCode>{

	@Override
	public int compare(RedemptionCode o1, RedemptionCode o2) {
		Integer s1 = getStatusNumber(o1.getStatus());
		Integer s2 = getStatusNumber(o2.getStatus());
		
		int ret = s1.compareTo(s2);
		if (ret == 0) {
			ret = o1.getCode().compareTo(o2.getCode()); 
		}
		return ret;
		
	}
	
	/**
	 * Maps a status string to its sort rank from 1 to 4. Any other string gets 0 and so sorts
	 * before invalid.
	 */
	public int getStatusNumber(String s1) {
		int status = 0;
		if (s1.equals("invalid")) status = 1;
		if (s1.equals("pending")) status = 2;
		if (s1.equals("used")) status = 3;
		if (s1.equals("available")) status = 4;
		
		return status;
		
	}

}
