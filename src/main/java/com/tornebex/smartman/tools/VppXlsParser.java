package com.tornebex.smartman.tools;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

import com.tornebex.smartman.data.bo.RcsMoFile;
import com.tornebex.smartman.data.bo.RedemptionCode;
import com.tornebex.smartman.data.bo.exception.ParseException;

/**
 * Reads the redemption codes of an App Store app from the spreadsheet (.xls) Apple's Volume
 * Purchase Program delivers with an order: the codes are the cells below the header cell
 * "Code" of the first sheet.
 */
public final class VppXlsParser
{
  private VppXlsParser()
  {
  }

  /**
   * Adds the codes of the spreadsheet to the package as available codes; codes it has already
   * are kept as they are.
   *
   * @return how many codes were added
   * @throws ParseException if the bytes are no .xls file or the sheet has no "Code" column
   */
  public static int parseVppXls(byte[] xls, RcsMoFile rcsMoFile) throws ParseException
  {
    HSSFWorkbook workbook;
    try
    {
      workbook = new HSSFWorkbook(new ByteArrayInputStream(xls));
    }
    catch (Exception e)
    {
      throw new ParseException("not an .xls file: " + e.getMessage(), e);
    }
    try
    {
      DataFormatter formatter = new DataFormatter();
      // A mutable copy of the package's codes, so new codes can be appended. The duplicate check
      // then covers both the stored codes and codes added earlier from this sheet.
      List<RedemptionCode> codes = new ArrayList<RedemptionCode>(Arrays.asList(rcsMoFile.getRedemptionCodes()));
      Sheet sheet = workbook.getSheetAt(0);
      int column = -1;
      int added = 0;
      for (Row row : sheet)
      {
        // Rows above the header row are skipped. The header row itself is never read as a code. If
        // "Code" appears twice in it, the later column wins.
        if (column < 0)
        {
          for (Cell cell : row)
          {
            if ("code".equalsIgnoreCase(formatter.formatCellValue(cell).trim()))
            {
              column = cell.getColumnIndex();
            }
          }
          continue;
        }
        // A missing or blank cell formats to an empty string and is skipped.
        String code = formatter.formatCellValue(row.getCell(column)).trim();
        if (code.length() > 0 && !hasCode(codes, code))
        {
          codes.add(new RedemptionCode(code, "available", null));
          added++;
        }
      }
      // An empty sheet also ends here. The package keeps its codes because setRedemptionCodes is
      // not reached.
      if (column < 0)
      {
        throw new ParseException("the spreadsheet has no \"Code\" column");
      }
      rcsMoFile.setRedemptionCodes(codes.toArray(new RedemptionCode[codes.size()]));
      return added;
    }
    finally
    {
      try
      {
        workbook.close();
      }
      catch (Exception e)
      {
        // nothing to release for a workbook read from memory
      }
    }
  }

  private static boolean hasCode(List<RedemptionCode> codes, String code)
  {
    for (RedemptionCode known : codes)
    {
      // Codes match exactly, with letter case counted, after the trimming above.
      if (known.getCode().equals(code))
      {
        return true;
      }
    }
    return false;
  }
}
