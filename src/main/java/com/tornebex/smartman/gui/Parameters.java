package com.tornebex.smartman.gui;

/**
 * Global constants class
 */
public class Parameters {
    
    /**
    * no edit page parameter
    */
    public static final String no_edit = "no_edit";
    
    /**
     * item id parameter used for identifying db objects
     */
    public static final String item_id = "item_id";
    
    /**
     * Request id from calling page
     */
    public static final String request_id = "requestId";
    
    /**
     * Target page of the navigation
     * Used to identify the filter for the device creation
     */
    public static final String nav_target_page = "nav_page";
    
    /**
     * Target filter of the navigation
     * Used to identify the filter for the device creation
     */
    public static final String nav_target_filter = "nav_filter";
    
    /**
     * Tells the system not to initialize page (do not nullify bean) 
     * 
     */
    public static final String nav_no_jspinit = "nav_no_jspinit";
    
    /**
     * sis file hashcode for distinguishing versions
     */
    public static final String installedsoftware_sisfile =
        "installedsoftware_sisfile";
    
    /**
     * Property name to identify big lob
     */
    public static final String devices_propertyname = "devices_propertyname";
    
    /**
     * Device templates big lob property name
     */
    public static final String devicetemplates_propertyname =
        "devicetemplates_propertyname";
    
    /**
     * Device templates tac
     */
    public static final String devicetemplates_tac = "devicetemplates_tac";
    
    /**
     * reference to the current process in the view
     */
    public static final String processuid = "processuid";
    
    
    /**
     * reference to the current process in the view
     */
    public static final String processname = "processname";
    
    /**
     * id for any selected option of a panel
     */
    public static final String selected_option_id = "selected_option_id";
    
    /**
     * filter attribute used on filter page and id page to identify sorting field
     */
    public static final String filter_sortfield = "filter_sortfield";
    
    /**
     * filter attribute used on filter page and id page to identify  sort order
     */
    public static final String filter_sortorder = "filter_sortorder";
    
    /**
     * filter attribute value: ascending
     */
    public static final String filter_sortorder_asc = "asc";
    
    /**
     * filter attribute value: descending
     */
    public static final String filter_sortorder_desc = "desc";
    
    /**
     * filter attribute value: name field
     */
    public static final String filter_sortfield_name = "name";
    
    /**
     * filter attribute value: group field
     */
    public static final String filter_sortfield_group = "group";
    
    /**
     * filter attribute value: os field
     */
    public static final String filter_sortfield_os = "os";
    
    /**
     * filter attribute value: package field
     */
    public static final String filter_sortfield_package = "package";
    
    
    /**
     * filter attribute value: version field
     */
    public static final String filter_sortfield_version = "version";
    
    /**
     * filter attribute value: execution date field
     */
    public static final String filter_sortfield_execdate = "executiondate";
    
    /**
     * filter attribute value: scheduleddate date field
     */
    public static final String filter_sortfield_scheddate = "scheduleddate";
    
    /**
     * filter attribute value: state  field
     */
    public static final String filter_sortfield_state = "state";
    
    /**
     * filter attribute value: loginname
     */
    public static final String filter_sortfield_loginname = "loginname";
    
    /**
     * filter attribute value: role
     */
    public static final String filter_sortfield_role = "role";
    
    /**
     * filter attribute value: last sync date
     */
    public static final String filter_sortfield_lastsyncdate = "lastsyncdate";
    
    /**
     * filter attribute value: phonebook date
     */
    public static final String filter_sortfield_phonebookdate = "phonebookdate";
    
    /**
     * filter attribute value: createdby field
     */
    public static final String filter_sortfield_createdby = "createdby";
    
    /**
     * Used to return to origin page
     */
    public static final String nav_back_to_page = "nav_back_to_page";
    
    /**
     * Used to return to origin filter
     */
    public static final String nav_back_to_page_filter = "nav_back_to_page_filter";
    
    /**
     * parameter to specify which page should be displayed in the modal dialog
     */
    public static final String modal_dialog_url = "modal_dialog_url";
    
    /**
     * parameter to choose to override certain checks
     */
    public static final String override_check = "override_check";
    
    /**
     * parameter to identify the selected panel element
     */
    public static final String selected_tab_id = "selected_tab_id";

    /**
     * no edit page parameter
     */
    public String getNo_edit() {
        // These instance getters exist because bean property lookup reads getters, not static
        // fields. Each one returns its constant unchanged, so pages and Java code share one
        // parameter key.
        return no_edit;
    }

    /**
     * @return Returns the item_id.
     */
    public String getItem_id() {
        // Returns the key "item_id", under which a page passes the id of a db object.
        return item_id;
    }

    /**
     * @return Returns the request_id.
     */
    public String getRequest_id() {
        // The key is "requestId", which differs from the field name request_id.
        return request_id;
    }
    
    /**
     * Target filter of the navigation 
     */
    public String getNav_target_filter() {
        // Returns the key "nav_filter", not the field name.
        return nav_target_filter;
    }
    
