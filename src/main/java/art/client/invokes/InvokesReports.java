/*
 * Requests reports and report task lists from service "report" over the "get" route through the
 * inherited helpers getParameters and getInvoke. Report requests pass a timeout argument of 180000
 * and task lists pass 10000.
 */
package art.client.invokes;

import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;
import art.library.model.report.ReportTask;

import java.util.Arrays;

public class InvokesReports extends Invokes
{
	public static InteropResponse getReport(Device device, InteropParameter... extraParameters) throws SerializationException {
		InteropParameters parameters = getParameters("report", "getReport", extraParameters);
		return getInvoke("get", parameters, "report", 180000);
	}
	
	public static InteropResponse getReport(Device device, Object bodyContent, InteropParameter... extraParameters) throws SerializationException {
		InteropParameters parameters = getParameters("report", "getReport", extraParameters);
		// The body is added after the extra parameters; otherwise the request matches the overload
		// above.
		parameters.addBodycontent(bodyContent);
		return getInvoke("get", parameters, "report", 180000);
	}

	public static ReportTask[] getReportTasks() throws SerializationException {
		InteropParameters parameters = getParameters("report", "getReportTasks");
		InteropResponse response = getInvoke("get", parameters, "report", 10000);
		// Arrays.copyOf with ReportTask[].class turns the Object[] payload into a typed array; an
		// element of any other type throws ArrayStoreException.
		return Arrays.copyOf(response.<Object[]>getValue(), response.<Object[]>getValue().length, ReportTask[].class);
	}
}
