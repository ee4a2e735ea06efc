/*
 * Client calls for the dictionary, segment, customer, rate and accident operations, all sent to
 * WindowSPI.configurationService, which is read at each call. Each INVOKE constant pairs the ART
 * route with an operation name. The static methods pass either a name or number parameter, or a
 * model object as body content, through InvokeUtils.getValue. Every throwing method has a
 * NoException twin that catches any Exception and returns an empty Optional instead.
 * listDictionaries also creates any of its four fixed dictionaries that the server does not
 * return.
 */
package art.client.SPI.invokes;

import art.client.SPI.WindowSPI;
import art.client.gost.components.accessprofiles.invokes.IReflectionMethod;
import art.library.interop.InteropParameter;
import art.library.model.transactions.gmao.spi.accidentability.Accident;
import art.library.model.transactions.gmao.spi.dictionary.Dictionary;
import art.library.model.transactions.gmao.spi.payments.Customer;
import art.library.model.transactions.gmao.spi.payments.Rate;
import art.library.model.transactions.gmao.spi.traffic.Segment;

import java.util.Optional;

public class InvokesSPI{
    /**
     * Each constant supplies getRoute and getMethod, so the default methods of InvokeUtils can be
     * called on it directly, as in INVOKE.GET_SEGMENT.getValue(...).
     */
    public enum INVOKE implements InvokeUtils {
        GET_DICTIONARY(InvokeUtils.ROUTE.ART,"getDictionary"),
        SET_DICTIONARY(InvokeUtils.ROUTE.ART,"setDictionary"),
        DELETE_DICTIONARY(InvokeUtils.ROUTE.ART,"deleteDictionary"),

        LIST_SEGMENTS(InvokeUtils.ROUTE.ART,"listSegments"),
        GET_SEGMENT(InvokeUtils.ROUTE.ART,"getSegment"),
        SET_SEGMENT(InvokeUtils.ROUTE.ART,"setSegment"),
        DELETE_SEGMENT(InvokeUtils.ROUTE.ART,"deleteSegment"),

        LIST_CUSTOMERS(InvokeUtils.ROUTE.ART,"listCustomers"),
        GET_CUSTOMER(InvokeUtils.ROUTE.ART,"getCustomer"),
        SET_CUSTOMER(InvokeUtils.ROUTE.ART,"setCustomer"),
        DELETE_CUSTOMER(InvokeUtils.ROUTE.ART,"deleteCustomer"),

        LIST_RATES(InvokeUtils.ROUTE.ART,"listRates"),
        GET_RATE(InvokeUtils.ROUTE.ART,"getRate"),
        SET_RATE(InvokeUtils.ROUTE.ART,"setRate"),
        DELETE_RATE(InvokeUtils.ROUTE.ART,"deleteRate"),

