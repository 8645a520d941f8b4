package com.tornebex.smartman.data.bo;

import java.io.Serializable;

/** A file of a package: the stored file with its MIME type and size in bytes. */
public class File implements Serializable
{
  private static final long serialVersionUID = 1L;

  private Integer id;
  private java.io.File file;
  private String mimeType;
  private long size;

  /** The id of a stored file; null for a file not stored yet (an upload). */
  public Integer getId()
  {
    return this.id;
  }

  public void setId(Integer id)
  {
    this.id = id;
  }

  /** The stored file; its name is the file name devices get. */
  public java.io.File getFile()
  {
    return this.file;
  }

  public void setFile(java.io.File file)
  {
    this.file = file;
  }

  public String getMimeType()
  {
    return this.mimeType;
  }

  public void setMimeType(String mimeType)
  {
    this.mimeType = mimeType;
  }

  public long getSize()
  {
    return this.size;
  }

  public void setSize(long size)
  {
    this.size = size;
  }

  @Override
  public String toString()
  {
    return (this.file == null) ? "File[]" : this.file.getName();
  }
}
