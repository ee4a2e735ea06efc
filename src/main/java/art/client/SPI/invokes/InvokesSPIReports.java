/*
 * Requests, lists, downloads and deletes reports on WindowSPI.reportService, and writes report
 * bytes to a file the user picks. The INVOKE constants name the operations on the ART route, while
 * REPORT_TYPE, FORMAT and PERIOD supply parameter text. getReport formats the date range and joins
 * segment numbers before calling InvokeUtils.getValue. Each throwing call has a NoException twin
 * that returns an empty Optional. saveReport accepts either a downloaded InteropResponse or a
 * ReportStatus, which it wraps first.
 */
package art.client.SPI.invokes;

import art.client.SPI.WindowSPI;
import art.client.gost.components.accessprofiles.invokes.IReflectionMethod;
import art.client.models.Shared;
import art.library.gui.flat.FlatToast;
import art.library.interop.InteropParameter;
import art.library.interop.InteropResponse;
import art.library.model.report.ReportStatus;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Optional;
import java.util.stream.Stream;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.filechooser.FileSystemView;

public class InvokesSPIReports {
    public enum INVOKE implements InvokeUtils {
        DOWNLOAD_REPORT(InvokeUtils.ROUTE.ART,"downloadReport"),
        DELETE_REPORT(InvokeUtils.ROUTE.ART,"deleteReport"),
        LIST_REPORTS(InvokeUtils.ROUTE.ART,"listReports"),
        GET_REPORT(InvokeUtils.ROUTE.ART,"getReport");

        private final InvokeUtils.ROUTE route;
        private final IReflectionMethod method;
        INVOKE(InvokeUtils.ROUTE route, String method)
        {
            this.route=route;
            this.method=new IReflectionMethod() {
                @Override
                public String toString() {
                    return method;
                }
            };
        }

        @Override
        public InvokeUtils.ROUTE getRoute() {
            return route;
        }

        @Override
        public IReflectionMethod getMethod() {
            return method;
        }
    }
    public enum REPORT_TYPE {
        COUTING_DIRECTIONS("counting.directions"),
        COUNTING_LANES("counting.lanes"),
        LEVEL_OF_SERVICE("los"),
        BILLING_COUNTING_DAILY("billing.counting.daily15"),
        BILLING_COUNTING_MONTHLY("billing.counting.daily"),
        BILLING("billing");

        private final String parameter;
        REPORT_TYPE(String parameter)
        {
            this.parameter=parameter;
        }
        /**
         * Adds a fixed prefix ending in a dot to the stored text, so LEVEL_OF_SERVICE sends that
         * prefix followed by los.
         */
        public String getParameter() {
            return "xunta.spi." + parameter;
        }
    }

    public enum FORMAT {
        XLSX("xlsx"),
        PDF("pdf");

        private final String parameter;
        FORMAT(String parameter)
        {
            this.parameter=parameter;
        }
        public String getParameter() {
            return parameter;
        }
    }

    /**
     * Each constant's seconds is built from a constant declared above it, which is already set
     * because enum constants are created in declaration order. FIFTEEN_MINUTES is 15*60=900,
     * ONE_HOUR 3600, TWELVE_HOURS 12*3600=43200 and ONE_DAY 24*3600=86400. Moving a constant above
     * the one it uses stops the enum compiling.
     */
    public enum PERIOD {
        ONE_MINUTE("1 minute",60),
        FIFTEEN_MINUTES("15 minutes",15*ONE_MINUTE.seconds),
        ONE_HOUR("1 hour",(60*ONE_MINUTE.seconds)),
        TWELVE_HOURS("12 hours",(12*ONE_HOUR.seconds)),
        ONE_DAY("1 day",(24*ONE_HOUR.seconds));
        public final String text;
        public final int seconds;
        PERIOD(String text, int seconds){
            this.text=text;
            this.seconds=seconds;
        }

        /**
         * toString returns the text passed through Shared.getMessage, while the raw text and
         * seconds fields stay unchanged.
         */
        @Override
        public String toString() {
            return Shared.getMessage(text);
        }
    }

    public static Optional<ReportStatus> getReport(REPORT_TYPE type, FORMAT format, Integer[] segments, long from, long to, String period, long customer, boolean wait, String filename) throws Exception {
        String startDate="";
        String endDate="";
        // DateFormat.format accepts a Number as epoch milliseconds, so from and to are cut to a
        // day in the JVM's default time zone. In UTC, 0 becomes 19700101.
        SimpleDateFormat formato1 = new SimpleDateFormat("yyyyMMdd");

        startDate=formato1.format(from);
        endDate=formato1.format(to);
        // getResponse drops null entries, so the segment list is left out when segments is null or
        // empty, and filename is left out when it is empty. BILLING_COUNTING_DAILY sends the list
        // under the key segment and every other type under segments; {3, 7} is sent as 3,7. period
        // and filename must be non-null, since toLowerCase and isEmpty are called on them.
        Optional<ReportStatus> response = 	INVOKE.GET_REPORT.getValue(WindowSPI.reportService,
                new InteropParameter("report",type.getParameter()),
                new InteropParameter("format",format.getParameter()),
                (segments==null || segments.length==0) ? null : new InteropParameter(type.equals(REPORT_TYPE.BILLING_COUNTING_DAILY) ? "segment":"segments",getSegments(segments)),
                new InteropParameter("from",startDate),
                new InteropParameter("to",endDate),
                new InteropParameter("period",period.toLowerCase()),
                new InteropParameter("customer",String.valueOf(customer)),
                filename.isEmpty() ? null : new InteropParameter("filename",filename),
                new InteropParameter("wait",String.valueOf(wait)));
        // A null payload makes response.get() throw NoSuchElementException.
        return Optional.of(response.get());
    }

