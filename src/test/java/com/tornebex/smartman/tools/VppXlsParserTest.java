/*
 * Checks that VppXlsParser adds only codes not yet on the package, keeps the status of existing
 * codes and rejects non-XLS bytes. It also checks that
 * IOSAirPlayDestinationConfiguration.readFromBytes reads destinations from JSON and throws
 * ParseException on broken input.
 */
package com.tornebex.smartman.tools;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;

import com.tornebex.smartman.data.bo.RcsMoFile;
import com.tornebex.smartman.data.bo.RedemptionCode;
import com.tornebex.smartman.data.bo.exception.ParseException;
import com.tornebex.smartman.iosmdm.airplay.IOSAirPlayDestinationConfiguration;

public class VppXlsParserTest
{
  @Test
  public void codesBelowTheCodeHeaderAreAddedOnce() throws Exception
  {
    HSSFWorkbook workbook = new HSSFWorkbook();
    Sheet sheet = workbook.createSheet();
    // Row 1 stays empty; the codes start in row 3, under the header row whose first cell is Code.
    sheet.createRow(0).createCell(0).setCellValue("Product: Notes");
    sheet.createRow(2).createCell(0).setCellValue("Code");
    sheet.getRow(2).createCell(1).setCellValue("Code Redemption Link");
    sheet.createRow(3).createCell(0).setCellValue("ABC123");
    sheet.createRow(4).createCell(0).setCellValue("DEF456");
    ByteArrayOutputStream xls = new ByteArrayOutputStream();
    workbook.write(xls);
    workbook.close();
    RcsMoFile mo = new RcsMoFile();
    // ABC123 already exists as used, so of the two sheet codes only DEF456 is new. The parser
    // returns 1, the array grows to 2, the old entry keeps used and the new one gets available.
    mo.setRedemptionCodes(new RedemptionCode[] { new RedemptionCode("ABC123", "used", "udid-1") });

    assertEquals(1, VppXlsParser.parseVppXls(xls.toByteArray(), mo));
    assertEquals(2, mo.getRedemptionCodes().length);
    assertEquals("used", mo.getRedemptionCodes()[0].getStatus());
    assertEquals("available", mo.getRedemptionCodes()[1].getStatus());
  }

  @Test(expected = ParseException.class)
  public void otherBytesAreRejected() throws Exception
  {
    // Plain text bytes, not a workbook.
    VppXlsParser.parseVppXls("code\nABC".getBytes("UTF-8"), new RcsMoFile());
  }

  @Test
  public void airPlayDestinationsAreReadFromJson() throws Exception
  {
    assertEquals("TV", IOSAirPlayDestinationConfiguration.readFromBytes("{\"params\":[{\"deviceName\":\"TV\"}]}".getBytes("UTF-8"))
      .getParams().get(0).getDeviceName());
    // A lone [ is incomplete JSON. Only a ParseException ends the test successfully; reading it
    // without one reaches the AssertionError.
    try
    {
      IOSAirPlayDestinationConfiguration.readFromBytes("[".getBytes("UTF-8"));
    }
    catch (ParseException e)
    {
      return;
    }
    throw new AssertionError("read damaged JSON");
  }
}
