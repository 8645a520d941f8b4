package com.tornebex.smartman.gui.extendedcontainers;

import com.tornebex.smartman.data.bo.TransitionHistory;

import java.util.Date;

/**
 * An entry of a task's history with the icon of its status, coloured as in the task view. Entries
 * sort by the time they were written (then by id), the oldest first.
 */
public class TransitionHistoryWithPic implements Comparable<TransitionHistoryWithPic> {

	private final static String PIC_YELLOW = "/images/taskview/10_status_gelb.png";
	private final static String PIC_RED = "/images/taskview/10_status_rot.png";
	private final static String PIC_BLUE = "/images/taskview/10_status_blau.png";
	private final static String PIC_GREEN = "/images/taskview/10_status_gruen.png";
	private final static String PIC_UNKNOWN = "/images/taskview/10_status_unknown.png";

	private TransitionHistory item;
	private String picpath;

	public TransitionHistoryWithPic(TransitionHistory item) {
		this.item = item;
		// The icon is fixed at construction; a later status change on item does not update
		// picpath.
		this.picpath = picFor(item.getStatus());
	}

	/** the same colours as SelectableTransitionWithPic: red failed, blue waiting, yellow running, green done */
	private static String picFor(Integer status) {
		if (status == null) {
			return PIC_UNKNOWN;
		}
		switch (status.intValue()) {
		case -4: case -3: case -2: case 101: case 103: case 104: case 105:
			return PIC_RED;
		case -1: case 0: case 1:
			return PIC_BLUE;
		case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 10: case 102:
			return PIC_YELLOW;
		case 100: case 200:
			return PIC_GREEN;
		// Any code not listed above, e.g. 9 or 201, gets PIC_UNKNOWN rather than a colour.
		default:
			return PIC_UNKNOWN;
		}
	}

	public TransitionHistory getItem() {
		return this.item;
	}

	public String getPicpath() {
		return this.picpath;
	}

	public int compareTo(TransitionHistoryWithPic other) {
		int result = compare(this.item.getInsertDate(), other.item.getInsertDate());
		// The id breaks ties only when both ids are set; equal dates with a missing id compare as
		// 0.
		if (result == 0 && this.item.getId() != null && other.item.getId() != null) {
			result = this.item.getId().compareTo(other.item.getId());
		}
		return result;
	}

	/** a missing date sorts first */
	private static int compare(Date a, Date b) {
		if (a == null || b == null) {
			// Example: (null, date) gives -1, (date, null) gives 1, (null, null) gives 0.
			return (a == null) ? ((b == null) ? 0 : -1) : 1;
		}
		return a.compareTo(b);
	}
}
