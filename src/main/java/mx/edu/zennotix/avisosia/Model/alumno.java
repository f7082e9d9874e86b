/*
 * Read-only student record of names, matrícula and photo; with no setter or constructor, only
 * reflection such as Gson's, matching JSON keys to field names, fills it.
 */
package mx.edu.zennotix.avisosia.Model;

public class alumno {
    private String nombre;
    private String apellidoPaterno;
    private String apellidoMaterno;
    private String matricula;
    private String foto;

    public String getNombre() {
        return nombre;
    }

    public String getApellidoPaterno() {
        return apellidoPaterno;
    }

    public String getApellidoMaterno() {
        return apellidoMaterno;
    }

    public String getMatricula() {
        return matricula;
    }

    public String getFoto() {
        return foto;
    }
}
