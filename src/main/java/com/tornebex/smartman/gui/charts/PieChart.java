/*
 * Renders a pie chart into an image from the data and display settings carried by a ChartsDTO,
 * using JFreeChart. The constructor builds and styles the chart once through createChart and keeps
 * the DTO, so getChart can read the width and height each time it renders. Section colors are
 * chosen by precedence: the start color alone for a one-item dataset with a start color set, then
 * an explicit color list, then a Gradient over the item indexes. Label font and text pattern
 * depend on two DTO flags.
 */
package com.tornebex.smartman.gui.charts;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.PieLabelLinkStyle;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.PieDataset;

public class PieChart {

    /**
     * The logger is created per instance and named after the runtime class.
     */
    private Log logger = LogFactory.getLog(getClass());
    private static final Color COLOR_GREY_TEXT = new Color(136, 136, 136);
    private static final Color COLOR_GREY_BORDER = new Color(170, 170, 170);
    /**
     * Built once in the constructor; getChart renders it again on every call rather than caching
     * an image.
     */
    private JFreeChart chart;
    private ChartsDTO chartsDTO;

    /**
     * Builds the pie chart from the settings and data of the given DTO.
     */
    public PieChart(ChartsDTO chartsDTO) {
        logger.debug("PieChart");
        this.chartsDTO = chartsDTO;
        // createChart reads chartsDTO fields, so the field must be assigned before this call.
        this.chart = createChart(chartsDTO.getDataSet());
    }

    /**
     * Creates the pie chart.
     *
     * @param dataSet the dataset.
     *
     * @return The chart.
     */
    private JFreeChart createChart(PieDataset dataSet) {
        logger.debug("createChart");
        // The last two arguments switch tooltips off and URL generation on.
        final JFreeChart chart = ChartFactory.createPieChart(chartsDTO.getChartTitle(), // chart title
                dataSet, // data
                chartsDTO.isShowLegend(), // include legend
                false, true);

        //chart title
        if (chart.getTitle() != null) {
            chart.getTitle().setFont(new java.awt.Font("SansSerif", java.awt.Font.BOLD, 14));
            chart.getTitle().setPaint(COLOR_GREY_TEXT);
        }


        final PiePlot plot = (PiePlot) chart.getPlot();

        //colors
        //Use a gradient from color0 to color1 unless start and end colors are given
        Gradient myGradient;
        Color color0 = new Color(0, 0, 153); // blue
        Color color1 = new Color(153, 255, 255); // light cyan
        // The custom gradient needs both ends. Its range ends at count-1, the default one at
        // count: with 4 items the custom gradient spans 0..3 and the default spans 0..4, while the
        // sections use indexes 0..3.
        if ((chartsDTO.getColorStart() != null) && (chartsDTO.getColorEnd() != null)) {
            myGradient = new Gradient(chartsDTO.getColorStart(), chartsDTO.getColorEnd(), 0, dataSet.getItemCount() - 1);
        } else {
            myGradient = new Gradient(color0, color1, 0, dataSet.getItemCount());
        }

        // A single item with a start color gets that plain color, bypassing both the list and the
        // gradient.
        if (dataSet.getItemCount() == 1 && chartsDTO.getColorStart() != null) {
            plot.setSectionPaint(0, chartsDTO.getColorStart());
        } else {
            // An explicit color list wins over the gradient. Section i takes list element i, so
            // the list is read by the same index as the dataset.
            if (chartsDTO.getColors() != null && chartsDTO.getColors().size() > 0) {
                for (int i = 0; i < dataSet.getItemCount(); i++) {
                    plot.setSectionPaint(i, chartsDTO.getColors().get(i));
                }
            } else {
                for (int i = 0; i < dataSet.getItemCount(); i++) {
                    plot.setSectionPaint(i, myGradient.getColor(i));
                }
            }
        }
        plot.setLabelBackgroundPaint(new Color(255, 255, 255));
        plot.setNoDataMessage(chartsDTO.getNoDataMessage());
        // Transparent plot background and zero shadow offsets, so no drop shadow is drawn.
        plot.setBackgroundAlpha(0);
        plot.setShadowXOffset(0);
        plot.setShadowYOffset(0);
        plot.setOutlineVisible(true);
        plot.setCircular(chartsDTO.isCircular());
        plot.setOutlinePaint(COLOR_GREY_BORDER);
        plot.setSectionOutlinesVisible(false);
        // Interior gap, label gap and maximum label width are fractions of the plot area. Sections
        // below the minimum arc angle are not drawn.
        plot.setInteriorGap(0.03);
        plot.setMinimumArcAngleToDraw(0.01);
        plot.setLabelGap(0.03);
        plot.setMaximumLabelWidth(0.27);
        plot.setLabelBackgroundPaint(Color.white);
        plot.setLabelLinkStyle(PieLabelLinkStyle.STANDARD);
        plot.setLabelOutlinePaint(Color.white);
        plot.setLabelShadowPaint(Color.white);
        // A null dash array gives a solid one-pixel line for the label links.
        plot.setLabelLinkStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, null, 0.0f));

        // Detail titles take priority over version labels. {0} is the section key and {1} its
        // value, so a key "Mail" with value 12 reads "Mail (12)", or "vMail (12)" in version mode.
        // Otherwise only the key is shown, in a 7-point font.
        if (chartsDTO.isDetailTitle()) {
            plot.setLabelFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 11));
            plot.setLabelPaint(COLOR_GREY_TEXT);
            plot.setLabelLinkPaint(COLOR_GREY_TEXT);
            plot.setLabelGenerator(new StandardPieSectionLabelGenerator(
                    "{0} ({1})", NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));
        } else {
            if (chartsDTO.isVersionShow()) {
                plot.setLabelFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 11));
                plot.setLabelPaint(COLOR_GREY_TEXT);
                plot.setLabelLinkPaint(COLOR_GREY_TEXT);
                plot.setLabelGenerator(new StandardPieSectionLabelGenerator(
                        "v{0} ({1})", NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));
            } else {
                plot.setLabelFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 7));
                plot.setLabelPaint(COLOR_GREY_TEXT);
                plot.setLabelLinkPaint(COLOR_GREY_TEXT);
                plot.setLabelGenerator(new StandardPieSectionLabelGenerator(
                        "{0}", NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));
            }
        }
        return chart;
    }

    /**
     * Renders a new image at the DTO's width and height on each call.
     */
    public BufferedImage getChart() {
        logger.debug("getChart");
        return chart.createBufferedImage(chartsDTO.getChartWidth(), chartsDTO.getChartHeight());
    }
}
