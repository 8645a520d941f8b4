/*
 * Wraps a copy of an RcsMo with a selection flag for the GUI, an editable text form of its id, and
 * a sorted, duplicate-free list of its OS platforms as prefixed keys.
 */
package com.tornebex.smartman.gui.extendedcontainers;

import com.tornebex.smartman.data.bo.Os;
import com.tornebex.smartman.data.bo.RcsMo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectableRcsMo extends RcsMo { 
	
	private static final long serialVersionUID = 9017097764829419751L;
	private boolean selected = false;
	/**
	 * Field initializers run after super(rcsmo) returns, so this takes the copied id once. A later
	 * id change does not update it; only setIdAsString does.
	 */
	private String idAsString = String.valueOf(getId());

	public SelectableRcsMo(final RcsMo rcsmo) {
		super(rcsmo);
	}
	
	public String[] getPlatforms() {
	    Os[] osList = getOs();
	    List<String> platforms = new ArrayList<String>();
	    // Platforms ios, android, ios give platform_android, platform_ios. getOs() and each entry
	    // must be non-null.
	    for (Os os : osList) {
	      String tmp_platform = "platform_" + os.getPlatform();
	      if (!platforms.contains(tmp_platform))
	        platforms.add(tmp_platform);
	    }
	    Collections.sort(platforms);
	    String[] platformsArr = platforms.toArray(new String[platforms.size()]);
	    return platformsArr;
	}
	
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

    public String getIdAsString() {
        return idAsString;
    }

    public void setIdAsString(String idAsString) {
        this.idAsString = idAsString;
    }
}
