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

-- tasks, transfer wizards, task history, traffic, publications (issue 9)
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
