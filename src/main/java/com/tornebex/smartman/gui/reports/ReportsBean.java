package com.tornebex.smartman.gui.reports;

import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.export.DevicesToFileExporter;
import com.tornebex.smartman.gui.export.DevicesToFileExporterMultiTenantAdmin;
import com.tornebex.smartman.gui.user.User;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Backs the reports page: the device report, a CSV file of all devices of the customer worked in
 * or, for the multi-tenant administrator in the multi-tenant customer, of all customers.
 */
public class ReportsBean {

	private transient Log logger = LogFactory.getLog(this.getClass());

	/** Sends the device report as a CSV download and ends the request. */
	public void onDownloadDeviceReport(ActionEvent event) {
		this.logger.debug("onDownloadDeviceReport()");
		FacesContext context = FacesContext.getCurrentInstance();
		HttpServletResponse response = (HttpServletResponse) context.getExternalContext().getResponse();
		String fileName = "device_report_" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date()) + ".csv";
		OutputStream out = null;
		try {
			ByteArrayOutputStream report = new ByteArrayOutputStream();
			User user = BeanGetter.getUser();
			if (user.isWorkingInMtaCustomer()) {
				new DevicesToFileExporterMultiTenantAdmin().doExport(report, user.getMultiTenantAdminCustomers());
			} else {
				new DevicesToFileExporter().doExport(report, new DeviceSortFilter());
			}
			response.setContentType("text/csv");
			response.setHeader("Content-Disposition", "attachment; filename=\"" + fileName + "\"");
			response.setHeader("Cache-Control", "must-revalidate, post-check=0, pre-check=0");
			response.setContentLength(report.size());
			out = response.getOutputStream();
			out.write(report.toByteArray());
			out.flush();
		} catch (Exception e) {
			this.logger.warn("could not create the device report", e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					this.logger.warn("could not close output stream", e);
				}
			}
		}
		context.responseComplete();
	}
}
