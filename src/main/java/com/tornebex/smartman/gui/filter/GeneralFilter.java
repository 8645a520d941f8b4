package com.tornebex.smartman.gui.filter;

/**
 * root class for all filter beans
 */
public abstract class GeneralFilter implements FilterFunctions {

}
