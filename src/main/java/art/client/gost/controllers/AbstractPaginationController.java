/*
 * Pages through a remote list of detections in blocks of 100 and hands each block to a subclass to
 * parse. getPage checks the requested page against the total from the last response, records it as
 * the current page, and calls getResponse. getResponse builds the "listDetections" request:
 * offset, limit, sort order, the device or device type, any custom parameters, and a filter
 * string. That filter is put together from the base filter, the date pickers, and the Plate and
 * Record fields of the table input. The subclass's getTotalResults updates the stored total from
 * each response, so the next page bounds depend on the previous request.
 */
package art.client.gost.controllers;

import art.client.gost.Gost;
import art.client.gost.invokes.InvokesGost;
import art.client.models.Shared;
import art.library.gui.flat.FlatDatePicker;
import art.library.gui.flat.FlatTableInput;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.model.devices.Device;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public abstract class AbstractPaginationController {

    /**
     * Page size: sent as "limit" on every request and multiplied by the page index to give
     * "offset", so page 2 starts at offset 200.
     */
    private static final long RESULTS_LIMIT = 100;
    /**
     * Shared by all instances: the first constructor creates it and later constructors reuse it.
     */
    public static SimpleDateFormat simpleDateFormat;

    /* Page numbers start from 0.*/
    private long totalResults;
    /**
     * Zero-based index set by getPage before each request; the page bound check relies on
     * totalResults, which only responses update.
     */
    private long currentPage;
    private final Device device;
    private final List<Device> lDevice;
    /**
     * Base filter clause text; getResponse treats null the same as an empty string.
     */
    private String filter = "";

    /**
     * Appended after the standard parameters on every request until clearCustomParameters empties
     * the list.
     */
    private final List<InteropParameter> lCustomParameters = new ArrayList<>();
    private FlatTableInput tableInput = null;

    private String sortOrder = "";
    private FlatDatePicker datePickerFrom;
    private FlatDatePicker datePickerTo;

    public AbstractPaginationController(Device device, List<Device> lDevices) {
        if (simpleDateFormat == null) {
            try {
                // The pattern is looked up through Gost.getMessage; if the lookup or the pattern
                // throws, the literal pattern is used instead.
                simpleDateFormat = new SimpleDateFormat(Gost.getMessage("yyyy-MM-dd HH:mm:ss"));
            } catch (Exception ex) {
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            }
        }

        this.lDevice = lDevices;
        this.device = device;
    }

    public AbstractPaginationController(Device device) {
        this(device, null);
    }

    public AbstractPaginationController(List<Device> lDevices) {
        this(null, lDevices);
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setFilteringComponent(FlatTableInput tableInput) {
        this.tableInput = tableInput;
    }

    public void clearFilter() {
        this.filter = null;
    }

    /**
     * Compares by reference identity, not by equals.
     */
    public boolean deviceEquals(Device device) {
        return this.device == device;
    }

    public long getTotalPages() {
        // Integer division: a total of 250 gives 2, so getPage accepts indices 0 to 2. Before any
        // response the total is 0, so only page 0 passes.
        return totalResults / RESULTS_LIMIT;
    }

    public long getCurrentPageNumber() {
        return currentPage;
    }

    public List<Object> getNextPage() {
        return getPage(currentPage + 1);
    }

    public List<Object> getPreviousPage() {
        return getPage(currentPage - 1);
    }

    public void setFromCalendar(FlatDatePicker datepicker) {
        this.datePickerFrom = datepicker;
    }

    public void setToCalendar(FlatDatePicker datepicker) {
        this.datePickerTo = datepicker;
    }

    /**
     * Adds a custom session parameter which will be applied to the invoke
     */
    public void setCustomParameters(InteropParameter parameter) {
        lCustomParameters.add(parameter);
    }

    /**
     * Resets the list of session parameters used for invoke.
     */
    public void clearCustomParameters() {
        lCustomParameters.clear();
    }

    public void clearCalendars() {
        datePickerFrom = null;
        datePickerTo = null;
    }

    public List<Object> getPage(long page) {
        List<Object> detections = new ArrayList<>();
        // An out-of-range page returns an empty list without sending a request or changing
        // currentPage.
        if (page < 0 || page > getTotalPages()) {
            return detections;
        }

        // Set before the request, so it holds the requested page even when the response is empty
        // or the request throws.
        currentPage = page;
        getResponse(page * RESULTS_LIMIT).ifPresent(
                r -> getDetections(r).ifPresent(lDetections -> detections.addAll(lDetections))
        );
        return detections;
    }

    private Optional<InteropResponse> getResponse(long offset) {
        Optional<InteropResponse> responseOpt = Optional.empty();
        try {
            InteropParameters parameters = Gost.getConfiguration().getSessionParameters("listDetections");

            //Add filters
            String invokeFilter = filter == null ? "" : filter;

            parameters.addParameter("offset", String.valueOf(offset));
            parameters.addParameter("limit", String.valueOf(RESULTS_LIMIT));

            // A non-empty Record field takes precedence: the date and plate clauses are skipped,
            // and only the record and device clauses are added.
            if (datePickerFrom != null && !hasRecordFilter()) {
                if (invokeFilter == null) {
                    invokeFilter = "";
                }
                invokeFilter += " AND datetime >= '%value'".replace("%value",
                        simpleDateFormat.format(datePickerFrom.getTime()));
            }
            if (datePickerTo != null && !hasRecordFilter()) {
                if (invokeFilter == null) {
                    invokeFilter = "";
                }
                invokeFilter += " AND datetime <= '%value'".replace("%value",
                        simpleDateFormat.format(datePickerTo.getTime()));
            }
            if (hasPlateFilter() && !hasRecordFilter()) {
                // Replacing "%value" leaves the surrounding wildcards, so a plate of " ab1 "
                // becomes " AND plate like '%AB1%'".
                invokeFilter += " AND plate like '%%value%'".replace("%value",
                        quoteLiteral(getPlateFilter().toUpperCase().trim()));
            }
            if (hasRecordFilter()) {
                invokeFilter += " AND record like '%%value%'".replace("%value",
                        quoteLiteral(getRecordFilter().toUpperCase().trim()));
            }
            if (device != null) {
                invokeFilter += " AND device LIKE '%value'".replace("%value",
                        quoteLiteral(device.getIdentifier()));
            } else {
                // Without a single device, the request is scoped by the class name of the first
                // listed device, so lDevice must be non-empty here and again when choosing the
                // device to invoke.
                parameters.addParameter("type", lDevice.get(0).getClassName());
            }
            if (hasCustomSorting()) {
                parameters.addParameter("order", sortOrder);
            } else {
                parameters.addParameter("order", "datetime ASC");
            }

            if (invokeFilter != null && !invokeFilter.isEmpty()) {
                // Every clause begins with " AND", so the first one is stripped. For example, "
                // AND state IN (1) AND device LIKE 'D1'" becomes " state IN (1) AND device LIKE
                // 'D1'".
                if (invokeFilter.trim().startsWith("AND")) {
                    invokeFilter = invokeFilter.trim().substring(3);
                }
                parameters.addParameter("filter", invokeFilter);
            }

            lCustomParameters.forEach(parameters::addParameter);

            Device invokeDevice = device != null ? device : lDevice.get(0);
            responseOpt = Optional.of(InvokesGost.getInteropResponse(invokeDevice, parameters));
            if (responseOpt.isPresent()) {
                // The stored total changes only when the subclass reports one, so getTotalPages
                // reflects the latest response that carried a count.
                getTotalResults(responseOpt.get()).ifPresent(r -> totalResults = r);
            }
        } catch (Exception e) {
        }
        // Any exception during building or invoking leaves the result empty, so getPage returns an
        // empty list and the total keeps its previous value.
        return responseOpt;
    }

    private static String quoteLiteral(String value) {
        // Doubles each single quote so the value stays inside the quoted literal; null becomes an
        // empty string.
        return value == null ? "" : value.replace("'", "''");
    }

    public boolean hasCustomSorting() {
        return sortOrder != null && !this.sortOrder.isEmpty();
    }

    public String getPlateFilter() {
        return (String) tableInput.getValue(Shared.getMessage("Plate"));
    }

    public String getRecordFilter() {
        return (String) tableInput.getValue(Shared.getMessage("Record"));

    }

    public boolean hasPlateFilter() {
        // Checks that the Plate component exists before reading its value. getPlateFilter on its
        // own requires tableInput to be non-null.
        return tableInput != null && tableInput.getComponentValue(Shared.getMessage("Plate")) != null && !getPlateFilter().isEmpty();
    }

    public boolean hasRecordFilter() {
        return tableInput != null && tableInput.getComponentValue(Shared.getMessage("Record")) != null && !getRecordFilter().isEmpty();
    }

    /**
     * Obtains the total number of results for this response.
     */
    protected abstract Optional<Long> getTotalResults(InteropResponse ir);

    /**
     * Obtains a list of detections from this interop response.
     */
    protected abstract Optional<List<Object>> getDetections(InteropResponse ir);

}
