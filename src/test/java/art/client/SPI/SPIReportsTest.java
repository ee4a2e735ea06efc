package art.client.SPI;

import art.client.ClientUnderTest;
import art.client.GUI.components.window.GuiManager;
import art.client.SPI.invokes.InvokesSPIReports;
import art.library.interop.InteropResponse;
import art.library.model.report.ReportStatus;

import java.awt.EventQueue;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * From the SPI window of a started client, a level of service report is requested for two
 * segments, listed, downloaded (its name and content) and deleted on the SPI report server (the
 * stand-in).
 */
public class SPIReportsTest
{
	@BeforeAll
	public static void start() throws Exception
	{
		ClientUnderTest.login();
		// Built later on the event thread; opened waits for the window.
		EventQueue.invokeLater(GuiManager::newWindowSPI);
		ClientUnderTest.opened(WindowSPI.class);
	}

	@Test
	public void requestsListsDownloadsAndDeletesAReport() throws Exception
	{
		// One day is 24 × 60 × 60 × 1000 = 86,400,000 ms, so the period is the last seven days
		// (604,800,000 ms).
		long day = 86400000L, now = System.currentTimeMillis();
		// Segments 3 and 7, with the "15 minutes" interval; the call blocks until the report
		// status returns.
		ReportStatus report = InvokesSPIReports.getReport(InvokesSPIReports.REPORT_TYPE.LEVEL_OF_SERVICE, InvokesSPIReports.FORMAT.XLSX, new Integer[] {3, 7},
				now - 7 * day, now, "15 minutes", 0, false, "").get();
		assertEquals(ReportStatus.STATUS_FINISHED_PROPERLY, report.state);
		assertTrue(Stream.of(InvokesSPIReports.listReports().get()).anyMatch(listed -> listed.identifier.equals(report.identifier)));

		InteropResponse file = InvokesSPIReports.downloadReport(report.identifier).get();
		// The name and the bytes both come from the server's reply, and the content must name both
		// segments as "3,7".
		assertEquals("xunta.spi.los.xlsx", file.name);
		assertTrue(new String((byte[]) file.getResponse()).contains("segments;3,7"));

		// Deletion answers true, and the report then no longer appears in the list.
		assertTrue(InvokesSPIReports.deleteReport(report.identifier).get());
		assertFalse(Stream.of(InvokesSPIReports.listReports().get()).anyMatch(listed -> listed.identifier.equals(report.identifier)));
	}
}
