/*
 * The stream and the writer both end in one in-memory buffer, and nothing is passed on to the
 * wrapped response, which is why the wrapper always reports itself as uncommitted.
 * getResponseContent flushes the writer first and then copies the buffer.
 */
package com.tornebex.jsf.component.requestcontrol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * Captures what the filter chain writes instead of sending it, so that
 * RequestController can keep the response and hand it out again through "/loopBack".
 */
public class ResponseWrapper
  extends HttpServletResponseWrapper
{
  private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
  private ServletOutputStream outputStream;
  private PrintWriter writer;

  public ResponseWrapper(HttpServletResponse response)
  {
    super(response);
  }

  @Override
  public ServletOutputStream getOutputStream()
  {
    if (this.outputStream == null)
    {
      // Made once and reused, so every caller writes into the same buffer.
      this.outputStream = new ServletOutputStream()
      {
        @Override
        public void write(int b)
        {
          buffer.write(b);
        }

        @Override
        public void write(byte[] b, int off, int len)
        {
          buffer.write(b, off, len);
        }

        @Override
        public boolean isReady()
        {
          // Writes only go to memory, so the stream never has to wait.
          return true;
        }

        @Override
        public void setWriteListener(WriteListener listener)
        {
        }
      };
    }
    return this.outputStream;
  }

  @Override
  public PrintWriter getWriter() throws UnsupportedEncodingException
  {
    if (this.writer == null)
    {
      // The character encoding is fixed at the first call. The writer holds characters back until
      // it is flushed, which is why flushBuffer and getResponseContent flush it.
      this.writer = new PrintWriter(new OutputStreamWriter(this.buffer, getCharacterEncoding()));
    }
    return this.writer;
  }

  @Override
  public void flushBuffer()
  {
    if (this.writer != null)
    {
      this.writer.flush();
    }
  }

  @Override
  public boolean isCommitted()
  {
    // Reporting false keeps reset and resetBuffer usable at any point.
    return false;
  }

  @Override
  public void resetBuffer()
  {
    // Drops the captured bytes; characters still held by the writer stay there.
    this.buffer.reset();
  }

  @Override
  public void reset()
  {
    super.reset();
    this.buffer.reset();
  }

  /**
   * @return everything written so far
   */
  public byte[] getResponseContent() throws IOException
  {
    flushBuffer();
    return this.buffer.toByteArray();
  }
}
