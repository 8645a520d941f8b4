package com.tornebex.smartman.gui.reports;

/**
 * The reports page's bean (session bean reports_reportsBean, as gui.Beans names it). No page and
 * no other code uses a member of it, so it has none.
 */
public class ReportsBean {
}
