/*
 * Declares no fields or methods, so it adds nothing beyond Object.
 */
package mx.edu.zennotix.avisosia.response;

public class BaseResponse {
}
