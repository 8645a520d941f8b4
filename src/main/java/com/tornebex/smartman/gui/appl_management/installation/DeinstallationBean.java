package com.tornebex.smartman.gui.appl_management.installation;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.DeinstallationProperty;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.InstalledApp;
import com.tornebex.smartman.data.bo.exception.CreateException;
import com.tornebex.smartman.data.bo.wrapper.DeinstallationWizard;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.bo.wrapper.TransitionWizard;
import com.tornebex.smartman.data.bo.wrapper.TransitionWizardAsyncResult;
import com.tornebex.smartman.gui.BackingBeanCreatingTransitions;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.data.DeviceProvider;
import com.tornebex.smartman.gui.data.DevicegroupProvider;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.SelectableDevice;
import com.tornebex.smartman.gui.extendedcontainers.SelectableDevicegroup;
import com.tornebex.smartman.gui.extendedcontainers.SelectableInstalledApp;
import com.tornebex.smartman.gui.extendedcontainers.TransitionCreationError;
import com.tornebex.smartman.gui.filter.filterlistener.DeviceFilterListener;
import com.tornebex.smartman.gui.filter.filterlistener.DeviceGroupFilterListener;
import com.tornebex.smartman.gui.menu.NavigationHelper;
import com.tornebex.smartman.gui.util.Utilities;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.component.html.ext.HtmlDataTable;

/**
 * Backing Bean, welches den Zugriff für die einzelnen Ansichten
 * für die Deinstallationen ermöglicht
 *
 */
public class DeinstallationBean implements BackingBeanCreatingTransitions,DeviceFilterListener,DeviceGroupFilterListener {
	
		/**
		 * Logger für das logging
		 */
		private transient Log logger = LogFactory.getLog(getClass());
		
		// *******************************************************
		// **************** Instanz Member ***********************
		// *******************************************************
		
				/**
				 * Wizard für die Deinstallationen
				 */
				private DeinstallationWizard wizard;
				
				/**
				 * Liste der Installationen, die ausgwählt werden können
				 */
				private SelectableInstalledApp[] selectableApps;
				
				/**
				 * Ausgewählte Installation
				 */
				private String chosenApp;
				
				/**
				 * Wert der Hauptcheckbox
				 */
				private Boolean masterCheckbox;
				
				/**
				 * Tabelle mit den Gruppenelementen
				 */
				private HtmlDataTable tableGroups = null;
				
				/**
				 * Tabelle mit den Gerätelementen
				 */
				private HtmlDataTable tableDevices = null;
				
				/**
				 * Tabelle mit den Installationen
				 */
				private HtmlDataTable tableApps = null;
					
				/**
				 * Datum für die Auswahl der Ausführungszeit
				 */
				private String date;
				
				/**
				 * Datum und Zeit zurm später ausführen einer Installation
				 */
				private Date dateAndTime;
				
				/**
				 * Ausführstunde
				 */
				private String execHour;
				
				/**
				 * Ausführminute
				 */
				private String execMinute;
				
				/**
				 * Ausführung jetzt oder später
				 */
				private String execSelection;
				
				/**
				 * Prozentsatz der erstellten Transitionen
				 */
				private int transitionsCreatedPercentage;
				
				/**
				 * Ergebnis des Erstellens der Transitionen
				 */
				private TransitionWizardAsyncResult wizardResult;
				
				/**
				 * Fehler beim Erstellen der Transitionen
				 */
				private TransitionCreationError[] creationErrors;
		
				/**
				 * Gerät wurde von der Geräteansicht zur Deinstallation angefordert
				 */
				private boolean fromDeviceList;
				
				// *****************************************************************************
				// ****************************** Konstruktor **********************************
				// *****************************************************************************

				/**
				 * Konstruktor
				 */
				public DeinstallationBean() {
					logger.debug("DeinstallationBean()");
					this.init();
				}

				// *****************************************************************************
				// ********************************** Methoden *********************************
				// *****************************************************************************
				
