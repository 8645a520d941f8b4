-- SmartMan database schema (H2). Applied at every start: each table is created only
-- when it is missing and seed rows are inserted only when they are missing.

-- settings ("core data"), read by BoUtil
CREATE TABLE IF NOT EXISTS coredata (
  datakey VARCHAR(255) PRIMARY KEY,
  datavalue VARCHAR(4000)
);

CREATE TABLE IF NOT EXISTS customer (
  customerid INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(255) NOT NULL UNIQUE,
  description VARCHAR(1000),
  serverfqdn VARCHAR(255),
  insertdate TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS customerproperty (
  customerid INT NOT NULL,
  propertykey VARCHAR(255) NOT NULL,
  value VARCHAR(4000),
  PRIMARY KEY (customerid, propertykey)
);

-- operating systems; platform is one of iphone, android, symbian, windowsmobile,
-- windowsphone, blackberry, other
CREATE TABLE IF NOT EXISTS os (
  osid INT PRIMARY KEY,
  name VARCHAR(255) NOT NULL,
  platform VARCHAR(32) NOT NULL
);

CREATE TABLE IF NOT EXISTS device (
  deviceid INT AUTO_INCREMENT PRIMARY KEY,
  customerid INT NOT NULL,
  name VARCHAR(255),
  description VARCHAR(1000),
  osid INT,
  lastsyncdate TIMESTAMP,
  insertdate TIMESTAMP,
  updatedate TIMESTAMP,
  tan INT DEFAULT 0 NOT NULL
);

CREATE TABLE IF NOT EXISTS deviceproperty (
  deviceid INT NOT NULL,
  propertykey VARCHAR(255) NOT NULL,
  value VARCHAR(4000),
  type VARCHAR(32),
  insertdate TIMESTAMP,
  updatedate TIMESTAMP,
  tan INT DEFAULT 0 NOT NULL,
  PRIMARY KEY (deviceid, propertykey)
);

CREATE TABLE IF NOT EXISTS devicegroup (
  groupid INT AUTO_INCREMENT PRIMARY KEY,
  customerid INT NOT NULL,
  name VARCHAR(255) NOT NULL,
  description VARCHAR(1000)
);

CREATE TABLE IF NOT EXISTS devicegroupmember (
  groupid INT NOT NULL,
  deviceid INT NOT NULL,
  PRIMARY KEY (groupid, deviceid)
);

-- packages (RcsMo): type names the kind, e.g. File; a File package's files are in
-- rcsmofile, stored as <package folder setting>/<rcsmoid>/<filename>
CREATE TABLE IF NOT EXISTS rcsmo (
  rcsmoid INT AUTO_INCREMENT PRIMARY KEY,
  customerid INT NOT NULL,
  type VARCHAR(64) NOT NULL,
  name VARCHAR(255) NOT NULL,
  version VARCHAR(64),
  description VARCHAR(1000),
  internalname VARCHAR(255),
  internalversion INT,
  insertdate TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  updatedate TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS rcsmofile (
  fileid INT AUTO_INCREMENT PRIMARY KEY,
  rcsmoid INT NOT NULL,
  filename VARCHAR(255) NOT NULL,
  mimetype VARCHAR(255),
  UNIQUE (rcsmoid, filename)
);

-- tasks (transitions): status and errorcode are the numbers of Transition.STATUS_* and ERROR_*
CREATE TABLE IF NOT EXISTS transition (
  transitionid INT AUTO_INCREMENT PRIMARY KEY,
  customerid INT NOT NULL,
  deviceid INT NOT NULL,
  groupid INT,
  rcsmoid INT,
  packagename VARCHAR(255) NOT NULL,
  status INT DEFAULT 0 NOT NULL,
  errorcode INT,
  createdby VARCHAR(255),
  scheduleddate TIMESTAMP,
  executiondate TIMESTAMP,
  insertdate TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  updatedate TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

-- short codes a device's download link carries; DownloadServlet redirects a code to its url
CREATE TABLE IF NOT EXISTS downloadcode (
  downloadcodeid INT AUTO_INCREMENT PRIMARY KEY,
  transitionid INT NOT NULL,
  code VARCHAR(64) NOT NULL UNIQUE,
  url VARCHAR(2000) NOT NULL,
  insertdate TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

-- tasks, transfer wizards, task history, traffic, publications
ALTER TABLE transition ADD COLUMN IF NOT EXISTS enforce BOOLEAN DEFAULT FALSE NOT NULL;

-- the task as it was after each change of its state; changedby is the user or null
CREATE TABLE IF NOT EXISTS transitionhistory (
  historyid INT AUTO_INCREMENT PRIMARY KEY,
  transitionid INT NOT NULL,
  customerid INT NOT NULL,
  deviceid INT NOT NULL,
  rcsmoid INT,
  packagename VARCHAR(255),
  status INT NOT NULL,
  errorcode INT,
  createdby VARCHAR(255),
  changedby VARCHAR(255),
  enforce BOOLEAN DEFAULT FALSE NOT NULL,
  scheduleddate TIMESTAMP,
  executiondate TIMESTAMP,
  insertdate TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

-- what a task without a package carries (e.g. the text of a text SMS)
CREATE TABLE IF NOT EXISTS transitionproperty (
  transitionid INT NOT NULL,
  propertykey VARCHAR(255) NOT NULL,
  value VARCHAR(4000),
  PRIMARY KEY (transitionid, propertykey)
);

-- a device's result for each client command of a task, in the order of the commands
CREATE TABLE IF NOT EXISTS clientcommandresult (
  resultid INT AUTO_INCREMENT PRIMARY KEY,
  transitionid INT NOT NULL,
  position INT NOT NULL,
  name VARCHAR(255) NOT NULL,
  resultcode INT,
  resulttext VARCHAR(4000),
  insertdate TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

-- packages assigned to a device that takes them at its next session; action is install,
-- remove (pending) or verify (installed)
CREATE TABLE IF NOT EXISTS assignedrcsmo (
  assignedrcsmoid INT AUTO_INCREMENT PRIMARY KEY,
  deviceid INT NOT NULL,
  rcsmoid INT NOT NULL,
  action VARCHAR(32) NOT NULL,
  createdby VARCHAR(255),
  insertdate TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  updatedate TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  UNIQUE (deviceid, rcsmoid)
);

-- data traffic a device counted, in kilobytes per day; type is gsm, gsm_roaming or wifi
CREATE TABLE IF NOT EXISTS trafficcounter (
  deviceid INT NOT NULL,
  type VARCHAR(32) NOT NULL,
  countdate DATE NOT NULL,
  kbytes BIGINT DEFAULT 0 NOT NULL,
  PRIMARY KEY (deviceid, type, countdate)
);

-- publications: a folder (path) whose files go to the publication's devices
CREATE TABLE IF NOT EXISTS publication (
  publicationid INT AUTO_INCREMENT PRIMARY KEY,
  customerid INT NOT NULL,
  name VARCHAR(255) NOT NULL,
  description VARCHAR(1000),
  path VARCHAR(1000) NOT NULL,
  pushchanges BOOLEAN DEFAULT FALSE NOT NULL,
  sendnotification BOOLEAN DEFAULT FALSE NOT NULL,
  notificationtext VARCHAR(1000),
  createdby VARCHAR(255),
  insertdate TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  updatedate TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS publicationdevice (
  publicationid INT NOT NULL,
  deviceid INT NOT NULL,
  PRIMARY KEY (publicationid, deviceid)
);

-- seed data
-- the multi-tenant administration customer gets the first id, 1 (Customer.MTA_CUSTOMER_ID)
INSERT INTO customer (name, description)
  SELECT 'MTA', 'Multi-tenant administration' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM customer);

INSERT INTO os (osid, name, platform)
  SELECT * FROM (VALUES (1, 'iOS', 'iphone'), (2, 'Android', 'android'), (3, 'Symbian', 'symbian'),
    (4, 'Windows Mobile', 'windowsmobile'), (5, 'Windows Phone', 'windowsphone'),
    (6, 'BlackBerry', 'blackberry'), (7, 'Other', 'other')) v
  WHERE NOT EXISTS (SELECT 1 FROM os);

-- console sign-in: users, their roles and failed sign-ins
-- a role's rights are the names the console checks with isUserInRole; a role without
-- customer serves every customer
CREATE TABLE IF NOT EXISTS smartmanrole (
  roleid INT AUTO_INCREMENT PRIMARY KEY,
  customerid INT,
  name VARCHAR(255) NOT NULL,
  description VARCHAR(1000)
);

CREATE TABLE IF NOT EXISTS smartmanroleright (
  roleid INT NOT NULL,
  rightname VARCHAR(255) NOT NULL,
  PRIMARY KEY (roleid, rightname)
);

-- password: the hash UserPasswordUtils makes
CREATE TABLE IF NOT EXISTS smartmanuser (
  userid INT AUTO_INCREMENT PRIMARY KEY,
  customerid INT NOT NULL,
  loginname VARCHAR(255) NOT NULL,
  password VARCHAR(512),
  firstname VARCHAR(255),
  lastname VARCHAR(255),
  email VARCHAR(255),
  roleid INT,
  disabled BOOLEAN DEFAULT FALSE NOT NULL,
  passwordchangeneeded BOOLEAN DEFAULT FALSE NOT NULL,
  insertdate TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  updatedate TIMESTAMP,
  UNIQUE (customerid, loginname)
);

-- the reason of each user's last failed sign-in per application (1 wrong credentials, 2 user
-- disabled, 3 customer disabled), customer and login name as typed
CREATE TABLE IF NOT EXISTS failedlogin (
  customername VARCHAR(255) NOT NULL,
  loginname VARCHAR(255) NOT NULL,
  application VARCHAR(64) NOT NULL,
  reasoncode INT NOT NULL,
  logintime TIMESTAMP,
  PRIMARY KEY (customername, loginname, application)
);

-- seed data of the sign-in: the role Administrator with every right, and the first
-- administrator MTA:admin with the password 'smartman', to be changed at the first sign-in
INSERT INTO smartmanrole (customerid, name, description)
  SELECT NULL, 'Administrator', 'Every right' FROM DUAL
  WHERE NOT EXISTS (SELECT 1 FROM smartmanrole);

INSERT INTO smartmanroleright (roleid, rightname)
  SELECT r.roleid, v.rightname FROM smartmanrole r,
    (VALUES ('DEVICE_SHOW_SOFTWARE'), ('DEVICE_UPDATE_CUSTOM_PROPERTIES'), ('DEVICE_UPDATE_DESCRIPTION'),
      ('DEVICE_UPDATE_DEVICEGROUP'), ('DEVICE_UPDATE_EMAIL_ADDRESS'), ('DEVICE_UPDATE_NAME'),
      ('DEVICE_UPDATE_OWNER'), ('DEVICE_UPDATE_PHONE_NUMBER')) v(rightname)
  WHERE r.name = 'Administrator' AND r.customerid IS NULL
    AND NOT EXISTS (SELECT 1 FROM smartmanroleright);

INSERT INTO smartmanuser (customerid, loginname, password, firstname, roleid, passwordchangeneeded)
  SELECT 1, 'admin', '{PBKDF2}10000$xP3zi3ENO/b6grtZj95GZQ==$CTLSdgWB/PoR6TZgF0yXLUbxdPYXqEyYoVB0Xtqudo0=',
    'Administrator', r.roleid, TRUE FROM smartmanrole r
  WHERE r.name = 'Administrator' AND r.customerid IS NULL
    AND NOT EXISTS (SELECT 1 FROM smartmanuser);

-- console data layer: operating system versions, device templates, the items devices
-- report as installed, compliance violations
ALTER TABLE os ADD COLUMN IF NOT EXISTS version VARCHAR(64) DEFAULT '---' NOT NULL;

-- a template a new device starts from; customerid null: every customer sees it
CREATE TABLE IF NOT EXISTS devicetemplate (
  templateid INT AUTO_INCREMENT PRIMARY KEY,
  customerid INT,
  name VARCHAR(255) NOT NULL,
  osid INT NOT NULL
);

CREATE TABLE IF NOT EXISTS devicetemplateproperty (
  templateid INT NOT NULL,
  propertykey VARCHAR(255) NOT NULL,
  value VARCHAR(4000),
  type VARCHAR(32),
  PRIMARY KEY (templateid, propertykey)
);

CREATE TABLE IF NOT EXISTS installedapp (
  appid INT AUTO_INCREMENT PRIMARY KEY,
  deviceid INT NOT NULL,
  name VARCHAR(255),
  identifier VARCHAR(255),
  version VARCHAR(64),
  systemapp BOOLEAN DEFAULT FALSE NOT NULL
);

CREATE TABLE IF NOT EXISTS installedappprocess (
  appid INT NOT NULL,
  name VARCHAR(255) NOT NULL,
  processuid VARCHAR(255)
);

-- processes the agent reports as activated
CREATE TABLE IF NOT EXISTS processitem (
  deviceid INT NOT NULL,
  processname VARCHAR(255) NOT NULL,
  processuid VARCHAR(255),
  systemprocess BOOLEAN DEFAULT FALSE NOT NULL
);

-- Android and Windows Phone configuration profiles installed on a device
CREATE TABLE IF NOT EXISTS installedprofile (
  deviceid INT NOT NULL,
  uuid VARCHAR(255) NOT NULL,
  name VARCHAR(255),
  profiledata CLOB,
  PRIMARY KEY (deviceid, uuid)
);

CREATE TABLE IF NOT EXISTS installedcertificate (
  deviceid INT NOT NULL,
  commonname VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS iosmdminstalledprofile (
  deviceid INT NOT NULL,
  payloadidentifier VARCHAR(255) NOT NULL,
  payloaddisplayname VARCHAR(255),
  payloadversion VARCHAR(64),
  PRIMARY KEY (deviceid, payloadidentifier)
);

CREATE TABLE IF NOT EXISTS iosmdmprovisioningprofile (
  deviceid INT NOT NULL,
  uuid VARCHAR(255) NOT NULL,
  name VARCHAR(255),
  PRIMARY KEY (deviceid, uuid)
);

-- a rule of the device's compliance set that the device broke; resolved once it meets it again
CREATE TABLE IF NOT EXISTS complianceviolation (
  violationid INT AUTO_INCREMENT PRIMARY KEY,
  customerid INT NOT NULL,
  deviceid INT NOT NULL,
  type VARCHAR(255) NOT NULL,
  details VARCHAR(4000),
  insertdate TIMESTAMP,
  resolveddate TIMESTAMP
);

CREATE TABLE IF NOT EXISTS complianceviolationhistory (
  historyid INT AUTO_INCREMENT PRIMARY KEY,
  violationid INT NOT NULL,
  createdby VARCHAR(255),
  remark VARCHAR(4000),
  insertdate TIMESTAMP
);

-- seed data of this section: one template per operating system for every customer, with the
-- properties the device page expects (a phone number, an IMEI; iOS and Windows Phone devices show
-- their serial number or device id instead, so theirs is "0", the IMEI the device page lets
-- several devices share)
INSERT INTO devicetemplate (name, osid)
  SELECT o.name, o.osid FROM os o
  WHERE NOT EXISTS (SELECT 1 FROM devicetemplate);

INSERT INTO devicetemplateproperty (templateid, propertykey, value, type)
  SELECT t.templateid, 'Phonenumber', '', 'server' FROM devicetemplate t
  WHERE t.customerid IS NULL AND NOT EXISTS (SELECT 1 FROM devicetemplateproperty p WHERE p.templateid = t.templateid);

INSERT INTO devicetemplateproperty (templateid, propertykey, value, type)
  SELECT t.templateid, 'IMEI', CASE WHEN o.platform IN ('iphone', 'windowsphone') THEN '0' ELSE '' END, 'server'
  FROM devicetemplate t JOIN os o ON o.osid = t.osid
  WHERE t.customerid IS NULL
  AND NOT EXISTS (SELECT 1 FROM devicetemplateproperty p WHERE p.templateid = t.templateid AND p.propertykey = 'IMEI');

-- console data layer: packages of every kind. A package runs on the operating systems
-- in rcsmoos; rcsmoproperty holds its properties and the settings of its kind (profile XML,
-- bootstrap options, ...); an MTA package is assigned to the customers in rcsmocustomer. A removed
-- package that tasks refer to is kept, marked deleted.
ALTER TABLE rcsmo ADD COLUMN IF NOT EXISTS invisible BOOLEAN DEFAULT FALSE NOT NULL;
ALTER TABLE rcsmo ADD COLUMN IF NOT EXISTS deleted BOOLEAN DEFAULT FALSE NOT NULL;
ALTER TABLE os ADD COLUMN IF NOT EXISTS version VARCHAR(64) DEFAULT '---' NOT NULL;

CREATE TABLE IF NOT EXISTS rcsmoos (
  rcsmoid INT NOT NULL,
  osid INT NOT NULL,
  PRIMARY KEY (rcsmoid, osid)
);

CREATE TABLE IF NOT EXISTS rcsmoproperty (
  rcsmoid INT NOT NULL,
  propertykey VARCHAR(255) NOT NULL,
  value CLOB,
  PRIMARY KEY (rcsmoid, propertykey)
);

CREATE TABLE IF NOT EXISTS rcsmocustomer (
  rcsmoid INT NOT NULL,
  customerid INT NOT NULL,
  PRIMARY KEY (rcsmoid, customerid)
);

-- the commands of a command bundle (type ClientCommand) with their parameters
CREATE TABLE IF NOT EXISTS clientcommand (
  commandid INT AUTO_INCREMENT PRIMARY KEY,
  rcsmoid INT NOT NULL,
  pos INT NOT NULL,
  name VARCHAR(255) NOT NULL
);

CREATE TABLE IF NOT EXISTS clientcommandparameter (
  commandid INT NOT NULL,
  name VARCHAR(255) NOT NULL,
  numericvalue INT,
  textvalue VARCHAR(4000)
);

-- the tasks of a task bundle (type TaskBundle); rcsobjectid is the package a task carries
CREATE TABLE IF NOT EXISTS taskbundletask (
  taskid INT AUTO_INCREMENT PRIMARY KEY,
  rcsmoid INT NOT NULL,
  pos INT NOT NULL,
  name VARCHAR(255),
  wizardtype VARCHAR(255) NOT NULL,
  rcsobjectid INT,
  enforce BOOLEAN DEFAULT FALSE NOT NULL,
  predecessorcondition VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS taskbundletaskproperty (
  taskid INT NOT NULL,
  propertykey VARCHAR(255) NOT NULL,
  value VARCHAR(4000)
);

-- VPP redemption codes of an App Store app package; status available, pending, used or invalid
CREATE TABLE IF NOT EXISTS redemptioncode (
  rcsmoid INT NOT NULL,
  code VARCHAR(255) NOT NULL,
  status VARCHAR(32) NOT NULL,
  udid VARCHAR(255),
  PRIMARY KEY (rcsmoid, code)
);

-- VPP users of a customer; clientuseridstr is the id the VPP service knows the user by
CREATE TABLE IF NOT EXISTS vppuser (
  vppuserid INT AUTO_INCREMENT PRIMARY KEY,
  customerid INT NOT NULL,
  clientuseridstr VARCHAR(255) NOT NULL UNIQUE,
  email VARCHAR(255) NOT NULL,
  firstname VARCHAR(255),
  lastname VARCHAR(255),
  guid VARCHAR(255)
);

-- console data layer: users' settings, who changed a user last
CREATE TABLE IF NOT EXISTS smartmanuserproperty (
  userid INT NOT NULL,
  propertykey VARCHAR(255) NOT NULL,
  value VARCHAR(4000),
  PRIMARY KEY (userid, propertykey)
);

ALTER TABLE smartmanuser ADD COLUMN IF NOT EXISTS updatedby VARCHAR(255);

-- compliance criteria sets of a customer: per platform rules (criteria) with the actions taken
-- when a device breaks one; a device group names the set of its corporate and of its employee
-- devices (devicegroup.compliancesetcorporateid / compliancesetemployeeid)
CREATE TABLE IF NOT EXISTS compliancecriteriaset (
  setid INT AUTO_INCREMENT PRIMARY KEY,
  customerid INT NOT NULL,
  name VARCHAR(255) NOT NULL,
  androidenabled BOOLEAN DEFAULT TRUE NOT NULL,
  iosenabled BOOLEAN DEFAULT TRUE NOT NULL,
  symbianenabled BOOLEAN DEFAULT TRUE NOT NULL,
  winmobileenabled BOOLEAN DEFAULT TRUE NOT NULL,
  blackberryenabled BOOLEAN DEFAULT TRUE NOT NULL,
  winphoneenabled BOOLEAN DEFAULT TRUE NOT NULL,
  updatedate TIMESTAMP,
  updatedby VARCHAR(255)
);

-- value: e.g. 0/1, an OS version, a time in milliseconds, an app list as XML
CREATE TABLE IF NOT EXISTS compliancecriteria (
  criteriaid INT AUTO_INCREMENT PRIMARY KEY,
  setid INT NOT NULL,
  platform VARCHAR(32) NOT NULL,
  criteriakey VARCHAR(255) NOT NULL,
  value CLOB
);

CREATE TABLE IF NOT EXISTS complianceviolationaction (
  criteriaid INT NOT NULL,
  actionkey VARCHAR(255) NOT NULL,
  value VARCHAR(255),
  PRIMARY KEY (criteriaid, actionkey)
);

ALTER TABLE devicegroup ADD COLUMN IF NOT EXISTS compliancesetcorporateid INT;

ALTER TABLE devicegroup ADD COLUMN IF NOT EXISTS compliancesetemployeeid INT;

-- seed data of this section: every customer has a compliance set (a new group starts with the first)
INSERT INTO compliancecriteriaset (customerid, name)
  SELECT c.customerid, 'Default' FROM customer c
  WHERE NOT EXISTS (SELECT 1 FROM compliancecriteriaset s WHERE s.customerid = c.customerid);

-- console data layer, links between the sections above: the parameters a device reported with a client
-- command's result, and the security settings and control panel items (group personal, system
-- or connections) a Windows Mobile device reports
CREATE TABLE IF NOT EXISTS clientcommandresultparameter (
  resultid INT NOT NULL,
  name VARCHAR(255) NOT NULL,
  numericvalue INT,
  textvalue VARCHAR(4000)
);

CREATE TABLE IF NOT EXISTS winmobilesecurityitem (
  deviceid INT NOT NULL,
  name VARCHAR(255) NOT NULL,
  value VARCHAR(4000),
  PRIMARY KEY (deviceid, name)
);

CREATE TABLE IF NOT EXISTS winmobilecontrolpanelitem (
  deviceid INT NOT NULL,
  name VARCHAR(255) NOT NULL,
  cplgroup VARCHAR(64) NOT NULL,
  enabled BOOLEAN DEFAULT TRUE NOT NULL,
  PRIMARY KEY (deviceid, name)
);

-- seed data of the console: the multi-tenant administration customer serves every platform
-- (the menu shows an item only for a platform its customer has enabled)
INSERT INTO customerproperty (customerid, propertykey, value)
  SELECT 1, v.propertykey, '1' FROM (VALUES ('PLATFORM_ANDROID_ENABLED'), ('PLATFORM_BLACKBERRY_ENABLED'),
    ('PLATFORM_IOS_ENABLED'), ('PLATFORM_SYMBIAN_ENABLED'), ('PLATFORM_WINDOWSMOBILE_ENABLED'),
    ('PLATFORM_WINDOWSPHONE_ENABLED'), ('PLATFORM_OTHER_ENABLED')) v(propertykey)
  WHERE EXISTS (SELECT 1 FROM customer WHERE customerid = 1)
    AND NOT EXISTS (SELECT 1 FROM customerproperty p WHERE p.customerid = 1 AND p.propertykey = v.propertykey);