        LIST_ACCIDENTS(InvokeUtils.ROUTE.ART,"listAccidents"),
        GET_ACCIDENT(InvokeUtils.ROUTE.ART,"getAccident"),
        SET_ACCIDENT(InvokeUtils.ROUTE.ART,"setAccident"),
        DELETE_ACCIDENT(InvokeUtils.ROUTE.ART,"deleteAccident");
        /**
         * Set once per constant at construction; getRoute and getMethod hand back these same
         * instances on every call.
         */
        private final InvokeUtils.ROUTE route;
        private final IReflectionMethod method;
        INVOKE(InvokeUtils.ROUTE route, String method)
        {
            this.route=route;
            // The anonymous IReflectionMethod only overrides toString, which is the text
            // getResponse sends as the method name, for example setRate.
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
    /**
     * Returns one entry per fixed name, in the order dct1 to dct4, so the array has four elements
     * whenever no exception is thrown. A throwing getDictionary or setDictionary call ends the
     * loop, and no partial array is returned.
     */
    public static Optional<Dictionary[]> listDictionaries() throws Exception {
        String[] dictNames = {"dct1", "dct2", "dct3", "dct4"};
        Dictionary[] dictionaries = new Dictionary[dictNames.length];

        for (int i = 0; i < dictNames.length; i++) {
            Optional<Dictionary> dictionaryOpt = getDictionary(dictNames[i]);
            // A dictionary the server does not hold yet comes back empty and is created here.
            if (!dictionaryOpt.isPresent()) {
                Dictionary dictionary = new Dictionary();
                dictionary.name = dictNames[i];
                // The array gets this locally built object; the Boolean that setDictionary returns
                // does not affect it.
                setDictionary(dictionary);
                dictionaryOpt = Optional.of(dictionary);
            }
            dictionaries[i] = dictionaryOpt.get();
        }

        return Optional.of(dictionaries);
    }

    /**
     * Unlike the other single-object getters, this returns getValue directly, so a null payload
     * gives an empty Optional rather than an exception. listDictionaries relies on that to spot a
     * missing dictionary. String.valueOf sends a null name as the text null.
     */
    public static Optional<Dictionary> getDictionary(String name) throws Exception {
        return INVOKE.GET_DICTIONARY.getValue(WindowSPI.configurationService,new InteropParameter("name",String.valueOf(name)));
    }

    /**
     * A Dictionary is not an InteropParameter, so this call resolves to the getValue overload that
     * takes body content, with no extra parameters.
     */
    public static Optional<Boolean> setDictionary(Dictionary dictionary) throws Exception {
        Optional<Boolean> response = INVOKE.SET_DICTIONARY.getValue(WindowSPI.configurationService,dictionary);
        // Optional.of(response.get()) throws NoSuchElementException when the payload was null.
        // Callers therefore see either a present value or an exception, never an empty Optional.
        return Optional.of(response.get());
    }

    public static Optional<Boolean> deleteDictionary(String name) throws Exception {
        Optional<Boolean> response = INVOKE.DELETE_DICTIONARY.getValue(WindowSPI.configurationService,new InteropParameter("name",String.valueOf(name)));
        return Optional.of(response.get());
    }

    public static Optional<Segment[]> listSegments() throws Exception {
        // With nothing after the device, this resolves to the varargs-only overload, which passes
        // null body content.
        Optional<Segment[]> response = INVOKE.LIST_SEGMENTS.getValue(WindowSPI.configurationService);
        return Optional.of(response.get());
    }

    public static Optional<Segment> getSegment(int number) throws Exception {
        // The number is sent as its decimal text, so 12 becomes the parameter number with value
        // 12.
        Optional<Segment> response = INVOKE.GET_SEGMENT.getValue(WindowSPI.configurationService,new InteropParameter("number",String.valueOf(number)));
        return Optional.of(response.get());
    }

    public static Optional<Boolean> setSegment(Segment segment) throws Exception {
        Optional<Boolean> response = INVOKE.SET_SEGMENT.getValue(WindowSPI.configurationService,segment);
        return Optional.of(response.get());
    }

    public static Optional<Boolean> deleteSegment(int number) throws Exception {
        Optional<Boolean> response = INVOKE.DELETE_SEGMENT.getValue(WindowSPI.configurationService,new InteropParameter("number",String.valueOf(number)));
        return Optional.of(response.get());
    }

    public static Optional<Customer[]> listCustomers() throws Exception {
        Optional<Customer[]> response = INVOKE.LIST_CUSTOMERS.getValue(WindowSPI.configurationService);
        return Optional.of(response.get());
    }

    /**
     * Customer, rate and accident numbers are long, while segment numbers are int; both are sent
     * as decimal text.
     */
    public static Optional<Customer> getCustomer(long number) throws Exception {
        Optional<Customer> response = INVOKE.GET_CUSTOMER.getValue(WindowSPI.configurationService,new InteropParameter("number",String.valueOf(number)));
        return Optional.of(response.get());
    }

    public static Optional<Boolean> setCustomer(Customer Customer) throws Exception {
        // The customer object travels as body content, the same way setSegment sends a Segment.
        Optional<Boolean> response = INVOKE.SET_CUSTOMER.getValue(WindowSPI.configurationService,Customer);
        return Optional.of(response.get());
    }

    public static Optional<Boolean> deleteCustomer(long number) throws Exception {
        Optional<Boolean> response = INVOKE.DELETE_CUSTOMER.getValue(WindowSPI.configurationService,new InteropParameter("number",String.valueOf(number)));
        return Optional.of(response.get());
    }

    public static Optional<Rate[]> listRates() throws Exception {
        Optional<Rate[]> response = INVOKE.LIST_RATES.getValue(WindowSPI.configurationService);
        return Optional.of(response.get());
    }

    public static Optional<Rate> getRate(long number) throws Exception {
        // Throws NoSuchElementException if the server returns no rate payload, as every getter
        // except getDictionary does.
        Optional<Rate> response = INVOKE.GET_RATE.getValue(WindowSPI.configurationService,new InteropParameter("number",String.valueOf(number)));
        return Optional.of(response.get());
    }

    public static Optional<Boolean> setRate(Rate Rate) throws Exception {
        Optional<Boolean> response = INVOKE.SET_RATE.getValue(WindowSPI.configurationService,Rate);
        return Optional.of(response.get());
    }

    public static Optional<Boolean> deleteRate(long number) throws Exception {
        Optional<Boolean> response = INVOKE.DELETE_RATE.getValue(WindowSPI.configurationService,new InteropParameter("number",String.valueOf(number)));
        return Optional.of(response.get());
    }

    public static Optional<Accident[]> listAccidents() throws Exception {
        Optional<Accident[]> response = INVOKE.LIST_ACCIDENTS.getValue(WindowSPI.configurationService);
        return Optional.of(response.get());
    }

    public static Optional<Accident> getAccident(long number) throws Exception {
        Optional<Accident> response = INVOKE.GET_ACCIDENT.getValue(WindowSPI.configurationService,new InteropParameter("number",String.valueOf(number)));
        return Optional.of(response.get());
    }

    public static Optional<Boolean> setAccident(Accident Accident) throws Exception {
        Optional<Boolean> response = INVOKE.SET_ACCIDENT.getValue(WindowSPI.configurationService,Accident);
        return Optional.of(response.get());
    }

    public static Optional<Boolean> deleteAccident(long number) throws Exception {
        Optional<Boolean> response = INVOKE.DELETE_ACCIDENT.getValue(WindowSPI.configurationService,new InteropParameter("number",String.valueOf(number)));
        return Optional.of(response.get());
    }
    /**
     * Catches exceptions from any of the get or set calls inside listDictionaries, so one failure
     * empties the whole result.
     */
    public static Optional<Dictionary[]> listDictionariesNoException() {
        try {
            return listDictionaries();
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    /**
     * An empty result here can mean either a null payload or a failed call; the two cases are not
     * told apart.
     */
    public static Optional<Dictionary> getDictionaryNoException(String name) {
        try {
            return getDictionary(name);
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    /**
     * Empty here means the call threw, including a null payload that setDictionary turned into
     * NoSuchElementException.
     */
    public static Optional<Boolean> setDictionaryNoException(Dictionary dictionary) {
        try {
            return setDictionary(dictionary);
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    public static Optional<Boolean> deleteDictionaryNoException(String name) {
        try {
            return deleteDictionary(name);
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    public static Optional<Segment[]> listSegmentsNoException() {
        try {
            return listSegments();
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    /**
     * Empty here covers both a thrown error and a null payload, because getSegment turns the
     * latter into an exception.
     */
    public static Optional<Segment> getSegmentNoException(int number) {
        try {
            return getSegment(number);
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    public static Optional<Boolean> setSegmentNoException(Segment segment) {
        try {
            return setSegment(segment);
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    public static Optional<Boolean> deleteSegmentNoException(int number) {
        try {
            return deleteSegment(number);
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    public static Optional<Customer[]> listCustomersNoException() {
        try {
            return listCustomers();
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    public static Optional<Customer> getCustomerNoException(long number) {
        try {
            return getCustomer(number);
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    public static Optional<Boolean> setCustomerNoException(Customer Customer) {
        try {
            return setCustomer(Customer);
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    /**
     * Takes an int that is widened to long for deleteCustomer, so only numbers within int range
     * can pass through this wrapper.
     */
    public static Optional<Boolean> deleteCustomerNoException(int number) {
        try {
            return deleteCustomer(number);
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    public static Optional<Rate[]> listRatesNoException() {
        try {
            return listRates();
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    public static Optional<Rate> getRateNoException(long number) {
        try {
            return getRate(number);
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    public static Optional<Boolean> setRateNoException(Rate Rate) {
        try {
            return setRate(Rate);
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    /**
     * The same int-to-long widening as in deleteCustomerNoException applies here.
     */
    public static Optional<Boolean> deleteRateNoException(int number) {
        try {
            return deleteRate(number);
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    /**
     * Only Exception subclasses are caught; an Error still propagates.
     */
    public static Optional<Accident[]> listAccidentsNoException() {
        try {
            return listAccidents();
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    public static Optional<Accident> getAccidentNoException(long number) {
        try {
            return getAccident(number);
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    public static Optional<Boolean> setAccidentNoException(Accident accident) {
        try {
            return setAccident(accident);
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    /**
     * The int number is widened to long before deleteAccident sends it as decimal text.
     */
    public static Optional<Boolean> deleteAccidentNoException(int number) {
        try {
            return deleteAccident(number);
        } catch (Exception e) {
            return Optional.empty();
        }
    }
}
