/*
 * Holds one URL and turns it into and out of a small XML file. writeToStream emits the root
 * element with one link child. loadFromStream parses with a DOM builder and accepts only a
 * document whose root is that element and whose first link element has non-blank text. A round
 * trip trims the URL, and any other content fails with an IOException.
 */
package com.tornebex.smartman.data.bo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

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

  public void setLink(String link)
  {
    this.link = link;
  }

  /** Writes the link file that loadFromStream reads. */
  public void writeToStream(OutputStream out) throws IOException
  {
    // A null link is written as an empty element, which loadFromStream then rejects as having no
    // link.
    String link = (this.link == null) ? "" : this.link.trim();
    // The ampersand is replaced first, or the & of &lt; and &gt; would be escaped a second time.
    String escaped = link.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    out.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + ROOT + "><" + LINK + ">" + escaped + "</" + LINK + "></" + ROOT + ">\n")
      .getBytes(StandardCharsets.UTF_8));
  }

  /** Reads a link file; any other content (e.g. an app) throws. */
  public static InstallationLink loadFromStream(InputStream in) throws IOException
  {
    Element root;
    try
    {
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      // With this feature any DOCTYPE fails the parse, so no DTD or entity declaration is ever
      // processed.
      dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      DocumentBuilder db = dbf.newDocumentBuilder();
      // DefaultHandler ignores warnings and recoverable errors rather than printing them, and it
      // rethrows fatal errors, which the catch below turns into an IOException.
      db.setErrorHandler(new DefaultHandler());
      root = db.parse(in).getDocumentElement();
    }
    catch (Exception e)
    {
      throw new IOException("not an installation link: " + e.getMessage(), e);
    }
    NodeList links = root.getElementsByTagName(LINK);
    // getElementsByTagName searches all descendants, so a link nested deeper also counts, and only
    // the first one is read.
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
