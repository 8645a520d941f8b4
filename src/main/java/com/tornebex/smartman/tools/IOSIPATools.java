/*
 * Reads the bundle identifier out of an iOS app archive by streaming through its zip entries. Also
 * builds the XML manifest that an iOS device downloads before it installs an app from a URL. The
 * two methods share only the Info.plist pattern and do not call each other.
 */
package com.tornebex.smartman.tools;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.IOUtils;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListParser;
import com.tornebex.smartman.data.bo.exception.IPAParseException;

/** Reads iOS app archives (.ipa) and writes the manifest iOS installs an app from. */
public class IOSIPATools
{
  /**
   * Matches only the top-level bundle's Info.plist, such as Payload/App.app/Info.plist; a nested
   * Payload/App.app/Frameworks/X.framework/Info.plist fails because [^/]+ cannot cross a slash.
   */
  private static final Pattern INFO_PLIST = Pattern.compile("Payload/[^/]+\\.app/Info\\.plist");

  /** The CFBundleIdentifier of the app's Payload/*.app/Info.plist (XML or binary). */
  public String getBundleIdentifierFromIPA(InputStream in) throws IPAParseException
  {
    try
    {
      ZipInputStream zip = new ZipInputStream(in);
      for (ZipEntry entry; (entry = zip.getNextEntry()) != null;)
      {
        if (INFO_PLIST.matcher(entry.getName()).matches())
        {
          // toByteArray reads only the current entry's bytes from the zip stream, and
          // PropertyListParser tells the XML and binary forms apart itself.
          NSObject plist = PropertyListParser.parse(IOUtils.toByteArray(zip));
          NSObject id = (plist instanceof NSDictionary) ? ((NSDictionary) plist).objectForKey("CFBundleIdentifier") : null;
          if (id == null)
          {
            throw new IPAParseException(entry.getName() + " has no CFBundleIdentifier");
          }
          return id.toString();
        }
      }
    }
    catch (IPAParseException e)
    {
      // Rethrown unchanged so that the missing-identifier message is not wrapped by the general
      // catch below.
      throw e;
    }
    catch (Exception e)
    {
      throw new IPAParseException("could not read the IPA", e);
    }
    // Reached when the stream ends without a matching entry, for example for an empty archive.
    throw new IPAParseException("the IPA has no Payload/<name>.app/Info.plist");
  }

  /** The download manifest (XML plist) that makes iOS install the app at the URL. */
  public byte[] createDownloadPlist(String ipaUrl, String bundleIdentifier, String title, String version) throws UnsupportedEncodingException
  {
    NSDictionary asset = new NSDictionary();
    asset.put("kind", "software-package");
    asset.put("url", ipaUrl);
    NSDictionary metadata = new NSDictionary();
    metadata.put("bundle-identifier", bundleIdentifier);
    // Null version and title are replaced with empty strings, so both metadata keys always get a
    // value.
    metadata.put("bundle-version", (version == null) ? "" : version);
    metadata.put("kind", "software");
    metadata.put("title", (title == null) ? "" : title);
    NSDictionary item = new NSDictionary();
    item.put("assets", new NSArray(asset));
    item.put("metadata", metadata);
    NSDictionary root = new NSDictionary();
    root.put("items", new NSArray(item));
    return root.toXMLPropertyList().getBytes("UTF-8");
  }
}
