package com.tornebex.smartman.gui;

/**
 * Tells the layout.jsp that a bean is currently creating phase transitions and the
 * phase transitions have to be displayed.
 */
public interface BackingBeanCreatingTransitions {

    /**
     * This method is called by the layout.jsp to know how many percent of the phase transitions are created. 
     * Return a value between 0 and 100 or less to indicate that the calculation is not started.  
     * 
     * @return The progress in percent or a value less then 0 to indicate that the process has not started.
     */
    public int getTransitionsCreatedPercentage();
    
    /**
     * This method is called by the layout.jsp to know if the phase transitions are created.
     * @return False while the process is not completed, true after it has been completed.
     */
    public boolean getAreTransitionsCreated();
    
}