    /**
     * Tells the system not to initialize page (do not nullify bean)
     * @return nav_no_jspinit identifier to prohibit page initialization
     */
    public String getNav_no_jspinit() {
        // Returns the key "nav_no_jspinit"; the getter does not check whether the parameter is
        // present.
        return nav_no_jspinit;
    }
    
    /**
     * Target page of the navigation
     */
    public String getNav_target_page() {
        // Returns the key "nav_page", not the field name.
        return nav_target_page;
    }
    
    /**
     * filter use: sort field
     */
    public String getFilter_sortfield() {
        // Names the sort-field parameter. Its values come from the getFilter_sortfield_* getters
        // below, e.g. "name" or "group".
        return filter_sortfield;
    }
    
    /**
     * filter use: sort order
     */
    public String getFilter_sortorder() {
        // Names the sort-order parameter. Its expected values come from getFilter_sortorder_asc
        // and getFilter_sortorder_desc, namely "asc" and "desc".
        return filter_sortorder;
    }

    /**
     * sort field: group
     */
    public String getFilter_sortfield_group() {
        return filter_sortfield_group;
    }
    
    /**
     * sort field: name
     */
    public String getFilter_sortfield_name() {
        return filter_sortfield_name;
    }
    
    /**
     * sort field: loginname
     */
    public String getFilter_sortfield_loginname() {
        return filter_sortfield_loginname;
    }
    
    /**
     * sort field: os
     */
    public String getFilter_sortfield_os() {
        return filter_sortfield_os;
    }
    
    /**
     * sort field: version
     */
    public String getFilter_sortfield_version() {
        return filter_sortfield_version;
    }
    
    /**
     * sort field: last sync date
     */
    public String getFilter_sortfield_lastsyncdate() {
        return filter_sortfield_lastsyncdate;
    }
    
    /**
     * sort field: phonebook date
     */
    public String getFilter_sortfield_phonebookdate() {
        return filter_sortfield_phonebookdate;
    }
    
    /**
     * sort field: created by
     */
    public String getFilter_sortfield_createdby() {
        return filter_sortfield_createdby;
    }
    
    /**
     * sort order: asc
     */
    public String getFilter_sortorder_asc() {
        // This is a value for the sort-order parameter, not a parameter name.
        return filter_sortorder_asc;
    }
    
    /**
     * sort order: desc
     */
    public String getFilter_sortorder_desc() {
        return filter_sortorder_desc;
    }
    
    /**
     * sort field: exec date
     */
    public String getFilter_sortfield_execdate() {
        // The value is "executiondate", which is longer than the field suffix execdate.
        return filter_sortfield_execdate;
    }
    
    /**
     * sort field: sched date
     */
    public String getFilter_sortfield_scheddate() {
        // The value is "scheduleddate", which is longer than the field suffix scheddate.
        return filter_sortfield_scheddate;
    }
    
    /**
     * sort field: state
     */
    public String getFilter_sortfield_state() {
        return filter_sortfield_state;
    }
    
    /**
     * sort field: package
     */
    public String getFilter_sortfield_package() {
        return filter_sortfield_package;
    }
    
    /**
     * Device templates big lob property name
     */
    public String getDevicetemplates_propertyname() {
        return devicetemplates_propertyname;
    }
    
    /**
     * Device templates tac
     */
    public String getDevicetemplates_tac() {
        return devicetemplates_tac;
    }
    
    /**
     * installed software sis file hashcode
     */
    public String getInstalledsoftware_sisfile() {
        // Returns the key "installedsoftware_sisfile", under which the sis file hashcode is
        // passed.
        return installedsoftware_sisfile;
    }
    
    /**
     * process uid
     */
    public String getProcessuid() {
        return processuid;
    }
    
    /**
     * process name
     */
    public String getProcessname() {
        return processname;
    }
    
    /**
     * id of the large lob object
     */
    public String getDevices_propertyname() {
        // Returns the key "devices_propertyname", under which the big lob property name is passed.
        return devices_propertyname;
    }
    
    /**
     * id of the page the we orignially navigated from
     */
    public String getNav_back_to_page() {
        // The nav_back_to_page and nav_back_to_page_filter keys are used as a pair to return to
        // the origin page with its filter.
        return nav_back_to_page;
    }

    /**
     * id of the filter of the page the we orignially navigated from
     */
    public String getNav_back_to_page_filter() {
        return nav_back_to_page_filter;
    }
    
    /**
     * parameter to specify which page should be displayed in the modal dialog
     */
    public String getModal_dialog_url() {
        // Returns the key "modal_dialog_url"; its value is the page shown in the modal dialog.
        return modal_dialog_url;
    }

    /**
     * parameter to choose to override certain checks
     */
    public String getOverride_check() {
        return override_check;
    }
    
    /**
     * parameter to identify the selected panel element
     */
    public String getSelected_tab_id() {
        return selected_tab_id;
    }
    
}
