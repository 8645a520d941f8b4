package com.tornebex.smartman.data.bo;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A software package that is only a link (e.g. to an app store): its single file is
 * {@code <applicationlink><link>URL</link></applicationlink>}.
 */
public class InstallationLink
{
  private static final String ROOT = "applicationlink";
  private static final String LINK = "link";

  private String link;

  public String getLink()
  {
    return this.link;
  }

  /** Reads a link file; any other content (e.g. an app) throws. */
  public static InstallationLink loadFromStream(InputStream in) throws IOException
  {
    Element root;
    try
    {
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      DocumentBuilder db = dbf.newDocumentBuilder();
      db.setErrorHandler(new DefaultHandler());
      root = db.parse(in).getDocumentElement();
    }
    catch (Exception e)
    {
      throw new IOException("not an installation link: " + e.getMessage(), e);
    }
    NodeList links = root.getElementsByTagName(LINK);
    String value = (links.getLength() == 0) ? "" : links.item(0).getTextContent().trim();
    if (!ROOT.equals(root.getTagName()) || value.length() == 0)
    {
      throw new IOException("not an installation link: no <" + ROOT + "><" + LINK + ">");
    }
    InstallationLink installationLink = new InstallationLink();
    installationLink.link = value;
    return installationLink;
  }
}