    public static Optional<ReportStatus []> listReports() throws Exception {
        Optional<ReportStatus []> response = INVOKE.LIST_REPORTS.getValue(WindowSPI.reportService);
        return Optional.of(response.get());
    }

    /**
     * Returns the whole InteropResponse rather than its payload, so its name and bytes stay
     * together for saveReport.
     */
    public static Optional<InteropResponse> downloadReport(String identifier) throws Exception {
        return INVOKE.DOWNLOAD_REPORT.getResponse(WindowSPI.reportService,new InteropParameter("identifier",identifier));
    }

    public static Optional<Boolean> deleteReport(String identifier) throws Exception {
        Optional<Boolean> response = 	INVOKE.DELETE_REPORT.getValue(WindowSPI.reportService,new InteropParameter("identifier",identifier));
        return Optional.of(response.get());
    }

    /**
     * Catches any Exception, including a NullPointerException from a null period or filename, and
     * returns empty.
     */
    public static Optional<ReportStatus> getReportNoException(REPORT_TYPE type, FORMAT format, Integer[] segments, long from, long to, String period, long customer, boolean wait, String filename) {
        try {
            return getReport(type, format, segments, from, to, period, customer, wait, filename);
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    public static Optional<ReportStatus []> listReportsNoException() {
        try {
            return listReports();
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    public static Optional<InteropResponse> downloadReportNoException(String identifier) {
        try {
            return downloadReport(identifier);
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    public static Optional<Boolean> deleteReportNoException(String identifier) {
        try {
            return deleteReport(identifier);
        } catch (Exception e) {
            return Optional.empty();
        }
    }
    /**
     * Joins the numbers with commas in array order, so {1, 2, 5} gives 1,2,5, and a null element
     * appears as null. The early return keeps reduce from seeing an empty stream, so the final get
     * always finds a value.
     */
    private static String getSegments(Integer[] segments) {
        if (segments==null || segments.length<1) {
            return "";
        }
        return Stream.of(segments)
                .map(String::valueOf)
                .reduce((acc,next)->acc+","+next)
                .get();
    }
    /**
     * Opens a save dialog in the home directory with the response name preselected. The xls filter
     * only narrows what the dialog lists and adds no extension. Nothing happens unless the user
     * approves.
     */
    public static void saveReport(InteropResponse response, Component com) {
        String fileName = response.name;
        FileNameExtensionFilter fileNameExtensionFilter = new FileNameExtensionFilter("xls","xls");
        JFileChooser jFileChooser = new JFileChooser();
        jFileChooser.setDialogTitle(Shared.getMessage("Save the file"));
        jFileChooser.setCurrentDirectory(FileSystemView.getFileSystemView().getHomeDirectory());
        jFileChooser.setSelectedFile(new File(fileName));
        jFileChooser.addChoosableFileFilter(fileNameExtensionFilter);
        jFileChooser.setFileFilter(fileNameExtensionFilter);
        jFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int userSelection = jFileChooser.showSaveDialog(com);
        if (userSelection == JFileChooser.APPROVE_OPTION) {
            try {
                File fileToSave = jFileChooser.getSelectedFile();
                //se obtiene el nombre final del archivo que va a salir
                Path file = Paths.get(fileToSave.getAbsolutePath());
                // Files.write with no options creates the file or truncates an existing one, then
                // returns the path, so the toast shows after every write that completes. The cast
                // needs a byte[] payload, and a ClassCastException is not caught by the
                // IOException handler. An IOException ends the method with no message.
                if (Files.write(file, (byte[])response.getResponse()) != null)
                {
                    FlatToast.showToast(SwingUtilities.getWindowAncestor(com), Shared.getMessage("File")+" "+file.getFileName()+" "+Shared.getMessage("saved correctly")+".", FlatToast.INFORMATION_TOAST);
                }
            } catch (IOException e) {

            }
        }
    }

    /**
     * Wraps the status data with its MIME type and copies the status filename into name, so the
     * dialog suggests that filename.
     */
    public static void saveReport(ReportStatus status,Component com) {
        InteropResponse response=new InteropResponse(status.data,status.getMimeType(),false);
        response.name=status.getFilename();
        saveReport(response,com);
    }
}
