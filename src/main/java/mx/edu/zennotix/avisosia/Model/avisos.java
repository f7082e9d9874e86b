/*
 * Read-only notice of plantel_id, message, date and time as strings, filled only by reflection
 * such as Gson's, matching JSON keys to field names.
 */
package mx.edu.zennotix.avisosia.Model;

public class avisos {
    private String plantel_id;
    private String mensaje;
    private String fecha;
    private String hora;

    public String getPlantel_id() {
        return plantel_id;
    }

    public String getMensaje() {
        return mensaje;
    }

    public String getFecha() {
        return fecha;
    }

    public String getHora() {
        return hora;
    }
}
