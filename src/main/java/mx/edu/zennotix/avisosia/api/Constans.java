/*
 * Shared success markers: the text "Ok" and the HTTP code 200.
 */
package mx.edu.zennotix.avisosia.api;

public class Constans {
    public static String OK = "Ok";
    public static int OK_NUMBER = 200;
}