				/**
				 * Initialisierung des Beans
				 */
				private void init() {
					
					this.wizard = new DeinstallationWizard();
					this.wizard.setCustomerId(BeanGetter.getUser().getCustomerId());
					this.wizard.setEnforce(false);
					this.masterCheckbox = false;
					this.transitionsCreatedPercentage = 0;
					this.wizardResult = null;
			
					// Execute Selection
					this.execSelection = "now";			
							
					// Initialisierung der Zeitfelder
					GregorianCalendar cal = new GregorianCalendar(); 
					// The default hour and minute are taken in the display time zone, so the form
					// initially shows the current local time there.
					cal.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));									
					this.date     = null;
					this.execHour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
					this.execMinute = String.valueOf(cal.get(Calendar.MINUTE));
					
					// Installation
					this.selectableApps = new SelectableInstalledApp[0];
					
					// The bean registers with both filters so that filtering resets the device and
					// group tables to their first page.
					BeanGetter.getDeviceFilter().addDeviceFilterListener(this);
					BeanGetter.getDevicegroupFilter().addDeviceGroupFilterListener(this);
				}

				/**
				 * Aktualisiert die Liste der installierten Apps und setzt bei Bedarf die Seite der Tabelle zurück
				 */
				public void refreshItemListInstalledItems(boolean resetPageIndex) {
					
					logger.trace("refreshItemListRcsMos()");
					
					// The app table goes back to its first page only on request and only once the
					// table has been bound.
					if(this.tableApps != null && resetPageIndex)
						this.tableApps.setFirst(0);
					
					calculateSoftwarePackagesUnion();
				}

				@Override
				public void onFilterDeviceGroups() {
					if(this.tableGroups != null)
						this.tableGroups.setFirst(0);
				}


				@Override
				public void onFilterDevices() {
					if(this.tableDevices != null)
						this.tableDevices.setFirst(0);
				}
				/**
				 * Diese Methode berechnet die UNION der InstalledApps, die auf den gewählten Geräten vorhanden sind
				 */
				private void calculateSoftwarePackagesUnion()  {
					
					logger.trace("calculateRcsMoUnion()");

					DeviceProvider devprov = BeanGetter.getDeviceProvider();
					
					// With no selected devices the method returns early and the previous app list
					// is left unchanged instead of being emptied.
					if (devprov.getSelectedDevices() == null || devprov.getSelectedDevices().size() == 0)
						return;

					DeviceBO dbo = BeanGetter.getDeviceBO();
					Device tmp = null;
					InstalledApp[] iis = null;
					int j;

					logger.debug("calculateRcsMoUnion() - calculating InstalledItem union of " + devprov.getSelectedDevices().size() + " devices");
					
					// The initial capacity assumes about 50 apps per device at the default load
					// factor of 0.75, so no rehash happens up to that size. For example, 4 devices
					// give 4 * 50 / 0.75 = 266.
					HashMap<String, InstalledApp> union = new HashMap<String, InstalledApp>((int)(devprov.getSelectedDevices().size() * 50 / 0.75));

					try {
						// create a InstalledApp list of all InstalledApps of the selected devices
						for (Device device: devprov.getSelectedDevices()) {
							tmp = dbo.getDetailed(BeanGetter.getUser().getCustomerId(), device.getId());

							iis = dbo.getInstalledApps(BeanGetter.getUser().getCustomerId(), tmp);

							for(j = 0; j < iis.length; j++) {
								if (!iis[j].isSystem()) {
									// The key joins name, version and identifier, so one app
									// installed on several devices appears once. A later device's
									// entry replaces an earlier one with the same key. Apps
									// flagged as system apps are never offered for deinstallation.
									union.put(iis[j].getName() + iis[j].getVersion() + iis[j].getIdentifier(), iis[j]);
								}
							}
						}
					} catch (Exception e) {
						String msg = "calculateSoftwarePackagesUnion() - DeviceBO.getInstalledItems() threw exception";
						ErrorVisualizer.handleException(this, "error_occurred", msg, e);
					}

					logger.trace("calculateRcsMoUnion() - union consists of " + union.size() + " InstalledItems");
					
					fillSelectableAppsWithInstalledAppUnion(new Vector<InstalledApp>(union.values()));
					union = null;
				}

				private void fillSelectableAppsWithInstalledAppUnion(Vector<InstalledApp> items) {
					
					logger.trace("fillSelectableAppsWithInstalledAppUnion()");
					
					InstalledApp ii = null;
					SelectableInstalledApp ssf = null;
					Vector<SelectableInstalledApp> sisfiles = new Vector<SelectableInstalledApp>();

					for(int i = 0; i < items.size(); i++) {
						ii = items.elementAt(i);
						// sometimes the computed union may contain invalid elements
						if(ii.getName() != null && !ii.getName().equals("")) {
							ssf = new SelectableInstalledApp();
							ssf.setName(ii.getName());
							ssf.setVersion(ii.getVersion());
							ssf.setIdentifier(ii.getIdentifier());
							sisfiles.add(ssf);
						}
					}

					this.selectableApps = sisfiles.toArray(new SelectableInstalledApp[sisfiles.size()]);

					// The list is sorted by SelectableInstalledApp's natural order, which gives a
					// stable display order independent of HashMap iteration.
					Arrays.sort(selectableApps);
					
					logger.debug("fillSelectableAppsWithInstalledAppUnion() - " + selectableApps.length + " sisfile-elements filled");
				}
				
				
				
				/**
				 * Methode, die die Mastercheckbox des Datatables deaktiviert
				 * Die Checkbox wird deaktiviert, wenn die Seite gewechselt werden soll
				 * 
				 * @param event ActionEvent
				 */
				public void onSetMasterCheckboxState(ActionEvent event) {
					
					logger.trace("onSetMasterCheckboxState()");
					this.masterCheckbox = false;
					
					BeanGetter.getNavigationHelper().resetShowModalDialog(event);
				}
							
				
				/**
				 * Auswahl der Geräte
				 * 
				 * @param event ActionEvent
				 */
				public void onSelectDevices(ActionEvent event) {
					
					logger.trace("onSelectDevices()");
					
					DevicegroupProvider groupprov = BeanGetter.getDevicegroupProvider();
					// Selecting devices clears any group selection, so only one kind of selection
					// is active at a time. onSelectDevicegroups does the reverse.
					groupprov.deselectAllGroups();
					
					DeviceProvider devprov = BeanGetter.getDeviceProvider();
					List<SelectableDevice> selected = devprov.getSelectedDevices();
								
					if (selected.isEmpty()) {
						Utilities.addGlobalMessageToContext("device_not_given", "device_not_given_detail", FacesMessage.SEVERITY_ERROR);
						return;
					}

					Set<String> devicesOs = new HashSet<String>();
					for(Device device : selected) {
						devicesOs.add(device.getOsName());
					}

					// The software filter is limited to the OS names of the chosen devices, so
					// only matching packages are shown.
					BeanGetter.getSoftwareFilter().showMatchingOsOnly(devicesOs);

					fromDeviceList = true;
					refreshItemListInstalledItems(true);
					Utilities.doNavigation(event);
				}
				
				/**
				 * Gruppen wurden ausgewählt
				 * 
				 * @param event ActionEvent
				 */
				public void onSelectDevicegroups(ActionEvent event) {
					
					logger.trace("onSelectDevicegroups()");
					
					DeviceProvider devprov = BeanGetter.getDeviceProvider();
					devprov.deselectAllDevices();

					DevicegroupProvider groupprov = BeanGetter.getDevicegroupProvider();
					List<SelectableDevicegroup> selected = groupprov.getSelectedGroups();

					if (selected.isEmpty()) {
						Utilities.addGlobalMessageToContext("devicegroup_not_given", "devicegroup_not_given_detail", FacesMessage.SEVERITY_ERROR);
						return;
					}

					DeviceBO deviceBo = BeanGetter.getDeviceBO();

					Set<String> devicesOs = new HashSet<String>();
					Set<SelectableDevice> selectedDevices = new HashSet<SelectableDevice>();
					Set<Integer> selectedGroupIds = new HashSet<Integer>();
					for (SelectableDevicegroup group : selected) {
						selectedGroupIds.add(group.getId());
					}
					Device[] devices = null;
					DeviceSortFilter deviceFilter = new DeviceSortFilter();
					deviceFilter.setGroups(selectedGroupIds.toArray(new Integer[selectedGroupIds.size()]));
					try {
						devices = deviceBo.getList(BeanGetter.getUser().getCustomerId(), deviceFilter);
					} catch (Exception e) {
						String msg = "onSelectDevicegroups() - DeviceBo.getList threw exception";
						ErrorVisualizer.handleException(this, "error_occurred", msg, e);
						return;
					}

					// Groups that contain no devices are treated like an empty device selection.
					if (devices.length == 0){
						Utilities.addGlobalMessageToContext("device_not_given", "device_not_given_detail", FacesMessage.SEVERITY_ERROR);
						return;
					}

					for (Device device : devices) {
						selectedDevices.add(new SelectableDevice(device));
						devicesOs.add(device.getOsName());
					}

					// The group selection is turned into a device selection, so later steps work
					// only with devices, whichever path was taken.
					devprov.selectTheseDevicesOnly(selectedDevices);

					BeanGetter.getSoftwareFilter().showMatchingOsOnly(devicesOs);

					fromDeviceList = false;
					refreshItemListInstalledItems(true);
					Utilities.doNavigation(event);
				}
				
				/**
				 * Geht von der Gruppenauswahl auf die Geräteauswahl
				 * 
				 * @param event ActionEvent
				 */
				public void onGoToDeviceSelection(ActionEvent event) {
					logger.trace("onGoToDeviceSelection()");
					Utilities.doNavigation(event);
				}
				
				/**
				 * Geht von der Geräteauswahl auf die Gruppenauswahl zurück
				 * 
				 * @param event ActionEvent
				 */
				public void onBackToGroupsFromDeviceSelection(ActionEvent event) {
					logger.trace("onBackToGroupsFromDeviceSelection()");
					Utilities.doNavigation(event);
				}
				
				/**
				 * Zurück zur Gruppenauswahl
				 * 
				 * @param event ActionEvent
				 */
				public void onBackToGroups(ActionEvent event) {
					logger.trace("onBackToGroups()");
					Utilities.doNavigation(event);
				}
				
				/**
				 * Wenn eine Installation ausgewählt wurde, so sind diese 
				 * valide und übergehen auf das nächste Panel
				 * 
				 * @param event ActionEvent
				 */
				public void onSelectApp(ActionEvent event) {
					
					logger.trace("onSelectApp()");
							
					if(validateFileInput()) {

						SelectableInstalledApp ssf = null;
						DeinstallationProperty[] dp = null;
						
						// find the app whose hash value matches the chosen one
						for(int i = 0; i < selectableApps.length; i++)
							if(selectableApps[i].getHashvalue().equals(chosenApp)) {
								ssf = selectableApps[i];
								break;
							}

						// The chosen hash may no longer be in the list, for example after the
						// union was recomputed. In that case no properties are set and the wizard
						// stays on this page.
						if (ssf == null) {
							String msg = "DeinstallationBean.onSelectFiles() - SelectableSisFile with Name " + this.chosenApp + " not found";
							logger.error(msg);
							ErrorVisualizer.addDebugMessage(msg, msg);
							return;
						}

						// Two properties are passed to the wizard: the app name under "sisFile"
						// and the identifier under "internalName".
						dp = new DeinstallationProperty[2];

						dp[0] = new DeinstallationProperty();
						dp[0].setName("sisFile");
						dp[0].setValue(ssf.getName());

						dp[1] = new DeinstallationProperty();
						dp[1].setName("internalName");
						dp[1].setValue(ssf.getIdentifier());

						this.wizard.setProperties(dp);

						// The display name prefers the app name and falls back to the identifier.
						// If both are empty, the previous package name is kept.
						if(!ssf.getName().equals(""))
							this.wizard.setPackageName(ssf.getName() + " " + ssf.getVersion());
						else if(!ssf.getIdentifier().equals(""))
							this.wizard.setPackageName(ssf.getIdentifier() + " " + ssf.getVersion());

						Utilities.doNavigation(event);
					}
				}
				
				/**
				 * Diese Methode ermittel Datum und Zeit der Ausführung, wenn bei der Schritt, dass 
				 * die Installation später stattfinden soll
				 */
				private void setExecDate() {
					
					logger.trace("setExecDate()");
					
					// Only the exact string "later" schedules a future run. Any other value,
					// including the initial "now", runs immediately.
					if(execSelection.equals("later")) {

						Calendar cal = Calendar.getInstance();
						cal.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));
						
						try {
							// The parser uses the display zone that the calendar carries, so the
							// day stays as entered.
							SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");  
							d.setTimeZone(cal.getTimeZone());
							Date tmp = d.parse(this.date);
							cal.setTime(tmp);
						} catch (Exception e) {
							// An empty or unparsable date falls back to today, while the chosen
							// hour and minute still apply.
							cal.setTime(new Date());
						}

						// Hour and minute must be numeric strings. A non-numeric value throws
						// NumberFormatException, which is not caught here.
						cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(this.execHour));
						cal.set(Calendar.MINUTE, Integer.parseInt(this.execMinute));
						cal.set(Calendar.SECOND, 0);

						this.dateAndTime = cal.getTime();
					} 
					else this.dateAndTime = new Date();

					this.wizard.setScheduledDate(this.dateAndTime);
				}
				
				/**
				 * Bestätigung der Anfrage. Die Methode erstellt die inkompleten 
				 * Transistionen für sich und schließt diese ab
				 * 
				 * @param event ActionEvent
				 */
				public void onConfirmed(ActionEvent event) {

					logger.trace("onConfirmed()");

					// set date and time of the execution of the transition
					this.setExecDate();

					// Getting the set of target devices of the installation
					DeviceProvider devprov  = BeanGetter.getDeviceProvider();

					// setting the device map
					this.wizard.setDeviceMap(Utilities.createDevDevgrpMap(devprov.getSelectedDevices()));

					// set the name of the application
					this.wizard.setPackageName(this.wizard.getPackageName());

					// set the creators name
					this.wizard.setCreatedBy(BeanGetter.getUser().getUsername());				

					//Set start date and time
					this.wizard.setScheduledDate(this.dateAndTime);

					// Erstellen des AsyncTask, der eine asynchrone Anforderung darstellt
					this.wizardResult = null;
					try {
						// The wizard creates the transitions asynchronously. Progress is then read
						// by polling getAreTransitionsCreated().
						this.wizardResult = this.wizard.createAsyncTransition();
					} catch (CreateException e) {
						String msg = "onConfirmed() - DeinstallationWizard.createAsyncTransition() threw exception";
						// On failure the device and group selections are kept and no navigation
						// happens, so the user stays on the confirmation page.
						ErrorVisualizer.handleException(this, "error_occurred", msg, e);
						return;
					}

					// Löschen aller markierten Devices und Gruppen
					BeanGetter.getDeviceProvider().deselectAllDevices();
					BeanGetter.getDevicegroupProvider().deselectAllGroups();

					// Jetzt erst kann die Seite weitergeleitet werden
					Utilities.doNavigation(event);
				}
						

					/**
				 * Bestätigung der Fehlerliste: die Fehler werden gelöscht
				 * und anschließend wird weiter navigiert
				 * 
				 * @param event ActionEvent
				 */
				public void onConfirmCreationErrors(ActionEvent event) {

					logger.trace("onConfirmCreationErrors()");

					// löschen aller Fehler, da diese nun gemeldet wurden
					this.creationErrors = new TransitionCreationError[0];

					Utilities.doNavigation(event);
				}
				
								
				/**
				 * Bei der Auswahl des Installationspakets wird diese validiert 
				 * 
				 * @return Flag, welches anzeigt, ob die Eingabe valide ist
				 */
				private boolean validateFileInput() {
					
					boolean valid = false;
								
					logger.trace("validateFileInput()");
					
					if (this.chosenApp != null && !this.chosenApp.equals("")) {
						valid = true;
					}
			
					if (!valid) {
						Utilities.addGlobalMessageToContext("package_not_given", "package_not_given_detail", FacesMessage.SEVERITY_ERROR);
						logger.debug("validateFileInput() - no package selected");
						valid = false;
					}
					
					return valid;
				}
				
				
				// ***************************************** Getters und Setters ******************************************
				
				/**
				 * Prüft den Fortschritt beim Erstellen der Transitionen und setzt nach
				 * Abschluss die nächste Seite (Fehlerseite oder Taskliste)
				 * 
				 * @return immer false
				 */
				@Override
				public boolean getAreTransitionsCreated() {
					
					if (this.wizardResult == null) return false;
					
					int total = this.wizardResult.getTotalCount();
					int created = this.wizardResult.getCreatedCount();

					// Integer division truncates, so the percentage only reaches 100 once created
					// equals total; 2 of 3 gives 66. While total is 0 the previous value is kept
					// instead of dividing by zero.
					if (total != 0) this.transitionsCreatedPercentage = (created * 100) / total; 

					Map<Device,Integer> errors = this.wizardResult.getErrorMap();
										
					// A null error map means the async creation has not finished yet, so this
					// getter is polled again and nothing is navigated or reset until the map is
					// present.
					if (errors == null) return false;
					
					logger.debug("getAreTransitionsCreated() - " + created + " transitions have been created");
					logger.debug("errorMap contains " + errors.size() + " entries");

					// delete the asynctask's result structure on the bo side
					this.wizardResult.close();
					
					NavigationHelper nh = BeanGetter.getNavigationHelper();
					if(errors.size() != 0) {
						// if errors during transition-creation process -> show errorpage
						Set<Device> keys = errors.keySet();
						Iterator<Device> iter = keys.iterator();
						Device d = null;
						Integer code = null;

						// The array is sized from the map and filled in key iteration order, so
						// the error list shows devices in that order and never in a sorted one.
						this.creationErrors = new TransitionCreationError[errors.size()];
						
						int pos = 0;
						while(iter.hasNext()) {
							d = iter.next();
							code = errors.get(d);
							this.creationErrors[pos] = new TransitionCreationError(d,code);
							pos++;
						}

						// navigiere auf die fehlerseite und reset den filter
						nh.setCurrentPage("/content/appl_management/deinstall/step6_creationErrors.jsp");
						nh.setCurrentFilter("/content/noFilter.jsp");
					}
					else {
						// navigiere auf die Listenansicht und setzte den filter auf den taskfilter
						nh.setCurrentPage("/content/taskview/taskview.jsp");
						nh.setCurrentFilter("/content/filter/filter_taskview.jsp");
					}

					// initialize the bean so the wizard can be started a new time
					init();

					
					// This always returns false. The call is made for its side effects of updating
					// the percentage and choosing the next page once the errors are known.
					return false;
				}
				
				public boolean getDeselectMasterCheckbox() {
					
					// This getter resets the master checkbox as a side effect each time the view
					// reads it, and it always returns false.
					this.masterCheckbox = false;
					
					return false;
				}

				public TransitionWizard getWizard() {
					return wizard;
				}

				public void setWizard(DeinstallationWizard wizard) {
					this.wizard = wizard;
				}

				public SelectableInstalledApp[] getSelectableApps() {
					return selectableApps;
				}

				public void setSelectableApps(SelectableInstalledApp[] selectableApps) {
					this.selectableApps = selectableApps;
				}

				public String getChosenApp() {
					return chosenApp;
				}

				public void setChosenApp(String chosenApp) {
					// A null value is ignored, so a request that submits no selection keeps the
					// previously chosen hash.
					if(chosenApp != null)
						this.chosenApp = chosenApp;
				}


				public HtmlDataTable getTableApps() {
					return tableApps;
				}


				public void setTableApps(HtmlDataTable tableApps) {
					this.tableApps = tableApps;
				}


				public String getDate() {
					return date;
				}


				public void setDate(String date) {
					this.date = date;
				}


				public String getExecSelection() {
					return execSelection;
				}


				public void setExecSelection(String execSelection) {
					this.execSelection = execSelection;
				}


				public String getDateAndTime() {
					
					// A time of 0 epoch milliseconds is shown as the localized word for "now". The
					// field is null until setExecDate or setDateAndTime has run, and calling this
					// getter before then throws a NullPointerException.
					if(this.dateAndTime.getTime() == 0) {
						// return now
						FacesContext context = FacesContext.getCurrentInstance();
						Locale locale = context.getViewRoot().getLocale();
						ResourceBundle rb = ResourceBundle.getBundle("com.tornebex.smartman.gui.messages.messages", locale);

						Object o = rb.getObject("appl_install_now");
						// The literal "now" is returned when the bundle yields null for the key. A
						// key missing from the bundle makes getObject throw instead.
						if(o == null) {
							logger.warn("getDateAndTime() - message to key appl_install_now not found");
							return "now";
						}
						else return (String)o;
					}
					
					// The formatter uses the display time zone used in setExecDate.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					sdf.setTimeZone(TimeZone.getTimeZone(BoUtil.getInstance().getGuiTimezoneForDisplay()));
					
					return sdf.format(this.dateAndTime);
				}


				public void setDateAndTime(Date dateAndTime) {
					this.dateAndTime = dateAndTime;
				}


				public String getExecHour() {
					
					// The getter pads a single digit with a leading zero and stores the result, so
					// "7" becomes "07". Strings that are already two characters or longer are left
					// unchanged.
					if(execHour.length() < 2)
						execHour = "0" + execHour;
					
					return execHour;
				}


				public void setExecHour(String execHour) {
					this.execHour = execHour;
				}


				public String getExecMinute() {
					
					// The minute is padded the same way as the hour, so "5" becomes "05".
					if(execMinute.length() < 2)
						execMinute = "0" + execMinute;
					
					return execMinute;
				}


				public void setExecMinute(String execMinute) {
					this.execMinute = execMinute;
				}


				public Boolean getMasterCheckbox() {
					return masterCheckbox;
				}


				public void setMasterCheckbox(Boolean masterCheckbox) {
					this.masterCheckbox = masterCheckbox;
				}


				@Override
				public int getTransitionsCreatedPercentage() {
					return this.transitionsCreatedPercentage;
				}


				public void setTransitionsCreatedPercentage(int transitionsCreatedPercentage) {
					this.transitionsCreatedPercentage = transitionsCreatedPercentage;
				}

		
				public HtmlDataTable getTableDevices() {
					// The getter also hands the bound table to the device provider, so the
					// provider always works with the table this page currently uses.
					BeanGetter.getDeviceProvider().setHtmlDataTable(this.tableDevices);
					return tableDevices;
				}


				public void setTableDevices(HtmlDataTable tableDevices) {
					this.tableDevices = tableDevices;
					BeanGetter.getDeviceProvider().setHtmlDataTable(this.tableDevices);
				}


				public HtmlDataTable getTableGroups() {
					return tableGroups;
				}


				public void setTableGroups(HtmlDataTable tableGroups) {
					this.tableGroups = tableGroups;
				}


				public TransitionCreationError[] getCreationErrors() {
					return creationErrors;
				}


				public void setCreationErrors(TransitionCreationError[] creationErrors) {
					this.creationErrors = creationErrors;
				}		
				
				/**
				 * Hilfsroutine für die Anzahl der Zeilen des Datatables der Installationen
				 * 
				 * @return Anzahl der Zeilen des Datatables der Installationen
				 */
				public int getTableAppsRows() {
					return this.selectableApps.length;
				}

				/**
				 * Gerät wurde aus der Geräteansicht ausgewählt
				 * 
				 * @return true, wenn die Geräte direkt aus der Geräteliste ausgewählt wurden
				 */
				public boolean isFromDeviceList() {
					return fromDeviceList;
				}		
			}
