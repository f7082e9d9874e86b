/*
 * Holds the API base address and a request timeout of 60, whose unit TIME_UNIT makes it seconds.
 */
package mx.edu.zennotix.avisosia.api;

import java.util.concurrent.TimeUnit;

public class ApiConfiguration {
    public final static String BASE_URL_PROD = "http://203.0.113.10:8085/WEBSERVICE/";
    public final static int TIME_OUT = 60;
    public static final TimeUnit TIME_UNIT = TimeUnit.SECONDS;
}
