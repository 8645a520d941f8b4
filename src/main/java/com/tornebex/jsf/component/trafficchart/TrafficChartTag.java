/*
 * Renders traffic-counter data as HTML tables, each followed by a script call that turns the table
 * into a chart. doStartTag reads the localized messages for the view's locale and fetches a year
 * model and a month model through value bindings. It then writes the year table and footer,
 * followed by one of three things: the month table with a footer, a no-data notice, or a prompt to
 * select a series. The private write helpers read the fields that doStartTag has just set, so they
 * are only valid after it.
 */
package com.tornebex.jsf.component.trafficchart;

import com.tornebex.smartman.gui.trafficcounter.ChartModelLastYear;
import com.tornebex.smartman.gui.trafficcounter.ChartModelOneMonth;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.webapp.UIComponentTag;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class TrafficChartTag
  extends UIComponentTag 
{
  // Fields ****************************************************************

  private ChartModelLastYear yearModel;
  private ChartModelOneMonth monthModel;
  private String noData;
  private String selectMonthPrompt;
  
  // Methods ***************************************************************
  
  @Override
  public int doStartTag() throws JspException 
  {
    JspWriter out = this.pageContext.getOut();
    try 
    {
      FacesContext context = FacesContext.getCurrentInstance();
      Locale locale = context.getViewRoot().getLocale();
      // The locale comes from the view root, so the notices follow the page's language. A missing
      // key makes getObject throw MissingResourceException, which is not caught here.
      ResourceBundle rb = ResourceBundle.getBundle("com.tornebex.smartman.gui.messages.messages", locale);
      this.noData = rb.getObject("trafficCounter_diagram_no_data").toString();
      this.selectMonthPrompt = rb.getObject("trafficCounter_diagram_select_serie").toString();
      
      // Both models are looked up again on every tag start, so the fields hold only this render's
      // values, replacing anything set through the setters.
      this.yearModel = (ChartModelLastYear) context.getApplication().createValueBinding("#{beans.trafficCounter_trafficCounterBean.chartModelLastYear}").getValue(context);
      this.monthModel = (ChartModelOneMonth) context.getApplication().createValueBinding("#{beans.trafficCounter_trafficCounterBean.chartModelOneMonth}").getValue(context);
      
      
      writeYearChart(out);
      writeFooter(out);
      
      // A null month model means no series has been chosen yet, so the prompt is shown. A model
      // that exists but is empty gets the no-data notice instead.
      if (this.monthModel != null)
      {
        if (this.monthModel.isEmpty())
        {
          writeNoData(out);
        }
        else
        {
          writeMonthChart(out);
          writeFooter(out);
        }
      }
      else
      {
        writeSelectSerie(out);
      }
      
    } 
    catch (IOException e) 
    {
      throw new JspException ("TrafficChartTag", e);
    }
    return SKIP_BODY;
  }
  
  
  private void writeSelectSerie(JspWriter out) throws IOException
  {
    out.println("<div style=\"margin-top:25px;margin-left:50px;\">" + selectMonthPrompt + "</div>");
  }
  
  
  private void writeNoData(JspWriter out) throws IOException
  {
    out.println("<div style=\"margin-top:25px;margin-left:50px;\">" + noData + "</div>");
  }
  
  
  /**
   * Both footers print the year model's foot note, including the one written under the month
   * chart.
   */
  private void writeFooter(JspWriter out) throws IOException
  {
    out.println("<div style=\"margin-top:25px;margin-left:800px;font-size:90%;\">" + yearModel.getFootNote() + "</div>");
  }
  
  
  /**
   * Writes one row per (month, series) pair, ordered month by month. With 2 series this gives 24
   * rows: month 0 series A, month 0 series B, month 1 series A, and so on. Each value is read as
   * values[month][series], so getYValues needs at least 12 rows with one entry per series label.
   */
  private void writeYearChart(JspWriter out) throws IOException
  {
    
    out.println("<div>" + yearModel.getTitle() + "</div>");
    out.println("<table id=\"chartyear\">");
    out.println("<thead>");
    out.println("\t<tr>");
    out.println("\t\t<th>Monat</th>");
    out.println("\t\t<th>Beschreibung</th>");
    out.println("\t\t<th>Mb</th>");
    
    out.println("\t</tr>");
    out.println("</thead>");
    out.println("<tbody>");
    
    List<String> grouplabels; 
    List<String> seriesLabels;
    List<List<Double>> values;
    String current_serie;
    int j;
    
    grouplabels = yearModel.getGroupLabels();
    seriesLabels = yearModel.getSeriesLabels();
    values = yearModel.getYValues();
    
    
    // werte dem chart hinzufuegen
    for (int i = 0; i < 12; i++) 
    {
      // j restarts for each month and counts the series in step with the for-each loop, so it
      // picks the matching column of that month's value row.
      j = 0;
      for (String currentSerie : seriesLabels) 
      {
        current_serie = new String(currentSerie);
        out.println("<tr>");
        out.println("<td>" + grouplabels.get(i) + "</td>");
        out.println("<td>" + current_serie + "</td>");
        out.println("<td>" + values.get(i).get(j) + "</td>");
        out.println("</tr>");
        j += 1;
      }
    }
    
    out.println("<tr>");
    out.println("</tr>");
    out.println("</tbody>");
    out.println("</table>");

    
    // Builds two JavaScript array bodies from the series labels, with spaces removed, to use as
    // background colours. For example, labels "dark red" and "blue" give "darkred", "blue", and
    // the foreground gives "#FFFFFF", "#FFFFFF". The isEmpty test only skips the leading comma on
    // the first entry.
    String bgColors = "";
    String fgColors = "";
    for (String currentColor : yearModel.getSeriesLabels()) {
                if (bgColors.isEmpty()){
                            bgColors += "\"" + currentColor.replace(" ", "") + "\"";
                            fgColors += "\"" + "#FFFFFF" + "\"";
                }
                else{
                 bgColors += ", \"" + currentColor.replace(" ", "") + "\"";
                 fgColors += ", " + "\"" + "#FFFFFF" + "\"";
                }
    }    

    
    // In the script call, groupcolumn 0, labelcolumn 1 and valuecolumn 2 refer to the Monat,
    // Beschreibung and Mb columns written above. Reordering the table columns would break the
    // chart.
    out.println("<script type=\"text/javascript\">");
    //.. and add it to the page
    out.println("$(\"#chartyear\").charts({ direction: \"vertical\",chartbgcolours: ["+ bgColors+"],labelcolumn: 1, duration: 1000, showlabels: 0, valuecolumn: 2, groupcolumn: 0, showgrid: true, chartfgcolours: [" + fgColors + "] });");

    out.println("</script>");
  }
  
  /**
   * Same layout as the year chart, but the table id is chartmonth, padding is set to 0, and the
   * loop runs over every group label rather than a fixed 12. The values list therefore needs one
   * row per label.
   */
  private void writeMonthChart(JspWriter out) throws IOException
  {
    out.println("<div>" + monthModel.getTitle() + "</div>");
    out.println("<table id=\"chartmonth\">");
    out.println("<thead>");
    out.println("\t<tr>");
    out.println("\t\t<th>Tag</th>");
    out.println("\t\t<th>Beschreibung</th>");
    out.println("\t\t<th>Mb</th> ");
    
    out.println("\t</tr>");
    out.println("</thead>");
    out.println("<tbody>");
    
    List<String> grouplabels; 
    List<String> seriesLabels;
    List<List<Double>> values;
    String current_serie;
    int j;
    
    grouplabels = monthModel.getGroupLabels();
    seriesLabels = monthModel.getSeriesLabels();
    values = monthModel.getYValues();
    
    // werte dem chart hinzufuegen
    for (int i = 0; i < grouplabels.size(); i++) 
    {
      j = 0;
      for (String currentSerie : seriesLabels) 
      {
        current_serie = new String(currentSerie);
        out.println("<tr>");
        out.println("<td>" + grouplabels.get(i) + "</td>");
        out.println("<td>" + current_serie + "</td>");
        out.println("<td>" + values.get(i).get(j) + "</td>");
        out.println("</tr>");
        j += 1;
      }
    }
    
    out.println("<tr>");
    out.println("</tr>");
    out.println("</tbody>");
    out.println("</table>");

    
    
    String bgColors = "";
    String fgColors = "";
    for (String currentColor : monthModel.getSeriesLabels()) {
                if (bgColors.isEmpty()){
                            bgColors += "\"" + currentColor.replace(" ", "") + "\"";
                            fgColors += "\"" + "#FFFFFF" + "\"";
                }
                else{
                 bgColors += ", \"" + currentColor.replace(" ", "") + "\"";
                 fgColors += ", " + "\"" + "#FFFFFF" + "\"";
                }
    }    

    
    out.println("<script type=\"text/javascript\">");
    //.. and add it to the page
    out.println("$(\"#chartmonth\").charts({ direction: \"vertical\",chartbgcolours: ["+ bgColors+"],labelcolumn: 1, duration: 1000, chartpadding: 0,showlabels: 0, valuecolumn: 2, groupcolumn: 0, showgrid: true, chartfgcolours: [" + fgColors + "] });");
    out.println("</script>");
  }
  
  
  public int doEndTag ()
  {
    return EVAL_PAGE;
  }
  
  
  /**
   * A null renderer type tells JSF that the component renders itself rather than delegating to a
   * separate renderer.
   */
  @Override
  public String getComponentType() 
  { 
    return "trafficChart";
  }
  
  
  @Override
  public String getRendererType()
  {
    return null;
  }

  
  public ChartModelLastYear getYearModel() {
    return yearModel;
  }

  
  public void setYearModel(ChartModelLastYear yearModel) {
    this.yearModel = yearModel;
  }

  
  public ChartModelOneMonth getMonthModel() {
    return monthModel;
  }

  
  public void setMonthModel(ChartModelOneMonth monthModel) {
    this.monthModel = monthModel;
  }
  
}
