/*
 * Backs the pages that manage the customer assignment of one RcsMo held in tmpRcsMo. It keeps a
 * list of selectable customers that leaves out the MTA customer, marks the ones already related to
 * that object, and writes the user's selection back into it. It also turns reference-conflict
 * infos into rows for the reference error page and remembers the page to return to. Separately, it
 * packs recent server log files into a zip and serves it as a download. The customer list is
 * loaded at construction, and setTmpRcsMo must be called before the apply handler or
 * getAssignedCustomersCount, both of which read that object directly.
 */
package com.tornebex.smartman.gui.mta;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.CustomerSortFilter;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.exception.MtaRcsMoReferenceException;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.extendedcontainers.SelectableCustomer;
import com.tornebex.smartman.gui.menu.NavigationHelper;
import com.tornebex.smartman.gui.util.Utilities;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MtaBean {

	/**
	 * Marked transient, so it is left out of serialized bean state.
	 */
	private transient Log logger = LogFactory.getLog(getClass());
	/**
	 * Page shown by handleReferenceErrors; onNavigateBack leaves it for the page saved in
	 * navBackJsp and navBackFilter.
	 */
	public static final String REFERENCE_ERROR_JSP = "/content/mta/showReferenceErrors.jsp";

	// for filtering captured log files
	private static final String FILE_NAME_INSTALL_WIZARD_LOG = "install_wizard";
	private static final String FILE_NAME_SMCSVC_INSTALL_LOG = "SMCSVC_install";
	private static final String FILE_NAME_AUDIT_LOG = "audit";
	/**
	 * Age limit for core log files in milliseconds: 1000*60*60*24*5 = 432,000,000, which fits in
	 * an int before it is widened to long.
	 */
	private static final long FIVE_DAYS = 1000*60*60*24*5;

	/**
	 * Every customer except the MTA customer, in the order returned by the sorted query; the
	 * selected flags mirror tmpRcsMo's related customers.
	 */
	private SelectableCustomer[] allCustomers;

	/**
	 * Object whose customer assignment is being edited; the apply handler writes the selection
	 * straight into it.
	 */
	private RcsMo tmpRcsMo;

	private List<ReferenceErrorContainer> referenceErrors;

	/**
	 * Exactly one of these two is true after handleAssignedReferenceError or
	 * handleDeletionReferenceError, recording which kind of operation produced the current
	 * referenceErrors.
	 */
	private boolean deletionReferenceError;
	private boolean assignedReferenceError;

	/**
	 * Page and filter that were current when the error page was opened, restored by
	 * onNavigateBack.
	 */
	private String navBackJsp;
	private String navBackFilter;


	public MtaBean() {
		super();
		init();
	}

	private void init() {
		refreshCustomerList();
	}

	/**
	 * Reloads all customers sorted by field 1 of the filter, drops the MTA customer and reapplies
	 * the selection from tmpRcsMo; a failing query is only logged and leaves the previous list in
	 * place.
	 */
	public void refreshCustomerList() {
		try {
			CustomerSortFilter filter = new CustomerSortFilter();
			filter.setSortField(1);

			Customer[] tmp = BeanGetter.getCustomerBO().getList(filter);

			// One slot fewer than the result, for the single MTA customer that the loop skips.
			this.allCustomers = new SelectableCustomer[tmp.length-1];
			int pos = 0;
			for (Customer customer : tmp) {
				if (!customer.getId().equals(Customer.MTA_CUSTOMER_ID))
					this.allCustomers[pos++] = new SelectableCustomer(customer);
			}

			refreshCustomerAssignment();
		}
		catch (Exception e) {
			this.logger.error("could not query customers", e);
		}
	}

	/**
	 * Clears every flag first so that customers no longer related don't stay checked, then sets
	 * the flag for each related id found in allCustomers; ids with no match, such as the MTA
	 * customer's, are ignored.
	 */
	private void refreshCustomerAssignment() {
		// reset all customer selections
		for (SelectableCustomer customer : this.allCustomers) {
			customer.setSelected(false);
		}

		// update customer selection according to assigned customers
		if (this.tmpRcsMo != null) {
			for (Integer assignedId : this.tmpRcsMo.getRelatedCustomers()) {
				for (SelectableCustomer customer : this.allCustomers) {
					if (customer.getId().equals(assignedId)) {
						customer.setSelected(true);
						break;
					}
				}
			}
		}
	}

	/**
	 * Zips the core log archiver directory and streams the zip to the browser as an attachment.
	 * The JSF response is marked complete afterwards, even after a logged error, so no page is
	 * rendered after the download.
	 */
	public void onExportLogFileToMta(ActionEvent event) {
		this.logger.debug("onExportLogFileToMta()");

		// get server log directory
		File tmp = new File(BoUtil.getInstance().getCoreLogArchiverLogDir());
		String logPath = tmp.getAbsolutePath();

		OutputStream out = null;

		File createdFile = null;
		try {
			createdFile = createLogZip(logPath);

			String contentType = "application/zip";

			FacesContext context = FacesContext.getCurrentInstance();
			HttpServletResponse response = (HttpServletResponse) context.getExternalContext().getResponse();

			if (transfer(createdFile, contentType, response))
				this.logger.info("onExportLogFileToMta() - transfer complete");
			else
				this.logger.warn("onExportLogFileToMta() - transfer incomplete, aborting");
		}
		catch (Exception e) {
			this.logger.warn("could not export devices to file", e);
		}
		finally {
			if (out != null) {
				try {
					out.close();
				}
				catch (Exception e) {
					this.logger.warn("could not close output stream", e);
				}
			}
		}

		FacesContext.getCurrentInstance().responseComplete();
	}

	public void onEditAssignedCustomers(ActionEvent event) {
		this.logger.debug("onEditAssignedCustomers()");

		Utilities.doNavigation(event);
	}

	public void onCancelCustomerAssignment(ActionEvent event) {
		this.logger.debug("onCancelCustomerAssignment()");

		NavigationHelper navHelper = BeanGetter.getNavigationHelper();
		navHelper.navigateBack();
	}

	/**
	 * Collects the ids of checked customers into a set, so duplicates collapse, and always adds
	 * the MTA customer id, so the object stays related to MTA even when nothing is checked.
	 * Example: checking 4 and 9 gives {4, 9, MTA}; the array order follows the HashSet and is not
	 * sorted.
	 */
	public void onApplyCustomerAssignment(ActionEvent event) {
		this.logger.debug("onApplyCustomerAssignment()");

		// apply
		Set<Integer> selectedCustomerIds = new HashSet<Integer>();
		for (SelectableCustomer customer : this.allCustomers) {
			if (customer.isSelected())
				selectedCustomerIds.add(customer.getId());
		}
		selectedCustomerIds.add(Customer.MTA_CUSTOMER_ID);
		Integer[] selected = selectedCustomerIds.toArray(new Integer[selectedCustomerIds.size()]);

		this.tmpRcsMo.setRelatedCustomers(selected);

		NavigationHelper navHelper = BeanGetter.getNavigationHelper();
		navHelper.navigateBack();
	}

	/**
	 * Saves the current page and filter for onNavigateBack and forwards to the error page. It then
	 * builds one row for each referencing command bundle and each referencing task bundle, plus
	 * one row each when the object is used as the SSP task bundle or as a compliance violation
	 * action. Example: an info with two command bundles and the SSP flag yields three rows under
	 * the same customer name.
	 */
	private void handleReferenceErrors(List<MtaRcsMoReferenceException.ReferenceInfo> infos) {
		this.logger.debug("handleRefernenceErrors()");

		NavigationHelper helper = BeanGetter.getNavigationHelper();
		this.navBackJsp = helper.getCurrentPage();
		this.navBackFilter = helper.getCurrentFilter();

		// navigate to error list page
		helper.forward(REFERENCE_ERROR_JSP, "/content/noFilter.jsp");

		// create container list for rendering
		this.referenceErrors = new ArrayList<ReferenceErrorContainer>();
		for (MtaRcsMoReferenceException.ReferenceInfo info : infos) {
			String customerName = "";
			// Ordinary customers get their name from allCustomers, and an id not found there
			// leaves an empty name; the MTA customer is not in that list, so its name comes from
			// the logged-in user's customer.
			if (!Customer.MTA_CUSTOMER_ID.equals(info.getCustomerId())) {
				for (SelectableCustomer customer : this.allCustomers) {
					if (customer.getId().equals(info.getCustomerId())) {
						customerName = customer.getName();
						break;
					}
				}
			}
			else {
				customerName = BeanGetter.getUser().getCustomer().getName();
			}

			// add command bundle erros
			for (RcsMo mo : info.getReferencingCommandBundles()) {
				this.referenceErrors.add(new ReferenceErrorContainer(customerName, mo.getName(), true, false, false, false));
			}

			// add task bundle errors
			for (RcsMo mo : info.getReferencingTaskBundles()) {
				this.referenceErrors.add(new ReferenceErrorContainer(customerName, mo.getName(), false, true, false, false));
			}

			// add ssp task bundle errror
			if (info.isUsedAsSspTaskbundle()) {
				this.referenceErrors.add(new ReferenceErrorContainer(customerName, "", false, false, true, false));
			}

			// add compliance violation tb error
			if (info.isUsedAsComplianceViolationAction()) {
				this.referenceErrors.add(new ReferenceErrorContainer(customerName, "", false, false, false, true));
			}
		}
	}

	public void onNavigateBack(ActionEvent event) {
		this.logger.debug("onNavigateBack()");

		NavigationHelper navHelper = BeanGetter.getNavigationHelper();
		navHelper.forward(this.navBackJsp, this.navBackFilter);
	}

	/**
	 * Marks only the assignment case before building the error rows.
	 */
	public void handleAssignedReferenceError(List<MtaRcsMoReferenceException.ReferenceInfo> infos) {
		this.logger.debug("handleAssignedReferenceError()");

		this.assignedReferenceError = true;
		this.deletionReferenceError = false;

		handleReferenceErrors(infos);
	}

	/**
	 * Marks only the deletion case before building the error rows.
	 */
	public void handleDeletionReferenceError(List<MtaRcsMoReferenceException.ReferenceInfo> infos) {
		this.logger.debug("handleDeletionReferenceError()");

		this.deletionReferenceError = true;
		this.assignedReferenceError = false;

		handleReferenceErrors(infos);
	}

	/**
	 * Reads the whole zip into memory, with the buffer sized from the file length, then sends it
	 * with download headers, closes the output and deletes the file. Returns true only when the
	 * final flushBuffer succeeds, and false after any logged read, write or close failure.
	 */
	private boolean transfer(File createdFile, String contentType,
			HttpServletResponse response) {

		// read content into byte array
		byte[] content = new byte[(int) createdFile.length()];
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(createdFile);
			byte[] buff = new byte[4096];
			int pos = 0;
			int read = 0;

			while( (read = fis.read(buff)) != -1)
			{
				// Copies each chunk to its offset in content; pos advances by the bytes actually
				// read, which can be fewer than 4096.
				System.arraycopy(buff, 0, content, pos, read);
				pos += read;
			}
		}
		catch (Exception e) {
			this.logger.error("transferFile() - could not read content to transfer", e);
			return false;
		}
		finally {
			try {
				if (fis != null)
					fis.close();
			}
			catch (IOException ioe) {
				this.logger.warn("transferFile() - could not close input stream", ioe);
				return false;
			}
		}

		int fileLength = content.length;

		this.logger.info("transferFile() - content-type: " + contentType);
		this.logger.info("transferFile() - content-length: " + fileLength + " Bytes");
		this.logger.info("transferFile() - content-name: " + createdFile.getName());

		// set the content-type and headers
		response.setContentType(contentType);

		response.setContentLength(fileLength);
		response.setHeader("Pragma", "private");
		response.setHeader("Expires", "0");
		response.setHeader("Cache-Control", "must-revalidate, post-check=0, pre-check=0");
		// The attachment disposition makes the browser save the zip under its generated file name.
		response.setHeader("Content-Disposition", "attachment; filename=\"" + createdFile.getName() + "\";");
		response.setHeader("Content-Transfer-Encoding", "binary");

		// write output
		OutputStream os = null;
		try {
			os = response.getOutputStream();
			os.write(content);

			os.flush();
		}
		catch( Exception ex ) {
			this.logger.error("transferFile() - exception while transferring data (" + ex.getClass() + ": " + ex.getMessage() + ")");
			return false;
		}
		finally {
			// Closing the stream and deleting the temporary zip happen here, so the file is
			// removed even when writing failed.
			try {
				if (os!=null)
					os.close();

				// delete temp file
				if (createdFile != null)
					createdFile.delete();
			}
			catch( Exception ex ) {
				this.logger.error("transferFile() - major error releasing streams (" + ex.getClass() + ": " + ex.getMessage() + ")");
				return false;
			}
		}

		// flush
		try {
			response.flushBuffer();
			return true;
		}
		catch (Exception ex) {
			this.logger.error("transferFile() - error flushing the response", ex);
		}

		return false;
	}

	/**
	 * Returns null when the directory does not exist. Otherwise the zip is named logs_, then the
	 * server FQDN, then a timestamp, with .zip at the end, and is placed inside the log directory
	 * itself. Its stream is opened only after listFiles, so the new zip is not among the files it
	 * packs. Entries carry only the file name, without directories.
	 */
	private File createLogZip(String logPath) throws IOException {
		File logDir = new File(logPath);
		if (!logDir.exists())
			return null;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
		String filename = "logs_" + BoUtil.getInstance().getCoreServerFqdn() + "_" + sdf.format(new Date()) + ".zip";
		File zipFile = new File(logDir, filename);

		// Drops directories and audit files first. Install wizard and SMCSVC install files are
		// kept whatever their age, and other files are kept if their lower-cased name contains
		// log, xml or txt, but a name containing log only if it was modified within FIVE_DAYS.
		// Example: server.log six days old is dropped, config.xml six days old is kept, and
		// install_wizard.log six days old is kept by the earlier branch.
		File[] fileList = logDir.listFiles(new FileFilter() {
			@Override
			public boolean accept(File file) {
				// filter out dirs
				if (file.isDirectory())
					return false;

				// filter out audit log files
				if (file.getName().toLowerCase().indexOf(FILE_NAME_AUDIT_LOG) > -1)
					return false;

				// all remaining files outside of the log name pattern are filtered
				if (file.getName().toLowerCase().indexOf(FILE_NAME_INSTALL_WIZARD_LOG) > -1 ||
					file.getName().toLowerCase().indexOf(FILE_NAME_SMCSVC_INSTALL_LOG.toLowerCase()) > -1)
					return true;
				else if (file.getName().toLowerCase().indexOf("log") > -1 ||
						 file.getName().toLowerCase().indexOf("xml") > -1 ||
						 file.getName().toLowerCase().indexOf("txt") > -1) {

					// exclude core logs older than 5 days
					if (file.getName().toLowerCase().indexOf("log") > -1) {
						long age = System.currentTimeMillis()-file.lastModified();
						if (age > FIVE_DAYS)
							return false;
					}

					return true;
				}

				return false;
			}
		});

		ZipOutputStream zipOut = null;

		zipOut = new ZipOutputStream(new FileOutputStream(zipFile));

		for (int i=0; i < fileList.length; ++i) {
			File file = fileList[i];
			FileInputStream fis = new FileInputStream(file);
			ZipEntry entry = new ZipEntry(file.getName());
			zipOut.putNextEntry(entry);
			copyStream(zipOut, fis);
			fis.close();
			zipOut.closeEntry();
		}

		zipOut.finish();
		zipOut.close();

		return zipFile;
	}

	/**
	 * Copies until read returns a non-positive count; the caller closes both streams.
	 */
	private void copyStream(OutputStream out, InputStream in) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) > 0) {
			out.write(buffer, 0, read);
		}
	}

	public RcsMo getTmpRcsMo() {
		return tmpRcsMo;
	}

	/**
	 * Setting the object immediately resyncs the selected flags of allCustomers with its related
	 * customers.
	 */
	public void setTmpRcsMo(RcsMo tmpRcsMo) {
		this.tmpRcsMo = tmpRcsMo;
		this.refreshCustomerAssignment();
	}

	/**
	 * Counts related customers without the MTA entry that the apply handler always adds: [MTA, 4,
	 * 9] gives 2, and a list of 0 or 1 entries gives 0.
	 */
	public int getAssignedCustomersCount() {
		int length = this.tmpRcsMo.getRelatedCustomers().length;
		if (length < 2)
			length = 0;
		else
			length -= 1;

		return length;
	}

	public SelectableCustomer[] getAllCustomers() {
		return allCustomers;
	}

	public void setAllCustomers(SelectableCustomer[] allCustomers) {
		this.allCustomers = allCustomers;
	}

	public List<ReferenceErrorContainer> getReferenceErrors() {
		return referenceErrors;
	}

	public void setReferenceErrors(List<ReferenceErrorContainer> referenceErrors) {
		this.referenceErrors = referenceErrors;
	}

	public boolean isDeletionReferenceError() {
		return deletionReferenceError;
	}

	public void setDeletionReferenceError(boolean deletionReferenceError) {
		this.deletionReferenceError = deletionReferenceError;
	}

	public boolean isAssignedReferenceError() {
		return assignedReferenceError;
	}

	public void setAssignedReferenceError(boolean assignedReferenceError) {
		this.assignedReferenceError = assignedReferenceError;
	}
}
