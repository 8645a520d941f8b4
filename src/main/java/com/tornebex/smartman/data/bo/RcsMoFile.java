package com.tornebex.smartman.data.bo;

/** A software package: one or more files a device installs. */
public class RcsMoFile extends RcsMo
{
  private File[] files = new File[0];

  public RcsMoFile()
  {
    setType(TYPE_FILE);
  }

  public File[] getFiles()
  {
    return this.files;
  }

  public void setFiles(File[] files)
  {
    this.files = files;
  }
}
