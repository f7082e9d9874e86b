/*
 * A parent's login for one student; only token has a setter, so the other fields come only from
 * reflection such as Gson's.
 */
package mx.edu.zennotix.avisosia.Model;

public class padreFamilia {
    private String matricula_alumno;
    private String contrasena;
    private String token;

    public String getMatricula_alumno() {
        return matricula_alumno;
    }

    public String getContrasena() {
        return contrasena;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
